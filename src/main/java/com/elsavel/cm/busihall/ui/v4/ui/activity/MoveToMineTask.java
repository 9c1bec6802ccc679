/*
 * A deferred step that starts the animation moving a channel into the user's grid. It aims at
 * userGrid's last visible cell, passes otherGrid to animateItem, and then marks the item's
 * position as selected in the other adapter.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.widget.ImageView;

import com.elsavel.cm.busihall.ui.v4.bean.ChannelItem;

class MoveToMineTask implements Runnable {
	
	final ChannelActivity activity;
	private final ImageView imageView;
	private final int[] location;
	private final ChannelItem channelItem;
	private final int position;
		
	MoveToMineTask(ChannelActivity activity,final ImageView imageView,final int[] location,final ChannelItem channelItem,final int position){
		this.activity=activity;
		this.imageView=imageView;
		this.location=location;
		this.channelItem=channelItem;
		this.position=position;
	}
		
	@Override
	public void run() {
		try {
			int[] loc = new int[2];
			// If userGrid has no child at its last visible position, getChildAt returns null. The
			// catch then skips both the animation and the selection.
			activity.userGrid.getChildAt(activity.userGrid.getLastVisiblePosition()).getLocationInWindow(loc);
			activity.animateItem(imageView, location, loc, channelItem, activity.otherGrid);
			activity.otherAdapter.setSelectedPosition(position);
		} catch (Exception e) {
		}

	}

}
