/*
 * Search-key handler for ChargeDetailActivity's search field. It acts only on IME_ACTION_SEARCH
 * and reloads the detail from page one, with or without a search term.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.TextView;

import com.elsavel.cm.busihall.util.DateUtils2;

class ChargeDetailSearchEditorListener implements TextView.OnEditorActionListener {
	final ChargeDetailActivity activity;
	ChargeDetailSearchEditorListener(ChargeDetailActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onEditorAction(TextView v, int actionId,
			KeyEvent event) {
		if (actionId == android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH) {
			if (TextUtils.isEmpty(activity.searchEdit.getText().toString())) {
				// Empty search text reloads with the current dates from page one with a cleared
				// list.
				activity.page = 1;
				activity.rows.clear();
				if (activity.adapter != null) {
					activity.adapter.notifyDataSetChanged();
				}
				activity.loadDetail("", activity.startDate, activity.endDate);
			}else {
				// A non-empty query resets the dates from detailBean, while an empty one keeps the
				// current startDate and endDate. Whitespace alone, such as three spaces, counts as
				// non-empty, so the dates are reset and the trimmed empty text is sent as the
				// query.
				activity.startDate = DateUtils2.toDashedDate(activity.detailBean.getAmount());
                activity.endDate = DateUtils2.toDashedDate(activity.detailBean.getRemark());
                activity.page = 1;
                activity.rows.clear();
                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
				}
				activity.loadDetail(activity.searchEdit.getText().toString().trim(), activity.startDate, activity.endDate);
			}
			
		}
		// Returning false leaves the action unconsumed, so the editor's default handling still
		// runs.
		return false;
	}
}
