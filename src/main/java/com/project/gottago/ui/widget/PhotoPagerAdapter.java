/*
 * Pages ImageViews for an ActivityBannerPager and caches one view per position in the owner's dots
 * array. destroyItem removes the page, parks its view in owner.view and clears the slot. The next
 * instantiateItem for an empty slot passes that view to ItemHolder.getHolder and then clears
 * owner.view, so at most one released view is held at a time.
 */
package com.project.gottago.ui.widget;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lib.upload.ItemHolder;

class PhotoPagerAdapter extends PagerAdapter
{
    final ActivityBannerPager owner;

    PhotoPagerAdapter(ActivityBannerPager activitybannerpager)
    {
        super();
        owner = activitybannerpager;
    }

    @Override
    public void destroyItem(ViewGroup viewgroup, int i, Object obj)
    {
        viewgroup.removeView(View.class.cast(obj));
        owner.view = owner.dots[i];
        owner.dots[i] = null;
    }

    @Override
    public int getCount()
    {
        return owner.getItemCount();
    }

    @Override
    public Object instantiateItem(ViewGroup viewgroup, int i)
    {
        ImageView imageview = owner.dots[i];
        if (owner.dots[i] == null)
        {
            // Reuses the view released by destroyItem, if any
            ItemHolder itemholder = ItemHolder.getHolder(owner.context, owner.view, null, 4096, i);
            owner.view = null;
            // When countProvider is null, the holder is used just as getHolder built it.
            if (owner.countProvider != null)
                owner.countProvider.onImageLoaded(itemholder, i);
            imageview = (ImageView)itemholder.getRootView();
            owner.dots[i] = imageview;
        }
        viewgroup.addView(imageview);
        return imageview;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
        return view == obj;
    }
}
