/*
 * Arrow back handler for the tariff screen. It steps back in WebView history when possible and
 * otherwise closes the screen through finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.v3.http;

import android.view.View;

/** 返回按扭监听 */
class TariffBackClickListener implements View.OnClickListener {
    final InternationTariffDetailActivity activity;
    TariffBackClickListener(InternationTariffDetailActivity inOfCtor){activity = inOfCtor;}

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack()) {
            activity.webView.goBack();
        }else {
            activity.finishWithRedirect();
        }

    }
}
