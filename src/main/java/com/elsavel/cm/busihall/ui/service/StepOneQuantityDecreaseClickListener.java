/*
 * Minus button for the exchange quantity. It rereads the count from the input and lowers it by
 * one. It then writes the count back with the cursor at the end and updates the price text to
 * count times scorePerUnit, never letting the count drop below one.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class StepOneQuantityDecreaseClickListener implements
        android.view.View.OnClickListener {

    final ServicePointExchangeStepOne20151022 activity;

    StepOneQuantityDecreaseClickListener(
            ServicePointExchangeStepOne20151022 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebtrendsUtil.logError("\u79ef\u5206\u5151\u6362", "-");
        activity.exchangeCount = activity.parseCount();

        activity.exchangeCount--;

        // This branch hides the over-limit tip, but only when the lowered count is within ratio.
        // For example, with ratio 3 a count of 5 becomes 4 and the tip stays visible.
        if (activity.exchangeCount >= 1
                && activity.exchangeCount <= activity.ratio) {
            activity.disableTipsLayout.setVisibility(View.GONE);
            activity.numberEdit.setText(activity.exchangeCount + "");
            activity.numberEdit.setSelection(activity.numberEdit.getText()
                    .toString().length());
            activity.priceText.setText("\u5171" + activity.exchangeCount
                    * activity.scorePerUnit + "\u5206");
        }


        // Writes the text and price again for any count of one or more, repeating the first
        // branch's output whenever that branch ran.
        if (activity.exchangeCount >= 1) {
            activity.numberEdit.setText(activity.exchangeCount + "");
            activity.numberEdit.setSelection(activity.numberEdit.getText()
                    .toString().length());
            activity.priceText.setText("\u5171" + activity.exchangeCount
                    * activity.scorePerUnit + "\u5206");
        } else {
            // A count of 1 decremented to 0 is clamped back to 1, with the tip's visibility left
            // unchanged.
            activity.exchangeCount = 1;
            activity.numberEdit.setText(activity.exchangeCount + "");
            activity.numberEdit.setSelection(activity.numberEdit.getText()
                    .toString().length());
            activity.priceText.setText("\u5171" + activity.exchangeCount
                    * activity.scorePerUnit + "\u5206");
        }
    }
}
