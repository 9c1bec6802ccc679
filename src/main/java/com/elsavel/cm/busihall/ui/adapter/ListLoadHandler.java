/*
 * Handles the outcome of loading one tab's list for AdapterForActivities, on the thread whose
 * Looper it was created on. msg.obj carries the tab's RelativeLayout, and arg1 (2 to 5) picks
 * which of four ListViews and, on failure, which error image belong to that tab. what 1 installs
 * an ActivitiesListAdapter over the current category's items; what 2 hides the list and shows the
 * error image with a NestedLayoutClickListener. Both cases send 502 to the activities' uiHandler.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sh.cm.busihall.R;

import java.util.List;

class ListLoadHandler extends Handler {

	final AdapterForActivities activities;

	ListLoadHandler(final AdapterForActivities activities) {
		super();
		this.activities = activities;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1:// list loaded
			ListView lv = null;
			String title = null;
			RelativeLayout rl = (RelativeLayout) msg.obj;
			// arg1 2 leaves title null, while 3 to 5 give the adapter a fixed heading string.
			if (msg.arg1 == 2) {
				lv = (ListView) rl.findViewById(R.id.aa_lv);
			} else if (msg.arg1 == 3) {
				lv = (ListView) rl.findViewById(R.id.aa_lv_b);
				title = "充值优惠";
			} else if (msg.arg1 == 4) {
				lv = (ListView) rl.findViewById(R.id.aa_lv_c);
				title = "业务优惠";
			} else if (msg.arg1 == 5) {
				lv = (ListView) rl.findViewById(R.id.aa_lv_d);
				title = "用户反馈";
			}
			// Items are looked up by the category name stored in categoryInfo when the message is
			// handled, so the tab gets whichever category is current at that moment.
			ActivitiesListAdapter adapter = new ActivitiesListAdapter(
					activities.activity,
					(List) activities.categoryItems
							.get(activities.categoryInfo.get("name")), 1, title);
			lv.setAdapter(adapter);
			lv.setDivider(null);
			activities.uiHandler.sendEmptyMessage(502);
			break;
		case 2:// list load failed
			activities.uiHandler.sendEmptyMessage(502);
			final RelativeLayout viewToShowError = (RelativeLayout) msg.obj;
			ListView v = null;
			ImageView iv = null;
			// Copied into a final local so the click listener gets the same tab selector as this
			// message.
			final int mode = msg.arg1;
			if (msg.arg1 == 2) {
				v = (ListView) viewToShowError.findViewById(R.id.aa_lv);
				iv = (ImageView) viewToShowError.findViewById(R.id.fail_iv);
			} else if (msg.arg1 == 3) {
				v = (ListView) viewToShowError.findViewById(R.id.aa_lv_b);
				iv = (ImageView) viewToShowError.findViewById(R.id.fail_iv_b);
			} else if (msg.arg1 == 4) {
				v = (ListView) viewToShowError.findViewById(R.id.aa_lv_c);
				iv = (ImageView) viewToShowError.findViewById(R.id.fail_iv_c);
			} else if (msg.arg1 == 5) {
				v = (ListView) viewToShowError.findViewById(R.id.aa_lv_d);
				iv = (ImageView) viewToShowError.findViewById(R.id.fail_iv_d);
			}
			v.setVisibility(View.GONE);
			iv.setVisibility(View.VISIBLE);
			iv.setOnClickListener(new NestedLayoutClickListener(this,
					viewToShowError, mode));
			break;
		default:
			break;
		}
	}

}
