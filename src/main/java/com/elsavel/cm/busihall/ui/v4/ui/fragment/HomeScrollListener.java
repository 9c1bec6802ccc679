/*
 * Scroll listener for the home fragment that fades in a title background over the first 200 pixels
 * of scroll. Once scrolling settles, it restores the floating window to its normal form. It reads
 * flagD, which HomeTouchListener sets, and FloatWindow2Service.mode. While the finger is still
 * down, it checks again 1000 ms later through HomeScrollRunnable.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.graphics.Color;
import android.view.View;

import com.elsavel.cm.busihall.service2.FloatWindow2Service;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ObservableScrollView;

class HomeScrollListener implements ObservableScrollView.OnScrollViewListener {
    HomeScrollListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged2(ObservableScrollView v, int l, int t, int ol, int ot) {
        // Outside 0..200 the title keeps its last state. Example: t = 100 hides the image and sets
        // the alpha to 100 / 200 = 0.5, while t = 50 still counts as the top and clears the
        // background.
        if (t >= 0 && t <= 200) {
            if (t > 50) {
                fragment.titleImage.setVisibility(View.INVISIBLE);
                fragment.titleBackground.setBackgroundColor(0xFF0085D0);
                fragment.titleBackground.setAlpha((float) t / 200.0F);
            } else {
                fragment.titleImage.setVisibility(View.VISIBLE);
                fragment.titleBackground.setBackgroundColor(Color.TRANSPARENT);
                fragment.titleBackground.setAlpha(0);
            }
        }
        int diff = ot - t;
        // A step of more than 1 between the old and new offsets means the scroll is still moving,
        // so the float window is left alone.
        if (Math.abs(diff) > 1) {
            return;
        } else if (fragment.flagD && FloatWindow2Service.mode == 1) {
            FloatWindow2Service.currentItem = fragment.floatFloorBean;
            FloatWindow2Service.showNormal(fragment.getContext());
        } else {
            if (FloatWindow2Service.mode == 1) {
                HomeFragment.handler.postDelayed(new HomeScrollRunnable(HomeScrollListener.this), 1000);
            }
        }
    }

    final HomeFragment fragment;
}
