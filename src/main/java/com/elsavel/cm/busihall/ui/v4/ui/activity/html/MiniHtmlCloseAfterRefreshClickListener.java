/*
 * Closes the activity's dialog, then ends the activity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.html;

import android.view.View;

/**
 * 关闭按钮点击监听器 关闭对话框后关闭页面
 */
class MiniHtmlCloseAfterRefreshClickListener implements View.OnClickListener {

    /** 外层 Activity 引用 */
    final MiniHtmlActivity activity;

    MiniHtmlCloseAfterRefreshClickListener(MiniHtmlActivity activity) {
        this.activity = activity;
    }

    /**
     * 关闭按钮点击回调
     *
     * @param v 被点击的 View
     */
    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        // Marks the close as requested before finish(), in the same way as the other close
        // listeners in this package.
        activity.finishRequested = true;
        activity.finish();
    }
}
