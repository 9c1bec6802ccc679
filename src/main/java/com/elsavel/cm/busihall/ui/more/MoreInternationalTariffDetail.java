/*
 * Shows the prices of one roaming area as title and value rows. The area name, field titles and
 * price values are copied from MoreInternationalTariff's static fields when this activity is
 * constructed, so they must be set before it starts. onRefresh pairs the i-th field title with the
 * i-th price, and the resulting rows back a SimpleAdapter bound to the list.
 */
package com.elsavel.cm.busihall.ui.more;

import android.os.Bundle;
import android.view.View;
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

public class MoreInternationalTariffDetail extends BaseActivity {
	public static final String className = MoreInternationalTariffDetail.class
			.getName();

	/**
	 * Captured at construction, so reassigning the statics later does not change a screen that is
	 * already open.
	 */
	private JSONArray fieldArray = MoreInternationalTariff.fieldArray;
	private JSONArray detailArray = MoreInternationalTariff.detailArray;
	private String countryName = MoreInternationalTariff.countryName;

	private TextView countryText;
	private List<Map<String, Object>> detailRows;
	private ListView detailListView;

	public List<String> valueList = new ArrayList<String>();
	public List<String> titleList = new ArrayList<String>();
	private TitleBar titleBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_price_info);
		onInitPage();
		SimpleAdapter detailAdapter = new SimpleAdapter(this, onRefresh(),
				R.layout.more_price_info_item, new String[] { "title", "data" },
				new int[] { R.id.tcbl_tcdb_tv, R.id.more_price_text_bobendi });
		detailListView.setAdapter(detailAdapter);
	}

	public void onInitPage() {
		countryText = (TextView) findViewById(R.id.more_price_text_guojia);
		
		titleBar =(TitleBar)findViewById(R.id.rl_title);
		// countryName holds the area name of the tapped group.
		countryText.setText(countryName);
		detailListView = (ListView) findViewById(R.id.more_price_info_list);
		titleBar.setArrowBackButtonListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
	}

	/**
	 * The number of prices sets the row count, so fieldArray needs at least as many entries.
	 * Example: fields A and B with prices 1 and 2 give two rows, A with 1 and B with 2.
	 */
	public List<Map<String, Object>> onRefresh() {
		detailRows = new ArrayList<Map<String, Object>>();
		List<String> items = buildValueList();
		List<String> fields = buildTitleList();
		for (int i = 0; i < items.size(); i++) {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("title", fields.get(i));
			map.put("data", items.get(i));
			detailRows.add(map);
		}
		return detailRows;
	}

	/**
	 * Appends to valueList, which starts empty for each activity instance; opt(i).toString() turns
	 * numbers and strings alike into text.
	 */
	public List<String> buildValueList() {
		for (int i = 0; i < detailArray.length(); i++) {
			valueList.add(detailArray.opt(i).toString());
		}
		return valueList;
	}

	public List<String> buildTitleList() {
		for (int i = 0; i < fieldArray.length(); i++) {
			titleList.add(fieldArray.opt(i).toString());
		}
		return titleList;
	}
}
