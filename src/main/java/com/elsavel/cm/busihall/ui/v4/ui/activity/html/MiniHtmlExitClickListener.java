package com.elsavel.cm.busihall.ui.v4.ui.activity.html;

import android.view.View;

/**
 * 离开页面按钮点击监听器 点击后关闭当前 Activity
 */
class MiniHtmlExitClickListener implements View.OnClickListener {

    /** 外层 Activity 引用 */
    final MiniHtmlActivity activity;

    MiniHtmlExitClickListener(MiniHtmlActivity activity) {
        this.activity = activity;
    }

    /**
     * 离开按钮点击回调
     *
     * @param v 被点击的 View
     */
    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        activity.finishRequested = true;
        activity.finish();
    }
}
