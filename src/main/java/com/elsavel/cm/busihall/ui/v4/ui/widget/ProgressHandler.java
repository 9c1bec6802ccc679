/*
 * Drives the ProgressAnimator loop on the handler's thread. Each 0x12 message checks whether the
 * current segment's end has been reached, loads the next queued segment if so, draws one frame and
 * reschedules itself after 1 ms. When the queue is exhausted, the loop stops by clearing running,
 * so the next setProgress call restarts it.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.os.Handler;
import android.os.Message;
import android.widget.RelativeLayout;

class ProgressHandler extends Handler {

    final ProgressAnimator animator;

    ProgressHandler(ProgressAnimator animator) {
        this.animator = animator;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 0x12:
                if (animator.currentWidth >= animator.segmentEnd) {
                    // segmentIndex equal to the queue size means every queued segment has been
                    // consumed.
                    if (animator.ends.size() == animator.segmentIndex) {
                        if (animator.percent >= 100) {
                            // At 100 percent the bar collapses to zero width at three times its
                            // height, and the segment and frame counters return to zero.
                            animator.view.setLayoutParams(new RelativeLayout.LayoutParams(0, animator.height * 3));
                            animator.segmentEnd = 0;
                            animator.segmentStep = 0;
                            animator.currentWidth = 0;
                            animator.frame = 0;
                            animator.running = false;
                        }
                        animator.running = false;
                        break;
                    }
                    animator.segmentEnd = animator.ends.get(animator.segmentIndex);
                    animator.segmentStep = animator.steps.get(animator.segmentIndex);
                    animator.segmentIndex++;
                }
                animator.drawStep(animator.segmentStep, animator.view.getLayoutParams().width);
                animator.handler.sendEmptyMessageDelayed(0x12, 1);
                break;
            default:
                break;
        }
    }
}
