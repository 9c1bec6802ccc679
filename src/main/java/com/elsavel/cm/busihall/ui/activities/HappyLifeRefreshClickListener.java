/*
 * Click handler that calls finishWithRedirect on HappyLifeActivities and only then calls
 * dismissDialog and dismissLoading, so the redirect is started before either is closed.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.view.View;

class HappyLifeRefreshClickListener implements View.OnClickListener {
    final HappyLifeActivities activity;

    HappyLifeRefreshClickListener(HappyLifeActivities activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finishWithRedirect();
        activity.dismissDialog();
        activity.dismissLoading();
    }
}
