/*
 * Click handler that calls dismissAlertDialog first, then passes buildLoginUrl(true) and message
 * code 131073 to the activity's runSyncTask.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import android.view.View;

class ContactSyncBackupListener implements View.OnClickListener
{
	final ContactSyncActivity activity;
	
	ContactSyncBackupListener(ContactSyncActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.dismissAlertDialog();
		activity.runSyncTask(activity.buildLoginUrl(true), 131073);
	}
}
