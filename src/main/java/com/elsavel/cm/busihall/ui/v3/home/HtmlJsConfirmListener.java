/*
 * Confirms the pending JsResult for the HTML page's JavaScript dialog, so the script can continue,
 * then asks the activity that owns the chrome client to dismiss the dialog.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;
import android.webkit.JsResult;

/**
 * JS确认弹窗的按钮监听器
 */
class HtmlJsConfirmListener implements View.OnClickListener {

    final HTMLActivity.JsAlertChromeClient owner;
    private final JsResult result;

    HtmlJsConfirmListener(HTMLActivity.JsAlertChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        result.confirm();
        owner.activity.dismissDialog();
    }
}
