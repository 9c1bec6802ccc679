/*
 * Item-click handler for a drop-down of phone numbers that runs the tapped string through
 * cleanPhoneNumber. It puts the result into both phoneInput and phoneNumber, then dismisses the
 * popup.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.custom.DropDownPopup;

class PhoneRechargeSpinnerItemClick implements AdapterView.OnItemClickListener {

    final PhoneRecharge20170526Fragment fragment;
    /**
     * items must line up with the list's positions, because the position indexes this array
     * directly.
     */
    private final String[] items;
    private final DropDownPopup popupWindow;

    PhoneRechargeSpinnerItemClick(PhoneRecharge20170526Fragment fragment, String[] items, DropDownPopup popupWindow) {
        this.fragment = fragment;
        this.items = items;
        this.popupWindow = popupWindow;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.phoneInput.setText(fragment.cleanPhoneNumber(items[position]));
        fragment.phoneNumber = fragment.cleanPhoneNumber(items[position]);
        popupWindow.dismiss();
    }
}
