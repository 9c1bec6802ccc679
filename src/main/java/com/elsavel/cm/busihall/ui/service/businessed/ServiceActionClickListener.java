/*
 * On click, an SMS-login session gets the not-apply tip and the relogin prompt. Otherwise service
 * ids "1000006_16_90" and "1000010_32_169" open the ServiceBusiAction page with a map of serviceId
 * and name, and every other id calls the button's handleBack.
 */
package com.elsavel.cm.busihall.ui.service.businessed;

import android.view.View;

import com.elsavel.cm.busihall.ui.service.ServiceBusiAction;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import java.util.HashMap;
import java.util.Map;

/**
 * 指定业务编号时打开办理页面，否则执行返回处理
 * 
 */
class ServiceActionClickListener implements android.view.View.OnClickListener {

	final GetBusinessButton	button;
	private final String	name;
	private final String	serviceId;

	ServiceActionClickListener(GetBusinessButton button, String serviceId, String name) {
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
		// This is an exact string match, so an id that differs in case or spacing falls through to
		// handleBack.
		if (serviceId.equals("1000006_16_90") || serviceId.equals("1000010_32_169")) {
			Map params = new HashMap();
			params.put("serviceId", serviceId);
			params.put("name", name);
			button.openPage(ServiceBusiAction.TAG, params);
			return;
		} else {
			button.handleBack();
			return;
		}
	}
}
