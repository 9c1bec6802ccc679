/*
 * Background job that makes sure the time machine function is on before the recovery list loads. A
 * query result of "1" loads the list right away. A result of "0" first opens the function and
 * loads the list only if that returns "success". Any other query or open result is posted to
 * uiHandler as message 131081, with the raw string as obj.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import android.os.Message;

import com.chinamobile.contacts.sdk.utils.TimeMachineManager;

class TimeMachineSwitchTask implements Runnable
{
	final ContactSyncActivity activity;
	
	TimeMachineSwitchTask(ContactSyncActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void run()
	{
		// The message is prepared up front but sent only on a failure path; loadRecoveryList is
		// called directly on this background thread.
		Message m = activity.uiHandler.obtainMessage();
		m.what = 131081;
		String res = TimeMachineManager.getInstance(activity).queryTimeMachineSwitchState(ContactSyncActivity.session, "YOUR_CHANNEL_ID", ContactSyncActivity.deviceId,
				ContactSyncActivity.apkVersion);
		// Example: a query returning "0" followed by an open returning "success" loads the list;
		// if the open returns anything else, that text goes out in message 131081.
		if ("0".equals(res))
		{
			res = TimeMachineManager.getInstance(activity).openTimeMachineFunction(ContactSyncActivity.session, "YOUR_CHANNEL_ID", ContactSyncActivity.deviceId,
					ContactSyncActivity.apkVersion);
			if ("success".equals(res))
			{
				activity. loadRecoveryList();
			}
			else
			{
				m.obj = res;
				activity.uiHandler.sendMessage(m);
			}
		}
		else if ("1".equals(res))
		{
			activity.loadRecoveryList();
		}
		else
		{
			m.obj = res;
			activity.uiHandler.sendMessage(m);
		}
	}
}
