/*
 * Click handler that finishes the ContactSyncActivity it holds, closing that screen on every
 * click.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import android.view.View;

class FinishActivityListener implements View.OnClickListener
{
	final ContactSyncActivity activity;
	FinishActivityListener(ContactSyncActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		activity.finish();
	}

}
