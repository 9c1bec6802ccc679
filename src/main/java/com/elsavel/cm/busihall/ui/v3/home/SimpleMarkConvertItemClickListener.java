/*
 * Item tap handler for the simpler exchange list: it stores the position statically, then opens
 * the item's floor target when it has a controller, or else opens the confirmation screen, and it
 * logs tracking code "21".
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.service.ServicePointExchangeAffirm20151022;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import java.util.HashMap;
import java.util.Map;

class SimpleMarkConvertItemClickListener implements AdapterView.OnItemClickListener {
	final SerivceMarkConvertActivity activity;
	
	SimpleMarkConvertItemClickListener(SerivceMarkConvertActivity activity){this.activity=activity;}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		
		// This is static and is set before navigating, so the next screen can already read the new
		// value.
		SerivceMarkConvertActivity.selectedPosition = position;

		// A null floor item, or a null or empty controller, sends the tap to the confirmation
		// screen instead.
		if (activity.floorInfo.items.get(position).floorItem != null
				&& !TextUtils.isEmpty(activity.floorInfo.items.get(position).floorItem
				.getController())) {
			FloorNavigator.launchFloorItemWithLogin(activity, activity.floorInfo.items
					.get(position).floorItem);
		} else {
			// Unlike the other exchange handlers, no content1 key is added here; needScore becomes
			// text, for example 200 becomes "200".
			Map<String, String> params = new HashMap<String, String>();
			params.put("icon", activity.floorInfo.items.get(position).icon);
			params.put("currentScore", SerivceMarkConvertActivity.exchangeScore);
			params.put("currentName", activity.floorInfo.items.get(position).name);
			params.put("currentName2", activity.floorInfo.items.get(position).name2);
			params.put("current_number_gift",
					activity.floorInfo.items.get(position).exchangeNo);
			params.put("current_number_M",
					activity.floorInfo.items.get(position).needScore + "");
			FloorNavigator.startActivityByClassName(activity, params,
					ServicePointExchangeAffirm20151022.CLASS_NAME);
		}
		// This runs after either branch, reading the static floorItemBean title, which must be
		// non-null.
		WebtrendsUtil.trackWithMap("/BizTrans", SerivceMarkConvertActivity.floorItemBean.getTitle(), activity.floorInfo.items.get(position).name,
				"21", null, null);
	}

}
