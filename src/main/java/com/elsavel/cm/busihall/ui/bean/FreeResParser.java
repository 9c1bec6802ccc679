/*
 * Turns a JSON usage reply into a flat list of FreeResource rows and fills a summary view. Under
 * data.freeRes, entry 0 is read only by bindView. Entries 1 onward become level 1 groups, and each
 * group is followed in the list by its freeResList packages as level 2 rows that point back to it
 * through parentId. Type 2 parsing builds level 3 rows from each package's freeResDetail. It
 * depends on lastIndex, which only a prior type 1 run sets, so type 1 has to run first on the same
 * instance.
 */
package com.elsavel.cm.busihall.ui.bean;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.sh.cm.busihall.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FreeResParser {
	private JSONObject root;
	/**
	 * Index of the last freeRes entry, written by type 1 parsing and read by type 2 so that both
	 * compute the same package ids.
	 */
	private int lastIndex;

	public FreeResParser(String json) throws JSONException {
		if (json != null) {
			root = new JSONObject(json);
		}
	}

	/**
	 * Gives level 1 groups, each followed by its level 2 packages, in JSON order.
	 */
	public List<FreeResource> parse() {
		return parseByType(1);

	}

	/**
	 * Type 1 builds the level 1 and level 2 entries, type 2 the level 3 details.
	 * 
	 * @param type
	 */
	private List<FreeResource> parseByType(int type) {
		List<FreeResource> result = new ArrayList<FreeResource>();
		JSONObject obj = root.optJSONObject("data");
		if (obj != null) {
			JSONArray freeResArr = obj.optJSONArray("freeRes");
			switch (type) {
			case 1:
				// The loop starts at 1, so entry 0 never becomes a row. With 3 entries, lastIndex
				// is 2 and only entries 1 and 2 are turned into groups.
				if (freeResArr.length() != 0) {
					lastIndex = freeResArr.length() - 1;
					for (int i = 1; i <= lastIndex; i++) {
						String busiName = freeResArr.optJSONObject(i).optString("freeResName");
						String busiCode = freeResArr.optJSONObject(i).optString("busiCode");
						String showType = freeResArr.optJSONObject(i).optString("showType");
						String tip = freeResArr.optJSONObject(i).optString("tip");
						// The group id is i+1, so JSON entry 1 gets id "2". Its packages reuse the
						// same string as their parentId.
						FreeResource fr1 = new FreeResource(String.valueOf(i + 1), busiName, busiCode, showType,tip);
						result.add(fr1);
                     
						if (freeResArr.optJSONObject(i).optJSONArray("freeResList") != null) {
							JSONArray subFreeResArr = freeResArr.optJSONObject(i).optJSONArray("freeResList");
							for (int j = 0; j < subFreeResArr.length(); j++) {
								// Package id from group and position; case 2 repeats this so
								// detail rows point at it. With 3 entries (lastIndex 2), i=1, j=1
								// gives 3*2+1*2 = 8.
								String id = String.valueOf((lastIndex+1) * (j+1) + i * lastIndex);
								String name = subFreeResArr.optJSONObject(j).optString("name");
								String usedValue = subFreeResArr.optJSONObject(j).optString("used_value");
								String totalValue = subFreeResArr.optJSONObject(j).optString("total_value");
								String ratio = null;
								// Exactly "0.00" gives "0". A total with any non-digit, such as a
								// decimal or "-1", or an empty total or used_value, takes the server
								// ratio. An all-digit zero total gives "0"; any other all-digit total is
								// divided here with used_value, rounded half up to 2 places, e.g.
								// 30/40 gives 0.75.
								if(totalValue.equals("0.00")){
									 ratio = "0";
								}else if(!isNumeric(totalValue) || TextUtils.isEmpty(totalValue) || TextUtils.isEmpty(usedValue)){
									ratio =	subFreeResArr.optJSONObject(j).optString("ratio");		
								}else{
									BigDecimal b1 = new BigDecimal(usedValue);  
									BigDecimal b2 = new BigDecimal(totalValue);  
									ratio = b2.signum() == 0 ? "0" : b1.divide(b2, 2,BigDecimal.ROUND_HALF_UP).toString();
								}
								
								String sign = subFreeResArr.optJSONObject(j).optString("sign");
								String expireDate = subFreeResArr.optJSONObject(j).optString("expire_date");
								String proportion = subFreeResArr.optJSONObject(j).optString("proportion");
								String curMonth = "";
								// Stays 0 when flowTransfer is missing or its ratio is not a
								// number, since optDouble then returns NaN.
								float transferRatio = 0;
								String transfer = "";
								JSONObject transferObj = subFreeResArr.optJSONObject(j).optJSONObject("flowTransfer");
								if (transferObj != null) {
									curMonth = transferObj.optString("curMon");
									Double transRatio = transferObj.optDouble("ratio");
									if (!transRatio.isNaN()) {
										transferRatio = (float) transferObj.optDouble("ratio");
									}
									transfer = transferObj.optString("transfer");
								}
								String parentId = String.valueOf(i + 1);
								JSONArray detailRes = subFreeResArr.optJSONObject(j).optJSONArray("freeResDetail");
								FloorItemBean recommendItem= HomeFloorRenderer.parseFloorItemJson(subFreeResArr.optJSONObject(j).optJSONObject("recommendItem"));
								String detailExpiry = "";

								// 特殊流量包提醒
								boolean isSpecialFlow = false;
								// True only when freeResDetail is non-empty, which marks a level 2
								// row as having level 3 detail rows. detailExpiry and specialFlow
								// come from the first detail only.
								boolean hasChild = false;
								if (detailRes != null && detailRes.length() > 0) {
									detailExpiry = detailRes.optJSONObject(0).optString("expiry_date");
									boolean isSpecial = detailRes.optJSONObject(0).optBoolean("isSpecialFlow");
									isSpecialFlow = isSpecial;
									hasChild = true;
								}
								// values given in MB are reformatted as decimal numbers
								String unit = subFreeResArr.optJSONObject(j).optString("unit");
								if (!TextUtils.isEmpty(unit)) {
									if (unit.endsWith("MB")) {
										// Double.parseDouble throws on an empty or non-numeric
										// used_value here. String.valueOf turns "100" into "100.0"
										// before it reaches CommonUtils.formatDecimal.
										usedValue = CommonUtils.formatDecimal(String.valueOf(Double.parseDouble(usedValue)));
										// Totals containing a minus sign, such as "-1", and totals
										// that are not all digits keep their raw text.
										if (!totalValue.equals("-1") && !totalValue.contains("-")) {
											if (isNumeric(totalValue)) {
												totalValue = CommonUtils.formatDecimal(String.valueOf(Double.parseDouble(totalValue)));
											}
										}
									}
								}
								// The id computed above becomes this package's id, and the group's
								// i+1 becomes its parentId.
								FreeResource fr2 = new FreeResource(id, name, parentId, hasChild, usedValue, totalValue,
										ratio, sign, expireDate,proportion);
								fr2.warnValue = subFreeResArr.optJSONObject(j).optInt("warnValue");
								fr2.busiCode = subFreeResArr.optJSONObject(j).optString("busiCode");
								fr2.tip = subFreeResArr.optJSONObject(j).optString("tip");
								fr2.unit = subFreeResArr.optJSONObject(j).optString("unit");
								fr2.detailExpiry = detailExpiry;
								fr2.curMonth = curMonth;
								fr2.transferRatio = transferRatio;
								fr2.transfer = transfer;
								fr2.specialFlow = isSpecialFlow;
								fr2.recommendItem = recommendItem;
								result.add(fr2);
							}
						}
					}
				}
				break;
			case 2:
				// lastIndex is 0 unless a type 1 run has already set it, and in that case the
				// result stays empty.
				if (lastIndex != 0) {
					for (int i = 1; i <= lastIndex; i++) {
						JSONArray subFreeResArr = freeResArr.optJSONObject(i).optJSONArray("freeResList");
						for (int j = 0; j < subFreeResArr.length(); j++) {
							// Same formula as type 1, so each detail row's parentId equals the id
							// of the package it belongs to.
							String id = String.valueOf((lastIndex+1) * (j+1) + i * lastIndex);
							JSONArray subResDetailArr = subFreeResArr.optJSONObject(j).optJSONArray("freeResDetail");
							FloorItemBean recommendItem= HomeFloorRenderer.parseFloorItemJson(subFreeResArr.optJSONObject(j).optJSONObject("recommendItem"));

							for (int k = 0; k < subResDetailArr.length(); k++) {
								String name = subResDetailArr.optJSONObject(k).optString("name");
								String usedValue = subResDetailArr.optJSONObject(k).optString("used_value");
								String totalValue = subResDetailArr.optJSONObject(k).optString("total_value");
								String ratio = subResDetailArr.optJSONObject(k).optString("ratio");
								String unit = subResDetailArr.optJSONObject(k).optString("unit");
								// sign, warnValue, expireDate and proportion come from the
								// enclosing package, not from the detail entry.
								String sign = subFreeResArr.optJSONObject(j).optString("sign");
								String warnValue = subFreeResArr.optJSONObject(j).optString("warnValue");
								String expireDate = subFreeResArr.optJSONObject(j).optString("expire_date");
								String proportion = subFreeResArr.optJSONObject(j).optString("proportion");
								// 特殊流量包提醒
								boolean isSpecialFlow = subResDetailArr.optJSONObject(k).optBoolean("isSpecialFlow");

								if (!TextUtils.isEmpty(unit)) {
									if (unit.endsWith("MB")) {
										// Unlike type 1, MB values are divided by 1024 here. For
										// example, a used_value of 2048 becomes "2.0" before it is
										// formatted.
										usedValue = CommonUtils.formatDecimal(String.valueOf(Double.parseDouble(usedValue)/1024));
										if (!totalValue.contains("-")) {
											if (isNumeric(totalValue)) {
												totalValue = CommonUtils.formatDecimal(String.valueOf(Double.parseDouble(totalValue)/1024));
											}
										}
									}
								}

								FreeResource fr2 = new FreeResource(name, id, usedValue, totalValue, ratio, unit, sign,
										expireDate,proportion);
								fr2.specialFlow = isSpecialFlow;
								fr2.recommendItem = recommendItem;
								result.add(fr2);
							}

						}
					}
				}
				
				break;
			}
		}
		return result;
	}

	/**
	 * Shows freeRes entry 0 as a day-based summary with a percent progress bar; the view must
	 * contain all four ids. A reply without data leaves the view as it is.
	 */
	public void bindView(View view) {
		if (view != null && root.optJSONObject("data") != null) {
			TextView id = (TextView) view.findViewById(R.id.service_package_residue_date_title);
			TextView surplus = (TextView) view.findViewById(R.id.service_package_residue_surplus);
			TextView ratio = (TextView) view.findViewById(R.id.service_package_residue_date_ratio);
			ProgressBar pbar = (ProgressBar) view.findViewById(R.id.service_package_residue_progressbar);
			pbar.setVisibility(View.VISIBLE);
			// name, used_value, total_value and ratio are read straight from freeRes entry 0.
			JSONObject jsonObject = root.optJSONObject("data").optJSONArray("freeRes").optJSONObject(0);
			id.setText(jsonObject.optString("name"));
			surplus.setText(formatUsage(jsonObject.optString("used_value"), jsonObject.optString("total_value")));
			// The same integer feeds both the percent label and the progress bar.
			int _radio = CommonUtils.parsePercentToInt(jsonObject.optString("ratio"));
			ratio.setText(_radio + "%");
			pbar.setProgress(_radio);

		}
	}

	/**
	 * Joins the first two values as used/total followed by 天, so ("3", "30") gives "3/30天". No
	 * values gives an empty string, and a single value throws ArrayIndexOutOfBoundsException.
	 */
	private String formatUsage(String... values) {
		StringBuffer buffer = new StringBuffer();
		if (values.length != 0) {
			buffer.append(values[0]).append("/").append(values[1]).append("天");
		}
		return buffer.toString();
	}

	/**
	 * The pattern also matches the empty string, so "" counts as numeric. That is why callers test
	 * for emptiness separately. "1.5" and "-1" do not match, and a null argument throws.
	 */
	public boolean isNumeric(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}

}
