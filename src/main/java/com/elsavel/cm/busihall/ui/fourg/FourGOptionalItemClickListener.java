/*
 * Handles a tap on an option row. It logs the row's price and summary, then rewrites
 * LinearItemAdapter's selection list so that at most the tapped row is selected. Finally it
 * refreshes activity.flowAdapter so the rows redraw from that list.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

import org.json.JSONArray;

class FourGOptionalItemClickListener implements AdapterView.OnItemClickListener {

	final FourGOptional20160112Activity activity;
	
	private final JSONArray items;
	
	FourGOptionalItemClickListener(FourGOptional20160112Activity activity, JSONArray items) {
		this.activity = activity;
		this.items = items;
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		WebtrendsUtil.logError(WebtrendsUtil.custom4GPackage, items.optJSONObject(position).optString("price").toString()
				+ items.optJSONObject(position).optString("summary").toString());
		
		int selectedPosition = -1;
		// Keeps the last index flagged true, or -1 when none is.
		for (int i = 0; i < LinearItemAdapter.getSelections().size(); i++) {
			if (LinearItemAdapter.getSelections().get(i)) {
				selectedPosition = i;
			}
		}

		LinearItemAdapter.getSelections().clear();
		// The rebuilt list has items.length() entries, and tapping the row that is already
		// selected clears it. For [false, true, false], tapping 1 gives all false and tapping 2
		// gives [false, false, true].
		for (int i = 0; i < items.length(); i++) {

			if (i == position) {

				if (selectedPosition == position) {

					LinearItemAdapter.getSelections().add(false);

				} else {

					LinearItemAdapter.getSelections().add(true);

				}

			} else {
				LinearItemAdapter.getSelections().add(false);
			}

		}

		activity.flowAdapter.notifyDataSetChanged();
		
	}
}
