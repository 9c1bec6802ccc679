/*
 * Dialog button handler that cancels the activity's speech recognizer; it posts no message and
 * leaves the loading indicator untouched.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.DialogInterface;

class SearchSpeechCancelListener implements DialogInterface.OnClickListener {

    final SearchActivity activity;

    SearchSpeechCancelListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 取消

        activity.recognizer.cancel();
    }
}
