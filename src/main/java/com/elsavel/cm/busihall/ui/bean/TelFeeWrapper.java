/*
 * Turns a fee-package JSON response into rows for a three-level resource tree, and fills one list
 * item for the time-type entry. The constructor parses the text once into root, and every other
 * method reads data.freeRes or data.outFreeRes from it. Entry 0 of freeRes feeds setTimeByJson,
 * and entries 1 onward become groups with their second-level children in getGroupData.
 * getAllElement lists the third-level details and depends on groupCount, which only getGroupData
 * sets. On a fresh instance it therefore returns an empty list until getGroupData has run.
 */
package com.elsavel.cm.busihall.ui.bean;

import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.sh.cm.busihall.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理费包资源的JSON
 */
public class TelFeeWrapper {

	/**
	 * Parsed response; it stays null when the constructor is given null.
	 */
	private JSONObject root;
	/**
	 * Number of groups: one less than the freeRes length, because entry 0 is the time-type item.
	 * It is zero until getGroupData runs and is left unchanged when freeRes is empty.
	 */
	private int groupCount;

	/**
	 * Selectors for getData: group rows with their second-level children, or third-level detail
	 * rows.
	 */
	private final static int GET_GROUP_DATA = 1;
	private final static int GET_CHILD_DATA = 2;

	/**
	 * 解析json字符串
	 * 
	 * @param result json字符串
	 * @throws JSONException
	 */
	public TelFeeWrapper(String result) throws JSONException {
		if (result != null) {
			root = new JSONObject(result);
		}
	}

	/**
	 * 获取类别数据
	 */
	public List<FreeResource> getGroupData() {
		return getData(GET_GROUP_DATA);
	}

	/**
	 * 获取子条目的数据，包含三级树结构所有叶子节点
	 */
	public List<FreeResource> getAllElement() {
		return getData(GET_CHILD_DATA);
	}

