/*
 * Opens the business-handling screen for a clicked service row. It reads the name and code from
 * the row's two text views and starts the screen by its class tag through FloorNavigator.
 */
package com.elsavel.cm.busihall.ui.v30102.service.search;

import android.view.View;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

/**
 * 跳转到业务办理页面
 */
class ServiceDetailClickListener implements View.OnClickListener {
	final ServicePrefectureFlowV30102Activity activity;

	ServiceDetailClickListener(ServicePrefectureFlowV30102Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The clicked view must contain textview_01 (name) and textview_02 (code), or the casts
		// yield null views.
		TextView nameText = (TextView) v.findViewById(R.id.textview_01);
		TextView codeText = (TextView) v.findViewById(R.id.textview_02);
		Map<String, String> extras = new HashMap<String, String>();
		// The same code text fills both pkgCode and serviceId, and iosLink is always the fixed
		// string "6002".
		extras.put("pkgCode", codeText.getText().toString());
		extras.put("title", nameText.getText().toString());
		extras.put("serviceId", codeText.getText().toString());
		extras.put("iosLink", "6002");
		FloorNavigator.startActivityByClassName(activity, extras, ServiceBusinessGradeActivity.TAG);
	}
}
