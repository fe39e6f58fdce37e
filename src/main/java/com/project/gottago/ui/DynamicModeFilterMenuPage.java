/*
 * Shows the dynamic-feed filter screen: a menu title plus three option rows for all, mine and
 * friends. onCreate inflates the layout and looks up each view by id. It then routes clicks on the
 * title, the background container and all three rows to one shared listener built with this
 * activity. That listener has to tell the views apart by itself.
 */
package com.project.gottago.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lib.bb.daiqi.MenuTitleView;
import com.lib.bb.daiqi.XGeneralUiIconButton;
import com.project.gottago.R;
import com.project.gottago.ui.widget.GeneralSimpleListEntry;

public class DynamicModeFilterMenuPage extends BaseActivity {

    public DynamicModeFilterMenuPage() {
    }
    MenuTitleView menu;
    private XGeneralUiIconButton rightButton;
    private XGeneralUiIconButton leftButton;
    private RelativeLayout container;
    
    GeneralSimpleListEntry optionAll;
    GeneralSimpleListEntry optionMine;
    GeneralSimpleListEntry optionFriends;
    
    /**
     * A single listener instance handles the title, the container and all three option rows.
     */
    private View.OnClickListener clickListener = new FilterMenuClickListener(this);

    @Override
    protected String getTag() {
        return null;
    }

    @Override
    protected int getModuleType() {
        return 0;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature2(1);

        setContentView(R.layout.activity_dynamic_filter);

        leftButton = (XGeneralUiIconButton) findViewById(R.id.leftButton);
        menu = (MenuTitleView) findViewById(R.id.menu);
        rightButton = (XGeneralUiIconButton) findViewById(R.id.rightButton);
        
        container = (RelativeLayout) findViewById(R.id.container);
        
        optionAll = (GeneralSimpleListEntry) findViewById(R.id.optionAll);
        optionMine = (GeneralSimpleListEntry) findViewById(R.id.optionMine);
        optionFriends = (GeneralSimpleListEntry) findViewById(R.id.optionFriends);
        
        // The title view gets this activity and is marked active before its text is set from
        // resources.
        menu.setActivity(this);
        menu.setActive(true);

        menu.setOnClickListener(clickListener);
        container.setOnClickListener(clickListener);
        
        optionAll.setOnClickListener(clickListener);
        optionMine.setOnClickListener(clickListener);
        optionFriends.setOnClickListener(clickListener);
        
        menu.setMenuText(getResources().getString(R.string.dynamic_filter_text));
    }
}
