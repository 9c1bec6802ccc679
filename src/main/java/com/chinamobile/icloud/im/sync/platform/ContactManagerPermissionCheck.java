/*
 * Permission callback for ContactManager: result throws NoPermissionException when it gets one or
 * more permissions, and returns normally for a null or empty array.
 */
package com.chinamobile.icloud.im.sync.platform;

import com.chinamobile.icloud.im.exception.NoPermissionException;
import com.chinamobile.icloud.im.permission.PermissionManage;

class ContactManagerPermissionCheck implements PermissionManage.ICheckPermission{
	final ContactManager contactManager;
	
	ContactManagerPermissionCheck(ContactManager contactManager){
		this.contactManager = contactManager;
	}
	@Override
	public void result(String[] permissions) throws Exception {
		if(permissions != null && permissions.length > 0){
			throw new NoPermissionException();
		}
	}
}
