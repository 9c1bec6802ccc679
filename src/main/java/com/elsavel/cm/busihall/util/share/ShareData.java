/*
 * Fills in missing share text from string resources and opens the share panel through ShareHelper.
 * shareWithDefaults and shareWithSplashData default title and content only when empty, but always
 * replace targetUrl with the splash config's moreUrl, falling back to the resource URL.
 * shareWithTargets skips all defaults and passes the caller's values straight on.
 */
package com.elsavel.cm.busihall.util.share;

import android.app.Activity;
import android.text.TextUtils;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.sh.cm.busihall.R;

public class ShareData {
	private boolean titleMissing = false;
	private int fontIndex = 0;
	private boolean syncEnabled = false;
	public static String lastTitle = "";

	public static String lastUrl = "";

	public String title;

	public String content;
	public boolean publicFlag = false;
	public String targetUrl;

	public void shareWithDefaults(Activity activity,
			String type, String chname2, String chname1, String chname) {
		if (TextUtils.isEmpty(title))
			title = activity.getResources()
					.getString(R.string.show_title);

		if (TextUtils.isEmpty(content))
			content = activity.getResources().getString(
					R.string.show_content);

		targetUrl = getTargetUrl(activity);
		if (TextUtils.isEmpty(targetUrl))
			targetUrl = activity.getResources().getString(
					R.string.show_target_url);

		// Delegates with null DefaultTitle, shareContent and shareUrl.
		shareWithSplashData(activity, null, null, null, type, chname2, chname1, chname);
	}

	public void shareWithSplashData(Activity activity,
			String DefaultTitle,String shareContent,String shareUrl,String type, String chname2, String chname1, String chname) {
		if (TextUtils.isEmpty(title))
			title = activity.getResources()
					.getString(R.string.show_title);

		if (TextUtils.isEmpty(content))
			content = activity.getResources().getString(
					R.string.show_content);
		targetUrl = getTargetUrl(activity);
		if (TextUtils.isEmpty(targetUrl))
			targetUrl = activity.getResources().getString(
					R.string.show_target_url);
		ShareHelper sharer = new ShareHelper(activity);
		// Offers share codes 100 to 106 with type "ordinary" and an empty image URL. DefaultTitle,
		// shareContent, shareUrl, type, chname1 and chname take the positions where
		// shareWithTargets passes surfaceCode, floorId, itemId, category, type and offerId.
		sharer.shareWithItems(activity, title, content, targetUrl, "",
				"100,101,102,103,104,105,106", "ordinary", "",
				DefaultTitle, shareContent, shareUrl, type,
				chname1, chname);
	}

    public void shareWithTargets(Activity activity, String shareTitle, String shareContent, String shareUrl, String imageUrl, String shareCodes, String surfaceCode, String floorId, String itemId, String category, String type, String offerId){
    	ShareHelper sharer = new ShareHelper(activity);
    	sharer.shareWithItems(activity, shareTitle, shareContent, shareUrl, imageUrl, shareCodes, "ordinary", "", surfaceCode, floorId, itemId, category, type, offerId);
    }
    
	private String getTargetUrl(Activity activity) {
		// Expects a ElsaVelApplication whose "splash_data" entry is a HomeConfig or absent. Any
		// other type fails the cast.
		HomeConfig config = (HomeConfig) ((ElsaVelApplication) activity.getApplication())
				.getDataMap().get("splash_data");

		// An absent config yields "", which both callers replace with R.string.show_target_url. A
		// config whose moreUrl is null or empty is treated the same, since TextUtils.isEmpty
		// covers both.
		return config != null ? config.moreUrl : "";
	}
}
