package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * Confirm button of the login prompt that SearchItemClickListener builds for isFunction rows. It
 * dismisses tipDialog if it is shown, then starts LoginActivityWithShortMessage from the search
 * screen.
 */
class LoginDialogListener implements View.OnClickListener
{
    final SearchItemClickListener activity;
    
    LoginDialogListener(SearchItemClickListener activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0)
    {
        if(activity.activity.tipDialog != null && activity.activity.tipDialog.isShowing())
            activity.activity.tipDialog.dismiss();
        Intent intent = new Intent();
        intent.setClass(activity.activity, LoginActivityWithShortMessage.class);
        // The search screen is not finished, so it stays below the login screen.
        activity.activity.startActivity(intent);
    }
}
