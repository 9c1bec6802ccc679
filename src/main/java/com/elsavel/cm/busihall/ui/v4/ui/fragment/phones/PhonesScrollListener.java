/*
 * Shows or hides the back-to-top view from the inner scroll view's vertical offset.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment.phones;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.widget.CustomInnerScrollView;

class PhonesScrollListener implements CustomInnerScrollView.ScrollViewListener {
    final Phones20170209Fragment fragment;

    PhonesScrollListener(Phones20170209Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrolled(CustomInnerScrollView scrollView, int x, int y, int oldx, int oldy) {
        if (fragment.backToTopView != null) {
            // Between 20 and 49 the view keeps its state: scrolling from 0 to 30 leaves it shown,
            // reaching 50 hides it, and it reappears only below 20.
            if (y < 20) {
                fragment.backToTopView.setVisibility(View.VISIBLE);
            } else if (y >= 50) {
                fragment.backToTopView.setVisibility(View.GONE);
            }
        }
    }
}
