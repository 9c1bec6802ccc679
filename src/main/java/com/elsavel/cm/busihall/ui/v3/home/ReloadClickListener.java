/*
 * Click handler that only calls dismissDialog on the search result activity; it starts no request
 * of its own.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/** 关闭对话框点击事件监听器 */
class ReloadClickListener implements View.OnClickListener {

    final SearchResultActivity activity;

    ReloadClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissDialog();
    }
}
