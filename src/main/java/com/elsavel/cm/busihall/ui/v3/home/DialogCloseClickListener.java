/*
 * Dismisses confirmDialog of SearchActivity20160803 on click; the null and isShowing checks make
 * early or repeated clicks do nothing.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class DialogCloseClickListener implements View.OnClickListener
{
    final SearchActivity20160803 activity;
    
    DialogCloseClickListener(SearchActivity20160803 activity)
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
    }
}
