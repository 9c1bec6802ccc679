/*
 * Opens the business grade page for a clicked package row. The row's name and code are read from
 * its two text views and passed on as page data.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.view.View;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

class PrefectureFlowItemClickListener implements View.OnClickListener {

	private final ServicePrefectureFlowActivity activity;
	
	PrefectureFlowItemClickListener(ServicePrefectureFlowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		TextView itemText = (TextView) v.findViewById(R.id.textview_01);
		TextView itemCode = (TextView) v.findViewById(R.id.textview_02);
		Map<String, String> data = new HashMap<String, String>();
		// The code text fills both pkgCode and serviceId, so the target page receives the same
		// value under two keys.
		data.put("pkgCode", itemCode.getText().toString());
		data.put("title", itemText.getText().toString());
		data.put("serviceId", itemCode.getText().toString());
		// iosLink is a fixed value, the same for every row.
		data.put("iosLink", "6002");
		FloorNavigator.startActivityByClassName(activity, data, ServiceBusinessGradeActivity.TAG);
	}

}
