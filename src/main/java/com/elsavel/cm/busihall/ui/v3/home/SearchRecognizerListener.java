/*
 * Feeds iFlytek recognition callbacks into the search box. Each result is reduced to words by
 * SegmentJsonParser and appended to searchKeyInput, with the cursor moved to the end. On the last
 * result, loading closes and the accumulated text opens the results screen with flag speech. An
 * error is shown as text and also closes loading.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.os.Bundle;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.SegmentJsonParser;

import java.util.HashMap;
import java.util.Map;

class SearchRecognizerListener implements RecognizerListener {

    final SearchActivity activity;

    SearchRecognizerListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBeginOfSpeech() {
    }

    @Override
    public void onError(SpeechError error) {
        activity.postToUi(error.getPlainDescription(true));
        activity.dismissLoading();
    }

    @Override
    public void onEndOfSpeech() {
    }

    @Override
    public void onResult(RecognizerResult results, boolean isLast) {
        String result = SegmentJsonParser.parseWords(results.getResultString());
        activity.searchKeyInput.append(result);
        // Moving the cursor to length keeps it after the appended text, so results read in order.
        activity.searchKeyInput.setSelection(activity.searchKeyInput.length());

        if (isLast) {
            activity.dismissLoading();
            Map<String, String> extra = new HashMap<String, String>();
            extra.put("key", activity.searchKeyInput.getText().toString());
            extra.put("flag", "speech");
            FloorNavigator.startActivityByClassName(activity, extra,
                    SearchResultActivity.TAG);
            // Cleared after navigation, so the next recognition starts from an empty box instead
            // of appending to this query.
            activity.searchKeyInput.setText("");
        }
    }

    @Override
    public void onVolumeChanged(int volume) {

    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {

    }
}