	/**
	 * 获取相关数据，包括类别数据
	 * 
	 * @param flag
	 *            标识获取那部分数据
	 */
	private List<FreeResource> getData(int flag) {

		// Each call builds a new list, so an empty list comes back when data is absent.
		List<FreeResource> list = new ArrayList<FreeResource>();

		JSONObject data = root.optJSONObject("data");

		if (data != null) {

			JSONArray res = data.optJSONArray("freeRes");

			switch (flag) {
			case GET_GROUP_DATA:

				if (res.length() != 0) {
					groupCount = res.length() - 1;
					// Starts at 1 so that the time-type entry 0 is left out of the groups.
					for (int i = 1; i <= groupCount; i++) {
						String title = res.optJSONObject(i).optString(
								"freeResName");
						String busiCode = res.optJSONObject(i).optString(
								"busiCode");
						String showType = res.optJSONObject(i).optString(
								"showType");
						String tip = res.optJSONObject(i).optString("tip");
						// Group ids are i + 1, so three groups get ids 2, 3 and 4; second-level
						// rows point back to these through parentId.
						FreeResource groupTel = new FreeResource(String.valueOf(i + 1),
								title, busiCode, showType, tip);
						list.add(groupTel);
						// 二级nodeId = (groupCount+1)*(j+1) + groupCount*i , j = 0,1,2,3...
						if (res.optJSONObject(i).optJSONArray("freeResList") != null) {
							JSONArray secondList = res.optJSONObject(i)
									.optJSONArray("freeResList");
							for (int j = 0; j < secondList.length(); j++) {
								// For example, with groupCount 3, group i = 1 gives ids 7, 11 and
								// 15 for j = 0, 1 and 2. GET_CHILD_DATA uses the same formula, so
								// both must stay identical.
								String id = String.valueOf((groupCount + 1) * (j + 1)
										+ groupCount * i);
								String busiName = secondList.optJSONObject(j)
										.optString("name");
								String used = secondList.optJSONObject(j)
										.optString("used_value");
								String surplus = secondList.optJSONObject(j)
										.optString("total_value");
								String ratio;
								// The ratio is used/total rounded half-up to 2 places and taken
								// from the raw strings before any MB reformatting; for example,
								// used "30" and total "120" give "0.25".
								// Any total numerically equal to zero counts as a zero total.
								if (new BigDecimal(surplus).signum() == 0) {
									ratio = "0";
								} else {
									BigDecimal usedBigDecimal = new BigDecimal(
											used);
									ratio = usedBigDecimal
											.divide(new BigDecimal(surplus), 2,
													BigDecimal.ROUND_HALF_UP)
											.toString();
								}

								String sign = secondList.optJSONObject(j)
										.optString("sign");
								String expire_date = secondList.optJSONObject(j)
										.optString("expire_date");
								String proportion = secondList.optJSONObject(j)
										.optString("proportion");

								// Matches the id given to this group's own row above.
								String parentId = String.valueOf(i + 1);

								boolean hasChild = false;
								String expire_date2 = "";

								// 有三级明细时取第一条的到期日期
								JSONArray thired = secondList.optJSONObject(j)
										.optJSONArray("freeResDetail");
								// hasChild is true only when freeResDetail has at least one entry;
								// those entries are the rows getAllElement builds under this row's
								// id.
								if (thired != null && thired.length() > 0) {
									hasChild = true;
									expire_date2 = thired.optJSONObject(0)
											.optString("expiry_date");
								}

								String unit = secondList.optJSONObject(j)
										.optString("unit");
								// Only the display strings change here. For MB units, used and
								// total go through disString2 as doubles without scaling, so used
								// "512" is passed as "512.0". A total of -1 is kept as the raw
								// text.
								if (!TextUtils.isEmpty(unit) && unit.endsWith("MB")) {
									used = ElsaVelUtil
											.disString2(String.valueOf(Double
													.parseDouble(used)));
									if (!surplus.equals("-1")) {
										surplus = ElsaVelUtil
												.disString2(String
														.valueOf(Double
																.parseDouble(surplus)));
									}
								}

								FreeResource secondObj = new FreeResource(id, busiName,
										parentId, hasChild, used, surplus,
										ratio, sign, expire_date, proportion);

								// optInt yields 0 when warnValue is missing or not numeric.
								secondObj.warnValue = secondList.optJSONObject(
										j).optInt("warnValue");

								secondObj.busiCode = secondList.optJSONObject(
										j).optString("busiCode");

								secondObj.tip = secondList.optJSONObject(j)
										.optString("tip");

								secondObj.unit = secondList.optJSONObject(j)
										.optString("unit");

								secondObj.detailExpiry = expire_date2;

								list.add(secondObj);
							}
						}
					}
				}
				break;

			case GET_CHILD_DATA:
				// groupCount is 0 on a fresh instance, so this branch adds nothing before
				// getGroupData has run.
				if (groupCount != 0) {
					for (int i = 1; i <= groupCount; i++) {
						// 二级nodeId = (groupCount+1)*(j+1) + groupCount*i , j = 0,1,2,3...
						JSONArray secondList = res.optJSONObject(i)
								.optJSONArray("freeResList");
						// Groups without freeResList add no rows, and neither do items without
						// freeResDetail.
						if (secondList == null) {
							continue;
						}
						for (int j = 0; j < secondList.length(); j++) {
							// Uses the same formula as the group pass, so every detail row carries
							// the id of its second-level parent.
							String id = String.valueOf((groupCount + 1) * (j + 1)
									+ groupCount * i);
							JSONArray thired = secondList.optJSONObject(j)
									.optJSONArray("freeResDetail");
							if (thired == null) {
								continue;
							}
							for (int k = 0; k < thired.length(); k++) {
								String busiName = thired.optJSONObject(k)
										.optString("name");
								String used = thired.optJSONObject(k).optString(
										"used_value");
								String surplus = thired.optJSONObject(k)
										.optString("total_value");
								// Unlike the group pass, the ratio is taken as sent and not
								// computed from used and total.
								String ratio = thired.optJSONObject(k)
										.optString("ratio");
								String unit = thired.optJSONObject(k).optString(
										"unit");
								// sign, expire_date and proportion come from the parent item, so
								// all details of one item share them.
								String sign = secondList.optJSONObject(j)
										.optString("sign");

								String warnValue = secondList.optJSONObject(j)
										.optString("warnValue");

								String expire_date = secondList
										.optJSONObject(j)
										.optString("expire_date");

								String proportion = secondList
										.optJSONObject(j)
										.optString("proportion");

								// 统一格式
								if (!TextUtils.isEmpty(unit)
										&& unit.endsWith("MB")) {
									// Here MB amounts are divided by 1024 before formatting; for
									// example, used 2048 is passed to disString2 as "2.0".
									used = ElsaVelUtil
											.disString2(String.valueOf(Double
													.parseDouble(used) / 1024));
									surplus = ElsaVelUtil.disString2(String
											.valueOf(Double
													.parseDouble(surplus) / 1024));
								}

								FreeResource thiredObj = new FreeResource(busiName, id,
										used, surplus, ratio, unit, sign,
										expire_date, proportion);
								list.add(thiredObj);
							}
						}
					}
				}
				break;
			default:
				break;
			}
		}

		return list;
	}

