/*
 * On click, calls finishWithRedirect on MoreScratchRecords and then dismissDialog, always in that
 * order.
 */
package com.elsavel.cm.busihall.ui.more.scratch;

import android.view.View;

class RecordsRefreshListener implements View.OnClickListener {
	final MoreScratchRecords activity;

	RecordsRefreshListener(MoreScratchRecords moreScratchRecords) {
		this.activity = moreScratchRecords;
	}

	@Override
	public void onClick(View v) {
		activity.finishWithRedirect();
		activity.dismissDialog();
	}
}
