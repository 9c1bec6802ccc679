/*
 * List scroll listener for the mine fragment that switches the floating window to its alternate
 * form while a finger drags the list and back to normal once the list stops. It also fades the
 * title bar in step with the fragment's scroll offset.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.View;
import android.widget.AbsListView;

import com.elsavel.cm.busihall.service2.FloatWindow2Service;

class MineScrollListener implements android.widget.AbsListView.OnScrollListener {
    MineScrollListener(MineFragment20160204 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                // Skipped when the fragment has no float item, so the window only changes when
                // there is an item to show.
                if (fragment.floatFloorBean != null) {
                    FloatWindow2Service.currentItem = fragment.floatFloorBean;
                    FloatWindow2Service.showAlternate(fragment.getContext());
                }
                break;

            // The fling state is not handled, so the window keeps its alternate form until the
            // list goes idle.
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (fragment.floatFloorBean != null) {
                    FloatWindow2Service.currentItem = fragment.floatFloorBean;
                    FloatWindow2Service.showNormal(fragment.getContext());
                }
                break;

        }
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        int scrollY = fragment.getScrollY();
        // Example: scrollY = 100 gives an alpha of 100 / 200 = 0.5; at 60 or below, the bar is
        // reset to visible with a fixed color and alpha.
        if (scrollY > 60) {
            fragment.titleBarLayout.setBackgroundColor(-13397784);
            fragment.titleBarLayout.setAlpha((float) scrollY / 200.0F);
        } else {
            fragment.titleBarLayout.setVisibility(View.VISIBLE);
            fragment.titleBarLayout.setBackgroundColor(0xffffff);
            fragment.titleBarLayout.setAlpha(255.0F);
        }
    }

    final MineFragment20160204 fragment;
}
