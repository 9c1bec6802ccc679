/*
 * Item click handler for a single-choice list backed by the static flag list of
 * CheckBoxItemAdapterImage. Each tap logs the row's price and summary and selects only that row,
 * or clears it when it was already the selected one. It then redraws the activity's
 * messageAdapter.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

import org.json.JSONArray;

class FourGOptionalOfferSelectListener implements AdapterView.OnItemClickListener {
    final FourGOptionalActivity activity;
    private final JSONArray array;

    FourGOptionalOfferSelectListener(FourGOptionalActivity activity, JSONArray array) {
        this.activity = activity;
        this.array = array;
    }

    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        WebtrendsUtil.logError(WebtrendsUtil.FOUR_G_OPTIONAL_PAGE,
                this.array.optJSONObject(position).optString("price").toString()
                        + this.array.optJSONObject(position).optString("summary")
                        .toString());
        // Holds -1 when nothing is selected. Otherwise it holds the last true index, which a
        // repeat tap turns off.
        int selected = -1;
        for (int i = 0; i < CheckBoxItemAdapterImage.getSelections().size(); i++) {
            if (CheckBoxItemAdapterImage.getSelections().get(i)) {
                selected = i;
            }
        }

        // The list is rebuilt to the array's length. Example: with flags [true,false,false],
        // tapping row 0 gives all false, and tapping row 2 gives [false,false,true].
        CheckBoxItemAdapterImage.getSelections().clear();
        for (int i = 0; i < this.array.length(); i++) {
            if (i == position) {
                if (selected == position) {
                    CheckBoxItemAdapterImage.getSelections().add(false);
                } else {
                    CheckBoxItemAdapterImage.getSelections().add(true);
                }
            } else {
                CheckBoxItemAdapterImage.getSelections().add(false);
            }
        }
        this.activity.messageAdapter.notifyDataSetChanged();
    }
}
