/*
 * Receives speech recognition callbacks for SearchActivity20160803 and turns them into a search.
 * Each result's words are appended to searchInput, and once the final flag arrives the accumulated
 * text opens SearchResultActivity. Errors show their description and hide the loading indicator,
 * and the remaining callbacks do nothing.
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

class SpeechRecognizerListener implements RecognizerListener
{
    final SearchActivity20160803 activity;
    
    SpeechRecognizerListener(SearchActivity20160803 activity)
    {
        this.activity = activity;
    }
    
    @Override
    public void onBeginOfSpeech()
    {}
    
    @Override
    public void onError(SpeechError arg0)
    {
        activity.showMessageOnUiThread(arg0.getPlainDescription(true));
        activity.dismissLoading();
    }
    
    @Override
    public void onEndOfSpeech()
    {}
    
    @Override
    public void onEvent(int arg0, int arg1, int arg2, Bundle arg3)
    {}
    
    @Override
    public void onResult(RecognizerResult arg0, boolean arg1)
    {
        // SegmentJsonParser turns the result JSON into plain text, and setting the selection to
        // the length keeps the cursor after the appended words.
        String text = SegmentJsonParser.parseWords(arg0.getResultString());
        activity.searchInput.append(text);
        activity.searchInput.setSelection(activity.searchInput.length());
        // Partial results only accumulate; on the final one the input text is read into args
        // before the field is cleared, so the next recognition starts empty.
        if (arg1)
        {
            activity.dismissLoading();
            Map<String, String> args = new HashMap<String, String>();
            args.put("key", activity.searchInput.getText().toString());
            args.put("flag", "speech");
            FloorNavigator.startActivityByClassName(activity, args, SearchResultActivity.TAG);
            activity.searchInput.setText("");
        }
    }
    
    @Override
    public void onVolumeChanged(int arg0)
    {}
}
