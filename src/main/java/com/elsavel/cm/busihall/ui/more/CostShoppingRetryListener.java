/*
 * On click, ends CostShoppingActivity through its finishWithRedirect, reached through the web view
 * client's activity field rather than a direct activity reference.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class CostShoppingRetryListener implements View.OnClickListener {
    final CostShoppingActivity.CostShoppingWebViewClient errorHandler;

    CostShoppingRetryListener(CostShoppingActivity.CostShoppingWebViewClient e) {
        this.errorHandler = e;
    }

    @Override
    public void onClick(View arg0) {
        errorHandler.activity.finishWithRedirect();
    }
}
