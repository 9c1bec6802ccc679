/*
 * Selection handler for the number picker popup on ChargeDetailActivity. Choosing a number resets
 * paging and dates, relabels the screen and reloads the detail with no search text.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import java.util.ArrayList;

import com.elsavel.cm.busihall.ui.v4.ui.widget.OptionPickerPopup;
import com.elsavel.cm.busihall.util.DateUtils2;

class ChargeDetailNumberSelectListener implements OptionPickerPopup.OnItemSelectedListener {
	final ChargeDetailActivity activity;
	private final ArrayList numbers;
	ChargeDetailNumberSelectListener(ChargeDetailActivity activity, ArrayList numberList) {
		this.activity = activity;
		numbers = numberList;
	}
	
	@Override
	public void onItemSelected(int position) {
		// Page and rows are reset and the adapter is notified before loading, so old rows are not
		// shown alongside the new number's rows.
		activity.page = 1;
		activity.rows.clear();
		if (activity.adapter != null) {
			activity.adapter.notifyDataSetChanged();
		}
		
		activity.startDate = DateUtils2.toDashedDate(activity.detailBean.getAmount());
        activity.endDate = DateUtils2.toDashedDate(activity.detailBean.getRemark());
		// The comparison runs before loginNumber is overwritten below. For example, with
		// loginNumber A, picking A gives the first label, picking B gives the other label, and B
		// then becomes loginNumber.
		if (((String) numbers.get(position)).equals(activity.loginNumber)) {
			activity.chargeNumText.setText("详单主号码");
		}else {
			activity.chargeNumText.setText("详单副号码");
		}
		activity.loginNumber = (String) numbers.get(position);
		activity.numberText.setText(activity.loginNumber);
		activity.loadDetail("",activity.startDate, activity.endDate);
		
	}
}
