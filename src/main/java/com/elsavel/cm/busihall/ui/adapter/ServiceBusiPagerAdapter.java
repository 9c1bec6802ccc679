/*
 * A pager adapter whose pages come from each ServiceBasePage's createView, and which sends message
 * 101 to a page's presenter the first time that page becomes the primary item. pageLoaded tracks
 * which pages have had the message. resetPageLoaded clears it, so each page gets the message again
 * on its next selection.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elsavel.cm.busihall.ui.service.ServiceBasePage;

import java.util.List;

/**
 * 业务办理之ViewPager
 */

public class ServiceBusiPagerAdapter extends PagerAdapter {
    public List<ServiceBasePage> pages;
    public boolean[] pageLoaded;

    public ServiceBusiPagerAdapter(List<ServiceBasePage> pages) {
        super();
        this.pages = pages;

        // The array is sized once from the page count, so pages added later lie beyond its length
        // and never get the message.
        pageLoaded = new boolean[pages.size()];
        resetPageLoaded();

    }


    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        if (getCount() > arg1) {
            ((ViewPager) arg0).removeView(pages.get(arg1).createView());
        }
    }


    @Override
    public void finishUpdate(View arg0) {


    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged.
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return (pages != null) ? pages.size() : 0;
    }


    @Override
    public Object instantiateItem(View arg0, int arg1) {
        ((ViewPager) arg0).addView(pages.get(arg1).createView(), 0);
        // isViewFromObject matches by identity, so createView must return the same view on each
        // call for the pager to link the page.
        return pages.get(arg1).createView();

    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }


    @Override
    public void setPrimaryItem(View container, int position, Object object) {
        if (pageLoaded != null && pageLoaded.length > position && !pageLoaded[position]) {
            pages.get(position).getPresenter().sendEmptyMessage(101);
            pageLoaded[position] = true;
        }
    }

    public void resetPageLoaded() {
        for (int i = 0; i < pageLoaded.length; i++) {
            pageLoaded[i] = false;
        }
    }


}
