/*
 * Confirms a typed recharge amount. The owner validates the text first; an invalid amount only
 * shows a toast. A valid amount goes to the recharge fragment kept in the app data map, which then
 * queries it, and the map entry is removed before the screen closes with a redirect.
 */
package com.elsavel.cm.busihall.ui.service;

import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeFragment;

class RechargeAmountSelectConfirmClick implements OnClickListener {
	
	final RechargeAmountSelect owner;
	


	RechargeAmountSelectConfirmClick(RechargeAmountSelect owner)
	{
		this.owner = owner;
	}
	

	@Override
	public void onClick(View v) {
		String amount = owner.customInput.getText().toString();
		
		if(owner.isAmountValid(amount)) {
			// The fragment must already be stored under this key, and the cast requires it to be a
			// RechargeFragment.
			RechargeFragment rechargeFragment = (RechargeFragment) owner.app.getDataMap().get("rechargePayModeInstens");
			rechargeFragment.setAmountText(amount);
			rechargeFragment.queryAmount();
			// The entry is dropped only after the amount has been handed over and queried.
			owner.app.getDataMap().remove("rechargePayModeInstens");
			owner.finishWithRedirect();
		}
			
		else
			MessageUtil.showToast(owner, "充值金额在30-2000之间", 2);
	}

}
