/*
 * Applies a choice from the sub-number picker: sets the label text, reloads the returned calls for
 * that position, then closes the popup.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import com.elsavel.cm.busihall.ui.v4.ui.widget.OptionPickerPopup;

class MyActivity20160706PopupSelectListener implements OptionPickerPopup.OnItemSelectedListener {
    final MyActivity20160706 activity;

    MyActivity20160706PopupSelectListener(MyActivity20160706 activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(int position) {
        // position indexes subNumbers directly, so the picker items must follow that list's order.
        this.activity.subNumberText.setText(((CharSequence)(this.activity.subNumbers.get(position))));
        this.activity.showReturnedCalls(position);
        this.activity.subNumberPopup.dismiss();
    }
}
