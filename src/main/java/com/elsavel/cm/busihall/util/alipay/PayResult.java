package com.elsavel.cm.busihall.util.alipay;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 解析支付宝结果串 resultStatus={..};memo={..};result={..}
 */
public class PayResult {

	private static final Pattern ENTRY = Pattern.compile("(\\w+)=\\{(.*?)\\}(?=;\\w+=\\{|$)", Pattern.DOTALL);

	public String resultStatus;
	public String result;
	public String memo;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		Matcher matcher = ENTRY.matcher(rawResult);
		while (matcher.find()) {
			String key = matcher.group(1);
			if ("resultStatus".equals(key)) {
				resultStatus = matcher.group(2);
			} else if ("result".equals(key)) {
				result = matcher.group(2);
			} else if ("memo".equals(key)) {
				memo = matcher.group(2);
			}
		}
	}

	/**
	 * 9000 成功，8000 确认中，其余为失败
	 */
	public String getResultMessage() {
		if (TextUtils.equals(resultStatus, "9000")) {
			return "支付成功";
		} else if (TextUtils.equals(resultStatus, "8000")) {
			return "支付结果确认中";
		}
		return "支付失败";
	}
}
