/*
 * Sends a log report to the HttpUtils_2 report URL on its own thread, using the manager's context
 * and the given auth, and keeps contactManager.isQuerying true while that call runs.
 */
package com.chinamobile.icloud.im.sync.platform;

import com.chinamobile.icloud.im.log.util.LogHttpManager;
import com.chinamobile.icloud.im.sync.model.Auth;
import com.chinamobile.icloud.im.sync.util.HttpUtils_2;

class ContactManagerReportThread extends Thread{
	final Auth auth;
	final ContactManager contactManager;
	
	ContactManagerReportThread(ContactManager contactManager,Auth auth){
		this.contactManager = contactManager;
		this.auth = auth;
	}
	@Override
	public void run() {
		contactManager.isQuerying = true;
		LogHttpManager.report(contactManager.mContext, HttpUtils_2.getReportUrl(), null,auth);
		contactManager.isQuerying = false;
	}
}
