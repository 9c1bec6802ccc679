/*
 * Handles the submit button of the monthly bill page. When at least one month is checked, it
 * builds a parameter map and opens ConfirmPaying with it. If no month is checked, it shows a toast
 * asking for a month.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

class MonthlyRechargeClickListener implements View.OnClickListener {
	final MonthlyRechargeView fragment;

	MonthlyRechargeClickListener(MonthlyRechargeView fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_amount_select_submit:
			if (fragment.hasChecked()) {
				JSONArray array =fragment.payInfo.optJSONArray("payButtons");
				Map<String, String> params = new HashMap<String, String>();
				params.put("fee_Mobile_Number", fragment.getLoginNumber());
				// totalFee is the running sum that the page's check listener keeps, and it is
				// passed as the text form of the double, e.g. 120.5.
				params.put("fee_Money", String.valueOf(fragment.totalFee));
				params.put("fee_Month", fragment.getSelectedMonths());
				// Each payButtons entry adds its name and value as one more parameter, and a name
				// equal to an earlier key overwrites that entry.
				for(int i=0;i<array.length();i++){
					params.put(array.optJSONObject(i).optString("name"),array.optJSONObject(i).optString("value"));
				}
				FloorNavigator.startActivityByClassName(fragment.pageContext,
						params, ConfirmPaying.class.getName());
				
			} else {
				MessageUtil.showToast(fragment.app, "请选择交费月份",
						2);
			}
			// The analytics event is logged on every submit click, whether or not a month was
			// checked.
			WebtrendsUtil.logError(WebtrendsUtil.billPayment, "交费");

			break;
		default:
			break;
		}

	}

}
