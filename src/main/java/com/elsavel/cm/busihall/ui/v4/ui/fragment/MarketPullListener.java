/*
 * Footer-refresh listener for the market fragment; it only stores the fragment reference and
 * defines no methods of its own.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;

class MarketPullListener implements PullToRefreshView.OnFooterRefreshListener {
    final MarketFragment fragment;

    MarketPullListener(MarketFragment fragment) {
        this.fragment = fragment;
    }
}
