/*
 * Dialog button handler that ends listening: it shows a loading indicator, calls stopListening on
 * the recognizer of SearchActivity20160803, and changes the dialog title to a recognizing message.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.cm.busihall.R;

class SpeechStartDialogListener implements DialogInterface.OnClickListener
{
    final SearchActivity20160803 activity;
    
    /**
     * The dialog's layout, whose title view is looked up again on each click.
     */
    private final View dialogView;
    
    SpeechStartDialogListener(SearchActivity20160803 activity, View dialogView)
    {
        this.activity = activity;
        this.dialogView = dialogView;
    }
    
    @Override
    public void onClick(DialogInterface arg0, int arg1)
    {
        activity.showLoading("正在识别....");
        activity.recognizer.stopListening();
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_search_title);
        ImageView dialogImage = (ImageView) dialogView.findViewById(R.id.dialog_search_img);
        dialogTitle.setText("正在识别...");
    }
}
