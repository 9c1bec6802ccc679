/*
 * Opens the business details screen from the grade screen with the service id, iosLink and title
 * as intent extras, then logs a view-details event named by the shared prefix plus the title.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

import java.util.HashMap;
import java.util.Map;

class DetailsOpenListener implements OnClickListener {

	final ServiceBusinessGradeActivity activity;

	DetailsOpenListener(ServiceBusinessGradeActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Map params = new HashMap();
		params.put("serviceId", activity.serviceId);
		params.put("iosLink", activity.iosLink);
		params.put("title", ServiceBusinessGradeActivity.title);
		Intent intent = new Intent(activity,
				ServiceBusinessDetailsActivity.class);
		// title is a static of the grade activity, so it holds whatever value was last stored
		// there by any instance.
		intent.putExtra("serviceId", activity.serviceId);
		intent.putExtra("iosLink", activity.iosLink);
		intent.putExtra("title", ServiceBusinessGradeActivity.title);
		activity.startActivity(intent);

		WebtrendsUtil.logError(WebtrendsUtil.eventPrefix
				+ ServiceBusinessGradeActivity.title, "查看详情");

	}

}
