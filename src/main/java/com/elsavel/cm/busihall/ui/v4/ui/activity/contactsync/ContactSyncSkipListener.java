/*
 * Click handler whose onClick body is empty; clicking the view it is attached to changes nothing.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import android.view.View;

class ContactSyncSkipListener implements View.OnClickListener
{
	final ContactSyncActivity activity;
	ContactSyncSkipListener(ContactSyncActivity activity){
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
	}

}
