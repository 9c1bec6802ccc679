/*
 * Footer-refresh listener bound to MarketFragment20170211Fragment; it stores the fragment and
 * defines no methods of its own.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;

class MarketPullListener2 implements PullToRefreshView.OnFooterRefreshListener {
    final MarketFragment20170211Fragment fragment;

    MarketPullListener2(MarketFragment20170211Fragment fragment) {
        this.fragment = fragment;
    }
}
