/*
 * A deferred step that starts the animation moving a channel into the other grid. It aims at the
 * other grid's last visible cell, passes userGrid to animateItem, and then marks the item's
 * position as selected in the user adapter.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.widget.ImageView;

import com.elsavel.cm.busihall.ui.v4.bean.ChannelItem;

class MoveToChannelTask implements Runnable {
	
	final ChannelActivity activity;
	private final ImageView imageView;
	private final int[] location;
	private final ChannelItem channelItem;
	private final int position;
	
	MoveToChannelTask(ChannelActivity activity,final ImageView imageView,final int[] location,final ChannelItem channelItem,final int position){
		this.activity=activity;
		this.imageView=imageView;
		this.location=location;
		this.channelItem=channelItem;
		this.position=position;
	}
	
	@Override
	public void run() {
		try {
			// Holds the target cell's window x and y, filled in by getLocationInWindow.
			int[] loc = new int[2];
			// getChildAt returns null when the index has no child view. The resulting exception is
			// caught below, so no animation runs and nothing is selected.
			activity.otherGrid.getChildAt(activity.otherGrid.getLastVisiblePosition()).getLocationInWindow(loc);
			activity.animateItem(imageView, location, loc, channelItem, activity.userGrid);
			activity.userAdapter.setSelectedPosition(position);
		} catch (Exception e) {
		}
	}
}
