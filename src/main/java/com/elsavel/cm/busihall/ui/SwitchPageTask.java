/*
 * Runnable that replaces the child of MainFrame.bodyContainer with a given view, animating the old
 * page out and the new one in. Index 0 picks the right-to-left pair of animations, and any other
 * index picks the left-to-right pair. Both animations report to MainFrame's shared
 * animationListener. Nothing at all happens unless busyCount is exactly 0 when the task runs.
 */
package com.elsavel.cm.busihall.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.sh.cm.busihall.R;

class SwitchPageTask implements Runnable {
    final MainFrame frame;
    private final int index;
    private final View view;

    SwitchPageTask(MainFrame frame, int index, View view) {
        this.frame = frame;
        this.index = index;
        this.view = view;
    }

    @Override
    public void run() {
        // A nonzero count means the request is skipped, not queued, so the caller must post it
        // again to switch later.
        if (this.frame.busyCount.get() == 0) {
            Animation outAnimation;
            if (this.index == 0) {
                outAnimation = AnimationUtils.loadAnimation(this.frame, R.anim.out_right_to_left);
            } else {
                outAnimation = AnimationUtils.loadAnimation(this.frame, R.anim.out_left_to_right);
            }
            outAnimation.setAnimationListener(this.frame.animationListener);
            Animation inAnimation;
            if (this.index == 0) {
                inAnimation = AnimationUtils.loadAnimation(this.frame, R.anim.in_right_to_left);
            } else {
                inAnimation = AnimationUtils.loadAnimation(this.frame, R.anim.in_left_to_right);
            }
            inAnimation.setAnimationListener(this.frame.animationListener);
            // When the container is empty, no out animation runs and nothing is removed; the new
            // view is simply added and animated in.
            View oldView = this.frame.bodyContainer.getChildAt(0);
            if (oldView != null) {
                oldView.startAnimation(outAnimation);
                this.frame.bodyContainer.removeAllViews();
            }
            this.frame.bodyContainer.addView(this.view);
            this.view.startAnimation(inAnimation);
        }
    }
}
