/*
 * Applies a choice from the option picker to the exchange screen. It records the chosen index and
 * copies that item's name and score into the views and fields. When the score is non-zero, it also
 * derives the largest allowed quantity as points divided by score, shows or hides the item's HTML
 * tip and resets the quantity to one. Every field it writes sits on the activity reached through
 * the enclosing click listener, and the quantity listeners later read ratio and scorePerUnit from
 * it.
 */
package com.elsavel.cm.busihall.ui.service;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.ui.widget.OptionPickerPopup;

class StepOneAreaPickerCallback implements OptionPickerPopup.OnItemSelectedListener {

    final StepOneAreaSelectClickListener outerClickListener;

    StepOneAreaPickerCallback(StepOneAreaSelectClickListener outerClickListener) {
        this.outerClickListener = outerClickListener;
    }

    @Override
    public void onItemSelected(int position) {
        outerClickListener.activity.selectedIndex = position;
        // An empty score list means no item data is available, so only the index is recorded and a
        // toast is shown instead.
        if (outerClickListener.activity.exchangeScores.size() > 0) {
            outerClickListener.activity.nameText.setText(outerClickListener.activity.exchangeNames
                    .get(position));
            outerClickListener.activity.needScoreText.setText(outerClickListener.activity.exchangeScores
                    .get(position));
            outerClickListener.activity.needScore = outerClickListener.activity.exchangeScores
                    .get(position);
            outerClickListener.activity.scorePerUnit = Integer
                    .parseInt(outerClickListener.activity.exchangeScores.get(position));
            outerClickListener.activity.priceText.setText("\u5171"
                    + outerClickListener.activity.exchangeScores.get(position)
                    + "\u5206");

            int score = Integer
                    .parseInt(outerClickListener.activity.exchangeScores.get(position));
            // A zero score would divide by zero, so in that case ratio, the tip text and the
            // quantity keep their previous values.
            if (score != 0) {
                int points = Integer.parseInt(outerClickListener.activity.pointsAmount);
                // Integer division floors the result. For example, 1000 points at 300 per unit
                // gives ratio 3, the largest count the quantity listeners accept without showing
                // the over-limit tip.
                outerClickListener.activity.ratio = points / score;

                // The tip is read by selectedIndex, which was set to position above, so it comes
                // from the same item as the name and score.
                outerClickListener.activity.balanceHtml = outerClickListener.activity.exchangeItems.items
                        .get(outerClickListener.activity.selectedIndex).tips;
                if (TextUtils.isEmpty(outerClickListener.activity.balanceHtml)) {
                    outerClickListener.activity.enableNumberText.setVisibility(View.GONE);
                } else {
                    outerClickListener.activity.enableNumberText.setVisibility(View.VISIBLE);
                    outerClickListener.activity.enableNumberText.setText(Html
                            .fromHtml(outerClickListener.activity.balanceHtml));
                }

                outerClickListener.activity.disableTipsLayout.setVisibility(View.GONE);
                // Restarts the quantity at one for the new item. The price text set above already
                // matches a count of one.
                outerClickListener.activity.numberEdit.setText("1");
            }

        } else {
            MessageUtil.showToast(outerClickListener.activity, "\u83b7\u53d6\u6570\u636e\u5931\u8d25", 2);
        }
    }
}
