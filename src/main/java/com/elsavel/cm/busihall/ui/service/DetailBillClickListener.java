/*
 * Shared click handler for ServiceFeeDetailBill that dispatches on the clicked view's id. The back
 * icon finishes with redirect, and the two time layouts open a date picker.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.util.DatePickerHelper;
import com.sh.cm.busihall.R;

class DetailBillClickListener implements View.OnClickListener {
	final ServiceFeeDetailBill owner;
	
	DetailBillClickListener(ServiceFeeDetailBill owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		DatePickerHelper picker= new DatePickerHelper();
		switch (v.getId()) {
		case R.id.title_bar_arrow_back_icon:// 返回
			owner.finishWithRedirect();
			break;
		case R.id.layou_time_start:// 开始时间
			// Both text views are passed each time; the flag is true for the start layout and
			// false for the end layout.
			picker.showDatePicker(owner,owner.startTimeText,owner.endTimeText,true);
			break;
		case R.id.layou_time_end:// 结束时间
			picker.showDatePicker(owner,owner.startTimeText,owner.endTimeText,false);
			break;
		default:
			break;
		}
	}
}
