/*
 * Applies each animated float from a ValueAnimator as both the X and Y scale of the view captured
 * at construction, so the row grows or shrinks evenly. A null target makes every update a no-op.
 */
package com.elsavel.cm.busihall.ui.v4.cowrybeacon;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * <p>
 * 控制中间条目的放大缩小</p>
 */
class WheelScaleUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    WheelScaleUpdateListener(WheelBeaconView view, View lastSelected) {
        this.view = view;
        targetView = lastSelected;
    }

    final WheelBeaconView view;
    private final View targetView;

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float val = ((Float) animation.getAnimatedValue());

        if (targetView != null) {
            targetView.setScaleX(val);
            targetView.setScaleY(val);
        }

    }
}
