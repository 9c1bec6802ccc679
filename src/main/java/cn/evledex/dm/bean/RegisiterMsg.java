package cn.evledex.dm.bean;

import android.content.Context;
import android.os.Build;

import cn.evledex.dm.util.MobileUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 自注册报文：设备与应用信息
 */
public class RegisiterMsg {
	private String imei;
	private String imsi;
	private String iccid;
	private String brand;
	private String model;
	private String osVersion;
	private String packageName;
	private String appVersion;

	public static RegisiterMsg getRegisiterMsg(Context context) {
		RegisiterMsg msg = new RegisiterMsg();
		msg.imei = MobileUtil.getImei(context);
		msg.imsi = MobileUtil.getImsi(context);
		msg.iccid = MobileUtil.getIccid(context);
		msg.brand = Build.BRAND;
		msg.model = Build.MODEL;
		msg.osVersion = Build.VERSION.RELEASE;
		msg.packageName = context.getPackageName();
		msg.appVersion = MobileUtil.getAppVersion(context);
		return msg;
	}

	/** 上报内容（不含上报时间），用于与上次上报的MD5比较 */
	public String getReportMsg() {
		return fields().toString();
	}

	public JSONObject asJsonObject() throws JSONException {
		return fields().put("reportTime", System.currentTimeMillis());
	}

	private JSONObject fields() {
		JSONObject o = new JSONObject();
		try {
			o.put("imei", imei).put("imsi", imsi).put("iccid", iccid).put("brand", brand).put("model", model)
					.put("osVersion", osVersion).put("packageName", packageName).put("appVersion", appVersion);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
		return o;
	}
}
