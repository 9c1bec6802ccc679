/*
 * General confirm dialog with an optional title, message, input field and alternative inner panel,
 * plus one or two buttons. Constructors only store text, labels and listeners. On first show,
 * onCreate inflates the layout and setupViews hides each part whose text is empty, then wires the
 * buttons by index. The reverseButtons flag and the listener count together decide which button
 * gets which entry.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.cm.busihall.R;

public class CustomDialog extends Dialog
{
	private String title = "";
	private String content = "";
	private View.OnClickListener[] listeners;
	private String[] labels;
	/**
	 * setupViews reads this to show or hide the input field; only the second deprecated
	 * constructor sets it.
	 */
	private boolean editVisible = false;;
	private boolean imageVisible = false;;
	private ImageView dialogImage;
	private Button leftButton;
	private Button rightButton;
	private boolean reverseButtons = false; // 两个按钮状态
	private EditText contentEdit;

	private String innerTitle;
	private String innerSubtitle;
	private boolean innerMode;
	private LinearLayout innerLayout;
	private LinearLayout buttonLayout;
	private View dividerLine;
	private View titleDivider;
	private ImageView innerImage;
	private TextView innerTitleView;
	private TextView innerSubtitleView;

	@Deprecated
	public CustomDialog(Context context, String title, String content, String[] labels,
			View.OnClickListener[] listeners)
	{
		super(context, R.style.dialog_theme);
		this.title = title;
		this.content = content;
		this.listeners = listeners;
		this.labels = labels;
	}

	@Deprecated
	public CustomDialog(Context context, String title, String content, String[] labels,
			View.OnClickListener[] listeners, boolean editVisible)
	{
		super(context, R.style.dialog_theme);
		this.title = title;
		this.content = content;
		this.listeners = listeners;
		this.labels = labels;
		this.editVisible = editVisible;
	}

	public CustomDialog(boolean reverseButtons, Context context, String title, String content,
			String[] labels, View.OnClickListener[] listeners)
	{
		super(context, R.style.dialog_theme);
		this.reverseButtons = reverseButtons;
		this.title = title;
		this.content = content;
		this.listeners = listeners;
		this.labels = labels;
	}

	/**
	 * No title or content is stored here, so both stay empty and are hidden. The listeners array
	 * still needs at least one entry, because the buttons are wired in every mode.
	 */
	public CustomDialog(boolean reverseButtons, boolean innerMode, Context context, String title1,
			String title2, String[] labels, View.OnClickListener[] listeners)
	{
		super(context, R.style.dialog_theme);
		this.reverseButtons = reverseButtons;
		this.innerMode = innerMode;
		this.innerTitle = title1;
		this.innerSubtitle = title2;
		this.listeners = listeners;
		this.labels = labels;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_layout);
		setupViews();
	}

	/**
	 * Valid only after the dialog has been shown once, since contentEdit is bound in setupViews.
	 */
	public String getInputText()
	{
		return contentEdit.getText().toString();
	}

	private void setupViews()
	{
		final TextView tx = (TextView) findViewById(R.id.dialog_title);
		final TextView tv = (TextView) findViewById(R.id.dialog_content);
		contentEdit = (EditText) findViewById(R.id.dialog_content_et);
		dialogImage = (ImageView) findViewById(R.id.dialog_image);

		if (imageVisible)
			dialogImage.setVisibility(View.VISIBLE);
		else
			dialogImage.setVisibility(View.GONE);

		if (editVisible)
			contentEdit.setVisibility(View.VISIBLE);
		else
			contentEdit.setVisibility(View.GONE);

		leftButton = (Button) findViewById(R.id.dialog_btn_one);
		rightButton = (Button) findViewById(R.id.dialog_btn_two);

		buttonLayout = (LinearLayout) findViewById(R.id.dialog_ll_1);
		innerLayout = (LinearLayout) findViewById(R.id.dialog_ll_nei);
		innerImage = (ImageView) findViewById(R.id.dialog_img_nei);
		innerTitleView = (TextView) findViewById(R.id.dialog_tv_nei1);
		innerSubtitleView = (TextView) findViewById(R.id.dialog_tv_nei2);

		titleDivider = findViewById(R.id.dialog_view);
		dividerLine = findViewById(R.id.view_line);

		// An empty title hides the title text and shows the divider view in its place; a present
		// title does the reverse.
		if (TextUtils.isEmpty(title))
		{
			tx.setVisibility(View.GONE);
			titleDivider.setVisibility(View.VISIBLE);
		} else
		{
			tx.setVisibility(View.VISIBLE);
			tx.setText(title);
			titleDivider.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(content))
			tv.setVisibility(View.GONE);
		else
		{
			tv.setVisibility(View.VISIBLE);
			tv.setText(content);
		}

		if (innerMode)
		{
			buttonLayout.setVisibility(View.GONE);
			innerLayout.setVisibility(View.VISIBLE);
			innerImage.setVisibility(View.VISIBLE);
		} else
		{
			buttonLayout.setVisibility(View.VISIBLE);
			innerLayout.setVisibility(View.GONE);
		}
		// The inner title and subtitle are filled whenever they have text, whatever innerMode is,
		// but their panel is visible only in inner mode.
		if (TextUtils.isEmpty(innerTitle))
		{
			innerTitleView.setVisibility(View.GONE);
		} else
		{
			innerTitleView.setVisibility(View.VISIBLE);
			innerTitleView.setText(innerTitle);
		}
		if (TextUtils.isEmpty(innerSubtitle))
		{
			innerSubtitleView.setVisibility(View.GONE);
		} else
		{
			innerSubtitleView.setVisibility(View.VISIBLE);
			innerSubtitleView.setText(innerSubtitle);
		}

		// With labels {"A", "B"}, reversed puts A on the left and B on the right, while not
		// reversed puts A on the right and B on the left. With one label, both modes put it on the
		// right and hide the left button.
		if (reverseButtons)
		{
			// This branch skips applyButtonStyle, so the backgrounds, the left button's visibility
			// and the divider keep what the layout defines.
			if (listeners.length == 2)
			{
				rightButton.setOnClickListener(listeners[1]);
				rightButton.setText(labels[1]);
				leftButton.setOnClickListener(listeners[0]);
				leftButton.setText(labels[0]);
			} else
			{
				rightButton.setOnClickListener(listeners[0]);
				rightButton.setText(labels[0]);

				applyButtonStyle();
			}
		} else
		{
			rightButton.setOnClickListener(listeners[0]);
			rightButton.setText(labels[0]);

			// applyButtonStyle returns true when one button is used, so the left button is wired
			// only when exactly two listeners exist.
			if (!applyButtonStyle())
			{
				leftButton.setOnClickListener(listeners[1]);
				leftButton.setText(labels[1]);
			}
		}
	}

	/**
	 * Styles the button row by listener count. Exactly two shows the left button and divider with
	 * paired backgrounds and returns false. Any other count hides them, gives the right button a
	 * single-button background and returns true.
	 */
	public Boolean applyButtonStyle()
	{
		Boolean singleButton;

		if (listeners.length == 2)
		{
			leftButton.setVisibility(View.VISIBLE);
			leftButton.setBackgroundResource(R.drawable.dialog_2016_0920_left_selector);
			rightButton.setBackgroundResource(R.drawable.dialog_2016_0920_right_selector);
			dividerLine.setVisibility(View.VISIBLE);
			singleButton = false;
		} else
		{
			leftButton.setVisibility(View.GONE);
			dividerLine.setVisibility(View.GONE);
			rightButton.setBackgroundResource(R.drawable.selector_sure);
			singleButton = true;
		}

		return singleButton;
	}
}
