/*
 * Chrome client for MoreFunctionIntroductionActivity's WebView. Its only override passes each
 * progress update straight to the default WebChromeClient behaviour.
 */
package com.elsavel.cm.busihall.ui.more;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class MoreFunctionIntroductionWebChromeClient extends WebChromeClient {
    final MoreFunctionIntroductionActivity owner;

    MoreFunctionIntroductionWebChromeClient(MoreFunctionIntroductionActivity activity) {
        this.owner = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
    }
}
