/*
 * Holds the data kept after a successful login. The inner FreeRes models one resource item and
 * parses a JSON array of such items.
 */
package com.elsavel.cm.busihall.ui.bean.home;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 
 * 登录成功返回相关数据javaBean
 *
 */
public class LoginedDate {
	/**用户登录后，需要保存的数据**/
	//当前品牌id--brandOfferId
	public String brandOfferId;
	//当前品牌--brandName
	public String brandName;
	//下一预计品牌id--nextBrandOfferId
	public String nextbrandOfferId;
	//下一预估品牌--nextBrand
	public String nextBrandName;
	//用户等级--creditLevel
	public int creditLevel;
	//用户积分--score
	public String score;
	//可用余额
	public String usableBalance;
	//用户是否vip--vipLevel
	public int vipLevel;
	//accesstoken，在后面继续请求接口时用到--token
	public String token;
	//用户实时产生的费用--realFee
	public String realFee;
	
//用户相关资源信息
	public class FreeRes{
		public String itemTitle;//资源名字
		public String notice;//资源时间剩余描述
		public String code;//资源编号
		public String offerId;//资源对应的offerId
		public int threshold;//阈值
		public int order;
		public String used;//已用
		public String total;//总量
		/**
		 * Percentage, computed as usedRatio times 100.
		 */
		public double usedRatio;//使用百分比
		
		/**
		 * Builds a new list with one FreeRes per array entry, in order; a null array gives an
		 * empty list. The receiver's own fields are never read, so any FreeRes instance can act as
		 * the parser. The order field is not filled here.
		 */
		public List<FreeRes> getFreeResList(JSONArray freeResJson){
			List<FreeRes> freeResList =new ArrayList<LoginedDate.FreeRes>();
			if (freeResJson != null) {
				for (int i = 0; i < freeResJson.length(); i++) {
					FreeRes res = new FreeRes();
					res.itemTitle = freeResJson.optJSONObject(i).optString("item");
					res.used = freeResJson.optJSONObject(i).optString("used");
					res.total = freeResJson.optJSONObject(i).optString("total");
					res.notice = freeResJson.optJSONObject(i).optString("notice");
					res.code = freeResJson.optJSONObject(i).optString("code");
					// For example, usedRatio 0.35 becomes 35.0. A missing value stays NaN, because
					// optDouble returns NaN.
					res.usedRatio = freeResJson.optJSONObject(i).optDouble("usedRatio") * 100;
					res.offerId = freeResJson.optJSONObject(i).optString("offerId");
					res.threshold = freeResJson.optJSONObject(i).optInt("threshold");
					freeResList.add(res);
				}
			}
			return freeResList;
		}

	}

}
