/*
 * Background job that restores contacts to one backup version through TimeMachineManager, using
 * the session, device id and apk version stored statically on ContactSyncActivity. It first posts
 * message 8224 with text built from the request fields and the response. It then posts 8193 if the
 * response equals "success" and 1 otherwise, and the history activity's onMessage turns 8193 into
 * a contact sync.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import android.os.Message;

import com.chinamobile.contacts.sdk.utils.TimeMachineManager;

class RecoveryTask implements Runnable
{
	final ContactSyncHistoryActivity activity;
	
	private final String versionId;
	
	RecoveryTask(ContactSyncHistoryActivity activity, String versionId)
	{
		this.activity = activity;
		this.versionId = versionId;
	}
	
	@Override
	public void run()
	{
		Message msg;
		String res = TimeMachineManager.getInstance(activity).recoveryContactNew(versionId, ContactSyncActivity.deviceId, ContactSyncActivity.session,
				"YOUR_CHANNEL_ID", ContactSyncActivity.apkVersion, "1");
		String info = "version_id:" + versionId + "device_id:" + ContactSyncActivity.deviceId + "contactSyncToken:" + ContactSyncActivity.session + "CHANNEL:" + "YOUR_CHANNEL_ID"
				+ "Vision:" + ContactSyncActivity.apkVersion;
		// obtainMessage ties the message to messageHandler, so sendMessage delivers it to that
		// handler from this background thread.
		msg = activity. messageHandler.obtainMessage();
		msg.obj = info + "   res" + res;
		msg.what = 8224;
		activity.messageHandler.sendMessage(msg);
		if (res.equals("success"))
		{
			activity.messageHandler.sendEmptyMessage(8193);
		}
		else
		{
			activity.messageHandler.sendEmptyMessage(1);
		}
	}
}
