/*
 * Shows a themed loading dialog with an animated image, a caption and a cancel image. onCreate
 * sets the caption, using the progress_text string resource when none was given, and keeps the
 * image's AnimationDrawable. show starts that animation, and dismiss notifies an optional
 * LoadingCancelCallBack before closing.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.cm.busihall.R;

public class CustomProgressBar extends Dialog {
	private Context context;
	private String progressText;
	private AnimationDrawable drawable;
	private ImageView im;
	private LoadingCancelCallBack loadingCancel;

	public void setLoadingCancel(LoadingCancelCallBack loadingCancel) {
		this.loadingCancel = loadingCancel;
	}

	public CustomProgressBar(Context context) {
		super(context, R.style.dialog_theme);
		this.context = context;
	}

	public CustomProgressBar(Context context, String progressText) {
		super(context, R.style.dialog_theme);
		this.context = context;
		this.progressText = progressText;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_progressbar);
		TextView title = (TextView) findViewById(R.id.custom_imageview_progress_title);
		ImageView cancel = (ImageView) findViewById(R.id.dialog_cancel);
		title.setText(progressText == null ? context
				.getString(R.string.progress_text) : progressText);
		im = (ImageView) findViewById(R.id.custom_imageview_progress_bar);
		drawable = (AnimationDrawable) im.getDrawable();
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

	}

	public void show() {
		super.show();
		// The start is posted to the image view so it runs from the message queue after the dialog
		// window is shown; im is already set because the first show runs onCreate.
		im.post(new Runnable() {
			public void run() {
				
				drawable.start();
			}
		});
	}

	public void dismiss() {
		// This runs on every dismiss, including the cancel image's click, not only when the user
		// cancels.
		if (loadingCancel != null) {
			loadingCancel.loadCancel();
		}
		super.dismiss();
	}

	public interface LoadingCancelCallBack {
		void loadCancel();
	}
}
