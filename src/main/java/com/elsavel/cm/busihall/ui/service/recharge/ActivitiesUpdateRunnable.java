/*
 * Carries one activities response into RechargeFragment: run parses the JSON into activity items,
 * shows them in the list, then hides the loading indicator.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import org.json.JSONObject;

/**
 * <ul>
 * 更新支持的活动
 * </ul>
 */
class ActivitiesUpdateRunnable implements Runnable {

	final ActivitiesResultListener owner;
	private final JSONObject response;

	ActivitiesUpdateRunnable(ActivitiesResultListener activity, JSONObject result) {
		owner = activity;
		response = result;
	}

	@Override
	public void run() {
		owner.fragment.showActivities(owner.fragment.parseActivities(response));
		owner.fragment.hideLoading();
	}
}
