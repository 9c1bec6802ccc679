/*
 * Click handler on the search result screen that follows the same steps as
 * LoginRedirectClickListener. It closes the tip dialog if it is shown, starts
 * LoginActivityWithShortMessage and finishes the search result activity.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class SearchResultLoginClickListener implements View.OnClickListener {

    final SearchResultActivity activity;

    SearchResultLoginClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // This guard means a click with no created or visible dialog goes straight to the launch.
        if (activity.tipDialog != null && activity.tipDialog.isShowing()) {
            activity.tipDialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
