/*
 * Opens a floor item through a HomeFloorRenderer built on the owner.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

import java.util.List;

class AffiliatedNumFloorItemListener implements View.OnClickListener {
	final ServiceFeeBillForAffiliatedNum owner;
	/**
	 * Only the first element is used. The list must be non-empty and that element must be a
	 * FloorItemBean, or the click throws.
	 */
	private final List data;
	
	AffiliatedNumFloorItemListener(ServiceFeeBillForAffiliatedNum owner, List data) {
		this.owner = owner;
		this.data = data;
	}
	
	@Override
	public void onClick(View v) {
		HomeFloorRenderer hfService = new HomeFloorRenderer(owner);
		hfService.openFloorItem((FloorItemBean) data.get(0));
	}
}
