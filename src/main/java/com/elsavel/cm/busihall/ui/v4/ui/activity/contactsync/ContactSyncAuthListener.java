/*
 * Click handler that calls dismissAlertDialog on its stored ContactSyncActivity and performs no
 * further work.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import android.view.View;

class ContactSyncAuthListener implements View.OnClickListener
{
	final ContactSyncActivity activity;
	
	ContactSyncAuthListener(ContactSyncActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.dismissAlertDialog();
	}
}
