/*
 * Sets up a two-tab pager of child fragments. initViews finds the tab strip and a plain ViewPager,
 * setupTabs supplies the two fixed titles and ties the strip to the pager, and setupViewPager
 * creates the pages, adapter and page listener. loadData does nothing.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.TabFragmentPagerAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.business.BusinessHandingFragment;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.phones.Phones20170209Fragment;
import com.elsavel.cm.busihall.ui.v4.ui.widget.tabLayout.TabLayout;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

public class MarketFragment20170210Fragment extends BaseFragment {
    /**
     * Assigned in initViews from fragment_market_viewpager2 before setupTabs reads it to link the
     * tab strip.
     */
    private ViewPager viewPager;

    private List<String> titles;
    TabLayout tabLayout;
    private List<BaseFragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_market_20170210;
    }

    @Override
    public void initViews(View view) {
        tabLayout = (TabLayout) view.findViewById(R.id.fragment_market_tabs);
        viewPager = (ViewPager) view.findViewById(R.id.fragment_market_viewpager2);
        setupTabs(tabLayout);
        setupViewPager(viewPager);
    }

    @Override
    public void loadData() {

    }

    private void setupTabs(TabLayout tabs) {
        // Created on first use and cleared afterwards, so repeated setup never duplicates the two
        // titles.
        if (titles == null) {
            titles = new ArrayList<>();
        } else {
            titles.clear();
        }
        titles.add("业务办理");
        titles.add("手机终端");
        tabs.setTitles(titles);
        tabs.setViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {

        // Must run before the adapter is built, because the adapter takes the fragments list.
        initFragments();

        // Pages are nested fragments managed by the child fragment manager, in title order.
        TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getChildFragmentManager(), fragments);
        viewPager.setClipChildren(false);
        // Uses the title count set by setupTabs: two titles give a limit of 2, so neither page is
        // destroyed when off screen.
        viewPager.setOffscreenPageLimit(titles.size());
        viewPager.setAdapter(adapter);
        // setOnPageChangeListener keeps only the last listener set; this one is given the fragment
        // itself.
        viewPager.setOnPageChangeListener(new MarketPageListener3(MarketFragment20170210Fragment.this));
    }


    private void initFragments() {

        // Index 0 is the business page and index 1 the phones page, in the same order as the tabs.
        if (fragments == null) {
            fragments = new ArrayList<>();
        } else {
            fragments.clear();
        }
        BusinessHandingFragment businessHandingFragment=new BusinessHandingFragment();
        fragments.add(businessHandingFragment);
        Phones20170209Fragment phonesFragment=new Phones20170209Fragment();
        fragments.add(phonesFragment);
    }
}
