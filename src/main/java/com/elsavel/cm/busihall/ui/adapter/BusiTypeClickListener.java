/*
 * Sends a tap on a service row to another screen through FloorNavigator, using the item at the
 * stored position in the adapter's list. Items with a non-empty packageType go to package screens.
 * The rest are matched by code against two fixed service codes, and any other code falls through
 * to the share member page. Parameters are passed as a map of strings.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.view.View;

import com.elsavel.cm.busihall.ui.fourg.ShareMemberDetail;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.bean.service.bill.ServiceItem;
import com.elsavel.cm.busihall.ui.packages.PhonePackageDetailActivity;
import com.elsavel.cm.busihall.ui.packages.PhonePackageOptionActivity;
import com.elsavel.cm.busihall.ui.service.shimingzhi.ServiceDSSWActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.HashMap;
import java.util.Map;

class BusiTypeClickListener implements View.OnClickListener {

	private final int position;
	final BusiTypeAdapter adapter;

	BusiTypeClickListener(BusiTypeAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// A null packageType and an empty one both count as no package and take the service branch
		// below.
		if (((ServiceItem) adapter.items.get(position)).packageType != null
				&& !((ServiceItem) adapter.items.get(position)).packageType.equals("")) {
			// Only this exact name opens the option screen, with no parameters; any other package
			// name opens the detail page for its code.
			if (adapter.items.get(position).name.equals("自选套餐")) {
				FloorNavigator.startActivityByClassName(adapter.activity, null,
						PhonePackageOptionActivity.TAG);
			} else {
				Map<String, String> params = new HashMap<String, String>();
				params.put("pkgCode", adapter.items.get(position).code);
				params.put("title", adapter.items.get(position).name);
				FloorNavigator.startActivityByClassName(adapter.activity,
						params, PhonePackageDetailActivity.TAG);
			}
		} else {
			Map<String, String> params = new HashMap<String, String>();
			// code must be non-null here, or equals throws; the first fixed code opens the DSSW
			// screen with no parameters.
			if(adapter.items.get(position).code.equals("1000010_34_175")){
				FloorNavigator.startActivityByClassName(adapter.activity, null, ServiceDSSWActivity.className);
			}else if(adapter.items.get(position).code.equals("1000006_20_1")){
				// For this code the value is passed as serviceId rather than pkgCode, and no title
				// is sent.
				params.put("serviceId", adapter.items.get(position).code);
				FloorNavigator.startActivityByClassName(adapter.activity,params, ShareMemberDetail.className);
			}else{
				params.put("pkgCode", adapter.items.get(position).code);
				params.put("title", adapter.items.get(position).name);
				// Any other code opens the share member page with pkgCode and title. When
				// "homeData" is stored, offerId is added, and its detail must be non-null.
				if(adapter.app.getDataMap().containsKey("homeData")){
					MenuItem2 homeData = (MenuItem2)adapter.app.getDataMap().get("homeData");
					params.put("offerId", homeData.detail.brandOfferId);
					params.put("title", adapter.items.get(position).name);
				}
				
				
			FloorNavigator.startActivityByClassName(adapter.activity,
					params, ShareMemberDetail.className);
			}
			

		}

	}

}
