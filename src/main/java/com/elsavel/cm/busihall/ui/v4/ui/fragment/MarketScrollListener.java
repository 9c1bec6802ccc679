/*
 * Fades the market title bar in as the page scrolls through its first 200 pixels.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.widget.ObservableScrollView;

class MarketScrollListener implements ObservableScrollView.OnScrollViewListener {
    final MarketFragment fragment;

    MarketScrollListener(MarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollChanged2(ObservableScrollView scrollview, int l, int t, int oldl, int oldt) {
        // Offsets outside 0 to 200 return early and leave the bar as it was.
        if (t < 0 || t > 200) {
            return;
        }
        if (t > 50) {
            fragment.titleImage.setVisibility(View.INVISIBLE);
            fragment.titleBackground.setBackgroundColor(0xff0085d0);
        } else {
            fragment.titleImage.setVisibility(View.VISIBLE);
            fragment.titleBackground.setBackgroundColor(0);
        }
        // Alpha scales linearly with the offset: t 100 gives 0.5, t 200 gives 1.0. Past t 50 the
        // background is solid blue; at or below 50 it is transparent.
        fragment.titleBackground.setAlpha((float) t / 200F);
    }
}
