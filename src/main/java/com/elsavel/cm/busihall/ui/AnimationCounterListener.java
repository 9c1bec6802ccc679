/*
 * Animation listener that keeps MainFrame.busyCount equal to the number of animations started but
 * not yet ended. Other code can then test for zero before starting a new transition, and repeats
 * leave the count unchanged.
 */
package com.elsavel.cm.busihall.ui;

import android.view.animation.Animation;

class AnimationCounterListener implements Animation.AnimationListener {
    final MainFrame frame;

    AnimationCounterListener(MainFrame frame) {
        this.frame = frame;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        this.frame.busyCount.incrementAndGet();
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.frame.busyCount.decrementAndGet();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
