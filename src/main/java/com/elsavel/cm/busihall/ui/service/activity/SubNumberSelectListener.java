/*
 * Reacts to a sub number chosen in the picker by querying that number's activities again and
 * showing it as the current choice.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import com.elsavel.cm.busihall.ui.v4.ui.widget.OptionPickerPopup;

import java.util.ArrayList;

class SubNumberSelectListener implements OptionPickerPopup.OnItemSelectedListener {
    final MyActivityServiceView activity;
    private final ArrayList subNumbers;

    SubNumberSelectListener(MyActivityServiceView activity, ArrayList subNumbers) {
	    this.activity = activity;
	    this.subNumbers = subNumbers;
	}
	
	@Override
	public void onItemSelected(int position) {
		// Must be set before the request, since the body builder reads this index to choose the
		// serviceNum sent.
		activity.subNumberIndex=position;
		activity.requestMyActivities("fu", 1001);
		activity.subNumberText.setText((CharSequence)subNumbers.get(position));
	}
}
