/*
 * Holds the promotion fragment as a footer-refresh listener; its body declares no handler method.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;

class PromotionPullListener implements PullToRefreshView.OnFooterRefreshListener {
    PromotionPullListener(PromotionFragment fragment) {
        this.fragment = fragment;
    }

    final PromotionFragment fragment;

}
