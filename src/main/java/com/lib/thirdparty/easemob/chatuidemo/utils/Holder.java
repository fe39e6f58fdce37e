/*
 * Pairs an avatar ImageView with a nickname TextView so that one pending user load can fill both.
 */
package com.lib.thirdparty.easemob.chatuidemo.utils;

import android.widget.ImageView;
import android.widget.TextView;

class Holder {
    public ImageView imageView;
    public TextView  textView;

    public Holder(ImageView imageView, TextView textView) {
        this.imageView = imageView;
        this.textView = textView;
    }
}
