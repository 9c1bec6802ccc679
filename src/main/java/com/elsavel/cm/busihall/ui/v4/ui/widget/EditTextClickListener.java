/*
 * On click, selects the EditTextView2. When the view has a recharge listener, it then sets up the
 * input helper for the edit text, reports the pay type as changed to true and reselects, and
 * resets input, in that order.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.View;

class EditTextClickListener implements View.OnClickListener {
    final EditTextView2 view;

    EditTextClickListener(EditTextView2 editTextView2) {
        this.view = editTextView2;
    }

    @Override
    public void onClick(View v) {
        this.view.select();
        if (this.view.rechargeListener != null) {
            this.view.rechargeListener.setupInputHelper(this.view.editText);
        }
        if (this.view.rechargeListener != null) {
            this.view.rechargeListener.onPayTypeChanged(true);
            this.view.select();
        }
        if (this.view.rechargeListener != null) {
            this.view.rechargeListener.onInputReset();
        }
    }
}
