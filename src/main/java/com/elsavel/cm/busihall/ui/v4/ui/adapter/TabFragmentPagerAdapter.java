/*
 * Serves a list of BaseFragment pages to a ViewPager like MealAdapter, but with a public
 * constructor and with pages that are rebuilt on refresh.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;

import java.util.List;

public class TabFragmentPagerAdapter extends FragmentPagerAdapter {
	
	private List<BaseFragment> fragments;

	public TabFragmentPagerAdapter(FragmentManager fragmentManager,List<BaseFragment> fragments) {
		super(fragmentManager);
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list reports zero pages.
		return (fragments == null) ? 0 : fragments.size();
	}
	
	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		return  (Fragment) super.instantiateItem(container, position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		super.destroyItem(container, position, object);
	}

	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE tells the ViewPager that no page keeps its place, so notifyDataSetChanged
		// destroys and re-instantiates every current page; FragmentPagerAdapter then reattaches
		// fragments it already holds.
		return POSITION_NONE;
	}
	
}
