/*
 * Decides from the owner's stored press point and the press duration whether a touch on the
 * dialog's image calls onImageClick with the dialog's item. The press point goes into the owner's
 * downX and downY, and the press time into downTime. On release, these stored press values decide
 * the outcome, not the release point.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.elsavel.cm.busihall.util.ScreenUtils;

class ImageTouchListener implements View.OnTouchListener {
    private long downTime;
    final ImageDialog owner;
    private final ImageView imageView;

    ImageTouchListener(ImageDialog imageDialog, ImageView imageView) {
        this.owner = imageDialog;
        this.imageView = imageView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.owner.downX = (int) event.getX();
                this.owner.downY = (int) event.getY();
                this.downTime = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                int w = this.imageView.getWidth();
                int h = this.imageView.getHeight();
                int real_w = ScreenUtils.dpToPx(this.owner.getContext(), 45.0f);
                ScreenUtils.dpToPx(this.owner.getContext(), 10.0f);
                int real_x = w - real_w;
                // Example: a 600 px tall image gives real_h 300. A press at y 420 released within
                // 500 ms counts as a click, and a press at y 100 does not.
                int real_h = h / 2;
                if (this.owner.downX >= 0 && this.owner.downX <= w && this.owner.downY >= 0 && this.owner.downY <= h) {
                    if (this.owner.downX >= real_x && this.owner.downY <= real_w) {
                        System.currentTimeMillis();
                    }
                    // a short tap on the lower half of the image counts as a click
                    if (this.owner.downX >= 0 && this.owner.downX <= w && this.owner.downY >= real_h && this.owner.downY <= h && System.currentTimeMillis() - this.downTime < 500 && this.owner.listener != null) {
                        this.owner.listener.onImageClick(this.owner.item);
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                this.owner.moveX = (int) event.getX();
                this.owner.moveY = (int) event.getY();
                break;
            default:
                break;
        }
        // Returning true for every event, ACTION_DOWN included, keeps the later move and up events
        // coming to this listener.
        return true;
    }
}
