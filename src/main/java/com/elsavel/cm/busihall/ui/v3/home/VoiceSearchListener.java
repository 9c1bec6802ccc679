/*
 * Speech listener for the search screen: it appends each recognized chunk to the activity's
 * keyword buffer, and on the last chunk it restores the layouts, searches with the full text and
 * clears the buffer; errors show a toast and hide loading.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.os.Bundle;
import android.view.View;

import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.elsavel.cm.busihall.util.SegmentJsonParser;
import com.sh.cm.busihall.R;

class VoiceSearchListener implements RecognizerListener{
	final SearchResultActivity20160727 activity;
	
	VoiceSearchListener(SearchResultActivity20160727 activity){this.activity=activity;}

	@Override
	public void onVolumeChanged(int arg0) {
	}
	
	@Override
	public void onResult(RecognizerResult results, boolean isLast) {
		// Each partial result is parsed into words and appended, so the text builds up across
		// calls until isLast is true.
		String text = SegmentJsonParser.parseWords(results
				.getResultString());
		activity.keyword.append(text);
		//最后一个流方式传输信息
		if (isLast) {
			activity.dismissLoading();
			// The bottom and speech layouts are shown again and the text layout is hidden before
			// the search starts.
			activity.bottomLayout.setVisibility(View.VISIBLE);
			activity.txtLayout.setVisibility(View.GONE);
			activity.speechLayout.setVisibility(View.VISIBLE);
			activity.doSearch(activity.getResources().getString(R.string.searchSearch), 0, 1, activity.keyword.toString());
			// toString already copied the text for the search, so clearing here lets the next
			// recognition start empty.
			activity.keyword.delete(0, activity.keyword.length());
		}
	}
	
	@Override
	public void onEvent(int arg0, int arg1, int arg2, Bundle arg3) {
	}
	
	@Override
	public void onError(SpeechError error) {
		activity.showToast(error.getPlainDescription(true));
		activity.dismissLoading();
	}
	
	@Override
	public void onEndOfSpeech() {
	}
	
	@Override
	public void onBeginOfSpeech() {
	}
}
