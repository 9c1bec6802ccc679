/*
 * Shows a list of points-exchange entries taken from the JSON passed to the constructor. The
 * constructor inflates the layout without a parent, looks up the list and empty-text views, then
 * fills them at once. createView later hands back the view built there.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.elsavel.cm.busihall.ui.v3.adapter.PointsExchangeAdapter;
import com.sh.cm.busihall.R;

import org.json.JSONObject;

/**
 * 积分兑换
 */
public class ExchangeIntegralView extends ServiceBasePage {

	private View rootView;
	private ListView listView;
	private TextView emptyView;
	private PointsExchangeAdapter adapter;
	private Activity hostActivity;
	private JSONObject data;
	private View contentView;

	public ExchangeIntegralView(Activity activity, JSONObject data) {
		super(activity);
		this.hostActivity = activity;
		this.data = data;
		contentView = LayoutInflater.from(activity).inflate(R.layout.bservice_exchang_integral, null);
		initViews();
		showExchangeList();
	}

	private void initViews() {
		listView = (ListView) contentView.findViewById(R.id.bservice_exchange_integral_listview);
		emptyView = (TextView) contentView.findViewById(R.id.bservice_exchange_integral_nodata);
	}

	private void showExchangeList() {
		// The list appears only when exchangeScoreList is present, is an array and is not empty. A
		// missing key, a non-array value or an empty array shows the empty-text view instead.
		if (data.optJSONArray("exchangeScoreList") != null && data.optJSONArray("exchangeScoreList").length() > 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
			adapter = new PointsExchangeAdapter(hostActivity, data.optJSONArray("exchangeScoreList"));
			listView.setAdapter(adapter);
		} else {
			listView.setVisibility(View.GONE);
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Messages are ignored, so after construction the page changes only through its own views.
	 */
	@Override
	public void onMessage(Message msg) {
	}

	@Override
	public View createView() {
		// Returns the view inflated in the constructor, so repeated calls give the same instance.
		rootView = contentView;
		return rootView;
	}
}
