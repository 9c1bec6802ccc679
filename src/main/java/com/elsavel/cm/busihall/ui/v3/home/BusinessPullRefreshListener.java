/*
 * Pull-to-refresh handler for AlreadyBusinessActivity's list that stamps the pull header with the
 * current date and time, then reloads the data.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.text.format.DateUtils;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.sh.cm.busihall.R;

class BusinessPullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {

    final AlreadyBusinessActivity activity;

    BusinessPullRefreshListener(AlreadyBusinessActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // 显示最后更新的时间
        String label = DateUtils.formatDateTime(
                activity,
                System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME
                        | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
        // The label is read from the clock when the pull starts, so it marks the start of this
        // refresh, not its end.
        refreshView.getLoadingLayoutProxy()
                .setLastUpdatedLabel(label);
        // Set before loadData is called, so the flag is already true while the reload runs.
        activity.loaded = true;
        activity.loadData(
                activity.getResources()
                        .getString(R.string.newStatus),
                1000);
    }

}
