/*
 * Routes a tap in a package list to a follow-up screen. The row's tag is a
 * PackageExchangeListViewHolder whose nameView tag holds the item as JSON text; both are stored on
 * the service (itemHolder, result) before routing. pkgCode 3005 opens PhonePackageOptionActivity
 * with no params. 380000184301 or 380000184302 opens ServiceBusinessGrade4GSelectionActivity with
 * iosLink 8002, title, serviceId and pkgCode. Any other item opens ServiceBusinessGradeActivity
 * when ispackage is 1 (iosLink 8002) or 0 (iosLink 6002), and does nothing for other values. The
 * params map belongs to the service, so keys written by one tap, such as pkgCode, stay for later
 * taps unless overwritten.
 */
package com.elsavel.cm.busihall.ui._4g;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.packages.PhonePackageOptionActivity;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGrade4GSelectionActivity;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;

import org.json.JSONException;
import org.json.JSONObject;

class ServiceItemClickListener implements AdapterView.OnItemClickListener {

	final UpGrade4GService service;

	ServiceItemClickListener(UpGrade4GService service) {
		this.service = service;
	}

	@Override
	public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
		service.itemHolder = (com.elsavel.cm.busihall.ui.v3.adapter.PackageExchangeListAdapter.PackageExchangeListViewHolder) view
				.getTag();
		try {
			service.result = new JSONObject(service.itemHolder.nameView.getTag().toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		if (service.result.optString("pkgCode").equals("3005")) {
			FloorNavigator.startActivityByClassName(service, null, PhonePackageOptionActivity.TAG);
		} else if (service.result.optString("pkgCode").equals("380000184301")
				|| service.result.optString("pkgCode").equals("380000184302")) {
			service.params.put("iosLink", "8002");
			service.params.put("title", service.result.optString("name"));
			service.params.put("serviceId", service.result.optString("pkgCode"));
			service.params.put("pkgCode", service.result.optString("pkgCode"));

			FloorNavigator.startActivityByClassName(service, service.params,
					ServiceBusinessGrade4GSelectionActivity.TAG);
		} else {
			if (service.result.optString("ispackage").equals("1")) {
				service.params.put("iosLink", "8002");
				service.params.put("title", service.result.optString("name"));
				service.params.put("serviceId", service.result.optString("pkgCode"));
				FloorNavigator.startActivityByClassName(service, service.params, ServiceBusinessGradeActivity.TAG);
			} else if (service.result.optString("ispackage").equals("0")) {
				service.params.put("iosLink", "6002");
				service.params.put("title", service.result.optString("name"));
				service.params.put("serviceId", service.result.optString("pkgCode"));
				FloorNavigator.startActivityByClassName(service, service.params, ServiceBusinessGradeActivity.TAG);
			}
		}
	}
}
