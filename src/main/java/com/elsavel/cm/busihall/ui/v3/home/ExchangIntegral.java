/*
 * Shows the products that points can be exchanged for, taken from a JSON object passed in. The
 * constructor inflates the layout, looks up the list and the no-data text, and fills them once.
 * When "exchangeScoreList" is a non-empty array, the list is shown through a
 * PointsExchangeAdapter; otherwise the list is hidden and the no-data text shown. getServiceView
 * returns the same inflated view on every call, and messages and prohibitEvent are ignored.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.service.BaseServiceView;
import com.elsavel.cm.busihall.ui.v3.adapter.PointsExchangeAdapter;
import com.sh.cm.busihall.R;

import org.json.JSONObject;

/**
 *         可兑换产品界面
 */
public class ExchangIntegral extends BaseServiceView {
	/**
	 * listview
	 */
	private ListView listView;
	/**
	 * 无数据提醒
	 */
	private TextView nodata;
	private View currentView;
	/**
	 * 父界面
	 */
	private Activity context;
	private JSONObject jsonObject;
	/**
	 * 加载的view
	 */
	private View view;
	/**
	 * listview的适配器
	 */
	private PointsExchangeAdapter adapter;

	public ExchangIntegral(Activity context, JSONObject jsonObject) {
		super(context);
		this.context = context;
		this.jsonObject = jsonObject;
		view = LayoutInflater.from(context).inflate(
				R.layout.bservice_exchang_integral, null);
		findById();
		initData();
	}

	private void findById() {
		listView = (ListView) view
				.findViewById(R.id.bservice_exchange_integral_listview);
		nodata = (TextView) view
				.findViewById(R.id.bservice_exchange_integral_nodata);
	}

	private void initData() {
		// optJSONArray yields null for a missing key or a non-array value, which falls through to
		// the no-data branch.
		if (jsonObject.optJSONArray("exchangeScoreList") != null
				&& jsonObject.optJSONArray("exchangeScoreList").length() > 0) {
			listView.setVisibility(View.VISIBLE);
			// ListView.GONE is the constant inherited from View, so this behaves like View.GONE.
			nodata.setVisibility(ListView.GONE);
			adapter = new PointsExchangeAdapter(context,
					jsonObject.optJSONArray("exchangeScoreList"));
			listView.setAdapter(adapter);
		} else {
			listView.setVisibility(View.GONE);
			nodata.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void obtainMsg(Message msg) {
	}

	@Override
	public View getServiceView() {
		currentView = view;
		return currentView;
	}

	@Override
	public void prohibitEvent() {
	}
}
