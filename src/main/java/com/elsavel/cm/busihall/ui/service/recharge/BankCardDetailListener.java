/*
 * Opens the bank card details page: a tap puts the owner's detailUrl and a title into a map,
 * starts MoreShakeActivityIntroduce with it, then logs the tap.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

import com.elsavel.cm.busihall.ui.more.MoreShakeActivityIntroduce;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import java.util.HashMap;
import java.util.Map;

class BankCardDetailListener implements View.OnClickListener {

	final RechargeBindBankCard owner;

	BankCardDetailListener(RechargeBindBankCard owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		Map<String, String> data = new HashMap<String, String>();
		// detailUrl is read at click time, so the latest value set on the owner is the one passed
		// on.
		data.put("url", owner.detailUrl);
		data.put("value", "详情");
		FloorNavigator.startActivityByClassName(owner, data, MoreShakeActivityIntroduce.class.getName());
		WebtrendsUtil.logError(WebtrendsUtil.bindBankCard,"详情");
	}
}
