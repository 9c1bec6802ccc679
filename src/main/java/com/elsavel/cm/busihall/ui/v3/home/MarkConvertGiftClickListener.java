/*
 * Handles a tap on a gift in the exchange grid: it stores the position statically, then either
 * launches the gift's own floor target or opens the exchange confirmation screen with the gift's
 * details, and it logs a tracking event with code "21" in both cases.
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

class MarkConvertGiftClickListener implements AdapterView.OnItemClickListener {
	final SerivceMarkConvert20170608Activity activity;
	
	MarkConvertGiftClickListener(SerivceMarkConvert20170608Activity activity){this.activity=activity;}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This is set before any navigation, so the static value already holds the new position
		// when the next screen opens.
		SerivceMarkConvert20170608Activity.exchangeCount = position;

		// A floor item with a non-empty controller wins; a null floor item, or a null or empty
		// controller, falls back to the confirmation screen.
		if (activity.exchangeData.items.get(position).floorItem != null
				&& !TextUtils.isEmpty(activity.exchangeData.items.get(position).floorItem.getController())) {
			FloorNavigator.launchFloorItemWithLogin(activity, activity.exchangeData.items
					.get(position).floorItem);
		} else {
			// All values travel as strings; the numeric amount becomes text by concatenation, so
			// 500 becomes "500".
			Map<String, String> params = new HashMap<String, String>();
			params.put("icon", activity.exchangeData.items.get(position).icon);
			params.put("currentScore", SerivceMarkConvert20170608Activity.exchangeScore);
			params.put("currentName", activity.exchangeData.items.get(position).name);
			params.put("currentName2", activity.exchangeData.items.get(position).subName);
			params.put("current_number_gift",
					activity.exchangeData.items.get(position).giftNumber);
			params.put("current_number_M",
					activity.exchangeData.items.get(position).amount + "");
			params.put("content1", activity.exchangeData.items.get(position).content);
			FloorNavigator.startActivityByClassName(activity, params,
					ServicePointExchangeAffirm20151022.CLASS_NAME);
		}
		// 上传点
		WebtrendsUtil.trackWithMap("/BizTrans", SerivceMarkConvert20170608Activity.exchangeFloorItem.getTitle(), activity.exchangeData.items.get(position).name,
				"21", null, null);
		
	}

	
}
