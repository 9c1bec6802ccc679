/*
 * Toggles bill selection on MonthlyRechargeView, using the button label as the state. The
 * select-all label selects every bill and swaps to the cancel label; any other label deselects all
 * and swaps back. Each branch logs its tap.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class SelectAllClickListener implements View.OnClickListener {

	final MonthlyRechargeView owner;
	SelectAllClickListener(MonthlyRechargeView owner) {
		this.owner=owner;
	}

	@Override
	public void onClick(View v) {
		if(owner.selectAllView.getText().toString().equals("账单全选")){
			owner.selectAll(true);
			owner.selectAllView.setText("取消全选");
			WebtrendsUtil.logError(WebtrendsUtil.billPayment,"账单全选");
		}else{
			owner.selectAll(false);
			owner.selectAllView.setText("账单全选");
			WebtrendsUtil.logError(WebtrendsUtil.billPayment,"取消全选");
		}
		
	}

}
