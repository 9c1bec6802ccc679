/*
 * Starts BetLuck in a new task with the bet type, the lottery name, term and remaining time copied
 * from the screen's text views, and the last draw number.
 */
package com.draromex.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.draromex.MResource;

class LuckyClickListener implements View.OnClickListener {
	final BetMainlayout activity;

	LuckyClickListener(BetMainlayout activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("bet_type", activity.betType);
		intent.setClass(activity.context, BetLuck.class);
		// The texts are read as displayed at click time, so they reflect handler message 4 only
		// once it has run; before that they hold the layout's initial text, and the number is
		// empty.
		TextView betNameView = (TextView) activity
				.findViewById(MResource.getIdByName(activity.getApplication(),
						"id", "betmainlayout_bettype"));
		intent.putExtra("luck_bet_name", betNameView.getText());
		TextView termView = (TextView) activity
				.findViewById(MResource.getIdByName(activity.getApplication(),
						"id", "betmainlayout_periods"));
		intent.putExtra("luck_bet_term", termView.getText());
		TextView endTermView = (TextView) activity
				.findViewById(MResource.getIdByName(activity.getApplication(),
						"id", "betmainlayout_lasttime"));
		intent.putExtra("luck_end_term", endTermView.getText());
		intent.putExtra("luck_bet_number", activity.lastTermNumber);

		activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
