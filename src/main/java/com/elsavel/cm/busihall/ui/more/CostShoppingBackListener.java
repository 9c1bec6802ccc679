/*
 * Back button handler for the cost shopping page: it steps back through the web view's history and
 * leaves through finishWithRedirect only once no earlier page remains.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class CostShoppingBackListener implements View.OnClickListener{

    private final CostShoppingActivity activity;
    CostShoppingBackListener(CostShoppingActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.webView.canGoBack())
            activity.webView.goBack();
        else
            activity.finishWithRedirect();
    }
}
