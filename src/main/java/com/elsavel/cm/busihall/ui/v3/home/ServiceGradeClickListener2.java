/*
 * Click handler that closes the activity's dialog, then opens the service grading screen with the
 * given params plus a fixed service id, title and link code.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.Map;

class ServiceGradeClickListener2 implements android.view.View.OnClickListener{
	final SearchResultActivity20160727 activity;
	private final Map params;
	private final String serviceId;
	
	ServiceGradeClickListener2(SearchResultActivity20160727 activity, Map params, String serviceId){
		this.activity=activity;
		this.params=params;
		this.serviceId=serviceId;
	}
	@Override
	public void onClick(View view) {
		activity.dismissDialog();
		// These keys go into the caller's own map, so the caller also sees them afterwards, and
		// earlier values under the same keys are replaced.
		params.put("serviceId", serviceId);
		params.put("title", "手机彩票");
		params.put("iosLink", "6002");
		FloorNavigator.startActivityByClassName(activity, params,
				ServiceBusinessGradeActivity.TAG);
	}
}
