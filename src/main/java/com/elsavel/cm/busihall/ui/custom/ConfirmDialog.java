/*
 * Shows a title and plain text with confirm and cancel buttons, keeping confirm disabled until a
 * countdown of the given seconds ends. The countdown thread reports to messageHandler, and
 * onMessage updates the confirm label on each tick and enables the button at the end.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.util.CountdownRunnable;
import com.sh.cm.busihall.R;

public class ConfirmDialog extends Dialog implements MessageCallback{
	private Context context;
	private StringBuilder builder;
	private String titleText;
	private String contentText;
	private Button agreeButton;
	private final String confirmLabelFormat = "确定(%s)"; 
	private int seconds;
	private View.OnClickListener[] listeners;
	private HandlerManager.CallbackHandler messageHandler;

	/**
	 * listeners[0] handles confirm and listeners[1] the other button, so two are needed. The views
	 * only exist after onCreate, so the countdown starts when the dialog is first created.
	 */
	public ConfirmDialog(Context context,String titleText,String contentText, int seconds, View.OnClickListener... listeners) {
		super(context, R.style.dialog_theme);
		this.context = context;
		this.titleText = titleText;
		this.contentText = contentText;
		this.seconds = seconds;
		this.builder = new StringBuilder();
		this.listeners = listeners;
		messageHandler = HandlerManager.getInstance().getHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_agreement_dialog_l);
		initViews();
	}
	
	private void initViews(){
		((TextView)findViewById(R.id.title)).setText(titleText);
		((TextView)findViewById(R.id.agreenment_content)).setText(contentText);
		agreeButton = (Button)findViewById(R.id.recharge_agreement_agree_btn);
		Button disagreeButton = (Button)findViewById(R.id.recharge_agreement_disagree_btn);
		agreeButton.setEnabled(false);
		new Thread(new CountdownRunnable(messageHandler, seconds)).start();
		agreeButton.setOnClickListener(listeners[0]);
		disagreeButton.setOnClickListener(listeners[1]);
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// what 1 marks the end of the countdown.
		case 1:
			agreeButton.setText("确定");
			agreeButton.setEnabled(true);
			break;
		case 0:
			// arg1 carries the seconds left, which are placed inside the label format.
			agreeButton.setText(String.format(confirmLabelFormat, msg.arg1));
			break;
		default:
			break;
		}
	}
}
