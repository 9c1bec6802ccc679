/*
 * Holds a recharge activity summary and its list of offers. Both parsing methods fill
 * activityOffers from a JSON array of offer objects and replace the list wholesale rather than
 * appending. getActivityOffers copies every offer field. getHappyLifeData copies only id, name,
 * subtitle and price.
 */
package com.elsavel.cm.busihall.ui.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class RechargeActivitiesModle {
	/**
	 * 最多可获取流量
	 */
	public int maxDataFlow;
	/**
	 * 可用话费（元）
	 */
	public String usableBalance;
	/**
	 * 活动标题
	 */
	public String activityTitle;
	/**
	 * 当前可选活动
	 */
	public List<ActivityOffer> activityOffers;

	/**
	 * One offer. offerLimitVal and mustDoItems are set only by getActivityOffers.
	 */
	public static class ActivityOffer {
		public String offerId;
		public String offerName;
		public String offerSubTitle;
		public String offerPrice;
		public int offerLimitVal;
		public JSONArray mustDoItems;
	}

	/**
	 * Despite the get prefix, this assigns this.activityOffers. A null or empty array yields a
	 * null list, not an empty one, so readers must check for null. An array of two objects yields
	 * two offers in the same order.
	 */
	public void getActivityOffers(JSONArray array) {
		List<ActivityOffer> activityOffers_tmp = null;
		if (array != null && array.length() > 0) {
			activityOffers_tmp = new ArrayList<ActivityOffer>();
			for (int i = 0; i < array.length(); i++) {
				ActivityOffer activityOffer = new ActivityOffer();
				activityOffer.offerId = array.optJSONObject(i).optString("offerId");
				activityOffer.mustDoItems = array.optJSONObject(i).optJSONArray("mustDoItems");
				// optInt gives 0 when the key is missing.
				activityOffer.offerLimitVal = array.optJSONObject(i).optInt("offerLimitVal");
				activityOffer.offerName = array.optJSONObject(i).optString("offerName");
				activityOffer.offerSubTitle = array.optJSONObject(i).optString("offerSubTitle");
				activityOffer.offerPrice = array.optJSONObject(i).optString("offerPrice");
				activityOffers_tmp.add(activityOffer);
			}
		}
		this.activityOffers = activityOffers_tmp;
	}
	
	/**
	 * Offers built here keep mustDoItems null and offerLimitVal 0. A null or empty array again
	 * leaves the list null.
	 */
	public void getHappyLifeData(JSONArray array) {
		List<ActivityOffer> activityOffers_tmp = null;
		if (array != null && array.length() > 0) {
			activityOffers_tmp = new ArrayList<ActivityOffer>();
			for (int i = 0; i < array.length(); i++) {
				ActivityOffer activityOffer = new ActivityOffer();
				activityOffer.offerId = array.optJSONObject(i).optString("offerId");
				activityOffer.offerName = array.optJSONObject(i).optString("offerName");
				activityOffer.offerSubTitle = array.optJSONObject(i).optString("offerSubTitle");
				activityOffer.offerPrice = array.optJSONObject(i).optString("offerPrice");
				activityOffers_tmp.add(activityOffer);
			}
		}
		this.activityOffers = activityOffers_tmp;
	}
}
