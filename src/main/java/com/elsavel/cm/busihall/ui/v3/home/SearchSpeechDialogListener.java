/*
 * Dialog button handler that ends speech capture. It shows a loading indicator, stops the
 * recognizer listening and sets the dialog title to 正在识别...
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.cm.busihall.R;

class SearchSpeechDialogListener implements DialogInterface.OnClickListener {

    final SearchActivity activity;
    private final View dialogView;

    SearchSpeechDialogListener(SearchActivity activity, View dialogView) {
        this.activity = activity;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 加载时loading
        activity.showLoading("正在识别....");
        // Loading shown above is closed by SearchRecognizerListener when the last result or an
        // error arrives.
        activity.recognizer.stopListening();
        TextView dialogTitle = (TextView) dialogView
                .findViewById(R.id.dialog_search_title);
        ImageView dialogImg = (ImageView) dialogView
                .findViewById(R.id.dialog_search_img);
        // The title is changed on the dialog view passed in at construction, which must contain
        // dialog_search_title.
        dialogTitle.setText("正在识别...");
    }
}
