/*
 * Dismisses Satisfaction's promptDialog and finishes the screen on click, but only when the dialog
 * exists and is showing. Otherwise the click leaves everything as it is.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class SatisfactionDismissFinishListener implements View.OnClickListener {
    final Satisfaction satisfaction;

    SatisfactionDismissFinishListener(Satisfaction satisfaction) {
        this.satisfaction = satisfaction;
    }

    @Override
    public void onClick(View v) {
        if (satisfaction.promptDialog != null && satisfaction.promptDialog.isShowing()) {
            satisfaction.promptDialog.dismiss();
            satisfaction.finish();
        }
    }
}
