/*
 * Click handler for a web page's confirm dialog that reports confirm to the waiting JsResult, then
 * closes the dialog through the chrome client's fragment.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.view.View;
import android.webkit.JsResult;

class PromotionWebConfirmListener implements View.OnClickListener {
    PromotionWebConfirmListener(PromotionFragment.ChromeClient client, JsResult result) {
        this.host = client;
        this.jsResult = result;
    }

    @Override
    public void onClick(View view) {
        jsResult.confirm();
        host.fragment.dismissDialog();
    }

    final PromotionFragment.ChromeClient host;
    private final JsResult jsResult;
}
