/*
 * Turns bill-query JSON into display objects. BillItem.parseItems walks an array of bill sections,
 * formats each fee to two or more decimals, and hands each section's detail data to one BillFee,
 * whose parsers return detail rows; parseTags turns a string array into BillTag labels. The
 * parsers are inner-class instance methods that read no instance state, so any instance can serve
 * as the receiver.
 */
package com.elsavel.cm.busihall.ui.bean.service;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BillDetails {
	/** 查询情况描述 */
	public String message = null;
	/** 标题 */
	public String title;
	/** 账单栏目 */
	public List<BillItem> items;
	/** 标签 */
	public List<BillTag> tags;
	/** 原始数据 */
	public JSONObject rawData = null;
	/** 扩展字段 */
	public JSONObject extra = null;

	/** 账单栏目 */
	public class BillItem {
		/** 栏目金额 */
		public String fee;
		/** 栏目名称 */
		public String itemName;
		/** 单位 */
		public String unit;
		/** 比例 */
		public double ratio;

		/** 栏目总量 */
		public String totalAmount;
		/** 栏目明细 */
		public List<BillFee> details;

		/**
		 * 解析账单栏目数据，无数据时返回一条"暂无账单"的占位条目
		 */
		public List<BillItem> parseItems(JSONArray billArray) {
			List<BillItem> billItems = new ArrayList<BillItem>();
			BillItem item;
			// One BillFee is the receiver for every section's detail parsing; its own fields are
			// never set.
			BillFee billFee = new BillFee();
			NumberFormat formater;
			// Null or empty input takes the else branch, so the returned list always has at least
			// one entry.
			if (billArray != null && billArray.length() > 0) {
				for (int i = 0; i < billArray.length(); i++) {
					item = new BillItem();
					formater = NumberFormat.getInstance();
					// With at least two fraction digits, a fee of 12.5 becomes "12.50" in a
					// dot-decimal locale; a missing fee comes back from optDouble as NaN.
					formater.setMinimumFractionDigits(2);
					item.fee = formater.format(billArray.optJSONObject(i).optDouble("fee"));
					item.itemName = billArray.optJSONObject(i).optString("item");
					item.ratio = billArray.optJSONObject(i).optDouble("ratio");
					item.unit = billArray.optJSONObject(i).optString("unit");
					item.totalAmount = billArray.optJSONObject(i).optString("totalAmount");
					// 他人代付的栏目本身即为一条明细
					if (billArray.optJSONObject(i).optString("item").equals("\u4ed6\u4eba\uff08\u5355\u4f4d\uff09\u4ee3\u4ed8")) {
						// This section's own fee, item and unit form its single detail row.
						item.details = billFee.parseFeeObject(billArray.optJSONObject(i));
					} else {
						// Other sections read their rows from "bills"; if that key is absent,
						// details is an empty list.
						item.details = billFee
								.parseFeeArray(billArray.optJSONObject(i).optJSONArray("bills"));
					}
					billItems.add(item);
				}
			}else{
				item = new BillItem();
				billFee = new BillFee();
				formater = NumberFormat.getInstance();
				formater.setMinimumFractionDigits(2);
				// Placeholder row: fee "0" does not go through the formatter, ratio is 1, and
				// totalAmount and details stay null.
				item.fee = "0";
				item.itemName = "\u6682\u65e0\u8d26\u5355";
				item.ratio = 1;
				item.unit = "\u5143";
				billItems.add(item);
			}

			return billItems;
		}

		/**
		 * 解析标签列表
		 */
		public List<BillTag> parseTags(JSONArray tags) {
			List<BillTag> billTags = new ArrayList<BillTag>();
			BillTag tag;
			// tags must be non-null; each element's optString value becomes a tag name, in array
			// order.
			for (int i = 0; i < tags.length(); i++) {
				tag = new BillTag();
				tag.name = tags.optString(i);
				billTags.add(tag);
			}
			return billTags;
		}

	}

	/**
	 * 栏目明细
	 */
	public class BillFee {
		/** 明细名称 */
		public String item;
		/** 单位 */
		public String unit;
		/** 明细金额 */
		public String fee;

		/**
		 * 解析明细列表数据
		 */
		public List<BillFee> parseFeeArray(JSONArray billArray) {
			List<BillFee> billFees = new ArrayList<BillFee>();
			BillFee billFee;
			NumberFormat formater;
			// The null test is part of the loop condition, so a null array yields an empty list.
			for (int i = 0; billArray != null && i < billArray.length(); i++) {
				billFee = new BillFee();
				try {
					formater = NumberFormat.getInstance();
					formater.setMinimumFractionDigits(2);
					billFee.fee = formater.format(billArray.optJSONObject(i).optDouble("fee"));
					// getString throws when item or unit is missing, and the catch drops just that
					// row rather than adding it half-filled.
					billFee.item = billArray.optJSONObject(i).getString("item");
					billFee.unit = billArray.optJSONObject(i).getString("unit");
					billFees.add(billFee);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return billFees;
		}

		/**
		 * 解析单个明细对象数据
		 */
		public List<BillFee> parseFeeObject(JSONObject billObject) {
			List<BillFee> billFees = new ArrayList<BillFee>();
			BillFee billFee;
			billFee = new BillFee();
			try {
				NumberFormat formater;
				formater = NumberFormat.getInstance();
				formater.setMinimumFractionDigits(2);
				billFee.fee = formater.format(billObject.optDouble("fee"));
				billFee.item = billObject.optString("item");
				// A missing unit throws and leaves the returned list empty, while a missing item
				// becomes an empty string.
				billFee.unit = billObject.getString("unit");
				billFees.add(billFee);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return billFees;
		}
	}

	/** 标签 */
	public class BillTag {
		/** 标签名称 */
		public String name;
	}
}
