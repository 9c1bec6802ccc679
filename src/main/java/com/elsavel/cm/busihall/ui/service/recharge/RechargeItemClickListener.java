/*
 * Click handler for one row of the recharge-result list: it opens MoreShakeActivityIntroduce with
 * that row's URL from RechargeFragment.giftUrls and the row's text from the adapter.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.view.View;

import com.elsavel.cm.busihall.ui.more.MoreShakeActivityIntroduce;
import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.HashMap;
import java.util.Map;

class RechargeItemClickListener implements View.OnClickListener {
    private final int position;
    final RechargeResultAdapter2 adapter;

    RechargeItemClickListener(RechargeResultAdapter2 adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

        @Override
		public void onClick(View v) {
			Map<String, String> params = new HashMap<String, String>();
			// giftUrls and the adapter's list are matched by index only, so giftUrls needs an
			// entry for every adapter position.
			params.put("url", RechargeFragment.giftUrls.get(position));
			params.put("value", (String) adapter.getItem(position));
			FloorNavigator.startActivityByClassName(adapter.activity, params,
                    MoreShakeActivityIntroduce.class.getName());
		}
	}
