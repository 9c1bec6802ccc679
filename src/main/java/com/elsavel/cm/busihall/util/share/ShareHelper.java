/*
 * Turns share parameters, given one by one or read from a JSON object, into a list of ShareItem
 * objects, one per channel code, then opens ShareDemoActivity to present them. The list travels
 * through the static shareItems field rather than the Intent, so it stays set until the next share
 * call replaces it. Constructing the helper on Android 6.0 or later also asks the user for a set
 * of runtime permissions.
 */
package com.elsavel.cm.busihall.util.share;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ShareHelper {

	public static String shareText = "";
	/**
	 * 待分享的渠道
	 */
	public static List<ShareItem> shareItems = null;

	/**
	 * The request is asynchronous: the result arrives in the activity's onRequestPermissionsResult
	 * with request code 123, and this constructor does not wait for it. Below API 23, nothing is
	 * requested.
	 */
	public ShareHelper(Activity context) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			String[] PERMISSIONS_STORAGE1 = new String[]{
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.ACCESS_FINE_LOCATION,
					Manifest.permission.CALL_PHONE,
					Manifest.permission.READ_LOGS,
					Manifest.permission.READ_PHONE_STATE,
					Manifest.permission.WRITE_EXTERNAL_STORAGE,
					Manifest.permission.SET_DEBUG_APP,
					Manifest.permission.SYSTEM_ALERT_WINDOW,
					Manifest.permission.GET_ACCOUNTS,
					Manifest.permission.WRITE_APN_SETTINGS };
			ActivityCompat.requestPermissions(context, PERMISSIONS_STORAGE1, 123);

		}
	}

	/**
	 * 分享
	 * 
	 * @param activity
	 *            当前上下文
	 * */
	public void shareWithItems(Activity activity, String title, String content, String url, String pic, String shareItems, String shareType, String musicDataUrl,
			String nextTitle,String nextSubTitle,String nextController,String nextCategory,String nextType,String isNeedLogin) {
		// The static list is overwritten even when the new list is empty, so items from an earlier
		// share never survive a call that has no channels.
		ShareHelper.shareItems = buildShareItems(activity, title, content, url, pic, shareItems, shareType, musicDataUrl,nextTitle,nextSubTitle,nextController,nextCategory,nextType,isNeedLogin);

		// Nothing is launched for an empty list, a null activity or an activity that is already
		// finishing.
		if (ShareHelper.shareItems != null && ShareHelper.shareItems.size() > 0 && activity != null && !activity.isFinishing()) {
			activity.startActivity(new Intent(activity, ShareDemoActivity.class));
		}

	}

	/**
	 * 分享
	 * 
	 * @param activity
	 *            当前上下文
	 * */
	public void shareFromJson(Activity activity,JSONObject json,String nextTitle,String nextSubTitle,String nextController,String nextCategory,String nextType,String isNeedLogin) {
		// A null object does nothing, and missing keys read as empty strings through optString.
		if (json != null) {
			json.optString("canShare");
			String content = json.optString("content");
			String pic = json.optString("pic");
			// An empty pic falls back to the icon key.
			if(TextUtils.isEmpty(pic)){
				pic = json.optString("icon");
			}
			String jsonShareItems = json.optString("shareItems");
			String title = json.optString("title");
			String url = json.optString("webUrl");
			String shareType = json.optString("shareType");
			String musicDataUrl = json.optString("musicDataUrl");
			// A missing shareType defaults to ordinary.
			if(TextUtils.isEmpty(shareType)){
				shareType="ordinary";
			}
			shareWithItems(activity,title,content,url,pic,jsonShareItems,shareType,musicDataUrl,nextTitle,nextSubTitle,nextController,nextCategory,nextType,isNeedLogin);
		}

	}

	/**
	 * Returns an empty list, never null, when shareItems is null or empty.
	 */
	private List<ShareItem> buildShareItems(Activity activity,String title, String content, String url, String pic, String shareItems, String shareType, String musicDataUrl,
			String nextTitle,String nextSubTitle,String nextController,String nextCategory,String nextType,String isNeedLogin){
		
		List<ShareItem> items = new ArrayList<ShareItem>();
		if(!TextUtils.isEmpty(shareItems)){
			shareItems = ShareDemoActivity.removeItem103(shareItems);
			// Example: if the string left after removeItem103 is "100,101", two items are built
			// with shareCode "100" and "101" and otherwise identical fields. String.split drops
			// trailing empty pieces, so "100," yields one item.
			String[] shareItemArr = shareItems.split(",");
			for (int i=0;i<shareItemArr.length;i++) {
				ShareItem item = new ShareItem();
				// Each item holds the activity, so the static list keeps that activity referenced
				// until it is replaced.
				item.activity = activity;
				item.content = content;
				item.imageUrl = pic;
				item.shareCode = shareItemArr[i];
				item.title = title;
				item.targetUrl = url;
				item.shareType = shareType;
				item.extra = musicDataUrl;
				// shareWithItems callers pass surfaceCode, floorId, itemId, category, type, offerId here
				item.surfaceCode = nextTitle;
				item.floorId = nextSubTitle;
				item.itemId = nextController;
				item.category = nextCategory;
				item.type = nextType;
				item.offerId = isNeedLogin;
				items.add(item);
			}
			return items;
		}
		return items;
	}
}
