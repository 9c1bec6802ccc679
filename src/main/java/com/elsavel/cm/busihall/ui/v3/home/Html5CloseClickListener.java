/*
 * Leaves the HTML5 screen through finishWithRedirect at once, ignoring any page history in the
 * WebView.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

/**
 * 关闭
 */
class Html5CloseClickListener implements View.OnClickListener {

    final HTML5Activity activity;

    Html5CloseClickListener(HTML5Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finishWithRedirect();
    }
}