	/**
	 * 获取组外资源点的集合
	 * 
	 * @throws JSONException
	 */
	public List<OutFreeRes> getOutFreeRes() throws JSONException {
		List<OutFreeRes> list = new ArrayList<OutFreeRes>();
		// Creates one OutFreeRes per entry of data.outFreeRes, in order, and copies only name,
		// unit and used_value.
		JSONArray outResArray = root.optJSONObject("data").optJSONArray(
				"outFreeRes");
		for (int i = 0; i < outResArray.length(); i++) {
			OutFreeRes outFreeRes = new OutFreeRes();
			JSONObject tempJson = outResArray.optJSONObject(i);
			outFreeRes.name = tempJson.optString("name");
			outFreeRes.unit = tempJson.optString("unit");
			outFreeRes.used_value = tempJson.optString("used_value");
			list.add(outFreeRes);
		}

		return list;
	}

	/**
	 * 设置时间类型的资源条目
	 * 
	 * @param convertView
	 */
	public void setTimeByJson(View convertView) {
		if (convertView != null) {

			TextView title = (TextView) convertView
					.findViewById(R.id.service_package_residue_date_title);
			TextView surplus = (TextView) convertView
					.findViewById(R.id.service_package_residue_surplus);
			TextView ratio = (TextView) convertView
					.findViewById(R.id.service_package_residue_date_ratio);
			ProgressBar progressBar = (ProgressBar) convertView
					.findViewById(R.id.service_package_residue_progressbar);

			progressBar.setVisibility(View.VISIBLE);
			// 第一条资源为时间类型
			JSONArray res = root.optJSONObject("data").optJSONArray("freeRes");
			// This is the entry that getData skips when it builds groups.
			JSONObject date = res.optJSONObject(0);
			title.setText(date.optString("name"));
			// For example, used 10 and total 30 show as 10/30天.
			surplus.setText(addString(date.optString("used_value"),
					date.optString("total_value")));
			String ratioValue = date.optString("ratio");

			// The same integer sets both the bar and the label, so 45 shows as 45%.
			int progressValue = ElsaVelUtil.getProgressValue(ratioValue);
			ratio.setText(new StringBuilder(String.valueOf(progressValue)).append("%").toString());
			progressBar.setProgress(progressValue);
		}
	}

	/**
	 * Joins the first two arguments as first/second followed by 天. With no arguments it returns an
	 * empty string; otherwise strs[1] is always read, so callers must pass at least two.
	 */
	private String addString(String... strs) {
		StringBuffer buffer = new StringBuffer();
		if (strs.length != 0) {
			buffer.append(strs[0]).append("/").append(strs[1]).append("天");
		}
		return buffer.toString();
	}
}
