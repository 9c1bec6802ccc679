/*
 * Wraps the Tencent SDK for QQ and QZone sharing. shareToQQ turns the item fields into a parameter
 * Bundle with buildParams, and doShare posts a QQShareTask that calls Tencent.shareToQQ with this
 * helper's QQUiListener. The Tencent instance is a static field that each new helper overwrites
 * and each task reads when it runs.
 */
package com.elsavel.cm.busihall.util.share;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

public class QQShareHelper {
	public static Tencent tencent;
	QQUiListener listener;
	/**
	 * Value 1 is set when the last bundle was built for code 102 and cleared otherwise; these
	 * flags only choose a log message and are never put into the bundle.
	 */
	private int shareFlags = 0;

	public QQShareHelper(Activity activity) {
		tencent = Tencent
				.createInstance("YOUR_QQ_APP_ID", activity.getApplicationContext());
		listener = new QQUiListener();
	}
	
	public void shareToQQ(Activity context, String title, String summary, String targetUrl, String imageUrl, String shareCode, String shareType, String extra, String surfaceCode, String floorId, String itemId, String category, String type, String offerId){
		Bundle bundle = buildParams(context, title, summary, targetUrl, imageUrl, shareCode, shareType, extra, surfaceCode, floorId, itemId, category, type, offerId);
		doShare(context, bundle);
	}

	public Bundle buildParams(Activity context, String title, String summary, String targetUrl, String imageUrl, String shareCode,
			String shareType, String extra, String surfaceCode, String floorId, String itemId, String category, String type, String offerId) {
        if("102".equals(shareCode))
        	shareFlags |= 1;
        else
        	shareFlags &= -2;
		Bundle params = new Bundle();

		// Example: shareType "image" gives req_type 5, so title, targetUrl and summary are left
		// out and the image goes under imageLocalUrl instead of imageUrl.
		int reqType = getShareType(shareType);
		if (reqType != 5) {
			params.putString("title", title);
			params.putString("targetUrl", targetUrl);
			params.putString("summary", summary);
		}
		if (reqType == 5)
			params.putString("imageLocalUrl", imageUrl);
		else
			params.putString("imageUrl", imageUrl);
		params.putString(reqType == 5 ? "imageLocalUrl" : "imageUrl", imageUrl);
		params.putString("appName", "示例应用");
		params.putInt("req_type", reqType);
        // QZone code 102 gets cflag 1; every other code, such as 104 for QQ, gets cflag 2.
        if("102".equals(shareCode))
        	params.putInt("cflag", 1);
        else
        	params.putInt("cflag", 2);
		// Music and video both map to 2, and for them the target URL is also sent as audio_url.
		if (reqType == 2) {
			params.putString("audio_url", targetUrl);
		}
		if ((shareFlags & 0x1) != 0)
			Log.v("ShareQQUtil", "在好友选择列表会自动打开分享到qzone的弹窗~~~");
		else if ((shareFlags & 0x2) != 0)
			Log.v("ShareQQUtil", "在好友选择列表隐藏了qzone分享选项~~~");
		return params;
	}

	// Maps the share category to the QQ SDK req_type value.
	private int getShareType(String category) {
		// Null, "text" and any unknown category all reach the final return 1, the same value as
		// "ordinary".
		if ("ordinary".equals(category))
			return 1;
		if ("music".equals(category))
			return 2;
		if ("image".equals(category))
			return 5;
		if ("video".equals(category))
			return 2;
		if ("text".equals(category));
		return 1;
	}

	public void doShare(Activity context, Bundle params) {
		// Posting defers the SDK call, so the share starts after this method returns rather than
		// inside it.
		ThreadManager.getMainHandler().post(
				new QQShareTask(this, context, params));
	}

	/**
	 * Only logs the SDK's completion response, error code and message, or cancel; nothing is
	 * passed back to the caller.
	 */
	class QQUiListener implements IUiListener {
		private QQUiListener() {
		}

		public void onComplete(Object response) {
			Log.v("share", "onComplete  " + response.toString());
		}

		public void onError(UiError e) {
			Log.v("share", "onError: code:" + e.errorCode + ", msg:"
					+ e.errorMessage + ", detail:" + e.errorDetail);
		}

		public void onCancel() {
			Log.v("share", "onCancel");
		}
	}
}
