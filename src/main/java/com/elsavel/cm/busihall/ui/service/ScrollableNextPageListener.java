/*
 * Moves the owner's view pager one page forward.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class ScrollableNextPageListener implements View.OnClickListener {
	final ServiceFeeBillScrollable owner;
	
	ScrollableNextPageListener(ServiceFeeBillScrollable owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// currentPage is static, so every ServiceFeeBillScrollable instance shares and moves the
		// same counter.
		ServiceFeeBillScrollable.currentPage++;
		owner.viewPager.setCurrentItem(ServiceFeeBillScrollable.currentPage);
	}
}
