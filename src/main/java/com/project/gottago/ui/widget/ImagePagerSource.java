/*
 * Lets a pager host report its page count and fill each newly built page holder.
 */
package com.project.gottago.ui.widget;

import com.lib.upload.ItemHolder;

public interface ImagePagerSource
{

    public abstract int getCount();

    public abstract void onImageLoaded(ItemHolder itemholder, int i);
}
