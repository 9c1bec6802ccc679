/*
 * Permission-check callback whose result method ignores the permissions it is handed and throws
 * nothing, so a report sent to it has no effect.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync;

import com.chinamobile.icloud.im.permission.PermissionManage;

class PermissionCheckCallback implements PermissionManage.ICheckPermission
{
	final ContactSyncActivity activity;
	
	PermissionCheckCallback(ContactSyncActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void result(String[] permissions) throws Exception
	{
	}
}
