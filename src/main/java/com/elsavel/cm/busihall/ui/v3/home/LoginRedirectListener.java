/*
 * Dismisses confirmDialog of SearchActivity20160803 if it is showing, then starts
 * LoginActivityWithShortMessage.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginRedirectListener implements View.OnClickListener
{
    final SearchActivity20160803 activity;
    
    LoginRedirectListener(SearchActivity20160803 activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        if (activity.confirmDialog != null && activity.confirmDialog.isShowing())
        {
            activity.confirmDialog.dismiss();
        }
        // The login screen opens even when no dialog was showing, and this screen is not finished,
        // unlike in LoginAndFinishListener.
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
    }
}
