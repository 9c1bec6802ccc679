/*
 * Handles the pay button of RechargeAfterPay. It checks that at least one overdue month is
 * checked, then starts RechargeAfterPayPayFee with the login number, the owner's totalFee and the
 * chosen months joined by commas.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.ui.bean.service.ServiceOption;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

class SubmitClickListener implements View.OnClickListener {

	final RechargeAfterPay owner;

	SubmitClickListener(RechargeAfterPay owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.recharge_amount_select_submit:
				if (!owner.hasCheckedOverdue()) {
					MessageUtil.showToast(owner, "请选择交费月份", 2);
					break;
				}
				Map<String, String> data = new HashMap<String, String>();
				data.put("fee_Mobile_Number", owner.getLoginNumber());
				data.put("fee_Money", String.valueOf(owner.totalFee));
				data.put("fee_Month", getSelectedMonths());
				FloorNavigator.startActivityByClassName(owner, data,RechargeAfterPayPayFee.className);
				break;
			default:
				break;
		}
	}

	private String getSelectedMonths(){
		StringBuilder sb = new StringBuilder();
		for(int i=0;i<owner.bills.size();i++){
			ServiceOption bill = owner.bills.get(i);
			// Enabled or required bills are skipped. Row i of billListView is read as the row for
			// bill i, so both must stay in the same order.
			if(bill.enabled==true||bill.required)	continue;
			LinearLayout row = (LinearLayout)owner.billListView.getChildAt(i);
			CheckBox checkBox = (CheckBox)row.findViewById(R.id.recharge_after_pay_by_month_overdue_check);
			if(checkBox.isChecked())	sb.append(owner.bills.get(i).code).append("@");
		}
		String monthStr = sb.toString();
		String months;
		// Codes are built as a@b@. split drops the trailing empty string, so one month gives [a],
		// which is used as is, while a@b@ becomes a,b, and the last comma is cut to give a,b. No
		// checked month gives an empty string.
		if(monthStr.split("@").length==1){
			months = monthStr.split("@")[0];
		}else{
			months = monthStr.replaceAll("@", ",");
			months = months.substring(0, months.lastIndexOf(","));
		}
		return months;
	}
}
