/*
 * Moves the owner's view pager one page back.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class ScrollablePrevPageListener implements View.OnClickListener {
	final ServiceFeeBillScrollable owner;
	
	ScrollablePrevPageListener(ServiceFeeBillScrollable owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		// currentPage is static, so a decrement here also changes the page any other instance
		// would read.
		ServiceFeeBillScrollable.currentPage--;
		owner.viewPager.setCurrentItem(ServiceFeeBillScrollable.currentPage);
	}
}
