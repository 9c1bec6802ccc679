/*
 * Click handler whose whole effect is the owner's finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class AffiliatedNumReloadListener implements View.OnClickListener {
	final ServiceFeeBillForAffiliatedNum owner;
	
	AffiliatedNumReloadListener(ServiceFeeBillForAffiliatedNum owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.finishWithRedirect();
	}
}
