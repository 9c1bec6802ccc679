/*
 * Routes a tap on the query menu by comparing the tapped item's label with fixed menu names. Most
 * labels open a page by class name with no extra data. The activities label sends a request with
 * code 1004 instead of opening a page. Every tap, matched or not, is then logged under the service
 * query path with its label.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.v3.home.IntegralQueryActivity;
import com.elsavel.cm.busihall.ui.v30102.service.search.ServicePrefectureFlowV30102Activity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.ChargeDetailHome;
import com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness.AlreadyBusinessActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.PhoneBillsActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

class ServiceQueryItemClickListener implements AdapterView.OnItemClickListener {

	private final ServiceQueryActivity activity;

	ServiceQueryItemClickListener(ServiceQueryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Labels are matched by exact text, so an entry whose text differs from these names falls
		// through every branch and opens nothing.
		if ("话费账单".equals(activity.items.get(position))) {
			FloorNavigator.startActivityByClassName(activity, null, PhoneBillsActivity.PAGE_CLASS_NAME);
		} else if ("我的套餐".equals(activity.items.get(position))) {
			FloorNavigator.startActivityByClassName(activity, null, ServicePackageResidueActivity.CLASS_NAME);
		} else if ("我的业务".equals(activity.items.get(position))) {
			FloorNavigator.startActivityByClassName(activity, null, AlreadyBusinessActivity.activityClassName);
		} else if ("我的活动".equals(activity.items.get(position))) {
			// No page opens here. The request URL comes from a string resource, and 1004 is the
			// code handed to sendRequest.
			activity.sendRequest(activity.getResources().getString(
					R.string.getMyActivities), 1004);
		} else if ("流量专区".equals(activity.items.get(position))) {
			FloorNavigator.startActivityByClassName(activity, null, ServicePrefectureFlowV30102Activity.TAG);
		} else if ("详单查询".equals(activity.items.get(position))) {
			FloorNavigator.startActivityByClassName(activity, null, ChargeDetailHome.TAG);
		} else if ("充值历史".equals(activity.items.get(position))) {
			FloorNavigator.startActivityByClassName(activity, null, ServiceRechargeHistoryActivity.className);
		} else if ("积分查询".equals(activity.items.get(position))) {
			FloorNavigator.startActivityByClassName(activity, null, IntegralQueryActivity.TAG);
		}
		WebtrendsUtil.logError(WebtrendsUtil.serviceQueryPath, activity.items.get(position));
	}

}
