/*
 * Holds redemption detail items and parses them from a JSON array.
 */
package com.elsavel.cm.busihall.ui.bean.service;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 
 *兑换详情所用的类
 *
 */
public class ScoreDetail {
	public List<ScoreDetailItem> detailList;
	public class ScoreDetailItem{
		public String exChangeNo;//兑换号码
		public String name;//名称
		public String needScore;//所需积分
		
		/**
		 * Builds one item per array entry, in order, and copies exchangeNo into exChangeNo. The
		 * receiver's fields are not used, and missing keys give empty strings.
		 */
		public List<ScoreDetailItem> getDetailList(JSONArray jsonArray){
			List<ScoreDetailItem> list = new ArrayList<ScoreDetail.ScoreDetailItem>();
			for (int i = 0; i < jsonArray.length(); i++) {
				ScoreDetailItem detailItem = new ScoreDetailItem();
				detailItem.exChangeNo = jsonArray.optJSONObject(i).optString("exchangeNo");
				detailItem.name = jsonArray.optJSONObject(i).optString("name");
				detailItem.needScore = jsonArray.optJSONObject(i).optString("needScore");
				list.add(detailItem);
			}
			return list;
		}
	}
}
