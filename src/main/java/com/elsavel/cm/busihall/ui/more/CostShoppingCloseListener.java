/*
 * Close-button handler for CostShoppingActivity: when its dialog exists and is showing, it
 * dismisses the dialog and finishes the activity; otherwise the click does nothing.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class CostShoppingCloseListener implements View.OnClickListener {

    CostShoppingActivity activity;

    CostShoppingCloseListener(CostShoppingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.dialog != null && activity.dialog.isShowing()) {
            activity.dialog.dismiss();
            activity.finish();
        }
    }

}
