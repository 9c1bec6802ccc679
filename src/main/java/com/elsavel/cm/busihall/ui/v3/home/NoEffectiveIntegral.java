/*
 * Shows the list of points that are not yet effective, built from a JSON object passed in. The
 * constructor inflates the shared layout, looks up the list and sets a NoEffectiveIntegralAdapter
 * on it once. There is no empty-state handling here, so the list view stays as the layout defines
 * it even when the array is empty. getServiceView returns the same view on every call, and
 * messages and prohibitEvent are ignored.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.app.Activity;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.elsavel.cm.busihall.ui.service.BaseServiceView;
import com.elsavel.cm.busihall.ui.v3.adapter.NoEffectiveIntegralAdapter;
import com.sh.cm.busihall.R;

import org.json.JSONObject;

/**
 * 
 *	无效积分列表界面
 *
 */
public class NoEffectiveIntegral extends BaseServiceView {
	/** listview */
	private ListView listView;
	private View currentView;
	/** 父界面 */
	private Activity context;
	private JSONObject jsonObject;
	/** 加载的view */
	private View view;
	/**	listview的适配器 */
	private NoEffectiveIntegralAdapter adapter;

	public NoEffectiveIntegral(Activity context, JSONObject jsonObject) {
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
	}

	private void initData() {
		// optJSONArray yields null for a missing key or non-array value, and that null goes to the
		// adapter as is.
		adapter = new NoEffectiveIntegralAdapter(context,jsonObject.optJSONArray("noEffectiveScoreList"));
		listView.setAdapter(adapter);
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
