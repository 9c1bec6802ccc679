/*
 * Holds exchange records parsed from a JSON array; ExchangeRecord.parseExchangeItems copies five
 * string fields from each element into a new record and can be called on any record instance.
 */
package com.elsavel.cm.busihall.ui.bean.service;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 兑换记录
 * @ClassName: ExchangeInfo
 */
public class ExchangeInfo {
	public List<ExchangeRecord> items;
	/*** 兑换记录 */
	public class ExchangeRecord {
		/**提示**/
		public String tips;
		/**兑换记录名称**/
		public String name;
		/**产品id**/
		public String exchangeNo;
		/**兑换产品所需积分**/
		public String needScore;
		
		public String exchangeCfgId;

		public List<ExchangeRecord> parseExchangeItems(JSONArray array) {
			List<ExchangeRecord> list = new ArrayList<ExchangeRecord>();
			// array must be non-null; keys that are absent come back as empty strings, and
			// needScore stays a string even when sent as a number.
			for (int i = 0; i < array.length(); i++) {
				ExchangeRecord item = new ExchangeRecord();
				item.exchangeNo = array.optJSONObject(i).optString("exchangeNo");
				item.name = array.optJSONObject(i).optString("name");
				item.needScore = array.optJSONObject(i).optString("needScore");
				item.tips = array.optJSONObject(i).optString("tips");
				item.exchangeCfgId=array.optJSONObject(i).optString("exchangeCfgId");
				list.add(item);
				
			}
			return list;
		}

	}
}
