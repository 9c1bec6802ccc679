/*
 * Blocks reordering on an OtherGridView while an animation runs, and when the matching animation
 * ends, moves the adapter item and enables reordering again.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.animation.Animation;

import com.elsavel.cm.busihall.ui.v4.ui.adapter.ChannelAdapter2;

class GridAnimationEndListener implements Animation.AnimationListener {
	final OtherGridView gridView;

	GridAnimationEndListener(OtherGridView gridView) {
		this.gridView = gridView;
	}

	@Override
	public void onAnimationStart(Animation animation) {
		/* 标记正在进行动画 */
		gridView.reorderDisabled = true;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		String strAnimation = animation.toString();
		// Only the animation whose toString equals the grid's animationInfo commits the move; any
		// other ending animation leaves reorderDisabled true. After the move, the dropped slot
		// becomes both the click and the drag position.
		if (strAnimation.equalsIgnoreCase(gridView.animationInfo)) {
			((ChannelAdapter2) gridView.getAdapter()).moveItem(gridView.clickPosition,
					gridView.dropPosition);
			gridView.clickPosition = gridView.dropPosition;
			gridView.dragPosition = gridView.dropPosition;
			gridView.reorderDisabled = false;
		}
	}
}
