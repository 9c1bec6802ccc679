/*
 * Loading indicator dialog that gives BaseDialog the dialog_loading layout, no gravity, 0 as the
 * window animation resource, wrap-content content size and cancel-on-touch enabled. bindViews
 * keeps the tv_loading text view from the inflated layout.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sh.cm.busihall.R;

public class LoadingDialog extends BaseDialog
{

	private TextView loadingText;

	public LoadingDialog(Activity context)
	{
		super(context,R.style.Dialog);
	}

	@Override
	void initViews()
	{
	}

	@Override
	void bindViews(View v)
	{
		loadingText = (TextView) v.findViewById(R.id.tv_loading);
	}

	@Override
	boolean isCancelableOnTouch()
	{
		return true;
	}

	@Override
	int getGravityValue()
	{
		return Gravity.NO_GRAVITY;
	}

	@Override
	int getLayoutId()
	{
		return R.layout.dialog_loading;
	}

	@Override

	int getWindowAnimationRes()
	{
		return 0;
	}

	@Override
	ViewGroup.LayoutParams getContentLayoutParams()
	{
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

}
