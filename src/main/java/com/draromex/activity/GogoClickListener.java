/*
 * Click action of each quick-pick button, opening the bet dialog with the bet count and title
 * string id fixed when the button was bound.
 */
package com.draromex.activity;

import android.view.View;

class GogoClickListener implements View.OnClickListener {
	final BetMainlayout activity;
	private final int betCount;
	private final int titleId;

	GogoClickListener(BetMainlayout activity, int betCount, int titleId) {
		this.activity = activity;
		this.betCount = betCount;
		this.titleId = titleId;
	}

	public void onClick(View v) {
		activity.gogo(betCount, titleId);
	}
}
