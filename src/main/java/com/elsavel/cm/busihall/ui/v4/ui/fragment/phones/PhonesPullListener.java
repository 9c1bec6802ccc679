package com.elsavel.cm.busihall.ui.v4.ui.fragment.phones;

import com.elsavel.cm.busihall.ui.v4.ui.widget.CustomInnerScrollView;
import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;

/**
 * Lets the inner scroll view turn the outer pull-to-refresh on or off, with both refresh and touch
 * interception following the enabled flag. The stored view is used only as a null check; the
 * change is applied to the fragment's own pullRefreshView.
 */
class PhonesPullListener implements CustomInnerScrollView.PullRefreshListener {
    final Phones20170209Fragment fragment;
    private final PullToRefreshView pullRefreshView;

    PhonesPullListener(Phones20170209Fragment fragment, PullToRefreshView pullRefreshView) {
        this.fragment = fragment;
        this.pullRefreshView = pullRefreshView;
    }

    @Override
    public void onParentScrollEnabled(boolean enabled) {
        if (pullRefreshView != null && fragment.pullRefreshView != null) {

            fragment.pullRefreshView.setEnablePullTorefresh(enabled);
            fragment.pullRefreshView.interceptEnabled = enabled;
        }
    }
}
