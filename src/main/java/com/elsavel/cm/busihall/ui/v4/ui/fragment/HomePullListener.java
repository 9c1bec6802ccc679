/*
 * Holds the home fragment as a footer-refresh listener; its body declares no handler method.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;

class HomePullListener implements PullToRefreshView.OnFooterRefreshListener {
    HomePullListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    final HomeFragment fragment;

}
