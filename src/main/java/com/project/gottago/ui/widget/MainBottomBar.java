/*
 * Drives the main screen's bottom tab bar. Buttons, labels and colours come from MainTabs arrays.
 * Tab clicks go through MainBottomBarClickListener to indexOfId and then selectTab. selectTab
 * recolours every tab, picks the display state and notifies the listener. setState shows one of
 * three layouts: normal, selection panel or hidden. toggleState hides the bar and later restores
 * whatever state was showing. Badge updates arrive through the BadgeListener callback.
 */
package com.project.gottago.ui.widget;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;
import com.lib.bb.daiqi.BadgedIconButton;
import com.mikepenz.iconics.typeface.IIcon;
import com.project.gottago.R;
import com.project.gottago.app.chat.BadgeListener;
import com.project.gottago.ui.MainTabs;

public class MainBottomBar implements BadgeListener {

    private static final int STATE_NORMAL = 0;
    private static final int STATE_SELECTION = 1;
    private static final int STATE_HIDDEN = 2;
    /**
     * Passed as the notification name to the listener, with the tab index as data.
     */
    private static final int NOTIFY_TAB_SELECTED = 1880162305;

    private static final int[] hideableIds = MainTabs.tabLabelIds;
    private static final int[] buttonIds = MainTabs.menuIds;
    private static final IIcon[] iconValues = MainTabs.tabIconTypes;
    /**
     * selectTab uses entry 0 as the unselected colour and entry 1 as the selected colour.
     */
    private static final int[] colorIds = MainTabs.bottomBarIds;
    private static final int buttonCount = MainTabs.tabCount;
    private BadgedIconButton[] buttons;
    private TextView[] labels;
    private ViewGroup barContainer;
    private ViewGroup indicatorContainer;
    private Activity activity;

    private LinearLayout normalPanel = null;
    private LinearLayout selectedPanel = null;
    private int[] colors;
    private View.OnClickListener clickListener;
    private Notifier listener;

    /**
     * Holds the state to return to when toggleState un-hides the bar. -1 means none yet.
     */
    private int savedState = -1;
    private int state = -1;
    /**
     * Starting at -1 lets the first selectTab call with any valid index go through.
     */
    private int selectedIndex = -1;

    public MainBottomBar(Activity a, Notifier nf) {
        listener = nf;
        buttons = new BadgedIconButton[buttonCount];
        labels = new TextView[buttonCount];
        activity = a;

        colors = new int[colorIds.length];
        // Colours are resolved once, so selectTab can set label colours without further resource
        // lookups.
        for (int i = 0; i < colorIds.length; i++) colors[i] = a.getResources().getColor(colorIds[i]);

        clickListener = new MainBottomBarClickListener(this);

        // buttonIds holds the tab containers, then the icon buttons, then the labels
        for (int i = 0; i < buttonCount; i++) {
            ViewGroup menu = (ViewGroup) a.findViewById(buttonIds[i]);
            menu.setOnClickListener(clickListener);
            // With a buttonCount of 4, containers are buttonIds[0..3], icon buttons [4..7] and
            // labels [8..11].
            buttons[i] = (BadgedIconButton) a.findViewById(buttonIds[buttonCount + i]);
            buttons[i].initBadge();
            labels[i] = (TextView) a.findViewById(buttonIds[buttonCount * 2 + i]);
        }

        // Any label group whose id MainTabs does not report as a menu id is removed from layout.
        for (int i = 0; i < hideableIds.length; i++) {
            if (!MainTabs.containsMenuId(hideableIds[i])) {
                ViewGroup g = (ViewGroup) a.findViewById(hideableIds[i]);
                g.setVisibility(View.GONE);
                Logger.log(Log.INFO, "MainBottomBar set gone: " + hideableIds[i]);
            }
        }
        // The containers and panels must be bound before any setState call, because every show or
        // hide method uses them.
        bindViews(a);
    }

    public void selectTabSilently(int index) {
        selectTab(index, false);
    }

