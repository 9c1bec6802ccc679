/*
 * Handles a tap on an offer row. It logs the offer's price and summary through WebtrendsUtil, then
 * rebuilds the static checked-state list of OptionalItemAdapter so that at most one offer is
 * checked, and finally refreshes the activity's caiXinAdapter.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

import org.json.JSONArray;

class OptionItemClickListener implements AdapterView.OnItemClickListener {
	private final JSONArray offers;
	final FourGOptionalActivity activity;

	OptionItemClickListener(FourGOptionalActivity activity, JSONArray offers) {
		this.activity = activity;
		this.offers = offers;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		WebtrendsUtil.logError(WebtrendsUtil.custom4GPackage, new StringBuilder(String.valueOf(offers.optJSONObject(position).optString("price").toString())).append(offers.optJSONObject(position).optString("summary").toString()).toString());
		// Holds the last checked index, or -1 when none is checked.
		int oldSelected = -1;
		for (int i = 0; i < OptionalItemAdapter.getCheckedStates().size(); ++i) {
			if (OptionalItemAdapter.getCheckedStates().get(i)) {
				oldSelected = i;
			}
		}
		// Toggle the tapped item; every other item becomes unchecked.
		OptionalItemAdapter.getCheckedStates().clear();
		// For example, with three offers and offer 1 checked, tapping offer 1 gives false, false,
		// false, and tapping offer 2 gives false, false, true.
		for (int i = 0; i < offers.length(); ++i) {
			if (i == position) {
				if (oldSelected == position) {
					OptionalItemAdapter.getCheckedStates().add(false);
				} else {
					OptionalItemAdapter.getCheckedStates().add(true);
				}
			} else {
				OptionalItemAdapter.getCheckedStates().add(false);
			}
		}
		// The adapter must redraw so that its rows read the rebuilt states.
		activity.caiXinAdapter.notifyDataSetChanged();

	}
}
