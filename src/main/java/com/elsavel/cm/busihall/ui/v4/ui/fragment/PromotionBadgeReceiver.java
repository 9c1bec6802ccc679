/*
 * Broadcast receiver that shows the shared HomeActivity.badgeCount on each of the promotion
 * fragment's badge views, or hides them all, depending on the boolean "show" extra; a missing
 * extra means hide.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.util.BadgeUtil;

class PromotionBadgeReceiver extends BroadcastReceiver {
    PromotionBadgeReceiver(PromotionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean show = intent.getBooleanExtra("show", false);
        if (show) {
            // Each view gets the formatted text, is laid out by the raw count and is then shown;
            // an empty list does nothing.
            for (int i = 0; i < fragment.badgeViews.size(); i++) {
                fragment.badgeViews.get(i).setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
                BadgeUtil.layoutSmallBadge(fragment.getContext(), HomeActivity.badgeCount, fragment.badgeViews.get(i));
                fragment.badgeViews.get(i).show();
            }
        } else {
            for (int i = 0; i < fragment.badgeViews.size(); i++) {
                fragment.badgeViews.get(i).hide();
            }
        }

    }

    final PromotionFragment fragment;
}
