package com.elsavel.cm.busihall.ui.v4.ui.activity.messagecenter;

import android.view.View;

/**
 * 关闭按钮点击监听器 点击后关闭当前 Activity
 */
class MessageCenterCloseClickListener implements View.OnClickListener {

    /** 外层 Activity 引用 */
    final MessageCenterActivity activity;

    MessageCenterCloseClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    /**
     * 关闭按钮点击回调
     *
     * @param v 被点击的 View
     */
    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
