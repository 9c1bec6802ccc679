/*
 * Mirrors a broadcast's badge state onto a LifeFragment. A true "show" extra writes the shared
 * HomeActivity.badgeCount into the loading helper's badge and into every view in badgeList, then
 * shows them; anything else hides them all. The receiver reads the fragment's fields directly, so
 * loadingHelper and badgeList must exist before a broadcast arrives.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.util.BadgeUtil;
import com.elsavel.cm.busihall.util.BadgeView;

class BadgeBroadcastReceiver extends BroadcastReceiver {

	final LifeFragment lifeFragment;

	BadgeBroadcastReceiver(LifeFragment lifeFragment) {
		this.lifeFragment = lifeFragment;
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		// An intent with no "show" extra counts as false and hides every badge.
		if (intent.getBooleanExtra("show", false)) {

			lifeFragment.loadingHelper.updateBadgeText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));

			for (int i = 0; i < lifeFragment.badgeList.size(); i++) {

				// Every badge gets the same formatted count from HomeActivity.badgeCount.
				// It is laid out against that value before being shown.
				lifeFragment.badgeList.get(i).setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
				BadgeUtil.layoutSmallBadge(lifeFragment.getContext(), HomeActivity.badgeCount, lifeFragment.badgeList.get(i));
				lifeFragment.badgeList.get(i).show();
			}
		} else {

			lifeFragment.loadingHelper.hideBadge();

			for (int i = 0; i < lifeFragment.badgeList.size(); i++) {

				lifeFragment.badgeList.get(i).hide();
			}
		}
	}
}
