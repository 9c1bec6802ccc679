/*
 * Modal loading dialog with an animated image, a title and a cancel image that dismisses it. The
 * title is the given message, or the default progress string when none was given. The layout is
 * built in onCreate on first show, show() then posts the animation start, and dismiss() notifies
 * the optional listener before closing.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.cm.busihall.R;

/**
 * <p>
 * Description:加载条
 * </p>
 */
public class ProgressDialog extends Dialog
{
	AnimationDrawable animation;
	private ImageView progressImage;
	private DismissListener dismissListener;
	private Context context;
	private String message;

	public ProgressDialog(Context context)
	{
		super(context, R.style.dialog_theme);

		this.context = context;
	}

	public ProgressDialog(Context context, String msg)
	{
		super(context, R.style.dialog_theme);

		this.context = context;
		this.message = msg;
	}

	public void setDismissListener(final DismissListener dl)
	{
		this.dismissListener = dl;
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.custom_progressbar);

		TextView textView = (TextView) findViewById(R.id.custom_imageview_progress_title);
		ImageView bt = (ImageView) findViewById(R.id.dialog_cancel);
		if (message == null)
			textView.setText(context.getString(R.string.progress_text));
		else
			textView.setText(message);
		this.progressImage = (ImageView) this
				.findViewById(R.id.custom_imageview_progress_bar);
		// The layout's image drawable must be an AnimationDrawable for this cast to succeed.
		this.animation = (AnimationDrawable) progressImage.getDrawable();

		bt.setOnClickListener(new ProgressCancelListener(this));
	}

	public void show()
	{
		// Failures from showing or posting are printed and swallowed, so the caller carries on
		// with no visible dialog.
		try
		{
			super.show();
			progressImage.post(new ProgressStartTask(this));
		} catch (Exception e)
		{
			e.printStackTrace();
		}
	}

	public void dismiss()
	{
		// The listener runs before the window closes, on every dismiss call, including the one
		// from the cancel image.
		if (dismissListener != null)
			dismissListener.onDismiss();
		super.dismiss();
	}

	public interface DismissListener
	{
		void onDismiss();
	}
}
