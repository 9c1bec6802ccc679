/*
 * Empty click handler that showRestoreOptions passes first, matching the title label, so clicking
 * that row does nothing.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import android.view.View;

class HistoryNoOpListener implements View.OnClickListener {
	final ContactSyncHistoryActivity activity;
	HistoryNoOpListener(ContactSyncHistoryActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
	}
	
}
