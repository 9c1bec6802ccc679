/*
 * Click handler for one operation choice in a group business list; it submits the operation and
 * then dismisses the dialog.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import java.util.List;
import java.util.Map;

class GroupBusiOperListener implements View.OnClickListener {

	final ServiceGroupBusiAction owner;
	private final String operName;
	private final List items;
	private final int position;

	GroupBusiOperListener(ServiceGroupBusiAction activity, String operName, List items, int position) {
		owner = activity;
		this.operName = operName;
		this.items = items;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 提交业务
		String[] detailInfo = { (String) ((Map) items.get(position)).get("operType"),
				ServiceBusinessDetail.detailInfo.get("offerId"),
				(String) ((Map) items.get(position)).get("period") };
		// The detail array holds operType, then offerId from the shared detailInfo map, then
		// period; each cast expects a String value.
		owner.submitOperation(operName, detailInfo);
		owner.dismissDialog();
	}
}
