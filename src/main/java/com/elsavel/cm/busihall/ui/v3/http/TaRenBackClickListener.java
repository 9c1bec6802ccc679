package com.elsavel.cm.busihall.ui.v3.http;

import android.view.View;

/** 返回按扭监听: goes back in the page history first, and leaves the page when there is none. */
class TaRenBackClickListener implements View.OnClickListener {
    final TaRenFor4G activity;

    TaRenBackClickListener(TaRenFor4G activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        } else {
            activity.finishWithRedirect();
        }
    }
}
