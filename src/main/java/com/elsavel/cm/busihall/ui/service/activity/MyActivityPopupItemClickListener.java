/*
 * Applies a month chosen in the drop-down by rebinding the host's returned calls for that
 * position, then closes the popup.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.custom.DropDownPopup;

class MyActivityPopupItemClickListener implements AdapterView.OnItemClickListener {
    final MyActivity activity;
    final private DropDownPopup popup;

    MyActivityPopupItemClickListener(MyActivity activity, DropDownPopup popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is passed through unchanged, so the popup items must follow the host's month
        // order.
        this.activity.bindReturnedCalls(position);
        this.popup.dismiss();
    }
}
