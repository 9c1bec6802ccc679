/*
 * Background job that passes its content string to HttpsFetcher.fetch and posts the result to the
 * activity's uiHandler as the obj of message 131073.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import android.os.Message;

import com.elsavel.cm.busihall.util.HttpsFetcher;

class TextResolveTask implements Runnable
{
	final ContactSyncActivity activity;

	private final String content;

	TextResolveTask(ContactSyncActivity activity, String content)
	{
		this.activity = activity;
		this.content = content;
	}

	@Override
	public void run()
	{
		String res = HttpsFetcher.fetch(content);
		// A plain new Message is enough here because sendMessage assigns uiHandler as its target.
		Message msg = new Message();
		msg.obj = res;
		msg.what = 131073;
		activity.uiHandler.sendMessage(msg);
	}
}
