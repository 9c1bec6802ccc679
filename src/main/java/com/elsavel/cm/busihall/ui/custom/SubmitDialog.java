/*
 * Bottom sheet with two to four buttons whose labels and listeners are matched by index; the last
 * pair always goes to the cancel button. The constructor only stores the arrays. onCreate inflates
 * the layout, binds and wires the buttons, then sets the window to full width at the bottom with
 * its animation. A touch outside the sheet closes it.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;

import com.sh.cm.busihall.R;

public class SubmitDialog extends Dialog
{

	/**
	 * Being final and initialized with literals, these are constants, which is what lets them
	 * serve as switch labels.
	 */
	private final int twoButtonCount = 2;
	private final int threeButtonCount = 3;
	private final int fourButtonCount = 4;

	private View.OnClickListener[] listeners;
	private String[] labels;

	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;
	private Button cancelButton;

	public SubmitDialog(Context context, String[] label, View.OnClickListener... listeners)
	{
		super(context, R.style.submit_dialog_theme);
		this.listeners = listeners;
		this.labels = label;
	}

	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_dialog_layout);

		bindViews();
		bindButtons();

		setCanceledOnTouchOutside(true);// 设置可以触摸框外关闭

		Window window = getWindow();
		window.setWindowAnimations(R.style.style_login); // 添加动画
		window.setCallback(this);
		window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT); // 设置窗口宽度
		window.setGravity(Gravity.BOTTOM); // 设置窗口位置
	}

	/**
	 * 
	 * 方法描述：绑定4个按钮
	 */
	private void bindViews()
	{
		firstButton = (Button) findViewById(R.id.submit_dialog_btn_one);
		secondButton = (Button) findViewById(R.id.submit_dialog_btn_two);
		thirdButton = (Button) findViewById(R.id.submit_dialog_btn_three);

		cancelButton = (Button) findViewById(R.id.submit_dialog_cancel);
	}

	private void bindButtons()
	{
		// The label count picks the case, and listeners must hold at least as many entries. Any
		// other count matches no case and leaves the buttons unwired with their layout defaults.
		// With three labels, for example, the first two go to the first and second buttons, the
		// third goes to cancel, and the third button is hidden.
		switch (labels.length)
		{
		case twoButtonCount:
			firstButton.setOnClickListener(listeners[0]);
			cancelButton.setOnClickListener(listeners[1]);
			firstButton.setText(labels[0]);
			cancelButton.setText(labels[1]);
			secondButton.setVisibility(View.GONE);
			thirdButton.setVisibility(View.GONE);
			break;

		case threeButtonCount:

			firstButton.setOnClickListener(listeners[0]);
			secondButton.setOnClickListener(listeners[1]);
			cancelButton.setOnClickListener(listeners[2]);
			firstButton.setText(labels[0]);
			secondButton.setText(labels[1]);
			cancelButton.setText(labels[2]);
			thirdButton.setVisibility(View.GONE);
			break;

		case fourButtonCount:

			firstButton.setOnClickListener(listeners[0]);
			secondButton.setOnClickListener(listeners[1]);
			thirdButton.setOnClickListener(listeners[2]);
			cancelButton.setOnClickListener(listeners[3]);
			firstButton.setText(labels[0]);
			secondButton.setText(labels[1]);
			thirdButton.setText(labels[2]);
			cancelButton.setText(labels[3]);
			thirdButton.setVisibility(View.VISIBLE);
			break;
		}

	}
}
