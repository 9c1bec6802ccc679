/*
 * Runnable that animates a channel icon from its start location toward the last visible cell of
 * userGrid, passing otherGrid to animateItem, and then marks the position selected in
 * otherAdapter.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.widget.ImageView;

import com.elsavel.cm.busihall.ui.v4.bean.ChannelItem;

class ChannelFlyRunnable implements Runnable {
    final ChannelActivity activity;
    private final ImageView icon;
    private final int[] location;
    private final ChannelItem channelItem;
    private final int position;

    ChannelFlyRunnable(ChannelActivity activity, ImageView icon, int[] location, ChannelItem channelItem, int position) {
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
            // If userGrid has no visible child, getChildAt returns null. The exception is caught
            // silently, and both the animation and the selection update are skipped.
            activity.userGrid.getChildAt(activity.userGrid.getLastVisiblePosition()).getLocationInWindow(targetLocation);
            activity.animateItem(icon, location, targetLocation, channelItem, activity.otherGrid);
            activity.otherAdapter.setSelectedPosition(position);
        } catch (Exception e) {
        }
    }
}
