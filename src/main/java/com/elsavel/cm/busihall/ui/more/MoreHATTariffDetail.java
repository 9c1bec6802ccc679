/*
 * Shows the prices of one Hong Kong, Macau or Taiwan area as a list of title and value rows. The
 * area object and the titles come from static fields of MoreHATTariff, read when this activity is
 * constructed, so they must be set before it is started. onCreate fills the header and title bar
 * with the area name, then pairs titles with prices into rows for a SimpleAdapter.
 */
package com.elsavel.cm.busihall.ui.more;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 港澳台资费 二级页面
 */
public class MoreHATTariffDetail extends BaseActivity {
	public static final String TAG = MoreHATTariffDetail.class.getName();
	private TitleBar titleBar;
	// 国家
	private TextView countryText;
	// 列表
	private ListView priceList;
	private List<Map<String, Object>> dateForList;
	private JSONObject area = MoreHATTariff.tariffData;
	private JSONArray fields = MoreHATTariff.fields;
	/**
	 * Accumulators filled by collectPrices and collectTitles; they are never cleared, so each
	 * further call appends another copy.
	 */
	public List<String> list = new ArrayList<String>();
	public List<String> list_b = new ArrayList<String>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_price_info);
		this.onInitPage();
		SimpleAdapter adapter = new SimpleAdapter(this, this.onRefresh(), R.layout.more_price_info_item,
				new String[] { "title", "data" }, new int[] { R.id.tcbl_tcdb_tv, R.id.more_price_text_bobendi });
		priceList.setAdapter(adapter);
	}

	public void onInitPage() {
		countryText = (TextView) this.findViewById(R.id.more_price_text_guojia);
		titleBar = (TitleBar) this.findViewById(R.id.rl_title);
		countryText.setText(area.optString("area").toString());
		priceList = (ListView) this.findViewById(R.id.more_price_info_list);
		titleBar.setTitle(area.optString("area").toString());
		titleBar.setArrowBackButtonListener(new TariffDetailRetryListener(this));
	}
	
	/**
	 * 向列表中添加数据
	 */
	public List<Map<String, Object>> onRefresh() {
		// Row i pairs fields[i] with prices[i]; the row count follows prices, so fields needs at
		// least as many entries. Example: prices ["1", "2"] with fields ["A", "B", "C"] gives two
		// rows, and "C" goes unused.
		dateForList = new ArrayList<Map<String, Object>>();
		List<String> lists = this.collectPrices();
		List<String> title = this.collectTitles();
		for (int i = 0; i < lists.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", title.get(i));
			map.put("data", lists.get(i));
			dateForList.add(map);
		}
		return dateForList;
	}
	
	/**
	 * 收集港澳台资费数据
	 */
	public List<String> collectPrices(){
		// Each price element is turned into text with toString, so numbers and nested values
		// appear as their JSON text.
		for (int i = 0; i < area.optJSONArray("prices").length(); i++) {
			list.add(area.optJSONArray("prices").opt(i).toString());
		}
		return list;
	}
	
	/**
	 * 收集港澳台资费标题
	 */
	public List<String> collectTitles(){
		for (int i = 0; i < fields.length(); i++) {
			list_b.add(fields.opt(i).toString());
		}
		return list_b;
	}
}
