/*
 * Base for the sections of a service detail page, each added to a shared LinearLayout. A caller
 * inflates a view and passes it to setViewAndStartView, which stores it, adds it to the root
 * layout and then calls the subclass's doSomething. Subclasses can therefore find their widgets
 * through getCurrentView inside doSomething. getActivityGroup reads the main frame from the
 * application session.
 */
package com.elsavel.cm.busihall.ui.service;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.MainFrame;

/** 
 * 抽象的父类
 */
public abstract class ServiceBusiDetailParentAbstract{
	
	private Context context;
	private Activity baseActivity;
	private ElsaVelApplication application;
	private LinearLayout rootView;
	private View currentView;
	
	/**
	 * context must be an Activity whose application is a ElsaVelApplication, or the casts throw
	 * ClassCastException.
	 */
	public ServiceBusiDetailParentAbstract(Context context,LinearLayout rootView){
		this.context=context;
		this.rootView = rootView;
		this.baseActivity= (Activity) context;
		this.application = (ElsaVelApplication) baseActivity.getApplication();
	}
	

	public void setViewAndStartView(View view){
		this.currentView = view;
		// The view is stored before doSomething so getCurrentView is non-null inside it; calling
		// this twice adds a second child to rootView.
		rootView.addView(currentView);
		doSomething();
	}
	
	public View getCurrentView() {
		return currentView;
	}
	
	public MainFrame getActivityGroup() {
		return (MainFrame) application.getSession().get("mainActivity");
	}
	
	/**
	 * 做一些初始化的工作
	 */
	public abstract void doSomething();
	
	/**
	 * 子类按需重写以设置adapter
	 */
	public void setAdapter() {

	}
}
