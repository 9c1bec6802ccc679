/*
 * Runs on MonthlyRechargeView's pageHandler and turns the monthly bill response into view state.
 * Each fee2month entry becomes a ServiceOption for the pay list; an empty array sets the empty
 * hint; plan type 1 swaps the page to the notice layout. hideLoading runs last on every path.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.text.TextUtils;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.elsavel.cm.busihall.ui.bean.service.ServiceOption;

class MonthFeeParseTask implements Runnable {
	private final JSONObject response;
	final JsonResponseCallback callback;

	MonthFeeParseTask(JsonResponseCallback callback, JSONObject response) {
		this.callback = callback;
		this.response = response;
	}

	@Override
	public void run() {
		List<ServiceOption> BillMonth = new ArrayList<ServiceOption>();
		if (response.has("fee2month")) {
			JSONArray array = response.optJSONArray("fee2month");
			if (array.length() > 0) {
				for (int i = 0; i < array.length(); i++) {
					ServiceOption s = new ServiceOption();
					s.code = array.optJSONObject(i).optString("bill_month");
					// unpay_fee goes into minAmount and late_fee into maxAmount; optDouble gives
					// NaN when a key is missing.
					s.minAmount = array.optJSONObject(i).optDouble(
							"unpay_fee");
					s.maxAmount = array.optJSONObject(i).optDouble(
							"late_fee");
					BillMonth.add(s);
				}
			}
			if (BillMonth.size() != 0) {
				callback.owner.showPayList(BillMonth);
			} else {
				callback.owner.emptyHint.setText("您的所有账单均已交清");
			}
		}
		// This check runs after the list step, so plan type 1 overrides the hint text and hides
		// scrollRoot even when bills were shown.
		if (!TextUtils.isEmpty(response.optString("nCurPlanType")
				.toString())) {
			if (response.optString("nCurPlanType").toString()
					.equals("1")) {
				callback.owner.emptyHint.setText("账单交费功能仅对后付费用户开放");
				callback.owner.beforePayLayout.setVisibility(View.VISIBLE);
				callback.owner.scrollRoot.setVisibility(View.GONE);
			}
		}
		callback.owner.hideLoading();
	}
}
