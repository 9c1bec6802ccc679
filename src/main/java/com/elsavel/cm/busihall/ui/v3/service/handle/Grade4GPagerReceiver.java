/*
 * Broadcast receiver that resets the loaded state of the static detail pager's adapter and
 * refreshes the pager. It does not read the intent or context.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elsavel.cm.busihall.ui.adapter.ServiceBusiPagerAdapter;

/**
 * Resets the loaded pages of the detail pager and refreshes it.
 */
class Grade4GPagerReceiver extends BroadcastReceiver {
	final ServiceBusinessGrade4GSelectionActivity act;

	Grade4GPagerReceiver(ServiceBusinessGrade4GSelectionActivity act) {
		this.act = act;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		ServiceBusiPagerAdapter adapter = (ServiceBusiPagerAdapter) ServiceBusinessGrade4GSelectionActivity.detailPager
				.getAdapter();
		// The reset runs before notifyDataSetChanged, so the refresh sees the cleared state.
		adapter.resetPageLoaded();
		adapter.notifyDataSetChanged();
	}
}
