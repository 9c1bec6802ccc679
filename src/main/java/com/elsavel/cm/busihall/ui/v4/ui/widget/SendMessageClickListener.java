/*
 * On click, sends empty message 8961 to the static mainHandler of MineFragment20160204. Clicks
 * that ScreenUtils marks as rapid are skipped, and nothing happens while that handler is null.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.view.View;

import com.elsavel.cm.busihall.ui.v4.ui.fragment.MineFragment20160204;
import com.elsavel.cm.busihall.util.ScreenUtils;

class SendMessageClickListener implements View.OnClickListener {
    final TwitterCoverListView view;

    SendMessageClickListener(TwitterCoverListView twitterCoverListView) {
        this.view = twitterCoverListView;
    }

    @Override
    public void onClick(View v) {
        if (!ScreenUtils.isRapidClick() && MineFragment20160204.mainHandler != null) {
            MineFragment20160204.mainHandler.sendEmptyMessage(8961);
        }
    }
}
