/*
 * Passes a click on to dismissDialog of SearchActivity20160803, so the closing behaviour lives in
 * that screen.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

class HideClickListener implements View.OnClickListener
{
    final SearchActivity20160803 activity;
    
    HideClickListener(SearchActivity20160803 activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v)
    {
        activity.dismissDialog();
    }
}
