package com.elsavel.cm.busihall.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.cm.busihall.R;

/**
 * 通用提示框：标题、内容、可选输入框，以及按 labels 与 listeners 一一对应的按钮。
 * 按钮不自行关闭对话框，由传入的监听器决定。
 */
public class MessageDialog extends Dialog {

	private String title;
	private String message;
	private String[] labels;
	private View.OnClickListener[] listeners;
	private boolean showInput;
	private boolean isRequiredShowMessage;
	private EditText inputText;

	public MessageDialog(Context context, String title, String message, String[] labels,
			View.OnClickListener[] listeners) {
		this(context, title, message, labels, listeners, false);
	}

	public MessageDialog(Context context, String title, String message, String[] labels,
			View.OnClickListener[] listeners, boolean showInput) {
		super(context, R.style.dialog_theme);
		this.title = title;
		this.message = message;
		this.labels = labels == null ? new String[0] : labels;
		this.listeners = listeners == null ? new View.OnClickListener[0] : listeners;
		this.showInput = showInput;
	}

	public MessageDialog(boolean isRequiredShowMessage, Context context, String title, String message,
			String[] labels, View.OnClickListener[] listeners) {
		this(context, title, message, labels, listeners, false);
		this.isRequiredShowMessage = isRequiredShowMessage;
	}

	public MessageDialog(boolean canCancel, boolean isRequiredShowMessage, Context context, String title,
			String message, String[] labels, View.OnClickListener[] listeners) {
		this(isRequiredShowMessage, context, title, message, labels, listeners);
		setCanceledOnTouchOutside(canCancel);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Context context = getContext();
		int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(0xFFFFFFFF);
		root.setPadding(pad, pad, pad, pad);

		TextView titleView = new TextView(context);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextSize(18);
		titleView.setText(title);
		titleView.setVisibility(TextUtils.isEmpty(title) ? View.GONE : View.VISIBLE);
		root.addView(titleView);

		TextView messageView = new TextView(context);
		messageView.setGravity(Gravity.CENTER);
		messageView.setPadding(0, pad, 0, pad);
		messageView.setText(message);
		// 内容为空时隐藏，除非调用方要求始终保留内容区
		messageView.setVisibility(TextUtils.isEmpty(message) && !isRequiredShowMessage ? View.GONE : View.VISIBLE);
		root.addView(messageView);

		if (showInput) {
			inputText = new EditText(context);
			inputText.setSingleLine(true);
			root.addView(inputText);
		}

		LinearLayout buttons = new LinearLayout(context);
		buttons.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < labels.length; i++) {
			Button button = new Button(context);
			button.setText(labels[i]);
			if (i < listeners.length) {
				button.setOnClickListener(listeners[i]);
			}
			buttons.addView(button, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		}
		root.addView(buttons);
		setContentView(root);
	}

	/**
	 * 输入框中的文字；没有输入框或尚未显示时为空串
	 */
	public String getInputText() {
		return inputText == null ? "" : inputText.getText().toString().trim();
	}
}
