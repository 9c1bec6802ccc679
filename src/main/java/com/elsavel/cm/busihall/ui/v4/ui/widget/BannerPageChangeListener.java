/*
 * Keeps the banner's dot indicators in step with the pager. On each page selection it highlights
 * the dot for the selected image and resets every other dot to the default background.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.sh.cm.busihall.R;

import java.util.List;

class BannerPageChangeListener implements ViewPager.OnPageChangeListener {

    final RollViewPager pager;

    private final List indicators;

    BannerPageChangeListener(RollViewPager viewPager, List indicators) {
        this.pager = viewPager;
        this.indicators = indicators;
    }

    @Override
    public void onPageSelected(int arg0) {
        // Page 0 and an empty image list are skipped; the size check also keeps the modulo below
        // from dividing by zero.
        if (arg0 == 0 || pager.imageUrls.size() == 0) {
            return;
        }
        // Page indexes can run past the image count, so they are wrapped: page 7 with 3 images
        // selects dot 1.
        int selectNum = arg0 % pager.imageUrls.size();
        for (int i = 0; i < indicators.size(); i++) {
            if (i == selectNum) {
                ((View) indicators.get(selectNum)).setBackgroundResource(R.drawable.banner_select);
            } else {
                ((View) indicators.get(i)).setBackgroundResource(R.drawable.banner_default);
            }
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }
}
