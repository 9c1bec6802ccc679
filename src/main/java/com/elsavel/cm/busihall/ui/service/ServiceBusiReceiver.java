/*
 * Broadcast receiver that re-requests the action's service info on every broadcast it receives,
 * without looking at the intent's action or extras.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class ServiceBusiReceiver extends BroadcastReceiver {

	final ServiceBusiAction action;

	ServiceBusiReceiver(ServiceBusiAction action) {
		this.action = action;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		action.requestServiceInfo();
	}
}
