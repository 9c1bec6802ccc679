/*
 * Click handler that dismisses the host's dialog and then calls finishWithRedirect on it, in that
 * order.
 */
package com.elsavel.cm.busihall.ui.service.activity;

import android.view.View;

class MyActivity20160706RefreshClickListener implements View.OnClickListener {
    final MyActivity20160706 activity;

    MyActivity20160706RefreshClickListener(MyActivity20160706 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.dismissDialog();
        this.activity.finishWithRedirect();
    }
}
