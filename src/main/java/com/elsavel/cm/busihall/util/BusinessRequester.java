/*
 * Prepares what a business request needs: the constructor keeps the given Context, takes the
 * object returned by RequestHelper.getInstance() and reads the getResTime string resource once, so
 * the Context must already have its resources available.
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.sh.cm.busihall.R;

public class BusinessRequester {

	private Context context;
	private RequestHelper requestHelper;
	private static int requestCode = 0X4300;
	private String resTime;
	
	public BusinessRequester(Context context) {
		this.context = context;
		requestHelper = RequestHelper.getInstance();
		resTime = context.getResources().getString(R.string.getResTime);
	}
	
	public void sendRequest(String serviceType, String sourcePage,
			String operateType, String accNbr, String activityInfo,
			String typeCode, HandlerManager.CallbackHandler handler) {
	}
}
