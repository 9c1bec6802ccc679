/*
 * Base class for form-style business pages: a subclass supplies its layout through createView and
 * its request JSON through buildRequestBody, then calls confirmSubmit. The confirm button of that
 * dialog runs sendRequest. sendRequest shows a blocking loading dialog, posts the body through the
 * shared RequestHelper and turns the reply into a numeric code sent to messageHandler. onMessage
 * switches on those codes to launch the success page, show a toast, or show a session dialog that
 * leads to the login page. The loading, tip and confirm dialogs are fields, so later calls can
 * dismiss the dialog an earlier call opened.
 */
package com.elsavel.cm.busihall.ui.service.forms;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.bean.StringPair;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.ProgressDialog;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有的表单式业务都可随继承此类
 * */
public class BaseBusinessView implements MessageCallback{

	/**
	 * Built from the constructor context; subclasses inflate their pages with it in createView.
	 */
	protected LayoutInflater inflater;
	
	private ProgressDialog loadingDialog;
	
	/**
	 * Cast to Activity when a page is finished in onMessage and onSuccess, and used to start the
	 * login page.
	 */
	Context context;
	
	/**
	 * Set from outside; subclasses read it while building the body, for example its first value
	 * becomes the "type" field in MessageTransferView.
	 */
	private StringPair serviceInfo;

	/** 统一的消息处理器 */
	protected HandlerManager.CallbackHandler messageHandler;
	
	/**
	 * 提示对话框
	 * */
	MessageDialog tipDialog;
	
	 /**
	  * 等待用户确认，点击取消/确定
	  * */
	private MessageDialog confirmDialog;
	
	/**
	 * Gives subclasses the session (read for the login number) and a Context for toasts.
	 */
	protected ElsaVelApplication app;

	/**
	 * The context must be an Activity, because message handling and onSuccess cast it to finish
	 * the page. Its application must be a ElsaVelApplication.
	 */
	public BaseBusinessView(Context context) {
		super();
		inflater = LayoutInflater.from(context);
		this.context = context;
		loadingDialog = new ProgressDialog(context);
		// The handler is obtained with this view as its MessageCallback; sendRequest posts codes
		// 0, 1, 10006 and 8193 to it, and onMessage switches on the same codes.
		messageHandler = HandlerManager.getInstance().getHandler(this);
		// Throws ClassCastException during construction unless the application object is an
		// ElsaVelApplication.
		app = (ElsaVelApplication)context.getApplicationContext();
	}

	/**
	 * Returns null unless a subclass overrides it to inflate its page.
	 */
	public View createView() {
		return null;
	}
	
	public void setServiceInfo(StringPair info){
		serviceInfo = info;
	}
	
	public StringPair getServiceInfo(){
		return serviceInfo;
	}
	
