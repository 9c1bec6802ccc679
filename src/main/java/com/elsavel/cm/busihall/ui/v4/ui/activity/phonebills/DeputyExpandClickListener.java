/*
 * Shows or hides a list of extra numbers on the deputy bill page. The arrow view's tag records
 * whether the list is open, and each click flips the tag, the arrow icon and the list's visibility
 * together.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ListView;

import com.sh.cm.busihall.R;

class DeputyExpandClickListener implements OnClickListener {
	final DeputyPhoneBillsActivity activity;

	DeputyExpandClickListener(DeputyPhoneBillsActivity activity, ImageView arrow,
			ListView list) {
		this.activity = activity;
		this.arrow = arrow;
		this.list = list;
	}

	private final ImageView arrow;
	private final ListView list;

	@Override
	public void onClick(View v) {
		// Only the exact string tag "0" counts as closed; any other tag, including no tag at all,
		// counts as open, so the first click collapses unless the caller tagged the arrow "0".
		if ("0".equals(arrow.getTag())) {
			arrow.setTag("1");
			arrow.setImageResource(R.drawable.item_activity_phone_bills_up);
			list.setVisibility(View.VISIBLE);
		} else {
			arrow.setTag("0");
			arrow.setImageResource(R.drawable.item_activity_phone_bills_down);
			list.setVisibility(View.GONE);
		}
	}
};
