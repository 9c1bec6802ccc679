/*
 * On a click, closes the activity's dialog and adds the constructor's serviceId, the title 手机彩票
 * and ioslink 6002 to the given params map. It then starts the grade screen through
 * FloorNavigator.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.Map;

/**
 * 手机彩票点击事件
 *
 */
class ServiceGradeClickListener implements View.OnClickListener {
	final SearchResultActivity activity;
	private final Map params;
	private final String serviceId;

	ServiceGradeClickListener(SearchResultActivity activity, Map params, String serviceId) {
		this.activity = activity;
		this.params = params;
		this.serviceId = serviceId;
	}

	@Override
	public void onClick(View v) {
		activity.dismissDialog();
		// The map passed in is changed in place, so the caller's map holds these three entries
		// afterwards.
		params.put("serviceId", serviceId);
		params.put("title", "手机彩票");
		params.put("iosLink", "6002");
		FloorNavigator.startActivityByClassName(activity, params, ServiceBusinessGradeActivity.TAG);

	}

}
