/*
 * Click handler holding a HistoryItemClickListener; a click closes that listener's activity
 * message dialog, then reopens the restore options list dialog.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import android.view.View;

class ReselectRestoreListener implements View.OnClickListener
{
	final HistoryItemClickListener activity;

	ReselectRestoreListener(HistoryItemClickListener activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.activity.dismissMessageDialog();
		activity.activity.showRestoreOptions();
	}

}
