package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

/**
 * Confirm button of the login prompt that SearchItemClickListener shows when
 * FloorState.selectedIndex is not 3. It dismisses tipDialog if it is shown, then starts
 * LoginActivityWithShortMessage.
 */
class LoginPromptListener implements View.OnClickListener
{
    final SearchItemClickListener activity;
    
    LoginPromptListener(SearchItemClickListener activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0)
    {
        if(activity.activity.tipDialog != null && activity.activity.tipDialog.isShowing())
            activity.activity.tipDialog.dismiss();
        // Navigation runs on every click, whether or not the dialog was showing, and the search
        // screen stays open.
        Intent intent = new Intent();
        intent.setClass(activity.activity, LoginActivityWithShortMessage.class);
        activity.activity.startActivity(intent);
    }
}
