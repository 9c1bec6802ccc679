/*
 * Runnable that animates a channel icon from its start location toward the last visible cell of
 * otherGrid, passing userGrid to animateItem, and then marks the position selected in userAdapter.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.widget.ImageView;

import com.elsavel.cm.busihall.ui.v4.bean.ChannelItem;

class ChannelAnimationRunnable implements Runnable {
    final ChannelActivity activity;
    private final ImageView icon;
    private final int[] location;
    private final ChannelItem channelItem;
    private final int position;

    ChannelAnimationRunnable(ChannelActivity activity, ImageView icon, int[] location, ChannelItem channelItem, int position) {
        this.activity = activity;
        this.icon = icon;
        this.location = location;
        this.channelItem = channelItem;
        this.position = position;
    }

    @Override
    public void run() {
        try {
            int[] targetLocation = new int[2];
            // targetLocation gets window x and y. When otherGrid shows no children, getChildAt
            // returns null and the resulting exception is swallowed, so neither the animation nor
            // the selection happens.
            activity.otherGrid.getChildAt(activity.otherGrid.getLastVisiblePosition()).getLocationInWindow(targetLocation);
            activity.animateItem(icon, location, targetLocation, channelItem, activity.userGrid);
            activity.userAdapter.setSelectedPosition(position);
        } catch (Exception e) {
        }
    }
}