    final void selectTab(int index, boolean notif) {
        // Re-selecting the current tab returns early, so it neither recolours nor notifies.
        if (!MainTabs.isValidIndex(index) || selectedIndex == index) return;

        for (int i = 0; i < buttonCount; i++) {
            IIcon v;
            int c;
            int colorId;
            if (index == i) {
                v = iconValues[i];
                c = colors[1];
                colorId = colorIds[1];
            } else {
                v = iconValues[i];
                c = colors[0];
                colorId = colorIds[0];
            }
            // Each icon is reset on every call, so exactly one tab carries the selected colour id.
            buttons[i].setIconicsIcon(v, colorId, 16);
            labels[i].setTextColor(c);
        }
        selectedIndex = index;

        switchState(selectedIndex);

        // selectTabSilently passes false, which updates the visuals without notifying the
        // listener.
        if (notif && listener != null)
            listener.onNotify(NOTIFY_TAB_SELECTED, index);
    }

    /**
     * tab is turned into a button index; any error is logged, not thrown.
     */
    public void setBadgeText(int tab, String text) {
        Logger.log(Log.INFO, "MainBottomBar UpdateIndicationContent t:" + tab + " s:" + text);
        try {
            int index = MainTabs.indexOfTabIndex(tab);
            if (buttons == null || buttons[index] == null) return;
            buttons[index].setBadgeText(text);

        } catch (Exception ex) {
            Logger.log(ex, "MainBottomBar UpdateIndicationContent t:" + tab + " s:" + text);
        }
    }

    @Override
    public void updateBadge(String number, boolean isSaveToDatabase) {
        // Badges from this callback always go to tab 0. When isSaveToDatabase is false, null is
        // sent as the text.
        setBadgeText(0, isSaveToDatabase?number:null);
    }

    private void bindViews(Activity a) {
        barContainer = (ViewGroup) a.findViewById(R.id.bottomBar);
        indicatorContainer = (ViewGroup) a.findViewById(R.id.iconIndicatorContainer);
        normalPanel = (LinearLayout) a.findViewById(R.id.normalPanel);
        selectedPanel = (LinearLayout) a.findViewById(R.id.selectedPanel);
    }

    private void showNormal() {
        for (int i = 0; i < buttonCount; i++) labels[i].setVisibility(View.VISIBLE);
        selectedPanel.setVisibility(View.GONE);
        normalPanel.setVisibility(View.VISIBLE);

        barContainer.setVisibility(View.VISIBLE);
        indicatorContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Only the first buttonCount ids, the containers, are searched, because those are the views
     * that received clickListener. Returns -1 when nothing matches.
     */
    final int indexOfId(int id) {
        for (int i = 0; i < buttonCount; i++) {
            if (buttonIds[i] == id) return i;
        }
        return -1;
    }

    private void showSelectionPanel() {
        indicatorContainer.setVisibility(View.INVISIBLE);
        for (int i = 0; i < buttonCount; i++)
            labels[i].setVisibility(View.INVISIBLE);
        normalPanel.setVisibility(View.GONE);
        selectedPanel.setVisibility(View.VISIBLE);
        barContainer.setVisibility(View.VISIBLE);
    }

    private void hideBar() {
        barContainer.setVisibility(View.GONE);
        indicatorContainer.setVisibility(View.INVISIBLE);
    }

    private void switchState(int index) {
        // The tab that MainTabs.isThirdTabIcon picks gets the selection panel. Every other tab
        // gets the normal layout.
        setState(MainTabs.isThirdTabIcon(index) ? STATE_SELECTION : STATE_NORMAL);
    }

    /**
     * Any value other than 1 or 2, including -1, falls through to the normal layout.
     */
    public void setState(int s) {
        state = s;
        switch (s) {
            case STATE_SELECTION: showSelectionPanel(); break;
            case STATE_HIDDEN: hideBar(); break;
            default: showNormal();
        }
    }

    /**
     * Trace: in state 0 a toggle saves 0 and hides the bar. The next toggle restores 0 and sets
     * savedState to 2. A toggle made while state is still -1 restores -1, which shows the normal
     * layout.
     */
    public void toggleState() {
        if (state == STATE_HIDDEN) {
            setState(savedState);
            savedState = STATE_HIDDEN;
        } else {
            savedState = state;
            setState(STATE_HIDDEN);
        }
    }
}
