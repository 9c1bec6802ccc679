/*
 * Click handler whose whole effect is the owner's finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class ScrollableReloadListener implements View.OnClickListener {
	final ServiceFeeBillScrollable owner;
	
	ScrollableReloadListener(ServiceFeeBillScrollable owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.finishWithRedirect();
	}
}
