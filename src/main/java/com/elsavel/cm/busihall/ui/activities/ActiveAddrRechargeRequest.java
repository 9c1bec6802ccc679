/*
 * Maps numeric request types to rechargeService queries and passes them an activity address held
 * in a static field. The constructor fills that field once from the "activeAddr" entry of the
 * HomeConfig stored under "splash_data" in the application's data map, or from
 * BeanHolder.getBean() when that entry is null. Every instance shares the value.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.text.TextUtils;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeDispatcher;
import com.elsavel.cm.busihall.util.BeanHolder;

import java.util.Map;

/**
 * Sends requests to the activity address taken from the splash configuration.
 */
public class ActiveAddrRechargeRequest extends RechargeDispatcher {
	private static String activeAddr;

	public ActiveAddrRechargeRequest(ElsaVelApplication application, ResultCallback callback) {
		super(application, callback);
		// Lookup runs only while the shared address is still empty, so a later instance reuses it.
		// A missing config or key leaves it null.
		if (TextUtils.isEmpty(activeAddr)) {
			HomeConfig config = (HomeConfig) application.getDataMap().get("splash_data");
			if (config == null) {
				config = BeanHolder.getBean();
			}
			if (config != null) {
				Map<String, String> map = config.addresses;
				if (map != null && map.size() != 0) {
					if (map.containsKey("activeAddr")) {
						activeAddr = map.get("activeAddr");
					}
				}
			}
		}
	}

	@Override
	public void rechargeByType(int requestType, String... parameters) {
		switch (requestType) {
		case 4368:
			rechargeService.queryActConfig(activeAddr, callback);
			break;
		case 4370:
			rechargeService.queryOperate(activeAddr, callback);
			break;
		case 4371:
			// Type 4371 reads parameters[0] to parameters[2], so callers must pass at least three
			// values.
			rechargeService.queryDonation(activeAddr, callback, parameters[0], parameters[1], parameters[2]);
			break;
		case 4372:
			// Type 4372 is the only case that does not send the address. Unknown types do nothing.
			rechargeService.queryInfo(callback);
			break;
		default:
			break;
		}
	}
}
