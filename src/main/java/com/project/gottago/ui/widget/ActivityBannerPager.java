/*
 * Builds an image banner inside an existing RelativeLayout of the given activity: a ViewPager of a
 * shared banner size, with a CircleIndicator laid over its bottom edge. All view setup happens in
 * the constructor, so the container id must already resolve in the activity's current layout. The
 * page count comes from the ImagePagerSource, capped at nine. The indicator stays hidden until
 * refresh finds more than one page, and nextPage steps through the pages in a loop.
 */
package com.project.gottago.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import me.relex.circleindicator.CircleIndicator;
import com.project.gottago.R;

@SuppressLint("DefaultLocale")
public class ActivityBannerPager {
    /**
     * 页面选择器
     */
    private ViewPager pager;
    /**
     * 页面指示器
     */
    private CircleIndicator indicator;

    /**
     * 页面数据源
     */
    private PagerAdapter pagerAdapter;
    /**
     * 上下文
     */
    private Activity activity;

    private int layoutId;

    View view;

    /**
     * 图片浏览顶层容器
     */
    private RelativeLayout container;
    Context context;
    private int selected = 0;
    ImagePagerSource countProvider;
    /**
     * Static, so the size is read from ItemViewFactory by the first banner and then reused by
     * every later one; zero means it has not been read yet.
     */
    public static int bannerWidth = 0;
    public static int bannerHeight = 0;

    ImageView[] dots;

    public ActivityBannerPager(Activity activity, int layoutId,
                               ImagePagerSource source) {
        dots = new ImageView[9];
        this.layoutId = layoutId;
        this.activity = activity;
        this.countProvider = source;
        this.context = this.activity.getApplicationContext();

        setupViews();

    }

    /**
     * 初始化界面
     */
    private void setupViews() {
        pagerAdapter = new PhotoPagerAdapter(this);

        // findViewById returns null when the id is not in the current layout, and addView below
        // would then fail.
        container = (RelativeLayout) activity.findViewById(this.layoutId);

        if (bannerWidth == 0) {
            bannerWidth = ItemViewFactory.getImageSize().width;
            bannerHeight = ItemViewFactory.getImageSize().height;
        }

        pager = new ViewPager(activity);
        // The pager needs this id because the indicator's ALIGN_BOTTOM rule below refers to it;
        // without the id the rule has no anchor.
        pager.setId(R.id.public_activity_silder_banner);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                bannerWidth, bannerHeight);
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        pager.setLayoutParams(layoutParams);
        container.addView(pager);
        pager.setAdapter(pagerAdapter);

        indicator = new CircleIndicator(activity);
        // The indicator is as wide as the banner and 80 pixels tall, and it is bottom-aligned to
        // the pager so it overlays the lower part of the images.
        RelativeLayout.LayoutParams indicatorParams = new RelativeLayout.LayoutParams(
                bannerWidth, 80);
        indicatorParams.addRule(RelativeLayout.ALIGN_BOTTOM,
                R.id.public_activity_silder_banner);
        indicator.setLayoutParams(indicatorParams);
        container.addView(indicator);
        indicator.setViewPager(pager);
        // Hidden until refresh sees more than one page.
        indicator.setVisibility(View.INVISIBLE);
    }

    /**
     * Returns 0 without a source, otherwise the source count clamped to nine: a source reporting
     * 12 items gives 9 pages and one reporting 4 gives 4.
     */
    final int getItemCount() {
        if (null == countProvider) {
            return 0;
        }
        return (countProvider.getCount() > 9 ? 9 : countProvider
                .getCount());
    }

    public void nextPage() {
        int total = getItemCount();
        if (pager != null && total > 1) {
            // Wraps around to the first page: with 3 pages and page 2 showing, (2 + 1) % 3 = 0.
            // With one page or none nothing moves, and the switch is not animated.
            int page = (pager.getCurrentItem() + 1) % total;
            pager.setCurrentItem(page, false);
        }
    }

    /**
     * Redraws the pages and shows the indicator once there are at least two; with all set it also
     * jumps, without animation, to the last page.
     */
    public void refresh(boolean all) {
        pagerAdapter.notifyDataSetChanged();
        if (getItemCount() > 1) {
            indicator.setVisibility(View.VISIBLE);
            if (all) {
                pager.setCurrentItem(getItemCount() - 1, false);
            }
        }
    }

}
