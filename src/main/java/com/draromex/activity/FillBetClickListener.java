/*
 * Regenerate button of the bet dialog: each click replaces the dialog's bets with the same number
 * of new random bets, keeping the dialog open.
 */
package com.draromex.activity;

import android.app.Dialog;
import android.view.View;

class FillBetClickListener implements View.OnClickListener {
	final BetMainlayout activity;
	private final Dialog dialog;
	private final int betCount;

	FillBetClickListener(BetMainlayout activity, Dialog dialog, int betCount) {
		this.activity = activity;
		this.dialog = dialog;
		this.betCount = betCount;
	}

	public void onClick(View v) {
		activity.fillBet(activity.context, dialog, betCount);
	}

}
