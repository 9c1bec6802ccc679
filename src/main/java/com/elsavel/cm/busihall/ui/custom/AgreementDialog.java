/*
 * Shows an agreement page in a WebView with agree and disagree buttons, keeping agree disabled
 * during a five-second countdown. Its handler receives both the countdown ticks and the reply to
 * the agreement request, so onMessage switches on msg.what to tell them apart.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.CountdownRunnable;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

public class AgreementDialog extends Dialog implements MessageCallback{
	private Context context;
	private StringBuilder builder;
	private TextView titleView;
	private WebView webView;
	private Button agreeButton;
	private final String agreeLabelFormat = "同意(%s)"; 
	private String url;
	private String title = "";
	private View.OnClickListener[] listeners;
	private HandlerManager.CallbackHandler messageHandler;
	private String type;
	private String agreementPath = "/servicedeal/electronicAgt";
	public static String codeB = "EBCBA";
	public static String codeA = "BERP";

	/**
	 * listeners[0] goes to agree and listeners[1] to disagree, so at least two must be passed.
	 */
	public AgreementDialog(Context context,String type, View.OnClickListener... listeners) {
		super(context, R.style.dialog_theme);
		this.context = context;
		this.type = type;
		this.builder = new StringBuilder();
		this.listeners = listeners;
		messageHandler = HandlerManager.getInstance().getHandler(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.recharge_agreement_dialog);
		initViews();
	}
	
	private void initViews(){
		titleView = (TextView)findViewById(R.id.title);
		titleView.setText(title);
		webView = (WebView)findViewById(R.id.agreenment_web_content);
		agreeButton = (Button)findViewById(R.id.recharge_agreement_agree_btn);
		Button disagreeButton = (Button)findViewById(R.id.recharge_agreement_disagree_btn);
		
		agreeButton.setEnabled(false);
		// The countdown reports through messageHandler. onMessage treats what 0 as a tick with the
		// seconds left in arg1, and what 1 as the end, which enables agree.
		new Thread(new CountdownRunnable(messageHandler, 5)).start();
		agreeButton.setOnClickListener(listeners[0]);
		disagreeButton.setOnClickListener(listeners[1]);
		webView.requestFocus();
		webView.getSettings().setSupportZoom(true);
		// Without a preset url, the page address and title are requested from agreementPath, and
		// onMessage handles code 8193, the same code passed with the request.
		if(!TextUtils.isEmpty(url)){
			webView.loadUrl(url);
		}else{
			CommonRequester.getInstance().sendPlainRequest(agreementPath, buildRequestBody(),8193 , context,
					messageHandler);
		}
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 1:
			agreeButton.setText("同意");
			agreeButton.setEnabled(true);
			break;
		case 0:
			agreeButton.setText(String.format(agreeLabelFormat, msg.arg1));
			break;
		case 8193:
			JSONObject temp =(JSONObject)msg.obj;
			if(temp!=null){
				JSONObject data = temp.optJSONObject("data");
				// Only a successful reply that has a data object updates the dialog; otherwise the
				// title stays empty and nothing is loaded. Missing fields read as empty strings.
				if(temp.optBoolean("success") && data!=null){
					String title = data.optString("title");
					String webUrl = data.optString("webUrl");
					titleView.setText(title);
					webView.loadUrl(webUrl);
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Wraps the type under body; for example, type "A" gives {"body":{"type":"A"}}.
	 */
	private String buildRequestBody() {
		JSONObject body = new JSONObject();
		JSONObject object = new JSONObject();
		try {
			body.put("type", type);
			object.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}
}
