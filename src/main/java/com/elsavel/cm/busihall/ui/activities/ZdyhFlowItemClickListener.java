/*
 * Applies a month picked from the flow-bill popup: it updates ZDYHActivity's currentMonth and
 * title, reloads the bill and closes the popup.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.custom.DropDownPopup;

class ZdyhFlowItemClickListener implements AdapterView.OnItemClickListener {
	final ZdyhFlowPickerClickListener listener;
	private final DropDownPopup dialog;

	ZdyhFlowItemClickListener(ZdyhFlowPickerClickListener listener, DropDownPopup dialog) {
		this.listener = listener;
		this.dialog = dialog;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes activity.months, so that array must line up with the popup's items.
		// Every hyphen is stripped, turning an entry "x-y" into "xy".
		this.listener.activity.currentMonth = this.listener.activity.months[position].replace("-", "");
		this.listener.activity.titleView.setText(this.listener.activity.months[position] + "流量账单");
		this.listener.activity.loadFlowBill(this.listener.activity.currentMonth);
		this.dialog.dismiss();
	}
}
