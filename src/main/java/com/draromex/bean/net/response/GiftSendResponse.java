/*
 * Turns a gift-sending reply into a success flag and a user-facing error text. process reads the
 * status: 200 is success, 401, 411 and 500 keep the server's error_desc verbatim, and any other
 * status passes error_desc through transformMessage, which looks it up in resErrorMessage. The
 * text lives in errorMessage, read by getErrorMessage, not in the base message.
 */
package com.draromex.bean.net.response;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class GiftSendResponse extends Response {

	/**
	 * Each row pairs a server error description at index 0 with the text shown to the user at
	 * index 1; only index 0 is compared.
	 */
	private static final String[][] resErrorMessage = new String[][] {
			new String[] { "MOBILE号码为空", "您尚未输入您好友的手机号码，请先填写受赠人手机号码，谢谢！" },
			new String[] { "不能自己给自己赠彩", "手机彩票赠彩功能，暂不支持向自己赠送彩票，请重新填写受赠人手机号码吧！详询：400-000-0000" },
			new String[] { "重复号码", "单次赠彩中不可向同1位好友重复赠送彩票，您本次填写的受赠人手机号码中有重复的号码，请重新填写受赠人手机号码，谢谢！详询：400-000-0000" },
			new String[] { "不是上海移动", "手机彩票业务仅向上海移动用户开放，您赠送的好友中有非上海移动用户，请核实后重新填写受赠人手机号码，谢谢！详询：400-000-0000" },
			new String[] { "不是手机号码", "您填写的受赠人手机号码有误，请重新填写受赠人手机号码，谢谢！详询：400-000-0000" },
			new String[] { "未订制业务", "你尚未开通手机彩票业务，请先开通业务。" } };

	public GiftSendResponse(JSONObject jsonobject) {
		super(jsonobject);
	}

	private String errorMessage = "";

	@Override
	public void process(Context context) throws JSONException {
		JSONObject jsonobject = getJsonobject();
		switch (jsonobject.getInt("status")) {
		case 200:
			this.isSuccessed = true;
			break;
		case 401:
		case 411:
		case 500:
			this.isSuccessed = false;
			errorMessage = jsonobject.getString("error_desc");
			break;
		default:
			this.isSuccessed = false;
			// For example, status 403 with error_desc "重复号码 " is trimmed, matches the third row
			// and stores its text; an unmatched description leaves errorMessage null.
			errorMessage = transformMessage(jsonobject.getString("error_desc"));
			break;
		}
	}

	/**
	 * 将服务器返回的错误描述转换为提示给用户的消息，无对应项时返回null
	 */
	private String transformMessage(String errorDesc) {
		// Rows are checked in order and the first match wins.
		for (String[] message : resErrorMessage) {
			if (errorDesc.trim().equals(message[0]))
				return message[1];
		}
		return null;
	}

	public String getErrorMessage() {
		return errorMessage;
	}
}
