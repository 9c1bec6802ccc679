/*
 * Dialog button handler that calls cancel on the activity's recognizer and ignores which button
 * was pressed.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.DialogInterface;

/**
 * 进行语言识别的取消事件
 */
class VoiceRecognitionCancelListener implements DialogInterface.OnClickListener {
	/**
	 * The recognizer must already be set on this activity before the button can be pressed.
	 */
	final SearchResultActivity20160727 activity;
	VoiceRecognitionCancelListener(SearchResultActivity20160727 activity){
		this.activity=activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 取消识别过程
		activity.recognizer.cancel();
	}
}
