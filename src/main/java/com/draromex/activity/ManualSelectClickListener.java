/*
 * Starts LotterySelectionActivity with the current betType in the bet_type extra, the same key
 * BetMainlayout reads its own type from.
 */
package com.draromex.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class ManualSelectClickListener implements View.OnClickListener {
	final BetMainlayout activity;
	private final Context context;

	ManualSelectClickListener(BetMainlayout activity, Context context) {
		this.activity = activity;
		this.context = context;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("bet_type", activity.betType);
		intent.setClass(context, LotterySelectionActivity.class);
		activity.startActivity(intent);
	}

}
