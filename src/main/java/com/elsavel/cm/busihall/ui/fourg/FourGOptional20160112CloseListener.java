/*
 * Click handler that closes the activity's warning dialog and then finishes the activity.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

class FourGOptional20160112CloseListener implements View.OnClickListener {
    final FourGOptional20160112Activity activity;

    FourGOptional20160112CloseListener(FourGOptional20160112Activity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // A missing or hidden dialog makes the click do nothing, so the activity stays open.
        if ((this.activity.warningDialog == null)
                || (!this.activity.warningDialog.isShowing()))
            return;
        this.activity.warningDialog.dismiss();
        this.activity.finish();
    }
}
