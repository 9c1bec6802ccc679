/*
 * On click, empties randomCodeEdit and hides deleteImage, returning the code field to its blank
 * state.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;

class ClearInputClickListener implements View.OnClickListener {
    final ForgetPasswordAcivity activity;

    ClearInputClickListener(ForgetPasswordAcivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.randomCodeEdit.setText("");
        this.activity.deleteImage.setVisibility(View.GONE);
    }
}
