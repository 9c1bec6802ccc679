/*
 * Base LoadCallback that turns a raw Result into one of two outcomes: processSuccess with the
 * response's data object, or processFail with an error category. The response text is parsed as
 * JSON holding a status object, and a status code of 0 means success. Each subclass carries the
 * request path given at construction, and InterfaceSeparate.send reads that path to pick the
 * endpoint.
 */
package com.elsavel.cm.busihall.separate;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.elsavel.cm.busihall.http.Result;
import com.elsavel.cm.busihall.riinterface.LoadCallback;
import com.elsavel.cm.busihall.util.RightUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class AbsProcessSeparate implements LoadCallback {
	public static final int REQUEST_TYPE = 0x00000030;// 网络请求错误
	public static final int SERVICE_TYPE = 0x00000020;// 接口信息
	public static final int EXCEPTION_TYPE = 0x00000010;// 异常

	protected String requestPath;

	public AbsProcessSeparate(String requestPath) {
		this.requestPath = requestPath;
	}
	
	public AbsProcessSeparate(){
		
	}

	@Override
	public void callback(Result result) {
		// A missing result, missing data or non-SUCCESS code is reported as REQUEST_TYPE with no
		// status, before any parsing.
		if (result == null || result.data == null
				|| result.resultCode != Result.SUCCESS) {
			processFail(REQUEST_TYPE, null);
			return;
		}
		try {
			
			JSONObject rootJSON = new JSONObject(result.data.toString());
            // When the status code contains -110120, the msg is stored in RightUtil.msg. If that
            // msg is non-empty, the log-again action is broadcast and neither subclass hook runs;
            // an empty msg falls through to normal handling.
            if(null != rootJSON.optJSONObject("status") && null != rootJSON.optJSONObject("status").optString("code") && rootJSON.optJSONObject("status").optString("code").contains("-110120")){
                String temp = rootJSON.optJSONObject("status").optString("msg");
                RightUtil.msg = temp;
                if (!TextUtils.isEmpty(temp)) {
                    Intent intent = new Intent();
                    intent.setAction("com.elsavel.cm.logagain");
                    RightUtil.getContext().sendBroadcast(intent);
                    return;
                }
            }
			JSONObject statusJSON = rootJSON.optJSONObject("status");
			if (statusJSON.optInt("code") == 0) {
				processSuccess(rootJSON.optJSONObject("data"));
			} else {
				processFail(SERVICE_TYPE, statusJSON);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			processFail(EXCEPTION_TYPE, null);
		}
	}
	
	public abstract void processSuccess(JSONObject dataJson);
	
	public abstract void processFail(int type, JSONObject status);
	
	@Override
	public boolean chechRight(Context aContext, JSONObject aJSONObject) {
		RightUtil lRightUtil = new RightUtil(aContext);
		return lRightUtil.goToLoginActivityWithShortMessage(aJSONObject);
	}

	
}
