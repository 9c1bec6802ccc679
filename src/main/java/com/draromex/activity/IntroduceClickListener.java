/*
 * Opens ShowInfoActiviy for the current betType, passing a position that adds one to types up to 6
 * and leaves higher types unchanged.
 */
package com.draromex.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

class IntroduceClickListener implements View.OnClickListener {
	final BetMainlayout activity;
	private final Context context;

	IntroduceClickListener(BetMainlayout activity, Context context) {
		this.activity = activity;
		this.context = context;

	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(context, ShowInfoActiviy.class);
		// Example: type 0 gives 1, type 6 gives 7, and type 7 also gives 7.
		int position = activity.betType <= 6 ? activity.betType + 1
				: activity.betType;
		intent.putExtra("position", position);

		activity.startActivity(intent);
	}

}
