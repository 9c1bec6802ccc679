/*
 * Watches the agreement page load for AgreementDialog. Each finished page starts a
 * CountdownRunnable with the value 5 on a new thread that reports to the dialog's handler, and a
 * load error posts RetryRunnable to that same handler.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.elsavel.cm.busihall.util.CountdownRunnable;

class AgreementWebViewClient extends WebViewClient {
    final AgreementDialog dialog;

    AgreementWebViewClient(AgreementDialog agreementDialog) {
        this.dialog = agreementDialog;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        new Thread(new CountdownRunnable(this.dialog.handler, 5)).start();
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        this.dialog.handler.post(new RetryRunnable(this));
    }
}
