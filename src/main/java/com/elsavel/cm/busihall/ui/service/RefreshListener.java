/*
 * Pull-to-refresh handler: it stamps the last-updated label with the current time, reloads the
 * exchange list and, when isNetworkAvailable holds, queries the score again.
 */
package com.elsavel.cm.busihall.ui.service;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    final PointExchangeFragment fragment;

    RefreshListener(final PointExchangeFragment fragment) {
        this.fragment = fragment;
    }

    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        String str = DateUtils.formatDateTime(this.fragment.context, System.currentTimeMillis(), 524305);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(str);
        fragment.loadExchangeList();

        // queryScore runs after loadExchangeList has shown the loading dialog, which queryScore
        // needs before it will send.
        if (this.fragment.isNetworkAvailable()) {fragment.queryScore();}
    }
}
