/*
 * Opens an option picker over the activity's certTypeList each time the attached view is clicked.
 * A CertTypeSelectListener receives the selection, so the chosen index flows back into the
 * activity's certType and identityButton.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.widget.OptionPickerPopup;

class CertTypePopupClickListener implements View.OnClickListener {
    final ForgetPasswordCheckCertActivity activity;

    CertTypePopupClickListener(ForgetPasswordCheckCertActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new popup is built on every click and replaces any earlier one in pickerPopup.
        this.activity.pickerPopup = new OptionPickerPopup(
                this.activity,
                this.activity.certTypeList,
                0, 22);
        this.activity.pickerPopup.setOnItemSelectedListener(new CertTypeSelectListener(this));
        // The popup is anchored on identityButton, the same view whose label the selection
        // listener later sets.
        this.activity.pickerPopup.toggle(CertTypePopupClickListener.this.activity.identityButton);
    }
}
