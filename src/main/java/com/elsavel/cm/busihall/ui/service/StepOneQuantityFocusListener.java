/*
 * Normalises the quantity input whenever its focus changes; hasFocus is not checked, so this runs
 * on both gaining and losing focus. The typed count is reparsed, shown again with the cursor at
 * the end, and priced as count times scorePerUnit.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

class StepOneQuantityFocusListener implements View.OnFocusChangeListener {
    final ServicePointExchangeStepOne20151022 activity;

    StepOneQuantityFocusListener(ServicePointExchangeStepOne20151022 activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        activity.exchangeCount = activity.parseCount();

        // Counts above ratio are kept, not capped; only the over-limit tip is shown. For example,
        // ratio 3 with a typed 7 stays 7, priced at 7 × scorePerUnit.
        if (activity.exchangeCount > activity.ratio) {
            activity.disableTipsLayout.setVisibility(View.VISIBLE);
            activity.numberEdit.setText(activity.exchangeCount + "");
            activity.numberEdit.setSelection(activity.numberEdit.getText()
                    .toString().length());
            activity.priceText.setText("\u5171"
                    + activity.exchangeCount * activity.scorePerUnit + "\u5206");
        } else if (activity.exchangeCount > 0) {
            activity.disableTipsLayout.setVisibility(View.GONE);
            activity.numberEdit.setText(activity.exchangeCount + "");
            activity.numberEdit.setSelection(activity.numberEdit.getText()
                    .toString().length());
            activity.priceText.setText("\u5171"
                    + activity.exchangeCount * activity.scorePerUnit + "\u5206");
        } else if (activity.exchangeCount <= 0) {
            activity.disableTipsLayout.setVisibility(View.GONE);
            activity.exchangeCount = 1;
            activity.numberEdit.setText(activity.exchangeCount + "");
            activity.numberEdit.setSelection(activity.numberEdit.getText()
                    .toString().length());
            activity.priceText.setText("\u5171"
                    + activity.exchangeCount * activity.scorePerUnit + "\u5206");
        }
    }
}
