/*
 * Base for reply wrappers built around a parsed JSON object. Callers construct a subclass with the
 * reply, call process, then read isSuccessed and getMessage; before process runs, isSuccessed is
 * false and message is null. Subclasses set isSuccessed directly and fill message through
 * setMessage, and getStandErrorMessage maps status codes to string resources through the Context.
 */
package com.draromex.bean.net.response;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Response {

	/**
	 * Protected so subclasses write it; isSuccessed() is final, so its reading cannot be
	 * overridden.
	 */
	protected boolean isSuccessed = false;
	/**
	 * 操作接口返回的提示性消息
	 */
	private String message;
	/**
	 * 操作接口后返回的原始数据
	 */
	private JSONObject jsonobject;

	public Response(JSONObject jsonobject) {
		this.jsonobject = jsonobject;
	}

	/**
	 * 根据响应状态码筛选数据，实现此方法时需要检查所必要的数据返回
	 * 
	 * @param context
	 *            上下文
	 */
	public abstract void process(Context context) throws JSONException;

	/**
	 * 是否成功返回数据
	 * 
	 * @return true：成功 false：失败
	 */
	public final boolean isSuccessed() {
		return isSuccessed;
	}

	/**
	 * 获取网关返回的提示性消息，该消息有接口返回
	 */
	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	protected JSONObject getJsonobject() {
		return jsonobject;
	}

	/**
	 * 获得标准的错误输出
	 * 
	 * @param c
	 *            用于读取字符串资源
	 * @param errorcode
	 *            错误码
	 * @return 错误码对应的提示文字
	 */
	protected String getStandErrorMessage(Context c, int errorcode) {
		// Codes 401 to 403 and 501 to 505 each get their own resource; every other code, including
		// 200, falls to the default resource.
		String message = null;
		switch (errorcode) {
		case 401:
			message = c.getResources().getString(2131099666);
			break;
		case 402:
			message = c.getResources().getString(2131099667);
			break;
		case 403:
			message = c.getResources().getString(2131099668);
			break;
		case 501:
			message = c.getResources().getString(2131099669);
			break;
		case 502:
			message = c.getResources().getString(2131099670);
			break;
		case 503:
			message = c.getResources().getString(2131099671);
			break;
		case 504:
			message = c.getResources().getString(2131099672);
			break;
		case 505:
			message = c.getResources().getString(2131099673);
			break;
		default:
			message = c.getResources().getString(2131099674);
			break;
		}
		return message;
	}
}
