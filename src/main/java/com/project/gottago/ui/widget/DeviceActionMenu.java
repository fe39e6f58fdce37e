package com.project.gottago.ui.widget;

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
     * Missing buttons are skipped. The handler field is never assigned in the shown code, so the
     * listener set here may be null.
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
