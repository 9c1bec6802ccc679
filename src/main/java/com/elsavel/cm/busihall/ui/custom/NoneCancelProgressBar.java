/*
 * A loading dialog that shows a message and a frame animation. onCreate sets the layout, fills the
 * message from the constructor text or the default progress string, and keeps the image's
 * AnimationDrawable. show then starts that animation.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.cm.busihall.R;

/**
 * 模态对话框，不可手动取消对话框
 */
public class NoneCancelProgressBar extends CustomProgressBar {

	private AnimationDrawable drawable;
	private ImageView im;
	private LoadingCancelCallBack loadingCancel;
	private String progressText;
	private Context context;

	public NoneCancelProgressBar(Context context) {
		super(context);
		this.context = context;
	}

	public NoneCancelProgressBar(Context context, String progressText) {
		super(context, progressText);
		this.context = context;
		this.progressText = progressText;
	}

	@Override
	public void setLoadingCancel(LoadingCancelCallBack loadingCancel) {
		this.loadingCancel = loadingCancel;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.none_cancel_progressbar);
		TextView title = (TextView) this
				.findViewById(R.id.none_cancel_imageview_progress_title);
		// 设置提示语
		title.setText(progressText != null ? progressText : context.getString(R.string.progress_text));
		im = (ImageView) this
				.findViewById(R.id.none_cancel_imageview_progress_bar);
		// 初始化加载动画
		drawable = (AnimationDrawable) im.getDrawable();
	}

	@Override
		public void show() {
			super.show();
			// Starting the animation is posted to the image view so it runs after the dialog
			// window is shown. onCreate has run by then, so drawable is already set.
			im.post(new Runnable() {
				@Override
				public void run() {
					drawable.start();
				}
			});
		}
}
