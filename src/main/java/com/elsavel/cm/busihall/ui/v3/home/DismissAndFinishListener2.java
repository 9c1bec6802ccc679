/*
 * Dismisses the dialog of SearchActivity20170411 and finishes that screen.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class DismissAndFinishListener2 implements View.OnClickListener
{
    final SearchActivity20170411 activity;
    
    DismissAndFinishListener2(SearchActivity20170411 activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        // Both steps run only while the dialog is showing; otherwise the click is ignored and the
        // screen stays open.
        if (activity.dialog != null && activity.dialog.isShowing())
        {
            activity.dialog.dismiss();
            activity.finish();
        }
    }
}
