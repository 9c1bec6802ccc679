/*
 * Click handler that closes tipDialog if it is showing and then opens the SMS login screen.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class SearchDialogLoginListener implements View.OnClickListener {

    final SearchActivity activity;

    SearchDialogLoginListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.tipDialog != null) {
            if (activity.tipDialog.isShowing()) {
                activity.tipDialog.dismiss();
            }
        }
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        // SearchActivity is not finished here, unlike in the PUK login listener, so back from
        // login returns to the search screen.
        activity.startActivity(intent);
    }
}
