/*
 * Reload handler that asks the introduce page's WebView to reload its current page and changes no
 * other state.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class ShakeIntroReloadListener implements View.OnClickListener {

    MoreShakeActivityIntroduce introduce;

    ShakeIntroReloadListener(MoreShakeActivityIntroduce introduce) {
        this.introduce = introduce;
    }

    @Override
    public void onClick(View v) {
        introduce.webView.reload();
    }
}
