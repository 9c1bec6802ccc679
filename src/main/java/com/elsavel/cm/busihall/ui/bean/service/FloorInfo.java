/*
 * Parses exchange-mall products from a JSON array into ExchangeProduct objects. parseProducts
 * copies the text fields with optString, reads needScore as an int, maps the "exchangeButton" key
 * to buttonText, and builds floorItem by passing the whole product object to
 * HomeFloorRenderer.parseFloorItemJson. As with the other beans here, the parser is an instance
 * method of the inner class, so a product instance is needed as the receiver.
 */
package com.elsavel.cm.busihall.ui.bean.service;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * 兑换商城
 * @ClassName: FloorInfo
 */
public class FloorInfo {
	/**产品**/
	public List<ExchangeProduct> items;
		/**兑换产品**/
		public class ExchangeProduct {

			/**产品id**/
			public String exchangeNo;
			/**图片**/
			public String icon;
			/**兑换名称**/
			public String name;
			/**兑换产品积分**/
			public int needScore;
			/**角标**/
			public String hotMark;
			/**提示**/
			public String tips;
			/**弹出提示**/
			public String promptMsg;
			/**详情**/
			public String detail;
			/**兑换按钮**/
			public String buttonText;
			/**楼层条目**/
			public FloorItemBean floorItem;
			/**推荐**/
			public String name2;
			/**推荐内容**/
			public String content1;
			/**库存、剩余库存、兑换价格、兑换权限、不限量兑换**/
			public String stock, remainStock, inStock, exchangePrice, permissionType, nolimitexchage;


			public List<ExchangeProduct> parseProducts(JSONArray array) {
				List<ExchangeProduct> list = new ArrayList<ExchangeProduct>();
				// A null array counts as zero, so null and empty input both return an empty list
				// without entering the loop.
				int count = array == null ? 0 : array.length();
				if(array!=null&&count>0){
					for (int i = 0; i < count; i++) {
						ExchangeProduct product = new ExchangeProduct();
						product.detail = array.optJSONObject(i).optString("detail");
						product.promptMsg=array.optJSONObject(i).optString("promptMsg");
						product.exchangeNo = array.optJSONObject(i).optString("exchangeNo");
						product.icon = array.optJSONObject(i).optString("icon");
						product.name = array.optJSONObject(i).optString("name");
						// optInt gives 0 when needScore is missing or not numeric, so a missing
						// score looks the same as a score of 0.
						product.needScore = array.optJSONObject(i).optInt("needScore");
						product.hotMark = array.optJSONObject(i).optString("hotMark");
						product.buttonText = array.optJSONObject(i).optString("exchangeButton");
						array.optJSONObject(i).optJSONObject("floorItem");
						// The whole element, not its floorItem child, is what goes to the
						// renderer.
						product.floorItem = HomeFloorRenderer.parseFloorItemJson(array.optJSONObject(i));
						product.tips = array.optJSONObject(i).optString("tips");
						product.name2=array.optJSONObject(i).optString("name2");
						product.content1=array.optJSONObject(i).optString("content1");
						product.stock = array.optJSONObject(i).optString("stock");
						product.remainStock = array.optJSONObject(i).optString("remainStock");
						product.inStock = array.optJSONObject(i).optString("inStock");
						product.exchangePrice = array.optJSONObject(i).optString("exchangePrice");
						product.permissionType = array.optJSONObject(i).optString("permissionType");
						product.nolimitexchage = array.optJSONObject(i).optString("nolimitexchage");
						list.add(product);
					}
					return list;
				}
				return list;

			}
		}
}
