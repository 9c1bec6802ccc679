/*
 * Item click handler for a single-choice list whose flags are reached through
 * CheckBoxItemAdapter's static getSelections. A tap logs the row's price and summary, toggles that
 * row, clears all other rows and redraws the activity's flowAdapter.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

import org.json.JSONArray;

class FourGOptionalItemSelectListener implements AdapterView.OnItemClickListener {
    final FourGOptionalActivity activity;
    private final JSONArray array;

    FourGOptionalItemSelectListener(FourGOptionalActivity activity, JSONArray array) {
        this.activity = activity;
        this.array = array;
    }

    public void onItemClick(AdapterView<?> parent, View view,
                            int position, long id) {
        WebtrendsUtil.logError(WebtrendsUtil.FOUR_G_OPTIONAL_PAGE,
                this.array.optJSONObject(position).optString("price").toString()
                        + this.array.optJSONObject(position).optString("summary")
                        .toString());
        // Finds the last true flag, or -1 if none is set. A tap on that same index switches it off
        // instead of on.
        int selected = -1;
        for (int i = 0; i < CheckBoxItemAdapter.getSelections().size(); i++) {
            if (CheckBoxItemAdapter.getSelections().get(i)) {
                selected = i;
            }
        }

        // Refilled with one flag per array entry. Example: with flags [false,true], tapping row 1
        // gives [false,false], and tapping row 0 gives [true,false].
        CheckBoxItemAdapter.getSelections().clear();
        for (int i = 0; i < this.array.length(); i++) {
            if (i == position) {
                if (selected == position) {
                    CheckBoxItemAdapter.getSelections().add(false);
                } else {
                    CheckBoxItemAdapter.getSelections().add(true);
                }
            } else {
                CheckBoxItemAdapter.getSelections().add(false);
            }
        }
        this.activity.flowAdapter.notifyDataSetChanged();
    }
}
