/*
 * Stores the picked certificate-type position in the shared static certType as a decimal string,
 * and shows the matching timeoutLabels entry on the identity button.
 */
package com.elsavel.cm.busihall.ui;

import com.elsavel.cm.busihall.ui.v4.ui.widget.OptionPickerPopup;

class CertTypeSelectListener implements OptionPickerPopup.OnItemSelectedListener {
    final CertTypePopupClickListener listener;

    CertTypeSelectListener(CertTypePopupClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemSelected(int position) {
        ForgetPasswordCheckCertActivity.certType = position + "";
        // The bounds check guards only the label lookup. For example, position 5 with three labels
        // still sets certType to "5" but leaves the button text unchanged.
        if (position < this.listener.activity.timeoutLabels.length && position >= 0) {
            this.listener.activity.identityButton.setText(this.listener.activity.timeoutLabels[position]);
        }

    }
}
