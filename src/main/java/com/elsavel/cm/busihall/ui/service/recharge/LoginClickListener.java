/*
 * Login button listener for MonthlyRechargeView: asks the owner to go to login, then logs the tap
 * under the bill payment category.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class LoginClickListener implements View.OnClickListener {
	final MonthlyRechargeView owner;
	LoginClickListener(MonthlyRechargeView owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		owner.gotoLogin();
		WebtrendsUtil.logError(WebtrendsUtil.billPayment,"登录");
	}

}
