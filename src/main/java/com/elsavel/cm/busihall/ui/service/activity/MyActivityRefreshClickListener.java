/*
 * Click handler that dismisses the host's dialog and then calls finishWithRedirect on it, in that
 * order.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.view.View;

class MyActivityRefreshClickListener implements View.OnClickListener {
    final MyActivity activity;

    MyActivityRefreshClickListener(MyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog();
        this.activity.finishWithRedirect();
    }
}
