/*
 * Runnable that resets the owner's scrollView to the origin, and skips the call when that view is
 * null.
 */
package com.elsavel.cm.busihall.ui.service;

class ScrollableScrollTopRunnable implements Runnable {
	final ServiceFeeBillScrollable owner;
	
	ScrollableScrollTopRunnable(ServiceFeeBillScrollable owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if(owner.scrollView != null){
			owner.scrollView.scrollTo(0, 0);
		}
	}
}
