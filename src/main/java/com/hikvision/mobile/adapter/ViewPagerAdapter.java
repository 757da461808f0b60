/*
 * Pages a ViewPager through a caller-owned list of views. Each view is added to the container when
 * its page is created and removed when the page is destroyed.
 */
package com.hikvision.mobile.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 以视图列表为页面的ViewPager适配器，列表由调用方持有并增删
 */
public final class ViewPagerAdapter extends PagerAdapter {

    private final List<View> views;

    public ViewPagerAdapter(List<View> views) {
        this.views = views;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages rather than failing.
        return views == null ? 0 : views.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page's key object is the view itself, so an identity comparison matches them.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = views.get(position);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removing by the key object works because instantiateItem returned the view itself.
        container.removeView((View) object);
    }

    /** 页面删除后让ViewPager重建页面 */
    @Override
    public int getItemPosition(Object object) {
        // Returned for every page, not only removed ones, so each notifyDataSetChanged rebuilds
        // all pages.
        return POSITION_NONE;
    }
}
