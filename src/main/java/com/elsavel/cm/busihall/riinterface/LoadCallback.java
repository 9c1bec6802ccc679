package com.elsavel.cm.busihall.riinterface;

import android.content.Context;

import com.elsavel.cm.busihall.http.Result;

import org.json.JSONObject;

/**
 * Data与系统交互时用到
 */
public interface LoadCallback {
	/***
	 * 回调处理方法
	 * 
	 * @param result
	 */
	public void callback(Result result);

	/**
	 * 与服务器交互完成之后 用于权限校验
	 * @param context
	 * @param jb
	 *            判断是否登录，未登录-------启动登陆页面 已登录------ 判断权限状态，有权限 ----------
	 *            无权限--------提示状态 最后 或者启动登录页面 或者提示权限状态 或者执行业务代码
	 */
	public boolean chechRight(Context context, JSONObject jb);
}
