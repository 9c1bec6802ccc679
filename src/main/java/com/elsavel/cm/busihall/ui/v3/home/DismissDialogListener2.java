/*
 * Dismisses the search screen's tipDialog if it is showing; SearchItemClickListener uses it as the
 * cancel button of the login prompt for rows marked isFunction.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class DismissDialogListener2 implements View.OnClickListener {
    
    final SearchItemClickListener activity;
    
    DismissDialogListener2(SearchItemClickListener activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0)
    {
        if(activity.activity.tipDialog != null && activity.activity.tipDialog.isShowing())
            activity.activity.tipDialog.dismiss();
    }
}
