/*
 * Handles a tap on a recharge activity row. It stores that row's detail in the page's static
 * selectedActivityDetail and checks only the tapped position in the adapter, so the list behaves
 * as a single choice.
 */
package com.elsavel.cm.busihall.ui.v3.service.recharge;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ActivityItemClickListener implements AdapterView.OnItemClickListener {
	final PhoneRechargePage page;

	ActivityItemClickListener(PhoneRechargePage page) {
		this.page = page;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position,
			long arg3) {
		PhoneRechargePage.selectedActivityDetail = page.activityItems
				.get(position).detail;
		// Loops over the check-state count, not the item count, and logs each select and deselect.
		// The adapter is refreshed on every pass.
		for (int i = 0; i < page.activityAdapter.getCheckStates().size(); i++) {
			if (i == position) {
				page.activityAdapter.getCheckStates().put(i, true);
				WebtrendsUtil.logError(WebtrendsUtil.phoneRechargePath, "选择活动"
						+ position);
			} else {
				page.activityAdapter.getCheckStates().put(i, false);
				WebtrendsUtil.logError(WebtrendsUtil.phoneRechargePath, "取消活动"
						+ i);
			}

			page.activityAdapter.notifyDataSetChanged();
		}
	}
}
