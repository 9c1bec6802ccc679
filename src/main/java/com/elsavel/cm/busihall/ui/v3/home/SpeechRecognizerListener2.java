/*
 * Receives iFlytek speech recognition callbacks for the search result screen. Each result is
 * parsed into words and appended to the activity's keyword buffer. On the last result it hides
 * loading, shows the speech search layout, sends the buffered text to searchRemote and then clears
 * the buffer. Errors show the error description and hide loading.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.os.Bundle;
import android.view.View;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.elsavel.cm.busihall.util.SegmentJsonParser;
import com.sh.cm.busihall.R;

class SpeechRecognizerListener2 implements RecognizerListener {

    final SearchResultActivity activity;

    SpeechRecognizerListener2(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onVolumeChanged(int volume) {

    }

    @Override
    public void onResult(RecognizerResult result, boolean isLast) {
        String text = SegmentJsonParser.parseWords(result.getResultString());

        // The buffer carries text across calls until isLast arrives.
        activity.keyword.append(text);

        if (isLast) {
            activity.dismissLoading();
            activity.bottomLayout.setVisibility(View.VISIBLE);
            activity.textSearchLayout.setVisibility(View.GONE);
            activity.speechSearchLayout.setVisibility(View.VISIBLE);

            activity.searchRemote(activity.getResources().getString(R.string.searchSearch), 0, 1,
                    activity.keyword.toString());
            // Cleared after the search so the next recognition session starts from an empty buffer
            // instead of appending to this one.
            activity.keyword.delete(0, activity.keyword.length());
        }
    }

    @Override
    public void onEvent(int eventType, int arg1, int arg2, Bundle bundle) {

    }

    @Override
    public void onError(SpeechError error) {
        activity.showErrorToast(error.getPlainDescription(true));
        activity.dismissLoading();
    }

    @Override
    public void onEndOfSpeech() {

    }

    @Override
    public void onBeginOfSpeech() {

    }
}
