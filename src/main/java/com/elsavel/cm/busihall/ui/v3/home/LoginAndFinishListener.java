/*
 * Dismisses the dialog of SearchActivity20170411 if it is showing, opens
 * LoginActivityWithShortMessage and finishes the current screen.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;

class LoginAndFinishListener implements View.OnClickListener
{
    final SearchActivity20170411 activity;
    
    LoginAndFinishListener(SearchActivity20170411 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View v)
    {
        // The showing check guards only the dismissal; the login screen opens on every click.
        if (activity.dialog != null && activity.dialog.isShowing())
        {
            activity.dialog.dismiss();
        }
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivityWithShortMessage.class);
        activity.startActivity(intent);
        // Because finish comes after startActivity, going back from the login screen does not
        // return here.
        activity.finish();
    }
}
