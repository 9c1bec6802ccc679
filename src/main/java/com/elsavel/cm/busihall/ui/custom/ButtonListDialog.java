/*
 * Dialog with a title and up to three buttons. The constructor stores labels and listeners, and
 * onCreate matches them to buttons by index when it inflates the layout. The first button always
 * gets entry 0; the second and third appear only when enough listeners were passed and their
 * labels are non-empty.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.sh.cm.busihall.R;

/**
 * <p>
 * 该类是一个多按钮列表弹出窗
 * </p>
 */
public class ButtonListDialog extends Dialog
{
	private String title;
	private View.OnClickListener[] listeners;
	private String[] labels;
	private Button firstButton;
	private Button secondButton;
	private Button thirdButton;

	public ButtonListDialog(Context context, String title, String[] labels, View.OnClickListener[] listeners)
	{
		super(context, R.style.dialog_theme);

		this.title = title;
		this.listeners = listeners;
		this.labels = labels;
	}

	/**
	 * The views exist only after this runs on first show, so setupSecondButton must not be called
	 * before then.
	 */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_list_layout);
		setupTitleAndButtons();
	}

	private void setupTitleAndButtons()
	{
		final TextView tx = (TextView) findViewById(R.id.dialog_title);
		firstButton = (Button) findViewById(R.id.dialog_btn_one);
		secondButton = (Button) findViewById(R.id.dialog_btn_two);
		thirdButton = (Button) findViewById(R.id.dialog_btn_three);

		tx.setText(title);
		firstButton.setOnClickListener(listeners[0]);
		firstButton.setText(labels[0]);
		setupSecondButton();
		setupThirdButton();
	}

	/**
	 * Hides the button for a null or empty label, or when fewer than two listeners exist. For
	 * example, labels {"A", ""} with two listeners leave only the first button visible.
	 */
	public void setupSecondButton()
	{
		if (listeners.length >= 2)
		{
			if (labels[1] == null)
			{
				secondButton.setVisibility(View.GONE);
			} else if (TextUtils.isEmpty(labels[1]))
			{
				secondButton.setVisibility(View.GONE);
			} else
			{
				secondButton.setVisibility(View.VISIBLE);
				secondButton.setText(labels[1]);
				secondButton.setOnClickListener(listeners[1]);
			}
		} else
		{
			secondButton.setVisibility(View.GONE);
		}
	}

	/**
	 * Same rule as the second button, applied to index 2 and needing at least three listeners.
	 */
	private void setupThirdButton()
	{
		if (listeners.length >= 3)
		{
			if (labels[2] == null)
			{
				thirdButton.setVisibility(View.GONE);
			} else if (TextUtils.isEmpty(labels[2]))
			{
				thirdButton.setVisibility(View.GONE);
			} else
			{
				thirdButton.setVisibility(View.VISIBLE);
				thirdButton.setText(labels[2]);
				thirdButton.setOnClickListener(listeners[2]);
			}
		} else
		{
			thirdButton.setVisibility(View.GONE);
		}
	}

}
