/*
 * Click handler whose only effect is asking the home activity to dismiss its current dialog.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.view.View;

class HomeCloseClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeCloseClickListener(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.dismissDialog();
    }
}
