/*
 * Handles a tap on a row of a drop-down list of phone numbers. The page normalizes the chosen
 * string and writes it into its phone field. The popup is then dismissed and the choice is
 * recorded with WebtrendsUtil under the phone-recharge path.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.custom.DropDownPopup;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ItemClickHandler implements AdapterView.OnItemClickListener {

    final PhoneRechargePage activity;
    private final String[] items;
    private final DropDownPopup dialog;

    ItemClickHandler(PhoneRechargePage phoneRechargePage, String[] number, DropDownPopup dialog) {
        activity = phoneRechargePage;
        this.items = number;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes the array given to the constructor, so that array must hold the rows in
        // the order the list shows them.
        activity.phoneEditText.setText(activity.normalizePhoneNumber(items[position]));
        dialog.dismiss();
        WebtrendsUtil.logError(WebtrendsUtil.phoneRechargePath, "手机号码");
    }
}
