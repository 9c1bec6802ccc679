/*
 * Handler for the history screen's title-bar back arrow; a click finishes the
 * ContactSyncHistoryActivity it holds.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import android.view.View;

class BackClickListener implements View.OnClickListener
{
	final ContactSyncHistoryActivity activity;
	
	BackClickListener(ContactSyncHistoryActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}
	
}
