package com.elsavel.cm.busihall.ui.v4.ui.activity.html;

import android.view.View;

/**
 * 关闭按钮点击监听器 点击后直接关闭页面
 */
class MiniHtmlCloseClickListener implements View.OnClickListener {

    /** 外层 Activity 引用 */
    final MiniHtmlActivity activity;

    MiniHtmlCloseClickListener(MiniHtmlActivity activity) {
        this.activity = activity;
    }

    /**
     * 关闭按钮点击回调
     *
     * @param v 被点击的 View
     */
    @Override
    public void onClick(View v) {
        activity.finishRequested = true;
        activity.finish();
    }
}
