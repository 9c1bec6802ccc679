/*
 * Holds an offer group's title, count and description along with its parsed offers.
 */
package com.elsavel.cm.busihall.ui.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class OfferInfo {
	public String title;
	public int count;
	public String description;
	public List<Offer> offers;

	/**
	 * 解析商品信息
	 * 
	 * @param array
	 *            JSON数组
	 */
	public void parseOffers(JSONArray array) {
		List<Offer> offers = null;
		if (array != null && array.length() > 0) {
			offers = new ArrayList<OfferInfo.Offer>();
			for (int i = 0; i < array.length(); i++) {
				Offer o = new Offer();
				o.offerId = array.optJSONObject(i).optString("offerId");
				o.mustDoItems = array.optJSONObject(i).optJSONArray("mustDoItems");
				o.offerLimit=array.optJSONObject(i).optInt("offerLimitVal");
				o.offerName=array.optJSONObject(i).optString("offerName");
				o.offerSubTitle=array.optJSONObject(i).optString("offerSubTitle");
				o.offerPrice=array.optJSONObject(i).optString("offerPrice");
				offers.add(o);
			}
		}
		this.offers = offers;
	}
	/**
	 * Parses only the id, name, subtitle and price. mustDoItems stays null and offerLimit stays 0,
	 * and a null or empty array again gives null offers.
	 */
	public void parseBriefOffers(JSONArray array) {
		List<Offer> offers = null;
		if (array != null && array.length() > 0) {
			offers = new ArrayList<OfferInfo.Offer>();
			for (int i = 0; i < array.length(); i++) {
				Offer o = new Offer();
				o.offerId = array.optJSONObject(i).optString("offerId");
				o.offerName=array.optJSONObject(i).optString("offerName");
				o.offerSubTitle=array.optJSONObject(i).optString("offerSubTitle");
				o.offerPrice=array.optJSONObject(i).optString("offerPrice");
				offers.add(o);
			}
		}
		this.offers =offers;
	}
	public static class Offer {

		public String offerId;
		public JSONArray mustDoItems;
		public int offerLimit;
		public String offerName;
		public String offerSubTitle;
		public String offerPrice;
	}
}
