/*
 * Turns a month change in the flow bill radio group into a bill request and a tracking event.
 * Every change first calls resetViews on the activity. It then reads the activity's monthList,
 * where buttons rb1 to rb6 map to list indices 5 down to 0, so rb6 always takes the first entry.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.widget.RadioGroup;

import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

/**
 * 流量账单切换月份数据CheckedChange监听器
 */
class FlowBillCheckedListener implements RadioGroup.OnCheckedChangeListener {

	final FlowBillActivity activity;

	FlowBillCheckedListener(FlowBillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		activity.resetViews();
		// When monthList is null or empty, the views are only reset and no request is sent.
		if (activity.monthList != null && activity.monthList.size() > 0) {
			switch (checkedId) {
				case R.id.rb1:
					// Each index is checked against the list size. Because resetViews has already
					// run, with three months rb1, rb2 and rb3 leave the page cleared but request
					// nothing.
					if (activity.monthList.size() > 5) {
						// Hyphens are removed for the request, and for tracking each hyphen
						// becomes 年 with 月 added. An entry "A-B" is requested as "AB" and tracked
						// as "A年B月".
						activity.requestFlowBill(activity.monthList.get(5).replaceAll("-", ""));
						WebtrendsUtil.trackNavigation(FlowBillActivity.PAGE_TITLE + "_" + activity.monthList.get(5).replace("-", "年") + "月", activity.monthList.get(5).replace("-", "年") + "月");
					}
					break;
				case R.id.rb2:
					if (activity.monthList.size() > 4) {
						activity.requestFlowBill(activity.monthList.get(4).replaceAll("-", ""));
						WebtrendsUtil.trackNavigation(FlowBillActivity.PAGE_TITLE + "_" + activity.monthList.get(4).replace("-", "年") + "月", activity.monthList.get(4).replace("-", "年") + "月");
					}
					break;
				case R.id.rb3:
					if (activity.monthList.size() > 3) {
						activity.requestFlowBill(activity.monthList.get(3).replaceAll("-", ""));
						WebtrendsUtil.trackNavigation(FlowBillActivity.PAGE_TITLE + "_" + activity.monthList.get(3).replace("-", "年") + "月", activity.monthList.get(3).replace("-", "年") + "月");
					}
					break;
				case R.id.rb4:
					if (activity.monthList.size() > 2) {
						activity.requestFlowBill(activity.monthList.get(2).replaceAll("-", ""));
						WebtrendsUtil.trackNavigation(FlowBillActivity.PAGE_TITLE + "_" + activity.monthList.get(2).replace("-", "年") + "月", activity.monthList.get(2).replace("-", "年") + "月");
					}
					break;
				case R.id.rb5:
					if (activity.monthList.size() > 1) {
						activity.requestFlowBill(activity.monthList.get(1).replaceAll("-", ""));
						WebtrendsUtil.trackNavigation(FlowBillActivity.PAGE_TITLE + "_" + activity.monthList.get(1).replace("-", "年") + "月", activity.monthList.get(1).replace("-", "年") + "月");
					}
					break;
				case R.id.rb6:
					// Index 0 needs no size check because the outer test already ensures at least
					// one entry.
					activity.requestFlowBill(activity.monthList.get(0).replaceAll("-", ""));
					WebtrendsUtil.trackNavigation(FlowBillActivity.PAGE_TITLE + "_" + activity.monthList.get(0).replace("-", "年") + "月", activity.monthList.get(0).replace("-", "年") + "月");
					break;
				default:
					break;
			}
		}
	}
}
