/*
 * Sends caller-built parameter strings as POST requests, using the freeChat string resource as the
 * service code and the given context for both the resource lookup and the helper.
 */
package com.elsavel.cm.busihall.data;

import android.content.Context;

import com.elsavel.cm.busihall.riinterface.LoadCallback;
import com.sh.cm.busihall.R;

/**
 * freeChat 服务请求
 */
public class FreeCharRequest {
	
	private RequestHelper requestHelper;
	
	private Context context;
	
	public FreeCharRequest(Context context) {
		
		this.context = context;
		
		requestHelper = RequestHelper.getHelperInstance();
		
		// 设置当前的上下文
		requestHelper.setContext(context);
		
		// 设置post提交
		requestHelper.setPost(true);
		
	}
	
	/**
	 * 发送请求
	 * @param params 请求参数
	 * @param loadCallback 回调
	 */
	public void sendRequest(String params, LoadCallback loadCallback){
		// 设置服务编码
		
		String serviceCode = context.getResources().getString(R.string.freeChat);
		
		// The service code is read from resources on each call, before sending.
		requestHelper.clientSendRequest(serviceCode, params, loadCallback);
		
	}

}
