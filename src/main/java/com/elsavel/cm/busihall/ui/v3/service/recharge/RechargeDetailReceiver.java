package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 充值详情页关闭时发出的广播：按当前金额重新查询充值活动
 */
class RechargeDetailReceiver extends BroadcastReceiver {
	final PhoneRechargePage page;

	RechargeDetailReceiver(PhoneRechargePage page) {
		this.page = page;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		page.queryActivities(PhoneRechargePage.payAmount);
	}
}
