/*
 * A pager adapter over ServiceBasePage views, with titles, that sends message 101 to a page's
 * presenter when the page becomes primary. For logged-in users each of positions 0 to 4 gets the
 * message once, tracked in the static pageLoaded array. For logged-out users only positions 2 and
 * 3 get it once, tracked by separate flags. No pager state is saved or restored.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.app.Activity;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.elsavel.cm.busihall.util.CommonUtils;

import java.util.List;

/**
 * ViewPager适配器
 * 
 */
public class ServicePagerAdapter extends PagerAdapter {
	public List<ServiceBasePage> pages;
	private List<String> titles;
	private Activity activity;
	/**
	 * Static, so every instance shares it; it must be assigned before setPrimaryItem runs, since
	 * both branches read its length.
	 */
	public static boolean[] pageLoaded;
	/**
	 * True means the logged-out message for position 3 is still to be sent; it is static and so
	 * shared across instances, unlike secondPageLoaded for position 2.
	 */
	public static boolean thirdPageLoaded = true;
	private boolean secondPageLoaded = true;
	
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
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return (pages != null) ? pages.size() : 0;
	}

	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}

	@Override
	public Object instantiateItem(View arg0, int arg1) {
		View page = pages.get(arg1).createView();
		// Adding a view that already has this parent would throw, so a page still attached is
		// returned as is.
		if (((ViewPager) arg0).indexOfChild(page) < 0) {
			((ViewPager) arg0).addView(page);
		}
		
		return page;
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public void restoreState(Parcelable arg0, ClassLoader arg1) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View arg0) {
	}
	
	public void destroyItem(ViewGroup container, int position, Object object){
		// The base PagerAdapter forwards this call to the View-based destroyItem above.
		super.destroyItem(container, position, object);
	};
	
	@Override
	public void setPrimaryItem(View container, int position, Object object) {
		// The activity is taken from the container's context on first use and kept.
		if (activity == null && container.getContext() instanceof Activity) {
			activity = (Activity) container.getContext();
		}
		if (CommonUtils.isLoggedIn(activity)) {
			// 以下为 已登录内容 加载
			switch (position) {
			case 0:
				if (position < pageLoaded.length && !pageLoaded[position]) {
					pages.get(position).getPresenter().sendEmptyMessage(101);
					pageLoaded[position] = true;
				}
				break;
			case 1:
				if (position < pageLoaded.length && !pageLoaded[position]) {
					pages.get(position).getPresenter().sendEmptyMessage(101);
					pageLoaded[position] = true;
				}
				break;

			case 2:
				if (position < pageLoaded.length && !pageLoaded[position]) {
					pages.get(position).getPresenter().sendEmptyMessage(101);
					pageLoaded[position] = true;
				}
				break;

			case 3:
				if (position < pageLoaded.length && !pageLoaded[position]) {
					pages.get(position).getPresenter().sendEmptyMessage(101);
					pageLoaded[position] = true;
				}
				break;

			case 4:
				if (position < pageLoaded.length && !pageLoaded[position]) {
					pages.get(position).getPresenter().sendEmptyMessage(101);
					pageLoaded[position] = true;
				}
				break;
			}
		} else {
			// 未登陆前动态加载
			if (position == 3 && position < pageLoaded.length && thirdPageLoaded) {
				pages.get(position).getPresenter().sendEmptyMessage(101);
				thirdPageLoaded = false;
			}
			if (position == 2 && position < pageLoaded.length && secondPageLoaded) {
				pages.get(position).getPresenter().sendEmptyMessage(101);
				secondPageLoaded = false;
			}
		}
	}
}
