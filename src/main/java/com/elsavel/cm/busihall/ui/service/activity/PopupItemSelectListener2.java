/*
 * Applies a month picked in the month popup: shows its label, redraws the bottom list for that
 * position and closes the popup; the position indexes both the labels and returnedCallsData, which
 * share order.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import com.elsavel.cm.busihall.ui.v4.ui.widget.OptionPickerPopup;

 class PopupItemSelectListener2 implements OptionPickerPopup.OnItemSelectedListener {
    final MyActivityServiceView activity;

    PopupItemSelectListener2(MyActivityServiceView activity) {
	    this.activity = activity;
	}
	
	@Override
	public void onItemSelected(int position) {
		activity.selectText.setText(activity.activityTitles.get(position));
		activity.showMonth(position);
		activity.subNumberPopup.dismiss();
	}
}
