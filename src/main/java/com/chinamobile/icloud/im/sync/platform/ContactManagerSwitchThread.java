/*
 * Sets the sync switch on a background thread: ContactManager.openSyncSwitchStatus gets the
 * context, auth and requested status, and the JSON text it returns goes to onOpenSwitch along with
 * that status.
 */
package com.chinamobile.icloud.im.sync.platform;

import android.content.Context;

import com.chinamobile.icloud.im.sync.model.Auth;

class ContactManagerSwitchThread extends Thread{
	final ContactManager.SyncSwitchListener listener;
	final boolean status;
	final Context ctx;
	final Auth auth;
	final ContactManager contactManager;
	
	ContactManagerSwitchThread(ContactManager contactManager,ContactManager.SyncSwitchListener listener,Context ctx,Auth auth,boolean status){
		this.contactManager = contactManager;
		this.listener = listener;
		this.ctx = ctx;
		this.auth = auth;
		this.status = status;
	}
	@Override
    public void run() {
         // A null listener skips both callbacks, but the switch request still runs.
         if(listener != null)
        	 listener.onPreOpenSwitch();
		String json = ContactManager.openSyncSwitchStatus(ctx,auth,status);
		if(listener != null)
			listener.onOpenSwitch(json, status);
    }
}
