/*
 * Shared click handler for CarRegisterList rows: views with id 0x7F0C00D3 or 0x7F0C00E1 remove the
 * row stored in their tag, and every other click goes to dispatchItemClick.
 */
package com.project.gottago.ui.widget;

import android.view.View;

class ItemClickDispatcher implements View.OnClickListener {
    final CarRegisterList owner;

    ItemClickDispatcher(CarRegisterList l) {
        this.owner = l;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case 0x7F0C00D3:
            case 0x7F0C00E1: {
                this.owner.removeItem((CarRegisterItem)v.getTag());
                break;
            }
            default: {
                this.owner.dispatchItemClick(v);
                break;
            }
        }
    }
}
