/*
 * Click handler bound to a single package code. A click opens the service business detail screen
 * by class name, with that code in the extras under "pkgCode", and then dismisses the activity's
 * dialog.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.HashMap;
import java.util.Map;

class PkgDetailClickListener implements View.OnClickListener {
	final MoreAbout activity;
	private final String pkgCode;

	PkgDetailClickListener(MoreAbout activity, String pkgCode) {
		this.activity = activity;
		this.pkgCode = pkgCode;
	}

	@Override
	public void onClick(View arg0) {
		Map<String, String> extras = new HashMap<String, String>();
		extras.put("pkgCode", this.pkgCode);
		FloorNavigator.startActivityByClassName(this.activity, extras,
				ServiceBusinessDetail.CLASS_NAME);
		this.activity.dismissDialog();
	}
}
