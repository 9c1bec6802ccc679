/*
 * Dialog button handler that answers a web page's geolocation request for one origin. The positive
 * button grants access and asks for the choice to be remembered, the negative button denies it
 * without remembering, and any other button leaves the callback unanswered.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

class HtmlGeolocationPermissionListener implements DialogInterface.OnClickListener {
	HtmlFragment.AlertChromeClient owner;
	private final GeolocationPermissions.Callback permissionCallback;
	private final String origin;
	
	HtmlGeolocationPermissionListener(HtmlFragment.AlertChromeClient alertChromeClient, GeolocationPermissions.Callback callback, String str) {
		this.owner = alertChromeClient;
		this.permissionCallback=callback;
		this.origin=str;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		if(DialogInterface.BUTTON_POSITIVE==which){//确定
			this.permissionCallback.invoke(this.origin, true, true);
		}else if(DialogInterface.BUTTON_NEGATIVE==which){//取消
			this.permissionCallback.invoke(this.origin, false, false);
		}
	}
}