	/**
	 * Reached only from the confirm button in confirmSubmit; the loading dialog is shown first so
	 * the error callback and the handled result codes can close it.
	 */
	private void sendRequest() {
		showLoading();
		final RequestHelper help = RequestHelper.getInstance();
		// The helper is a shared singleton, so its context, sync flag and error listener are set
		// again on every request.
		help.init(context);
		help.setSync(true);
		help.setListener(new ErrorCallback() {
			@Override
			public void onError() {
				hideLoading();
				MessageUtil.showToast(context,context.getString(R.string.exception_data_is_null),2);
			}
		});
		// The URL comes from the groupapply string resource and the body from the subclass's
		// buildRequestBody.
		help.post(context.getResources().getString(R.string.groupapply), buildRequestBody(), new ResultCallback() {
			@Override
			public void onResult(Result2 result) {
				// A non-zero transport code sends code 1 with no object, which onMessage shows as
				// the default "办理失败" toast.
				if(result.code==0){
					try {
						JSONObject _result = new JSONObject(result.data.toString());
						// The session check runs before the status code is read, so an expired
						// session always gets the login dialog (code 8193) with the server's
						// status message.
						if (hasServerError(context,_result)){
							// session失效的情况
							Message message = messageHandler.obtainMessage();
							message.obj = _result.optJSONObject("status").optString("msg");
							message.what = 8193;
							messageHandler.sendMessage(message);
						}else{
							JSONObject status = _result.optJSONObject("status");
							Message m = messageHandler.obtainMessage();
							// Status code 0 forwards the whole raw response text, which onSuccess
							// parses again.
							if (status.optInt("code") == 0) {
								// 提交成功
								m.what = 0;
								m.obj = result.data.toString();
							} else {
								// 下单失败，请提示错误信息。
								m.obj = status.optString("msg");
								m.what = 1;
							}
							messageHandler.sendMessage(m);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						// A reply that is not valid JSON becomes code 10006, shown as a "参数异常"
						// toast.
						messageHandler.sendEmptyMessage(10006);
					}
				}else{
					messageHandler.sendEmptyMessage(1);
				}
			}
			
			public boolean hasServerError(Context context,JSONObject result) {		
				return new SessionExpiryChecker(context).isSessionExpired(result);
			}
		});
	}
	
	/**
	 * Default returns null; subclasses override it to produce the posted JSON text.
	 */
	protected String buildRequestBody(){
		return null;
	}
	
	public void showLoading() {
		// Not cancelable, so the user cannot close it while a request is in progress.
		loadingDialog.setCancelable(false);
		loadingDialog.show();
	}

	public void hideLoading() {
		if (loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onMessage(Message message) {
		switch(message.what){
		case 0:
			onSuccess(message.obj.toString());
			hideLoading();
			break;
		case 1:
			MessageUtil.showToast(context,message.obj==null?"办理失败":message.obj.toString(),2);
			hideLoading();
			break;
		case 10006:
			MessageUtil.showToast(context, "参数异常", 2);
			hideLoading();
			break;
		case 8193:
			// First button closes the dialog and finishes the page, but only while the dialog is
			// showing; the second opens LoginActivityWithShortMessage and then finishes the page.
			tipDialog = new MessageDialog(
					context,
					"温馨提示",// 标题
					(String)message.obj,// 内容
					new String[] { "取消","确定" },// 两个按钮
					new OnClickListener[] {
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									if(tipDialog !=null && tipDialog.isShowing()){
										tipDialog.dismiss();
										((Activity)context).finish();
									}
								}
							},
							new OnClickListener() {
								@Override
								public void onClick(View v) {
									if(tipDialog !=null && tipDialog.isShowing()){
										tipDialog.dismiss();
									}
									Intent intent = new Intent();
									intent.setClass(context,LoginActivityWithShortMessage.class);
									context.startActivity(intent);
									((Activity)context).finish();
								}
							}
						}
					);
			tipDialog.show();
			break;
		}
	}
	
	/**
	 * If the data is not valid JSON no success page is launched, but the page is still finished;
	 * the second try catches a failed Activity cast.
	 */
	protected void onSuccess(String data){
		hideLoading();
		try{
			JSONObject result = new JSONObject(data);
			FloorNavigator.launchSuccessPage(context, result);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			((Activity)context).finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void showConfirmDialog(String title,String msg,String[] btnTexts,OnClickListener... listeners) {
		// Each call replaces the previous confirm dialog, so dismissConfirmDialog only reaches the
		// most recent one.
		confirmDialog = new MessageDialog(context, title, msg, btnTexts,listeners);
		// Not cancelable, so the user must press one of the buttons.
		confirmDialog.setCancelable(false);
		confirmDialog.show();
	}

	public void dismissConfirmDialog() {
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
	}
	
	public void confirmSubmit() {
		// Buttons are listed confirm first: "确定" sends the request, "取消" only closes the dialog.
		showConfirmDialog("温馨提示", "您确定办理业务", new String[]{"确定","取消"},
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						sendRequest();
						dismissConfirmDialog();
					}
				},
				new OnClickListener() {
					@Override
					public void onClick(View v) {
						dismissConfirmDialog();
					}
				});
	}
}
