/*
 * Second listener passed by showRestoreOptions; a click closes the list dialog first, then starts
 * a background restore of the history activity's current versionId.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import android.view.View;

class HistoryRecoveryConfirmListener implements View.OnClickListener
{
	final ContactSyncHistoryActivity activity;

	HistoryRecoveryConfirmListener(ContactSyncHistoryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.dismissListDialog();
		activity.startRecovery(activity.versionId);
	}

}
