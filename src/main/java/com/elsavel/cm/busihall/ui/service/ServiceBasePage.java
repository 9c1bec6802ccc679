/*
 * Base for pages hosted inside a BaseActivity rather than being activities themselves. Subclasses
 * supply createView; this class provides login checks, navigation to login, a loading dialog and a
 * single confirm dialog. The constructor binds each page to its Context and obtains pageHandler
 * from HandlerManager for it.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.ProgressDialog;
import com.elsavel.cm.busihall.util.CommonUtils;

import java.util.Map;

public abstract class ServiceBasePage implements MessageCallback{
	public Context context;
	public BaseActivity activity;
	public CallbackHandler pageHandler;
	private MessageDialog confirmDialog;
	protected ProgressDialog loadingDialog;
	protected LayoutInflater layoutInflater;

	public ServiceBasePage(Context context) {
		this.context = context;
		// The cast throws ClassCastException unless the context is a BaseActivity.
		this.activity = (BaseActivity) context;
		// The loading dialog is created up front, so showLoading needs no null check.
		this.loadingDialog = new ProgressDialog(context);
		layoutInflater = LayoutInflater.from(context);
		// pageHandler is the handler HandlerManager returns for this page.
		pageHandler = HandlerManager.getInstance().getHandler(this);
	}
	
	public abstract View createView();
	
	public ElsaVelApplication getRichenApp() {
		return (ElsaVelApplication) activity.getApplication();
	}
	public boolean isNetworkAvailable() {
		return CommonUtils.isLoggedIn(context);
	}

	public boolean isLogin() {
		return CommonUtils.isLoggedIn(context);
	}
	
	public String getLoginNumber(){
		// Reads currentLoginNumber from the application's global data map. The value must be a
		// String or absent, or the cast throws.
		return (String) ((ElsaVelApplication) context.getApplicationContext()).getGlobalData().get("currentLoginNumber");
	}

	public void gotoLogin() {
		Intent intent = new Intent();
		Bundle mBundle = new Bundle();
		// source -100 reaches the login screen as an extra, and the page's activity is not
		// finished.
		mBundle.putInt("source", -100);
		intent.putExtras(mBundle);
		intent.setClass(context, LoginActivityWithShortMessage.class);
		context.startActivity(intent);
	}

	public void showLoginPrompt(){
		// The first button gets LoginPromptListener, which starts login and then dismisses this
		// dialog; the second button gets DetailBillRetryClickListener.
		showConfirmDialog("温馨提示", "亲，请您先登录", new String[]{"立即登录", "再逛逛"}, new LoginPromptListener(this), new DetailBillRetryClickListener(this));
	}		

	/**
	 * 获取MainFrame对象
	 */
	protected MainFrame getMainFrame() {
		Map<String, Object> map = getRichenApp().getGlobalData();
		// Returns null when nothing is stored under mainActivity.
		MainFrame mainFrame = (MainFrame) map.get("mainActivity");
		return mainFrame;
	}
	
	/**
	 * 显示加载框
	 */
	public void showLoading() {
		loadingDialog.show();
	}
	
	/**
	 * 隐藏加载框
	 */
	public void hideLoading() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}
	
	public CallbackHandler getPresenter() {
		return pageHandler;
	}
	
	//提示框
	public void showConfirmDialog(String title, String content,
			String[] btnStr, View.OnClickListener... listeners) {
		// Each call replaces confirmDialog, so dismissConfirmDialog reaches only the most recent
		// dialog. The dialog cannot be cancelled, so a listener has to close it.
		confirmDialog = new MessageDialog(activity, title, content, btnStr, listeners);
		confirmDialog.setCancelable(false);
		confirmDialog.show();
	}
	
	//关闭提示框
	public void dismissConfirmDialog() {
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.dismiss();
		}
	}

}
