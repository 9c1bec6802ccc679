/*
 * Broadcast receiver that shows or hides every badge held by the market fragment. When the boolean
 * extra "show" is true, each badge gets the formatted HomeActivity.badgeCount as text, is laid out
 * for that count and is shown. A missing or false extra hides them all.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.util.BadgeUtil;

class MarketBadgeReceiver extends BroadcastReceiver {
    final MarketFragment20170211Fragment fragment;

    MarketBadgeReceiver(MarketFragment20170211Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean showBadge = intent.getBooleanExtra("show", false);
        if (showBadge) {
            for (int i = 0; i < fragment.badges.size(); i++) {
                // All badges read the one static count, so they always display the same number.
                fragment.badges.get(i).setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
                BadgeUtil.layoutSmallBadge(fragment.getContext(), HomeActivity.badgeCount, fragment.badges.get(i));
                fragment.badges.get(i).show();
            }
        } else {
            for (int i = 0; i < fragment.badges.size(); i++) {
                fragment.badges.get(i).hide();
            }
        }
    }
}
