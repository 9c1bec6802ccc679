/*
 * A one-shot layout listener for WheelBeaconView. On its first callback it unregisters itself,
 * measures the first child's height and resizes the wheel to show exactly visibleCount rows. It
 * then fills the cells and centres the current item.
 */
package com.elsavel.cm.busihall.ui.v4.cowrybeacon;

import android.os.Build;
import android.view.ViewTreeObserver;

/**
 * 填充整个列表，且对准中心
 */
class WheelLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    WheelLayoutListener(WheelBeaconView view) {
        this.view = view;
    }
    
    final WheelBeaconView view;

    @SuppressWarnings("deprecation")
    @Override
    public void onGlobalLayout() {

        // Removing the listener first keeps later layout passes from repeating this setup. API 16
        // and above use the newer method, and older versions use the deprecated one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            this.view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        } else {
            this.view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        
        // An itemHeight of zero means not yet measured. Example: a child height of 60 with
        // visibleCount 5 sets the wheel height to 300. A child that still reports zero leaves the
        // size alone.
        if (this.view.getChildCount() > 0 && this.view.itemHeight == 0) {
            this.view.itemHeight = this.view.getChildAt(0).getHeight();
            if (this.view.itemHeight != 0) {
                this.view.getLayoutParams().height = this.view.itemHeight * this.view.visibleCount;
                this.view.fillCells(this.view.getFirstVisiblePosition(), this.view.getCurrentPosition() + this.view.visibleCount / 2,
                        this.view.visibleCount / 2);
                this.view.centerCurrentItem();
            }
        }
    }

}
