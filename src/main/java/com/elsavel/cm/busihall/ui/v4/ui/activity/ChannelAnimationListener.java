package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.GridView;

import com.elsavel.cm.busihall.ui.v4.ui.widget.OtherGridView;

/**
 * 动画监听类
 */
class ChannelAnimationListener implements Animation.AnimationListener {
	final ChannelActivity activity;
	private final View view;
	private final ViewGroup group;
	private final GridView gridView;

	ChannelAnimationListener(ChannelActivity activity,final ViewGroup group,final View view,GridView gridView) {
		this.activity = activity;
		this.group = group;
		this.view = view;
		this.gridView = gridView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		// Stays true until onAnimationEnd clears it below.
		activity.locked = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		// Removes the floating copy before the adapters redraw.
		group.removeView(view);
		// The target grid's adapter shows its new last entry again, and the source grid's adapter
		// drops the moved one (the other list moves into the DragGrid of 我的频道).
		if(gridView instanceof OtherGridView){
			activity.otherAdapter.setShowAddButton(true);
			activity.otherAdapter.notifyDataSetChanged();
			activity.userAdapter.removeSelected();
		}else{
			activity.userAdapter.setEditable(true);
			activity.userAdapter.notifyDataSetChanged();
			activity.otherAdapter.removeSelected();
		}
		activity.locked = false;
	}
}
