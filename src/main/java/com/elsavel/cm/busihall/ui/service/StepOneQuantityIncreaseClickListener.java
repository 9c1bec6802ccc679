/*
 * Plus button for the exchange quantity. It reads the typed count, adds one, and keeps the result
 * between 1 and ratio + 1. The over-limit tip is shown only at ratio + 1. The input and the price
 * text, count × scorePerUnit, are then rewritten.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class StepOneQuantityIncreaseClickListener implements
        android.view.View.OnClickListener {

    final ServicePointExchangeStepOne20151022 activity;

    StepOneQuantityIncreaseClickListener(
            ServicePointExchangeStepOne20151022 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        WebtrendsUtil.logError("\u79ef\u5206\u5151\u6362", "+");

        // If parseCount throws NumberFormatException, the exception is printed and the previous
        // exchangeCount is kept and incremented instead.
        try {
            activity.exchangeCount = activity.parseCount();
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        activity.exchangeCount++;

        // Example with ratio 3: a count of 3 becomes 4 and stays at 4 on further taps. A typed 10
        // also becomes 4.
        if (activity.exchangeCount > activity.ratio) {

            // stays one above the limit while the over-limit tip is shown
            activity.exchangeCount = activity.ratio + 1;

            activity.disableTipsLayout.setVisibility(View.VISIBLE);
            activity.numberEdit.setText(activity.exchangeCount + "");
            activity.numberEdit.setSelection(activity.numberEdit.getText()
                    .toString().length());
            activity.priceText.setText("\u5171" + activity.exchangeCount
                    * activity.scorePerUnit + "\u5206");
        } else if (activity.exchangeCount >= 1
                && activity.exchangeCount <= activity.ratio) {
            activity.disableTipsLayout.setVisibility(View.GONE);
            activity.numberEdit.setText(activity.exchangeCount + "");
            activity.numberEdit.setSelection(activity.numberEdit.getText()
                    .toString().length());
            activity.priceText.setText("\u5171" + activity.exchangeCount
                    * activity.scorePerUnit + "\u5206");
        } else {
            activity.exchangeCount = 1;
            activity.numberEdit.setText(activity.exchangeCount + "");
            activity.numberEdit.setSelection(activity.numberEdit.getText()
                    .toString().length());
            activity.priceText.setText("\u5171" + activity.exchangeCount
                    * activity.scorePerUnit + "\u5206");
        }
    }
}
