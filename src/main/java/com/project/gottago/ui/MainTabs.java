/*
 * Fixed tables describing the five main tabs, aligned by index: tab index, layout, label id and
 * icon. The lookup helpers check an index against tabCount and compare the layout stored at that
 * index.
 */
package com.project.gottago.ui;

import com.mikepenz.google_material_typeface_library.GoogleMaterial;
import com.mikepenz.iconics.typeface.IIcon;
import com.project.gottago.R;

/**
 * Constants and lookups for main page tabs.
 */
public class MainTabs {
    public static final int[] tabIndexes = { 0, 1, 2, 3, 4 };

    public static final int[] tabIconIds = {R.layout.tab_chat, R.layout.tab_activity, R.layout.tab_me,
            R.layout.tab_photo, R.layout.tab_team};

    public static final int[] tabLabelIds = { R.id.tab_chat, R.id.tab_activity,
            R.id.tab_me, R.id.tab_photo, R.id.tab_team };

    /**
     * The first five entries are the tab label ids; containsMenuId searches only those, because
     * its loop stops at tabCount.
     */
    public static final int[] menuIds = { R.id.tab_chat, R.id.tab_activity, R.id.tab_me,
            R.id.tab_photo, R.id.tab_team,

            2131492908, 2131492912, 2131492910, 2131492909, 2131492911,
            2131492913, 2131492917, 2131492915, 2131492914, 2131492916,
    };

    public static final IIcon[] tabIconTypes = {
            GoogleMaterial.Icon.gmd_face, GoogleMaterial.Icon.gmd_map, GoogleMaterial.Icon.gmd_terrain,
            GoogleMaterial.Icon.gmd_camera_alt, GoogleMaterial.Icon.gmd_person };

    public static final int[] bottomBarIds = { 2131296534, 2131296533 };

    /**
     * 15 menu ids divided by 3 gives 5 tabs, matching the length of the other tables; adding or
     * removing menu ids changes the tab count.
     */
    public static final int tabCount = menuIds.length / 3;

    public static final boolean isValidIndex(int tabIndex) {
        return (tabIndex >= 0 && tabIndex < tabCount);
    }

    /**
     * Linear search over the first tabCount menu ids; an id found only further along still returns
     * false.
     */
    public static final boolean containsMenuId(int menuId) {
        boolean ret = false;
        for (int i = 0; i < tabCount; i++) {
            if (menuIds[i] == menuId) {
                ret = true;
                break;
            }
        }
        return ret;
    }

    public static final boolean isFirstTabIcon(int tabIndex) {
        // The check compares layouts rather than positions, so the chat tab is still found if the
        // table is reordered.
        return isValidIndex(tabIndex) && tabIconIds[tabIndex] == R.layout.tab_chat;
    }

    public static final boolean isSecondTabIcon(int tabIndex) {
        return isValidIndex(tabIndex) && tabIconIds[tabIndex] == R.layout.tab_activity;
    }

    public static final boolean isThirdTabIcon(int tabIndex) {
        return isValidIndex(tabIndex) && tabIconIds[tabIndex] == R.layout.tab_me;
    }

    /**
     * Returns the position of index within tabIndexes, or -1; with the current table, 0 to 4 map
     * to themselves and every other value maps to -1.
     */
    public static final int indexOfTabIndex(int index) {
        int ret = -1;
        for (int i = 0; i < tabCount; i++) {
            if (tabIndexes[i] == index) {
                ret = i;
                break;
            }
        }
        
        return ret;
    }
}
