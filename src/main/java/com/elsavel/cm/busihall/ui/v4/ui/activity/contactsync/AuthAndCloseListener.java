/*
 * Click handler that calls the owning ContactSyncActivity's dismissAlertDialog and then
 * showDownloadChoice, in that order, on each click.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import android.view.View;

class AuthAndCloseListener implements View.OnClickListener
{
	final ContactSyncActivity activity;
	
	AuthAndCloseListener(ContactSyncActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.dismissAlertDialog();
		activity.showDownloadChoice();
	}
}
