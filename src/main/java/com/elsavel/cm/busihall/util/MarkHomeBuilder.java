package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.ui.v4.bean.MarkDetailBean;
import com.elsavel.cm.busihall.ui.v4.bean.MarkExchangeBean;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.MarkAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills a points page (all / earned / used) with one row per record of the given array, built by MarkAdapter;
 * an empty or missing array shows the failure view instead.
 */
public class MarkHomeBuilder {
	private static MarkHomeBuilder instance;

	public static synchronized MarkHomeBuilder getInstance() {
		if (instance == null) {
			instance = new MarkHomeBuilder();
		}
		return instance;
	}

	public void fillMarkHome(LinearLayout container, JSONArray markArray, Context context, LinearLayout failView) {
		container.removeAllViews();
		List<MarkExchangeBean> marks = new ArrayList<MarkExchangeBean>();
		for (int i = 0; markArray != null && i < markArray.length(); i++) {
			JSONObject json = markArray.optJSONObject(i);
			if (json != null) {
				MarkExchangeBean mark = new MarkExchangeBean();
				mark.setLocation(json.optString("location"));
				mark.setStatus(json.optString("status"));
				mark.setTime(json.optString("time"));
				mark.setRemark(json.optString("remark"));
				mark.setDetail(parseDetail(json.optJSONObject("detail")));
				marks.add(mark);
			}
		}
		failView.setVisibility(marks.isEmpty() ? View.VISIBLE : View.GONE);
		MarkAdapter adapter = new MarkAdapter(context, marks);
		for (int i = 0; i < adapter.getCount(); i++) {
			container.addView(adapter.getView(i, null, container));
		}
	}

	private static MarkDetailBean parseDetail(JSONObject json) {
		MarkDetailBean detail = new MarkDetailBean();
		if (json == null) {
			return detail;
		}
		detail.setCode(json.optString("code"));
		detail.setDescription(json.optString("description"));
		detail.setExpireDate(json.optString("expireDate"));
		detail.setImageUrl(json.optString("imageUrl"));
		detail.setName(json.optString("name"));
		detail.setPoints(json.optString("points"));
		detail.setRemark(json.optString("remark"));
		detail.setRule(json.optString("rule"));
		detail.setStatus(json.optString("status"));
		detail.setType(json.optString("type"));
		detail.setUnit(json.optString("unit"));
		detail.setValidDate(json.optString("validDate"));
		return detail;
	}
}
