/*
 * The background is built only after layout because the corner radius depends on the container's
 * height: half of it, so a container 40 px tall gets radius 20 and semicircular ends. The drawable
 * is also stored on the button.
 */
package com.lib.bb.daiqi;

import android.graphics.drawable.GradientDrawable;

/**
 * Run once the search button is laid out: gives its content container a background with fully
 * rounded ends, at the height it got.
 */
class SearchButtonLayoutRunnable implements Runnable {
    final XGeneralUiSearchButton button;

    SearchButtonLayoutRunnable(XGeneralUiSearchButton button) {
        this.button = button;
    }

    @Override
    public void run() {
        button.background = new GradientDrawable();
        button.background.setColor(button.getResources().getColor(R.color.XGENERALUI_DEFAULT_BACKGROUNG_COLOR));
        button.background.setCornerRadius(button.container.getHeight() / 2f);
        button.container.setBackground(button.background);
    }
}
