/*
 * Toggles the message centre between normal and edit mode from the title bar button, whose current
 * text decides which mode to enter. Each toggle builds a new NewsListAdapter over the same
 * newsList, passing 0 when entering edit mode and 1 when leaving it.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.adapter.NewsListAdapter;
import com.sh.cm.busihall.R;

/**
 * 消息中心 - 编辑按钮监听器
 */
class NewsCentreEditListener implements View.OnClickListener {

    final NewsCentreActivity activity;

    NewsCentreEditListener(NewsCentreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The check compares against the localized edit string, so the button text must be set
        // only from these resources for the toggle to work.
        if (activity.titleBar.getBtnName().equals(
                activity.getResources().getString(R.string.edit))) {
            activity.titleBar.setBtnName(activity.getResources().getString(
                    R.string.reset_right_btn_text));
            activity.contentLayout.setVisibility(View.VISIBLE);
            activity.bottomLayout.setVisibility(View.VISIBLE);
            activity.newsAdapter = new NewsListAdapter(activity,
                    activity.newsList, 0);
            activity.listView.setAdapter(activity.newsAdapter);
            activity.newsAdapter.notifyDataSetChanged();
        } else {
            activity.titleBar.setBtnName(activity.getResources().getString(
                    R.string.edit));
            activity.contentLayout.setVisibility(View.GONE);
            activity.bottomLayout.setVisibility(View.GONE);
            activity.newsAdapter = new NewsListAdapter(activity,
                    activity.newsList, 1);
            activity.listView.setAdapter(activity.newsAdapter);
            // Leaving edit mode resets selectedCount and the delete button text, so a later edit
            // session starts with nothing selected.
            activity.selectedCount = 0;
            activity.deleteButton.setText(activity.getResources().getString(
                    R.string.delete));
        }
    }
}
