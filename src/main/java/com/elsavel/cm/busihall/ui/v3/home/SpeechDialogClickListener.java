/*
 * Dialog button handler that stops recording on the activity's recognizer so a result can arrive.
 * It then sets the dialog title to a recognizing message and shows the activity's loading
 * indicator.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.cm.busihall.R;

/** 语音识别对话框按钮事件 */
class SpeechDialogClickListener implements DialogInterface.OnClickListener {

    final SearchResultActivity activity;
    private final View                  dialogView;

    SpeechDialogClickListener(SearchResultActivity activity, View dialogView) {
        this.activity = activity;
        this.dialogView = dialogView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 停止听写录音,等待识别结果
        activity.recognizer.stopListening();
        // 将对话框的显示信息改为“正在识别”
        TextView text = (TextView) dialogView.findViewById(R.id.dialog_search_title);
        ImageView img = (ImageView) dialogView.findViewById(R.id.dialog_search_img);
        text.setText("正在识别...");

        // SpeechRecognizerListener2 hides this loading indicator on the last result or on an
        // error.
        activity.showLoading("正在识别中...");
    }

}
