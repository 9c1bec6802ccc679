/*
 * Touch handler for one banner page that stops pending auto-scroll messages while a finger is down
 * and calls back into the pager when the touch is released or cancelled. On release, a short and
 * nearly stationary touch counts as a tap and reports the page's title, link and floor item to the
 * pager's click listener. Returning true consumes every event, so the view's own click handling
 * does not run.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.MotionEvent;
import android.view.View;

class BannerTouchListener implements View.OnTouchListener {

    final RollViewPager.ImagePagerAdapter holder;

    private int downX;
    private long downTime;

    private final int position;

    BannerTouchListener(RollViewPager.ImagePagerAdapter viewHolder, int position) {
        holder = viewHolder;
        this.position = position;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:

                // Dropping every pending handler message stops the scheduled page change while the
                // user holds the banner.
                holder.rollViewPager.autoScrollHandler.removeCallbacksAndMessages(null);
                downX = (int) event.getX();
                downTime = System.currentTimeMillis();
                break;

            case MotionEvent.ACTION_UP:
                // refreshPages runs on both release and cancel, so the pager is refreshed however
                // the touch ends.
                holder.rollViewPager.refreshPages();
                // Compared with downX from ACTION_DOWN: down at x=100 and up at x=108 after 300 ms
                // is a tap, but up at x=115, or after 600 ms, is not.
                int upX = (int) event.getX();
                // a short tap without horizontal movement counts as a click
                if (Math.abs(upX - downX) >= 0 && Math.abs(upX - downX) <= 10 && System.currentTimeMillis() - downTime < 500) {
                    if (holder.rollViewPager.clickListener != null) {
                        holder.rollViewPager.clickListener.onItemClick(holder.rollViewPager.imageTitles.get(position),
                                holder.rollViewPager.imageLinks.get(position),
                                holder.rollViewPager.floorItems.get(position), position);
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                holder.rollViewPager.refreshPages();
                break;

            default:
                break;
        }
        return true;
    }
}
