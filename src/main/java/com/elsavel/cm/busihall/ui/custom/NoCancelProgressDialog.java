/*
 * Loading dialog variant whose layout has no cancel button. Its onCreate first runs the parent's
 * setup, then replaces the content view with its own layout and binds its own animated image and
 * title. show() starts that animation after the parent's show has created the views.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.cm.busihall.R;

/**
 * <p>
 * Description:进度条(不带取消按钮)
 * </p>
 * 
 */
public class NoCancelProgressDialog extends ProgressDialog
{
	AnimationDrawable animation;
	private ImageView progressImage;
	private String message;
	private DismissListener dismissListener;
	private Context context;

	public NoCancelProgressDialog(final Context context)
	{
		super(context);

		this.context = context;
	}

	@Override
	public void setDismissListener(final DismissListener dl)
	{
		this.dismissListener = dl;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.none_cancel_progressbar);

		TextView textView = (TextView) findViewById(R.id.none_cancel_imageview_progress_title);
		if (message == null)
			textView.setText(context.getString(R.string.progress_text));
		else
			textView.setText(message);
		this.progressImage = (ImageView) this
				.findViewById(R.id.none_cancel_imageview_progress_bar);
		this.animation = (AnimationDrawable) progressImage.getDrawable();
	}

	@Override
	public void show()
	{
		super.show();
		// progressImage is assigned in onCreate, which the first super.show() call triggers, so it
		// is set by this point.
		progressImage.post(new NoCancelProgressStartTask(this));
	}

}
