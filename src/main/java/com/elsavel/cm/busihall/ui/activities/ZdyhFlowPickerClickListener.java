/*
 * Opens a DropDownPopup anchored at monthView that lists CommonUtils.getRecentMonths(); a new
 * popup is built on each click.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

import com.elsavel.cm.busihall.ui.custom.DropDownPopup;
import com.elsavel.cm.busihall.util.CommonUtils;

class ZdyhFlowPickerClickListener implements View.OnClickListener {
	final ZDYHActivity activity;

	ZdyhFlowPickerClickListener(ZDYHActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		DropDownPopup dialog = new DropDownPopup(this.activity, this.activity.monthView);
		dialog.setItems(CommonUtils.getRecentMonths());
		// The item listener receives this popup so that it can dismiss exactly the popup that was
		// clicked.
		dialog.setItemClickListener(new ZdyhFlowItemClickListener(this, dialog));
		dialog.show();
	}
}
