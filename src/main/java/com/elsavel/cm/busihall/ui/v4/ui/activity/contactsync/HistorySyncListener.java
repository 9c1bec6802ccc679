/*
 * ContactManager.SyncListener that the history screen uses for the contact sync that follows a
 * successful restore. It supplies action 25, the shared Auth from buildAuth and a contact
 * permission check. Only the final onSync result is acted on: it becomes message 0 on success or 1
 * on failure, posted to the activity's messageHandler. Every other callback is empty, and the
 * token, from and user getters return null.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.model.RawContact;
import com.chinamobile.icloud.im.sync.platform.ContactManager;

import java.util.List;

class HistorySyncListener implements ContactManager.SyncListener
{
	final ContactSyncHistoryActivity activity;
	
	HistorySyncListener(ContactSyncHistoryActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public int getAction()
	{
		// Fixed action code handed to the SDK; setAction has an empty body, so this value never
		// changes.
		return 25;
	}

	@Override
	public Auth getAuth()
	{
		return activity.buildAuth();
	}

	@Override
	public String getAuthToken()
	{
		return null;
	}

	@Override
	public String getFrom()
	{
		return null;
	}

	@Override
	public String getUser()
	{
		return null;
	}

	@Override
	public void httpResponseText(String url, String content)
	{

	}

	@Override
	public boolean isContactCanReadAndWrite()
	{
		// The SDK asks this before touching contacts; the answer comes from ContactManager's own
		// permission check on the history activity.
		return ContactManager.hasContactOperationPermission(activity);
	}

	@Override
	public void isRuning(Auth auth)
	{

	}

	@Override
	public void onAck(Auth auth, String ack)
	{

	}

	@Override
	public void onAuthSession(Auth auth, boolean valid)
	{

	}

	@Override
	public void onDeleteContacts(List<RawContact> contacts)
	{

	}

	@Override
	public void onExecuting(Auth auth, int state)
	{
	
	}

	@Override
	public void onPreAck(Auth auth)
	{

	}

	@Override
	public void onPreExecuteAuthSession(Auth auth)
	{

	}

	@Override
	public void onProgress(Auth auth, int current, int total, int max)
	{

	}

	/**
	 * The count argument is dropped here; onMessage re-queries the remote count itself when it
	 * handles 0 or 1.
	 */
	@Override
	public void onSync(Auth auth, int count, boolean success)
	{
		if(success){
			activity. messageHandler.sendEmptyMessage(0);
		}
		else
		{
			activity.messageHandler.sendEmptyMessage(1);
		}
	}

	@Override
	public void onSyncFailData(List<RawContact> contacts)
	{

	}

	@Override
	public void onThrowException(Auth auth, int code, Exception e)
	{

	}

	@Override
	public void setAction(int action)
	{

	}
	
}
