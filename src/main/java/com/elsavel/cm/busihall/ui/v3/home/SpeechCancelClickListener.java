/*
 * Dialog button handler that cancels the activity's speech recognizer, whereas
 * SpeechDialogClickListener stops listening and waits for a result.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.DialogInterface;

/** 语音识别取消事件 */
class SpeechCancelClickListener implements DialogInterface.OnClickListener {

    final SearchResultActivity activity;

    SpeechCancelClickListener(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 取消听写动作
        activity.recognizer.cancel();
    }
}
