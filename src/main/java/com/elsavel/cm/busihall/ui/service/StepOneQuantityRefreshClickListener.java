/*
 * Applies the typed quantity when the view is clicked. It hides the soft keyboard, rereads the
 * count, and rewrites the input and price exactly as the focus listener does.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

class StepOneQuantityRefreshClickListener implements android.view.View.OnClickListener {

    final ServicePointExchangeStepOne20151022 activity;

    StepOneQuantityRefreshClickListener(ServicePointExchangeStepOne20151022 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the clicked view's window token, so the keyboard is closed for the window holding
        // that view. Flags 0 request no special hiding mode.
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        activity.exchangeCount = activity.parseCount();

        // Counts over ratio stay as typed and the tip is shown, so an over-limit value can remain
        // in the field. The submit listener later rejects it with a toast.
        if (activity.exchangeCount > activity.ratio) {

            activity.disableTipsLayout.setVisibility(View.VISIBLE);
            activity.numberEdit.setText(activity.exchangeCount + "");
            activity.numberEdit.setSelection(activity.numberEdit.getText().toString().length());
            activity.priceText.setText("\u5171" + activity.exchangeCount * activity.scorePerUnit + "\u5206");
        } else if (activity.exchangeCount > 0) {
            activity.disableTipsLayout.setVisibility(View.GONE);
            activity.numberEdit.setText(activity.exchangeCount + "");
            activity.numberEdit.setSelection(activity.numberEdit.getText().toString().length());
            activity.priceText.setText("\u5171" + activity.exchangeCount * activity.scorePerUnit + "\u5206");
        } else if (activity.exchangeCount <= 0) {
            activity.disableTipsLayout.setVisibility(View.GONE);
            activity.exchangeCount = 1;
            activity.numberEdit.setText(activity.exchangeCount + "");
            activity.numberEdit.setSelection(activity.numberEdit.getText().toString().length());
            activity.priceText.setText("\u5171" + activity.exchangeCount * activity.scorePerUnit + "\u5206");
        }
    }
}
