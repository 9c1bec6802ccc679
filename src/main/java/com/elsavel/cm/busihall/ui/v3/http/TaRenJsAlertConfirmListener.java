package com.elsavel.cm.busihall.ui.v3.http;

import android.view.View;
import android.webkit.JsResult;

/** OK of the page's JavaScript alert: releases the page and closes the dialog. */
class TaRenJsAlertConfirmListener implements View.OnClickListener {
    final TaRenFor4G.TaRenWebChromeClient chromeClient;
    private final JsResult result;

    TaRenJsAlertConfirmListener(TaRenFor4G.TaRenWebChromeClient chromeClient, JsResult result) {
        this.chromeClient = chromeClient;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        result.confirm();
        chromeClient.getActivity().dismissDialog();
    }
}
