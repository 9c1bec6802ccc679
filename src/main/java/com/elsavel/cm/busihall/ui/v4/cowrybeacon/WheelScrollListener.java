/*
 * Snaps the wheel to whole rows. Any scroll with visible children calls setScrollEnabled(false).
 * When scrolling stops, the first child's vertical offset decides whether to settle back onto that
 * row or move on to the next one.
 */
package com.elsavel.cm.busihall.ui.v4.cowrybeacon;

import android.view.View;
import android.widget.AbsListView;

/** 滚动监听 */
class WheelScrollListener implements AbsListView.OnScrollListener {
    
    WheelScrollListener(WheelBeaconView view) {
        this.view = view;
    }
    final WheelBeaconView view;
    
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // This runs on every scroll callback, not just once.
        if (visibleItemCount != 0) {
            this.view.setScrollEnabled(false);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        /*
         * 主要工作：
         * 1.如果超过一半后释放，则滑到第二个元素。
         * 2.如果没超过一半后释放，则滑到第一个元素。
         */

        if (scrollState == SCROLL_STATE_IDLE) {
            View targetView = this.view.getChildAt(0);
            if (targetView != null) {
                float targetY = targetView.getY();
                // A targetY of zero means the row is already aligned, and an itemHeight of zero
                // means the wheel has not been measured yet; neither case scrolls.
                if (targetY != 0 && this.view.itemHeight != 0) {
                    // Example with itemHeight 100: a targetY of -30 is under 50, so the offset
                    // comes from -30 and the wheel settles back; -70 uses -70 + 100 = 30 and moves
                    // to the next row. Both cases scroll over 50 ms.
                    if (Math.abs(targetY) < this.view.itemHeight / 2) {
                        int y = this.view.calculateSnapOffset(targetY);
                        this.view.smoothScrollBy(y, 50);
                    } else {
                        int y = this.view.calculateSnapOffset(targetY + this.view.itemHeight);
                        this.view.smoothScrollBy(y, 50);
                    }
                }
            }
        }
    }

}
