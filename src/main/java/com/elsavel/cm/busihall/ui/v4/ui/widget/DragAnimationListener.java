/*
 * Locks dragging in DragGrid while a move animation runs and unlocks it when the move is
 * committed.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.animation.Animation;

import com.elsavel.cm.busihall.ui.v4.ui.adapter.ChannelAdapter;

class DragAnimationListener implements Animation.AnimationListener {
    final DragGrid grid;

    DragAnimationListener(DragGrid dragGrid) {
        this.grid = dragGrid;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.grid.dragLocked = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Only the animation whose toString equals lastAnimationInfo commits the move. For
        // example, originPosition 2 and hoverPosition 5 move the channel from 2 to 5 in the
        // ChannelAdapter, then both positions become 5 and dragging unlocks.
        if (animation.toString().equalsIgnoreCase(this.grid.lastAnimationInfo)) {
            ((ChannelAdapter) this.grid.getAdapter()).moveChannel(this.grid.originPosition, this.grid.hoverPosition);
            this.grid.originPosition = this.grid.hoverPosition;
            this.grid.selectedPosition = this.grid.hoverPosition;
            this.grid.dragLocked = false;
        }
    }
}
