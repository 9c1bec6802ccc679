/*
 * Base activity built directly on Activity. In onCreate it adds itself to its own activityStack
 * list, gets the HandlerManager singleton, and keeps the application cast to ElsaVelApplication.
 * onMessage does nothing here.
 */
package com.elsavel.cm.busihall.ui.service;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.service.HandlerManager;

import java.util.ArrayList;
import java.util.List;

public class SeparateBaseActivity extends Activity implements MessageCallback {

	/**
	 * An instance field, so each activity's list only ever holds that activity itself.
	 */
	private List<Activity> activityStack = new ArrayList<Activity>();
	
	private Activity activity;
	
	public ElsaVelApplication app;
	
	public HandlerManager handlerManager;
	
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		activityStack.add(activity);
		//将当前activity放入管理栈
		handlerManager = HandlerManager.getInstance();
		//获取消息管理器
		app = (ElsaVelApplication)this.getApplication();
		//获取全局对象
	}
	
	

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



	@Override
	public void onMessage(Message msg) {
		
	}

}
