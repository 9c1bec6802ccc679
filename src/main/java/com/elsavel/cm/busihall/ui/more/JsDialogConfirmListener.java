/*
 * OK-button handler for a JavaScript dialog raised through JsWebChromeClient: it confirms the
 * pending JsResult so the page's script can continue, then dismisses the introduce page's dialog.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;
import android.webkit.JsResult;

class JsDialogConfirmListener implements View.OnClickListener {

    private final JsResult result;
    MoreShakeActivityIntroduce.JsWebChromeClient owner;

    JsDialogConfirmListener(MoreShakeActivityIntroduce.JsWebChromeClient owner, JsResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        result.confirm();
        owner.introduce.dismissDialog();
    }
}
