/*
 * A ConfirmListener that also receives the inflated dialog view before the dialog is shown, so it
 * can fill it.
 */
package com.project.gottago.ui.widget;

import android.view.View;

public interface DialogViewListener extends ConfirmListener {
    /**
     * 初始化弹出窗口内容
     */
    void onShowDialog(View view);
}
