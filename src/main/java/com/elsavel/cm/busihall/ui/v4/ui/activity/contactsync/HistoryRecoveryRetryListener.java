/*
 * Third listener passed by showRestoreOptions; like the confirm listener, a click closes the list
 * dialog and then starts recovery of the activity's versionId.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import android.view.View;

class HistoryRecoveryRetryListener implements View.OnClickListener
{
	final ContactSyncHistoryActivity activity;

	HistoryRecoveryRetryListener(ContactSyncHistoryActivity activity)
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
