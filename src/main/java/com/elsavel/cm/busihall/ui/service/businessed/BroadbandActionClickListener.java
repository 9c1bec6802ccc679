/*
 * Routes a click on a broadband business button. An SMS-login session gets the relogin prompt;
 * otherwise the service id picks the target. Id "1000006_19_01" starts BroadBandActivity with the
 * id sent as both the "code" and the "serviceId" extra. Id "1000006_19_02" opens the
 * family-broadband page by its class name. Any other id opens the ServiceBusiAction page with a
 * map of serviceId and name. Each branch checks login first and shows the login prompt when the
 * user is not logged in.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.activities.familyBroadbandProceedActivity1;
import com.elsavel.cm.busihall.ui.service.ServiceBusiAction;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.ui.v4.ui.activity.BroadBandActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import java.util.HashMap;
import java.util.Map;

class BroadbandActionClickListener implements android.view.View.OnClickListener {

	final GetBusinessButton	button;
	private final String	name;
	private final String	serviceId;

	BroadbandActionClickListener(GetBusinessButton button, String serviceId, String name) {
		this.button = button;
		this.serviceId = serviceId;
		this.name = name;
	}

	@Override
	public void onClick(View v) {
		if (ServiceBusinessDetail.smsLogin) {
			SessionExpiryChecker.errorMessage = ServiceBusinessDetail.notApplyTip;
			button.showRelogin();
			return;
		}
		// equals is called on serviceId, so a null id given to the constructor throws here.
		if (serviceId.equals("1000006_19_01")) {
			if (CommonUtils.isLoggedIn(button.context)) {
				Intent intent = new Intent(button.context, BroadBandActivity.class);
				intent.putExtra("code", serviceId);
				intent.putExtra("serviceId", serviceId);
				button.context.startActivity(intent);
			} else {
				button.showLoginPrompt();
				return;
			}
		} else if (serviceId.equals("1000006_19_02")) {
			if (CommonUtils.isLoggedIn(button.context)) {
				// Unlike the default branch, this page is opened with null params.
				button.openPage(familyBroadbandProceedActivity1.className, null);
			} else {
				button.showLoginPrompt();
				return;
			}
		} else {
			if (CommonUtils.isLoggedIn(button.context)) {
				// Both the keys and the values put into this raw map are Strings.
				Map params = new HashMap();
				params.put("serviceId", serviceId);
				params.put("name", name);
				button.openPage(ServiceBusiAction.TAG, params);
			} else {
				button.showLoginPrompt();
			}
			return;
		}
	}
}
