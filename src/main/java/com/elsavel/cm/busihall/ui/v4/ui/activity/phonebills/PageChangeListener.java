package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.support.v4.view.ViewPager;

import com.elsavel.cm.busihall.ui.bean.service.BillDetails;

/**
 * Month pager listener of the deputy bill page: shows the selected month's bill from its fragment.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
	final DeputyPhoneBillsActivity activity;

	PageChangeListener(DeputyPhoneBillsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		BillDetails bill = ((BillInfoFragment) activity.billFragments.get(position)).getBillInfo();
		if (bill != null) {
			activity.showBillDetails(bill);
		}
	}
}
