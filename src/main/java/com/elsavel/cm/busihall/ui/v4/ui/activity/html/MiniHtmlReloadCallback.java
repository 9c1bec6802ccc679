/*
 * Lets an error page's retry action reload by posting message 1 to the activity's handler.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.html;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

/**
 * 错误页重载回调 触发页面重新加载
 */
class MiniHtmlReloadCallback implements ErrorCallback {

    /** 外层 Activity 引用 */
    final MiniHtmlActivity activity;

    MiniHtmlReloadCallback(MiniHtmlActivity activity) {
        this.activity = activity;
    }

    /**
     * 重载回调
     * 通过 Handler 消息重新拉取页面
     */
    @Override
    public void onError() {
        // This is the same what value that MiniHtmlJsonResponseHandler sends on a bad status or a
        // parse error.
        activity.handler.sendEmptyMessage(1);
    }
}
