/*
 * Click handler that calls dismissListDialog on its ContactSyncActivity and does nothing else when
 * clicked.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import android.view.View;

class CancelDialogListener implements View.OnClickListener
{
	final ContactSyncActivity activity;
	
	CancelDialogListener(ContactSyncActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		activity.dismissListDialog();
	}

}
