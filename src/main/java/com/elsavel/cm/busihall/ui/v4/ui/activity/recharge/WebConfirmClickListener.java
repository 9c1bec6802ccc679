/*
 * Handles the confirm button of a web page alert. It confirms the JsResult so the page's script
 * continues past its alert, then tells the owning HtmlFragment that the alert was confirmed.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.view.View;
import android.webkit.JsResult;

class WebConfirmClickListener implements View.OnClickListener {

    final HtmlFragment.AlertChromeClient chromeClient;
    private final JsResult	result;

    WebConfirmClickListener(HtmlFragment.AlertChromeClient client, JsResult result) {
        this.chromeClient = client;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        result.confirm();
        chromeClient.htmlFragment.onAlertConfirmed();
    }
}
