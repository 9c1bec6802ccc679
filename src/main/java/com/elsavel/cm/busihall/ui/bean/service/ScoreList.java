/*
 * Wraps the list of redeemable items and parses them from JSON.
 */
package com.elsavel.cm.busihall.ui.bean.service;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/** 可兑换列表所用来包装数据的实体 */
public class ScoreList {
	public List<Item> scoreList;

	public class Item {
		public String detail;
		public String exChange;
		public String icon;
		public String name;
		public int needScore;

		/**
		 * A null or empty array returns an empty list. Otherwise it builds one Item per entry, in
		 * order: exchangeNo fills exChange, and a missing needScore reads as 0.
		 */
		public List<Item> getItems(JSONArray jsonArray) {
			List<Item> list = new ArrayList<Item>();
			int size = jsonArray == null ? 0 : jsonArray.length();

			if (jsonArray == null || !(size > 0)) {
				return list;
			}

			for (int i = 0; i < size; i++) {
				Item item = new Item();
				item.detail = jsonArray.optJSONObject(i).optString("detail");
				item.exChange = jsonArray.optJSONObject(i).optString("exchangeNo");
				item.icon = jsonArray.optJSONObject(i).optString("icon");
				item.name = jsonArray.optJSONObject(i).optString("name");
				item.needScore = jsonArray.optJSONObject(i).optInt("needScore");

				list.add(item);
			}
			return list;
		}
	}
}
