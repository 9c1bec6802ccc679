/*
 * Updates the flow gauge when the user picks a package. It sets the used, remaining and total
 * labels, rotates the pointer and shows a percentage, reading every value from the selected entry
 * of the activity's packageItems list.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.view.View;
import android.widget.AdapterView;

import java.text.DecimalFormat;
import java.util.HashMap;

class PrefectureFlowItemSelectListener implements AdapterView.OnItemSelectedListener {
	
	private final ServicePrefectureFlowActivity activity;
	
	PrefectureFlowItemSelectListener(ServicePrefectureFlowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// 当用户选择流量安心包时
		if ("流量安心包".equals(activity.packageItems.get(position).get("name"))) {
			activity.usedValueText.setText("本月已用 "
					+ activity.packageItems.get(position).get("used_value")+activity.packageItems.get(position).get("unit"));
			// This package has no remaining or total figures, so both labels are hidden. The
			// pointer rests at -10, the same angle a zero ratio gives in the other branch.
			activity.remainValueText.setVisibility(View.GONE);
			activity.totalValueText.setVisibility(View.GONE);
			activity.rotatePointer(-10);
			// Only the exact string 0 shows 0%; any other used value, even 0.0, shows 100%.
			if(activity.packageItems.get(position).get("used_value").equals("0")){
				activity.signsecText.setText("0%");
			}else{
				activity.signsecText.setText("100%");
			}
		} else {
			// A missing ratio counts as zero. A non-numeric ratio, used value or total makes
			// parseDouble throw NumberFormatException, which nothing here catches.
			double usedValue = activity.packageItems.get(position).get("ratio") != null? Double
					.parseDouble(activity.packageItems.get(position).get("ratio")):0;
			int ratio = (int) (usedValue * 100);
			// The angle is two degrees per percent, less ten: ratio 0.45 gives 45 and an angle of
			// 80, and the int cast drops any fraction. The angle is kept in a static field, so
			// every instance shares it.
			ServicePrefectureFlowActivity.defaultPointerAngle = 2 * (ratio)-5*2;
			double percent = Double.parseDouble(activity.packageItems.get(position)
					.get("used_value"))
					/ Double.parseDouble(activity.packageItems.get(position).get(
							"total_value"));
			activity.rotatePointer(ServicePrefectureFlowActivity.defaultPointerAngle);
			activity.usedValueText.setText("本月已用 "
					+ activity.packageItems.get(position).get("used_value")+activity.packageItems.get(position).get("unit"));
			activity.remainValueText.setVisibility(View.VISIBLE);
			activity.totalValueText.setVisibility(View.VISIBLE);
			activity.remainValueText.setText("本月剩余 "
					+ activity.packageItems.get(position).get("remain_value")+activity.packageItems.get(position).get("unit"));
			activity.totalValueText.setText("本月总量 "
					+ activity.packageItems.get(position).get("total_value")+activity.packageItems.get(position).get("unit"));
			DecimalFormat format = new DecimalFormat("######0.0"); 
			
			// Example: used 300 of total 1000 gives 0.3, which is shown as 30.0%; the pattern
			// keeps one decimal place.
			activity.signsecText.setText(format.format(percent * 100)
					+ "%");
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	
}
