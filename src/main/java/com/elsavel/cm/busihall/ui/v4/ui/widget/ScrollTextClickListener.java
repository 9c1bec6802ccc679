package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.View;

import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ScrollTextClickListener implements View.OnClickListener {

    final ScrollTextView scrollView;

    ScrollTextClickListener(ScrollTextView view) {
        this.scrollView = view;
    }

    @Override
    public void onClick(View v) {
        // currentIndex is mapped into dataList by modulo, so index 5 with 3 items opens item 2.
        // Nothing is opened while dataList is unset or empty.
        if (scrollView.dataList == null || scrollView.dataList.size() == 0) {
            return;
        }
        FloorNavigator.launchFloorItemWithLogin(scrollView.getContext(),
                scrollView.dataList.get(scrollView.currentIndex % scrollView.dataList.size()));
        WebtrendsUtil.trackFloorItemDefault(scrollView.dataList.get(scrollView.currentIndex % scrollView.dataList.size()));
    }
}
