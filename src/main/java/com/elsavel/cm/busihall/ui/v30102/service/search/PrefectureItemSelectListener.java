/*
 * Redraws the flow usage panel when a package is picked, reading the string map at that position
 * in activity.package_list. From that map it fills the used, remain and total labels, the chart
 * view, the arrow angle and the percentage text. The package named 流量安心包 gets a reduced display:
 * only the used label, a fixed arrow angle and a percentage of either 0% or 100%. Every other
 * package takes its arrow angle and percentage from the "ratio" field. Both branches draw the
 * chart with setData, or with setDataWithProgress when total_value contains a "-".
 */
package com.elsavel.cm.busihall.ui.v30102.service.search;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.text.DecimalFormat;
import java.util.HashMap;

/**
 * 流量套餐选择监听器
 */
class PrefectureItemSelectListener implements AdapterView.OnItemSelectedListener {
	final ServicePrefectureFlowV30102Activity activity;

	PrefectureItemSelectListener(ServicePrefectureFlowV30102Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		// The match is an exact string comparison on the "name" entry.
		if ("流量安心包".equals(activity.package_list.get(position).get("name"))) {
			// 对流量安心包的提示语字段做特殊显示处理
			activity.prefecture_flow_used_value.setText("本月已用 " + activity.package_list.get(position).get("used_value")
					+ activity.package_list.get(position).get("unit"));
			// Only the other branch makes these labels visible again, so picking an ordinary
			// package afterwards restores them.
			activity.prefecture_flow_remain_value.setVisibility(View.GONE);
			activity.prefecture_flow_total_value.setVisibility(View.GONE);
			// Assumes total_value is present, because contains is called on the value straight
			// from the map.
			if (!activity.package_list.get(position).get("total_value").contains("-")) {
				activity.liuliangChartView.setData(
						String.valueOf(activity.package_list.get(position).get("total_value"))
								+ activity.package_list.get(position).get("unit"),
						activity.package_list.get(position).get("remain_value"),
						activity.package_list.get(position).get("unit"),
						String.valueOf(activity.package_list.get(position).get("used_value"))
								+ activity.package_list.get(position).get("unit"));
			} else {
				// 总量含“-”时按比例绘制
				activity.liuliangChartView.setDataWithProgress(
						String.valueOf(activity.package_list.get(position).get("total_value"))
								+ activity.package_list.get(position).get("unit"),
						activity.package_list.get(position).get("remain_value"),
						activity.package_list.get(position).get("unit"),
						String.valueOf(activity.package_list.get(position).get("used_value"))
								+ activity.package_list.get(position).get("unit"),
						TextUtils.isEmpty(activity.package_list.get(position).get("ratio")) ? 0
								: Float.parseFloat(activity.package_list.get(position).get("ratio")));
			}
			// The angle is fixed here regardless of the values; it equals the angle the other
			// branch computes for a ratio of 0.
			activity.rotateArrow(-10);
			// This is a string test: only exactly "0" gives 0%, so "0.0" or any other text gives
			// 100%.
			if (activity.package_list.get(position).get("used_value").equals("0")) {
				activity.prefecture_flow_signsec_tv.setText("0%");
			} else {
				activity.prefecture_flow_signsec_tv.setText("100%");
			}
		} else {
			// A missing or empty ratio leaves the rate at 0. Non-numeric text throws
			// NumberFormatException from parseDouble.
			double signRate = 0;
			if (!TextUtils.isEmpty(activity.package_list.get(position).get("ratio"))) {
				signRate = Double.parseDouble(activity.package_list.get(position).get("ratio"));
			}
			// 按使用比例计算指针角度
			ServicePrefectureFlowV30102Activity.default_value = ((int) (signRate * 100) - 5) * 2;
			// The angle is kept in the static default_value before it is applied. Example: ratio
			// 0.5 gives (50 - 5) * 2 = 90, and ratio 0 gives -10. The int cast truncates, so 0.129
			// gives 12 and then 14.
			activity.rotateArrow(ServicePrefectureFlowV30102Activity.default_value);
			activity.prefecture_flow_used_value.setText("本月已用 " + activity.package_list.get(position).get("used_value")
					+ activity.package_list.get(position).get("unit"));
			// Re-shows the labels the special branch hides.
			activity.prefecture_flow_remain_value.setVisibility(View.VISIBLE);
			activity.prefecture_flow_total_value.setVisibility(View.VISIBLE);
			activity.prefecture_flow_remain_value.setText("本月剩余 " + activity.package_list.get(position).get("remain_value")
					+ activity.package_list.get(position).get("unit"));
			activity.prefecture_flow_total_value.setText("本月总量 " + activity.package_list.get(position).get("total_value")
					+ activity.package_list.get(position).get("unit"));
			// Ratio drawing uses the rate parsed above, so a missing ratio draws as 0.
			if (!activity.package_list.get(position).get("total_value").contains("-")) {
				activity.liuliangChartView.setData(
						String.valueOf(activity.package_list.get(position).get("total_value"))
								+ activity.package_list.get(position).get("unit"),
						activity.package_list.get(position).get("remain_value"),
						activity.package_list.get(position).get("unit"),
						String.valueOf(activity.package_list.get(position).get("used_value"))
								+ activity.package_list.get(position).get("unit"));
			} else {
				// 总量含“-”时按比例绘制
				activity.liuliangChartView.setDataWithProgress(
						String.valueOf(activity.package_list.get(position).get("total_value"))
								+ activity.package_list.get(position).get("unit"),
						activity.package_list.get(position).get("remain_value"),
						activity.package_list.get(position).get("unit"),
						String.valueOf(activity.package_list.get(position).get("used_value"))
								+ activity.package_list.get(position).get("unit"),
						(float) signRate);
			}
			// The pattern gives one decimal place with at least one integer digit: a rate of
			// 0.1234 shows "12.3%", and 0 shows "0.0%".
			DecimalFormat df_s = new DecimalFormat("######0.0");
			activity.prefecture_flow_signsec_tv.setText(df_s.format(signRate * 100) + "%");
		}
	}

	/**
	 * Leaves the last drawn values on screen.
	 */
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
