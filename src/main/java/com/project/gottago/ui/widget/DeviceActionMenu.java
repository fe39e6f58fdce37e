package com.project.gottago.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.common.base.util.Logger;
import com.common.base.util.Notifier;

/**
 * The no-arg constructor passes a null Context. The buttons must be inflated as children before
 * bindButtons is called.
 */
public class DeviceActionMenu extends LinearLayout {
    private LinearLayout secondButton;
    private LinearLayout firstButton;
    private View.OnClickListener clickHandler;
    private Notifier listener;

    protected DeviceActionMenu() {
        super(null);
    }

    /**
     * The menu as main_header inflates it: the first button shares the device (1880178698), the
     * second deletes it (1880178699).
     */
    public DeviceActionMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        clickHandler = v -> listener.onNotify(v.getId() == 0x7F0C0185 ? 1880178699 : 1880178698, null);
    }

    /**
     * Missing buttons are skipped. The handler is set by the inflating constructor; the no-arg one
     * leaves it null.
     */
    public void bindButtons(Notifier listener) {
        this.listener = listener;

        this.firstButton = (LinearLayout)this.findViewById(0x7F0C0182);

        if(this.firstButton != null) {
            this.firstButton.setOnClickListener(this.clickHandler);
        }

        this.secondButton = (LinearLayout)this.findViewById(0x7F0C0185);

        if(this.secondButton != null) {
            this.secondButton.setOnClickListener(this.clickHandler);
        }

        Logger.log(4, "UserManagementMyDevicesListPageActionMenu onCreate  <---");
    }
}
