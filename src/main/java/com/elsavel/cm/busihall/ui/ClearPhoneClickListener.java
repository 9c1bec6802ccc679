/*
 * Click listener that empties the login activity's smsCodeEdit and removes its deleteIcon.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

/**
 * Clears the input field and hides the clear icon.
 *
 */
class ClearPhoneClickListener implements View.OnClickListener {
    final LoginActivityWithShortMessage activity;

    ClearPhoneClickListener(LoginActivityWithShortMessage activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The field cleared is smsCodeEdit, whatever the class name suggests.
        activity.smsCodeEdit.setText("");
        // GONE also frees the icon's layout space, not just its drawing.
        activity.deleteIcon.setVisibility(View.GONE);
    }
}
