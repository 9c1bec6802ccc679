/*
 * Background job that fetches the cloud contact count with the activity's auth, stores it in the
 * static cloudContactCount, then posts message 131074 to uiHandler.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import com.chinamobile.icloud.im.sync.platform.ContactSyncManager;

class RemoteCountTask implements Runnable
{
	final ContactSyncActivity activity;
	
	RemoteCountTask(ContactSyncActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		ContactSyncActivity.cloudContactCount = ContactSyncManager.getInstance().getRemoteContactCounts(activity.getAuth());
		activity.uiHandler.sendEmptyMessage(131074);
	}
}
