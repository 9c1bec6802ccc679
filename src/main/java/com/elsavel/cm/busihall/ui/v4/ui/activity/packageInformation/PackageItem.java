/*
 * Holds one row of the plan-allowance screen, filled from one JSON object by parse. isRatio
 * decides how the row is drawn: either as a progress row from ratio, amount and remainValue, or as
 * a plain row with a name and usedValue. details holds the expiry-dated slices shown when a
 * progress row is expanded.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.packageInformation;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 表示套餐余量详情界面的条目信息
 */
public class PackageItem {
	public String amount; // 总量
	public String unit; // 单位
	public int priority; // 优先级
	public boolean isRatio; // 是否带进度条
	public String itemCode; // code码
	public String usedValue; // 已用量
	public double ratio; // 进度比
	public String resourceName; // 名称
	public String remainValue; // 剩余量
	public String lastMonthTransfer; //上月结余
	public List<PackageDetail> details;
	public String recommendTip; // 升档
	public FloorItemBean recommend;

	/**
	 * 解析一个流量包
	 * 
	 * @param root
	 * @return
	 */
	public static PackageItem parse(JSONObject root) {
		PackageItem item = new PackageItem();
		// A null object still yields an item, with strings null and numbers zero or false, so the
		// caller's list positions are kept.
		if (root != null) {
			item.amount = root.optString("amount");
			item.unit = root.optString("unit");
			item.priority = root.optInt("pri");
			item.isRatio = root.optBoolean("isRatio");
			item.itemCode = root.optString("itemCode");
			item.usedValue = root.optString("used_value");
			// optDouble gives NaN when the key is absent.
			item.ratio = root.optDouble("ratio");
			item.resourceName = root.optString("resource_name");
			item.remainValue = root.optString("remain_value");

			JSONArray infos = root.optJSONArray("info");
			// details stays null without an info array. An info array gives a list, possibly an
			// empty one.
			if (infos != null) {
				item.details = new ArrayList<PackageDetail>();
				PackageDetail detail = null;
				for (int i = 0; i < infos.length(); i++) {
					detail = new PackageDetail();
					detail.amount = infos.optJSONObject(i).optString("amount");
					detail.expireDate = infos.optJSONObject(i).optString("expire_date");
					detail.remainValue = infos.optJSONObject(i).optString("remain_value");
					detail.unit = infos.optJSONObject(i).optString("unit");
					item.details.add(detail);
					detail = null;
				}
			}
			// recommend is parsed even when the key is absent. The view shows the tip only if this
			// bean is non-null and recommendTip is not empty.
			item.recommend = HomeFloorRenderer.parseFloorItemJson(root.optJSONObject("recommend"));
			item.recommendTip = root.optString("recommendTip");
			
			//上月结余
			item.lastMonthTransfer  = root.optString("lastMonthTransfer");
		}
		return item;
	}
}
