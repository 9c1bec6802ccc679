/*
 * Keeps the tab strip in step with the market ViewPager and records one tracking event for each
 * page selection. The scroll callbacks are left empty.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class MarketPageChangeListener implements ViewPager.OnPageChangeListener {
    final MarketFragment20170211Fragment fragment;

    MarketPageChangeListener(MarketFragment20170211Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int j) {
    }

    @Override
    public void onPageSelected(int i) {
        fragment.tabLayout.selectTab(i);
        // Only page 0 makes the parting line visible; no page hides it here.
        if (i == 0 && fragment.partingLine != null) {
            fragment.partingLine.setVisibility(View.VISIBLE);
        }
        String name = WebtrendsUtil.homeTitle;
        String type = (new StringBuilder(String.valueOf(WebtrendsUtil.homeTitle))).append("tab").toString();
        String title = "\u624b\u673a\u7ec8\u7aef";
        // Keeps the fixed default title when tabTitles is null or too short, for example index 3
        // with only two titles.
        if (fragment.tabTitles != null && fragment.tabTitles.size() > i) {
            title = fragment.tabTitles.get(i);
        }
        // Joins name, type, the fixed 1, the title and the page index with underscores. Page 2
        // gives name_type_1_title_2, where type is homeTitle followed by "tab".
        String unid = (new StringBuilder(String.valueOf(name))).append("_").append(type).append("_").append(1).append("_").append(title).append("_").append(i).toString();
        if (fragment.tabTitles != null && fragment.tabTitles.size() > i) {
            fragment.tabTitles.get(i);
        }
        WebtrendsUtil.trackEventWithNv("/ContentView ", name, type, title, unid, "");
    }
}
