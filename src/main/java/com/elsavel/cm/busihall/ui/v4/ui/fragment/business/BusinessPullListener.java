/*
 * Bridges the inner right column to the outer pull-to-refresh. When CustomInnerScrollView reports
 * whether the parent may scroll, the same flag turns the outer refreshView's pull-to-refresh and
 * touch interception on or off. Nothing happens when the fragment has no refreshView.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment.business;

import com.elsavel.cm.busihall.ui.v4.ui.widget.CustomInnerScrollView;

class BusinessPullListener implements CustomInnerScrollView.PullRefreshListener {

    final BusinessHanding20170214Fragment fragment;

    BusinessPullListener(BusinessHanding20170214Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onParentScrollEnabled(boolean enabled) {

        if (this.fragment.refreshView != null) {
            this.fragment.refreshView.setEnablePullTorefresh(enabled);
            this.fragment.refreshView.interceptEnabled = enabled;
        }
    }
}
