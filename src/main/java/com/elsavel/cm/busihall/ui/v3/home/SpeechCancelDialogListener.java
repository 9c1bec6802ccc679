/*
 * Dialog button handler that cancels the speech recognizer of SearchActivity20160803; the dialog
 * and button index arguments are ignored.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.DialogInterface;

class SpeechCancelDialogListener implements DialogInterface.OnClickListener
{
    final SearchActivity20160803 activity;
    
    SpeechCancelDialogListener(SearchActivity20160803 activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onClick(DialogInterface arg0, int arg1)
    {
        activity.recognizer.cancel();
    }
}
