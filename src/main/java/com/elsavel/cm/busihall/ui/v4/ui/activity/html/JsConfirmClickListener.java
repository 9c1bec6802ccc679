package com.elsavel.cm.busihall.ui.v4.ui.activity.html;

import android.view.View;
import android.webkit.JsResult;

/**
 * JS confirm 对话框 OK 按钮点击监听器
 */
class JsConfirmClickListener implements View.OnClickListener {

    /** JsResult 回调对象 */
    private final JsResult result;

    /** ChromeClient 内部类引用 */
    final MiniHtmlActivity.ChromeClient host;

    JsConfirmClickListener(MiniHtmlActivity.ChromeClient host, JsResult result) {
        this.host = host;
        this.result = result;
    }

    /**
     * 确定按钮点击回调
     *
     * @param v 被点击的 View
     */
    @Override
    public void onClick(View v) {
        result.confirm();
        host.activity.dismissDialog();
    }
}
