/*
 * Sends the device's registration message to the server only when its content has changed.
 * sendRegisterMsg builds the message, hashes its report text with MD5 and compares the hash with
 * the one saved after the last success. Only when they differ is the JSON posted as an encrypted
 * request on the SDK queue. A resultCode of 1 saves the new hash and broadcasts the report-success
 * action to this app, and every reply or error stops the report service.
 */
package cn.evledex.dm.register;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import cn.evledex.dm.DMSDK;
import cn.evledex.dm.bean.RegisiterMsg;
import cn.evledex.dm.net.UrlConfig;
import cn.evledex.dm.net.EncryptedJsonRequest;
import cn.evledex.dm.util.DMLog;
import cn.evledex.dm.util.DMToastUtil;
import cn.evledex.dm.util.Md5Utils;
import cn.evledex.dm.util.MobileUtil;
import cn.evledex.dm.util.SPUtils;

import org.json.JSONObject;

/**
 * 自注册上报
 * 
 */
public class RegisterMsgReporter {
	/**
	 * 日志打印的Tag
	 */
	public static String TAG = "RegisterMsgReport";
	private static RegisterMsgReporter instance = null;
	RegisiterMsg regMsg = null;
	Context context;

	private RegisterMsgReporter(Context context) {
		this.context = context;
	}

	/**
	 * The Context from the first call is kept for all later calls.
	 */
	public static final synchronized RegisterMsgReporter getInstance(Context context) {
		if (instance == null) {
			instance = new RegisterMsgReporter(context);
		}
		return instance;
	}

	/**
	 * 上报注册信息
	 * 
	 * @param params
	 */
	private void reportRegisterMsg(String params) {
		DMLog.i(TAG, "registerMsgReport: params" + params);
		// 注册上报
		String url = UrlConfig.REGISTER_URL + "&appkey=" + MobileUtil.getAppkey(context);
		DMLog.i(TAG, "registerMsgReport appkey: " + MobileUtil.getAppkey(context));

		// Method 1 is Volley's POST.
		final EncryptedJsonRequest aesReq = EncryptedJsonRequest.create(1, url, params, new Response.Listener<JSONObject>() {
			@Override
			public void onResponse(JSONObject arg0) {
				DMLog.i(TAG, arg0.toString());
				try {
					// A reply without resultCode, or with any value other than 1, saves no hash,
					// so the next run sends the message again.
					int resultCode = 0;
					// 返回resultCode为1表示成功，其它为失败
					if (arg0.has("resultCode")) {
						resultCode = arg0.getInt("resultCode");
						if (resultCode == 1) {
							// 注册成功
							DMLog.i(TAG, "自注册成功");
							DMToastUtil.showToast(context, "自注册成功");

							SPUtils.saveRegMD5(context, Md5Utils.stringMD5(regMsg.getReportMsg()));
							sendSuccessBroadcast(context);
						}
					}
				} catch (Exception e) {
				} finally {
					// This runs after success, failure and exceptions alike.
					DMSDK.stopReportService(context);
				}
			}

		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError arg0) {
				DMSDK.stopReportService(context);
			}
		});

		DMSDK.getQueues().add(aesReq);

	}

	/**
	 * 发送上报成功广播
	 * 
	 * @param context
	 */
	final void sendSuccessBroadcast(Context context) {
		Intent intent = new Intent();
		intent.setAction("com.dmyk.android.action.REPORT_SUCCESS");
		// Setting the package limits delivery to receivers in this app.
		intent.setPackage(context.getPackageName());
		context.sendBroadcast(intent);
	}

	/**
	 * 发送注册的消息到服务器
	 */
	protected synchronized void sendRegisterMsg() {
		DMLog.i(TAG, "sendRegisterMsg");
		try {
			regMsg = RegisiterMsg.getRegisiterMsg(this.context);
			// 判断传过来的报文和上次传送的MD5字符串是否一致，如果一致的话，不需要传送。
			String md5 = Md5Utils.stringMD5(regMsg.getReportMsg());
			DMLog.d(TAG, "md5 : " + md5);

			if (SPUtils.getRegMD5(context) != null) {
				DMLog.i(TAG, "Last md5 :" + SPUtils.getRegMD5(context));
			} else {
				DMLog.d(TAG, "Last md5 : null");
			}

			if (md5 == null || !md5.equals(SPUtils.getRegMD5(context))) {
				reportRegisterMsg(regMsg.asJsonObject().toString());
			} else {
				DMLog.i(TAG, "cancle md5 equals");
			}
		} catch (Exception e) {

		}
	}
}
