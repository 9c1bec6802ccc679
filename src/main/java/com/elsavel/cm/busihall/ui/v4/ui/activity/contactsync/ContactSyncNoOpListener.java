/*
 * Click handler whose onClick is empty, so a click on its view has no effect.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import android.view.View;

class ContactSyncNoOpListener implements View.OnClickListener
{
	final ContactSyncActivity activity;

	ContactSyncNoOpListener(ContactSyncActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
	}

}
