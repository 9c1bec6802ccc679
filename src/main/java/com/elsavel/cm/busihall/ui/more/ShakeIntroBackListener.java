/*
 * Back handler for the introduce page's WebView: it steps back through the page history while
 * there is any, and calls finishWithRedirect only when none remains.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class ShakeIntroBackListener implements View.OnClickListener {

    MoreShakeActivityIntroduce introduce;

    ShakeIntroBackListener(MoreShakeActivityIntroduce introduce) {
        this.introduce = introduce;
    }

    @Override
    public void onClick(View v) {
        if (introduce.webView.canGoBack()) {
            introduce.webView.goBack();
        } else {
            introduce.finishWithRedirect();
        }
    }
}
