package com.elsavel.cm.busihall.ui.more;

import android.view.View;
import android.webkit.JsResult;

/**
 * Answers the pending JavaScript confirm held in result by confirming it, then closes the dialog
 * through the activity reached from the CostShoppingChromeClient.
 */
class CostShoppingJsConfirmListener implements View.OnClickListener {
    final CostShoppingActivity.CostShoppingChromeClient chromeClient;
    private final JsResult result;

    CostShoppingJsConfirmListener(CostShoppingActivity.CostShoppingChromeClient cost, JsResult r) {
        chromeClient = cost;
        result = r;
    }

    @Override
    public void onClick(View v) {
        result.confirm();
        chromeClient.activity.dismissDialog();
    }
}
