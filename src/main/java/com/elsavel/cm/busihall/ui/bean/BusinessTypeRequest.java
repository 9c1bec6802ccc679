/*
 * Parses a response that lists subcategories, each with a "business" array, into a
 * ServiceBusiTypeBean. Subcategory names and the per-subcategory lists of SeriviceBusiness are
 * appended to two parallel fields at the same index. Those fields belong to the request object and
 * only grow. A second getBusiByJson call on one instance therefore appends to the first result,
 * and both returned beans share the same lists.
 */
package com.elsavel.cm.busihall.ui.bean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务大类请求响应结果处理类
 */
public class BusinessTypeRequest {
	private List<String> subcatName;
	private List<List<SeriviceBusiness>> countList;

	public BusinessTypeRequest() {
		// Both fields are still null at this point, so this branch always runs.
		if (subcatName == null || countList == null) {
			subcatName = new ArrayList<String>();
			countList = new ArrayList<List<SeriviceBusiness>>();
		}
	}

	/**
	 * The bean is created before parsing. Malformed input throws at the JSONObject constructor,
	 * and the result is then a bean with count 0 and its own empty lists, not null.
	 */
	public ServiceBusiTypeBean getBusiByJson(String jsonStr) {
		ServiceBusiTypeBean netJsonBean=null;
		try {
			netJsonBean=new ServiceBusiTypeBean();
			
			
			JSONObject jsonObject = new JSONObject(jsonStr); 
			JSONArray jsonArray = jsonObject.optJSONArray("subcategory");
			// A missing "subcategory" key is treated as an empty array, giving a count of 0.
			if (jsonArray == null) {
				jsonArray = new JSONArray();
			}
			netJsonBean.setSubcategoryNum(jsonArray.length());
			
			for (int i = 0; i < jsonArray.length(); i++) {
				// 每个子类单独的业务列表
				List<SeriviceBusiness> mList = new ArrayList<SeriviceBusiness>();
				jsonObject=jsonArray.optJSONObject(i);
				subcatName.add(jsonObject.optString("subcatname"));
				JSONArray finanJsonArray = jsonObject.optJSONArray("business");
				for (int j = 0; j < finanJsonArray.length(); j++) {
					JSONObject finaljsonObject = finanJsonArray.optJSONObject(j);
					SeriviceBusiness mSeriviceBusiness = new SeriviceBusiness();
					// optInt gives 0 when the key is missing or not numeric.
					mSeriviceBusiness.setBid(finaljsonObject.optInt("bid"));
					mSeriviceBusiness.setCatid(finaljsonObject.optInt("catid"));
					mSeriviceBusiness.setBusiName(finaljsonObject.optString("name"));
					try {
						mSeriviceBusiness.setPicURL(finaljsonObject
								.optString("icon"));
					} catch (Exception e) {
					}
					 
					mList.add(mSeriviceBusiness);
				}
				
				// The entry is appended once per iteration, like the name above, so countList
				// index i matches subcatName index i.
				countList.add(mList);
			}
			
			netJsonBean.setSubcatName(subcatName);
			netJsonBean.setCountList(countList);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return netJsonBean;
	}
}
