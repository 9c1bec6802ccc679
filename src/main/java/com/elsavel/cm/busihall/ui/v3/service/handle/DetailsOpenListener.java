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
	public void onClick(View paramView) {
		Map localHashMap = new HashMap();
		localHashMap.put("serviceId", activity.serviceId);
		localHashMap.put("iosLink", activity.iosLink);
		localHashMap.put("title", ServiceBusinessGradeActivity.title);
		Intent localIntent = new Intent(activity,
				ServiceBusinessDetailsActivity.class);
		localIntent.putExtra("serviceId", activity.serviceId);
		localIntent.putExtra("iosLink", activity.iosLink);
		localIntent.putExtra("title", ServiceBusinessGradeActivity.title);
		activity.startActivity(localIntent);

		WebtrendsUtil.logError(WebtrendsUtil.eventPrefix
				+ ServiceBusinessGradeActivity.title, "查看详情");

	}

}
