/*
 * Models a bill query result: status, total, bill items with their child items, and family
 * sub-numbers. Bill.getBillList turns a JSON array into Bill objects and passes each entry to
 * BillChild to build its children. The entry named 他人（单位）代付 becomes its own single child instead
 * of reading a nested bills array. The parsers are instance methods of inner classes that ignore
 * the receiver's fields, so any instance can act as the parser.
 */
package com.elsavel.cm.busihall.ui.bean.service;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *账单查询
 *
 */
public class QueryBill {
	public int statusCode;
	public String statusMsg;
	public String billTotal;
	public List<Bill> bills;
	public List<FamilySubNo> familyNo;

	public class Bill {//bill对应的 item：合计：\他人（单位）代付
		public String fee; 
		public String itemName;
		public double ratio;
		public String unit;
		public List<BillChild> billChilds;
		
		
		/**
		 * An empty array yields a single placeholder Bill with fee 0, ratio 1, unit 元 and
		 * billChilds left null, so the returned list is never empty.
		 */
		public List<Bill> getBillList(JSONArray jsonArray){
			List<Bill> billList = new ArrayList<QueryBill.Bill>();
			if(jsonArray.length() > 0){
				for (int i = 0; i < jsonArray.length(); i++) {
					Bill bill = new Bill();
					BillChild billChild = new BillChild();
					NumberFormat nbf = NumberFormat.getInstance();
					// Fees are formatted with at least two decimals in the default locale's style;
					// for example, 1234.5 becomes 1,234.50 in an English locale.
					nbf.setMinimumFractionDigits(2);
					bill.fee = nbf.format(jsonArray.optJSONObject(i).optDouble("fee"));
					bill.itemName = jsonArray.optJSONObject(i).optString("item");
					bill.ratio = jsonArray.optJSONObject(i).optDouble("ratio");
					bill.unit = jsonArray.optJSONObject(i).optString("unit");
					
					if(jsonArray.optJSONObject(i).optString("item").equals("他人（单位）代付")){
						bill.billChilds = billChild.getFakeBillChild(jsonArray.optJSONObject(i));
					}else{
						JSONArray childArray = jsonArray.optJSONObject(i).optJSONArray("bills");
						// A missing bills array is replaced by an empty one, which gives an empty
						// child list.
						bill.billChilds = billChild.getBillChild(childArray != null ? childArray : new JSONArray());
					}
					
					billList.add(bill);
				}
			}else{
				Bill bill = new Bill();
				BillChild billChild = new BillChild();
				NumberFormat nbf = NumberFormat.getInstance();
				nbf.setMinimumFractionDigits(2);
				bill.fee = "0";
				bill.itemName = "暂无账单";
				bill.ratio = 1;
				bill.unit = "元";
				
				billList.add(bill);
			}
			return billList;
		}
		
		/**
		 * Reads each array element as a string into childNo; mainNo is left unset.
		 */
		public List<FamilySubNo> getSubList(JSONArray jsonArray){

			List<FamilySubNo> subNoList = new ArrayList<QueryBill.FamilySubNo>();
			for (int i = 0; i < jsonArray.length(); i++) {
				FamilySubNo subNo = new FamilySubNo();
				subNo.childNo = jsonArray.optString(i);
				subNoList.add(subNo);
			}
			return subNoList;
		}
	}
	
	public class BillChild{//billchild对应的 item：话费\合约计划费\语音...
		public String fee; 
		public String name;
		public String unit;
		
		public List<BillChild> getBillChild(JSONArray jsonArray){
			List<BillChild> billList = new ArrayList<QueryBill.BillChild>();
			for (int i = 0; i < jsonArray.length(); i++) {
				BillChild bill = new BillChild();
				// An entry whose item or unit is missing is logged and skipped, while a missing
				// fee does not raise an error.
				try {
					NumberFormat nbf = NumberFormat.getInstance();
					nbf.setMinimumFractionDigits(2);
					bill.fee = nbf.format(jsonArray.optJSONObject(i).optDouble("fee"));
					bill.name = jsonArray.optJSONObject(i).getString("item");
					bill.unit = jsonArray.optJSONObject(i).getString("unit");
					
					billList.add(bill);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return billList;
		}
		
		/**
		 * Wraps the 代付 entry itself as the only child, using its fee, item and unit. If unit is
		 * missing, the exception is logged and the list comes back empty.
		 */
		public List<BillChild> getFakeBillChild(JSONObject jsonObject){
			List<BillChild> billList = new ArrayList<QueryBill.BillChild>();
			BillChild bill = new BillChild();
			try {
				NumberFormat nbf = NumberFormat.getInstance();
				nbf.setMinimumFractionDigits(2);
				bill.fee = nbf.format(jsonObject.optDouble("fee"));
				bill.name = jsonObject.optString("item");
				bill.unit = jsonObject.getString("unit");
				
				billList.add(bill);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			return billList;
		}
		
	}
	
	public class FamilySubNo {
		public String mainNo;
		public String childNo;
	}

}
