/*
 * Pager adapter for a sharing's images, taking its page count from activity.imageCount. Each page
 * inflates an AdjustableImage and reuses or creates the ImageViewResourceClient for that position
 * in activity.imageClients. It asks the cache manager to load the image's secondary path into that
 * client and shows the placeholder while the image is not loaded. Each created page is recorded in
 * activity.pageViews with its position, and the page view is also the key object the pager tracks.
 */
package com.project.gottago.ui;

import android.support.v4.view.PagerAdapter;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.common.base.util.Logger;
import com.project.gottago.R;
import com.project.gottago.control.AppModel;
import com.project.gottago.model.cache.ImageViewResourceClient;
import com.project.gottago.model.cache.LoadStatus;
import com.project.gottago.ui.widget.AdjustableImage;

class SharingImagePagerAdapter  extends PagerAdapter
{
    final SharingDetailsActivity activity;

    SharingImagePagerAdapter(SharingDetailsActivity activity)
    {
    	super();
    	this.activity = activity;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object view)
    {
    	// The object is the page view returned by instantiateItem.
    	container.removeView((View)view);
    }

    @Override
    public int getCount()
    {
    	return this.activity.imageCount;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position)
    {
    	ImageView imageView = null;

    	AdjustableImage itemRoot = (AdjustableImage) this.activity.inflater.inflate(R.layout.item_image_pager, null, false);
		if (itemRoot != null)
    	{
			itemRoot.setImageSizeRes(R.dimen.comment_image_length, R.dimen.comment_image_length);
			imageView = (ImageView)itemRoot.findViewById(R.id.imageView);
    	}

    	if (null != imageView)
    	{
    		// imageClients and sharing.images need at least getCount() entries. Clients persist
    		// per position, so a revisited page rebinds its existing client to the newly inflated
    		// ImageView.
    		if (activity.imageClients[position] == null)
				activity.imageClients[position] = new ImageViewResourceClient(imageView);
    		else
				activity.imageClients[position].setImageView(imageView);

    		Logger.log(Log.INFO, "SharingDetailsActivity position " + position);

    		// load from cache; fall back to the default image while not loaded
    		LoadStatus status = 
    				AppModel.getInstance().getCacheManager().load(activity.sharing.images.get(position).secondaryImage.path, activity.imageClients[position]);
    		// Any status other than LOADED, such as a load still in progress, shows the
    		// placeholder image.
    		if (status != LoadStatus.LOADED) {
				activity.imageClients[position].consume(activity.getPlaceholderImage());
				Logger.log(Log.INFO, "SharingDetailsActivity load " + position);
			}
    	}

    	container.addView(itemRoot);
    	// The map entry links this page view to its image position for use by the activity.
    	activity.pageViews.put(itemRoot, position);
    	return itemRoot;
    }

    @Override
    public boolean isViewFromObject(View view, Object obj)
    {
    	// Identity comparison works because instantiateItem returns the page view itself as the
    	// key.
    	return view == obj;
    }
}
