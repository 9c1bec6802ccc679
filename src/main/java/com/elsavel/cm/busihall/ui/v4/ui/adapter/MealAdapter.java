/*
 * Serves a list of BaseFragment pages to a ViewPager through FragmentPagerAdapter, which keeps the
 * fragments it creates in the FragmentManager.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;

import java.util.List;

public class MealAdapter extends FragmentPagerAdapter{

	private List<BaseFragment> fragments;
	
	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		// A null list reports zero pages, so the pager asks getItem for none.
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

	/**
	 * Protected, so only subclasses or code in this package can create it; the list is stored as
	 * given.
	 */
	protected MealAdapter(FragmentManager fragmentManager, List<BaseFragment> fragments) {
		super(fragmentManager);
		this.fragments = fragments;
	}
}
