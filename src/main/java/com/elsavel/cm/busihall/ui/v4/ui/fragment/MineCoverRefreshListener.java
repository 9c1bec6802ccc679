/*
 * Pull-to-refresh handler for the Mine cover list. It re-requests user info only when the user is
 * logged in, then always builds a MineFloorPresenter for the fragment's activity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import com.elsavel.cm.busihall.ui.v4.floor.MineFloorPresenter;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TwitterCoverListView;

class MineCoverRefreshListener implements TwitterCoverListView.MineRefreshListener {
    final MineFragment20160204 fragment;

    MineCoverRefreshListener(MineFragment20160204 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        if (fragment.isLoggedIn()) {
            fragment.requestUserInfo("/user/getInfo", 50001);
        }
        new MineFloorPresenter(fragment.activity);
    }
}
