package com.elsavel.cm.busihall.util.share;

import android.app.Activity;

/**
 * One channel of the share panel (shareCode 100 WeChat, 101 Moments, 10000 favourite, 102 QZone,
 * 104 QQ, 105 SMS, 106 e-mail) with what is shared and the floor item it is logged against.
 */
public class ShareItem {
	public Activity activity;
	public String title;
	public String content;
	public String targetUrl;
	public String imageUrl;
	public String shareCode;
	public String shareType;
	public String extra;
	public String surfaceCode;
	public String floorId;
	public String itemId;
	public String category;
	public String type;
	public String offerId;
}
