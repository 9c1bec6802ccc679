/*
 * Dialog button handler that stops recording on the activity's recognizer. It then shows a
 * recognizing message in the dialog title and as a toast.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.cm.busihall.R;

/**
 * 停止录音并开始识别
 */
class VoiceRecognitionStartListener implements DialogInterface.OnClickListener{
	final SearchResultActivity20160727 activity;
	/**
	 * Inflated dialog layout; it must contain dialog_search_title, otherwise the lookup returns
	 * null and setText throws.
	 */
	private final View dialogView;
	VoiceRecognitionStartListener(SearchResultActivity20160727 activity,View dialogView){
		this.activity=activity;
		this.dialogView=dialogView;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		// 结束录音
		activity.recognizer.stopListening();
		
		TextView tips = (TextView) dialogView
				.findViewById(R.id.dialog_search_title);
		ImageView imgvoice = (ImageView) dialogView
				.findViewById(R.id.dialog_search_img);
		
		tips.setText("正在识别...");
		activity.showToast("正在识别中...");
	}

}
