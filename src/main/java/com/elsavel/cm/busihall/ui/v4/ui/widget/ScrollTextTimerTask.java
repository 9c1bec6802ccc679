/*
 * Timer task that runs on the Timer's thread, not the UI thread, so it redraws the scrolling text
 * with postInvalidate and then sets the view's rolling flag.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import java.util.TimerTask;

class ScrollTextTimerTask extends TimerTask {

    final ScrollTextView scrollView;

    ScrollTextTimerTask(ScrollTextView view) {
        this.scrollView = view;
    }

    @Override
    public void run() {
        scrollView.postInvalidate();
        scrollView.rolling = true;
    }
}
