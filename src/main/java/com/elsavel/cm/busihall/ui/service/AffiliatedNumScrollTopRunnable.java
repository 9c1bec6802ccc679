/*
 * Runnable that scrolls the owner's scrollView back to the origin, and does nothing when that view
 * is null.
 */
package com.elsavel.cm.busihall.ui.service;

class AffiliatedNumScrollTopRunnable implements Runnable {
	final ServiceFeeBillForAffiliatedNum owner;
	
	AffiliatedNumScrollTopRunnable(ServiceFeeBillForAffiliatedNum owner) {
		this.owner = owner;
	}
	
	@Override
	public void run() {
		if(owner.scrollView!=null){
			owner.scrollView.scrollTo(0, 0);
		}
	}
}
