/*
 * Permission callback for a sync thread whose result ignores the permissions it is given and never
 * throws.
 */
package com.chinamobile.icloud.im.sync.platform;

import com.chinamobile.icloud.im.permission.PermissionManage;

class ContactManagerSyncThreadPermissionCheck implements PermissionManage.ICheckPermission{
	final ContactManager.SyncThread syncThread;

	ContactManagerSyncThreadPermissionCheck(ContactManager.SyncThread syncThread){
		this.syncThread = syncThread;
	}
	@Override
	public void result(String[] permissions) {
	}
}
