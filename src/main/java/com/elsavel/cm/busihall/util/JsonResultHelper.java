/*
 * Forwards a JSON response to a Handler as a MenuItem2 built from the sign, the status message and
 * the retry count, after logging a tracking event chosen by type and msgfuntion; it also tests
 * codes against a fixed set of login error codes.
 */
package com.elsavel.cm.busihall.util;

import android.os.Handler;
import android.os.Message;

import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;

import java.util.Arrays;

import org.json.JSONObject;

public class JsonResultHelper {
	public JsonResultHelper() {
	}

	public static void dispatchResponse(JSONObject json, Handler callBack,
			int sign, int type, int msgfuntion) {
		if (json != null) {
			JSONObject jsonStatus = json.optJSONObject("status");
			JSONObject jsonData = json.optJSONObject("data");
			// This is sent before the main message on the same handler, so with sign 4001 the
			// handler sees 85 first.
			if (sign == 4001) {
				callBack.sendEmptyMessage(85);
			}
			// type 0 logs one of two events depending on msgfuntion, type 1 logs a third, and any
			// other type logs nothing.
			if (type == 0) {
				if (msgfuntion == 2) {
					WebtrendsUtil
							.trackEventWithCgName("/Login ", "添加账号", "登录",
									"登录成功", null);
				} else {
					WebtrendsUtil.trackSiEvent("/dl", "LOGON", "CB_LOGON",
							"FWMM", "99", "");
				}
			} else if (type == 1) {
				WebtrendsUtil.trackSiEvent("/dl", "LOGON", "CB_LOGON", "DXMM",
						"99", "");
			}
			// A missing status or data object gives empty strings, and a missing success field
			// makes enabled false.
			MenuItem2 responseData = new MenuItem2(sign,
					jsonStatus == null ? "" : jsonStatus.optString("msg"),
					jsonData == null ? "" : jsonData.optString("retryTimes"));
			Message msg = callBack.obtainMessage();
			msg.what = msgfuntion;
			responseData.enabled = json.optBoolean("success");
			msg.obj = responseData;
			callBack.sendMessage(msg);
		}
	}

	/**
	 * 判断返回码是否属于下列错误码之一，code为null时返回false
	 */
	public static boolean isLoginErrorCode(Integer code) {
		boolean result = false;
		if (code != null) {
			// Autoboxing turns the 15 codes into Integers, so contains matches the argument by
			// value.
			result = Arrays.asList(3006, 4001, 3001, 3003, 3004, 3005, -2101,
					-2102, -2104, -2105, -2106, 9090, -1110, -1101, -8086)
					.contains(code);
		}

		return result;
	}
}
