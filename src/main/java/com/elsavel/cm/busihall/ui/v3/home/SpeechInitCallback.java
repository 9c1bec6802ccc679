/*
 * Speech engine init callback that shows a toast with the error code when init returns non-zero
 * and stays silent on zero.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.iflytek.cloud.InitListener;

/**
 * 语音引擎初始化回调
 */
class SpeechInitCallback implements InitListener{
	final SearchResultActivity20160727 activity;
	
	SpeechInitCallback(SearchResultActivity20160727 activity){
		this.activity=activity;
	}

	@Override
	public void onInit(int code) {
		if (code != 0) {
			activity.showToast("初始化失败,错误码："+code);
		}
	}
}
