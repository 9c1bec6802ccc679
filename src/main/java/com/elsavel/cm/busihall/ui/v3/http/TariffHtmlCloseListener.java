/*
 * First HTML back handler on the tariff title bar, which closes the screen at once. onPageFinished
 * swaps in HtmlBackClickListener once the WebView has history.
 */
package com.elsavel.cm.busihall.ui.v3.http;

import android.view.View;

/** 关闭按扭监听 */
class  TariffHtmlCloseListener implements View.OnClickListener {
    final InternationTariffDetailActivity activity;
    TariffHtmlCloseListener(InternationTariffDetailActivity inOfCtor){activity = inOfCtor;}

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
    }
}
