/*
 * Dismisses the search screen's tipDialog when it is showing, reaching that screen through the
 * SearchItemClickListener that built the dialog.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class CancelDialogListener implements View.OnClickListener
{
    final SearchItemClickListener activity;
    
    CancelDialogListener(SearchItemClickListener activity)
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
