/*
 * Builds one service view that shows a list of name and price pairs from a JSON object, with its
 * introduce text above the list and its tips text below. The constructor inflates the layout once.
 * Each getServiceView call points currentView at that view and refills it through
 * initServiceTelFee, so the same view object is returned every time. The message,
 * network-exception, load and prohibit callbacks do nothing, and chechRight always returns false.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.http.Result;
import com.elsavel.cm.busihall.riinterface.LoadCallback;
import com.elsavel.cm.busihall.ui.adapter.more.MorePricesAdatper;
import com.elsavel.cm.busihall.ui.exception.NetConnectionExcptionCallBack;
import com.elsavel.cm.busihall.ui.service.BaseServiceView;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MoreAviation extends BaseServiceView implements LoadCallback, NetConnectionExcptionCallBack {
	private Context context;
	private View currentView;
	private View views[];
	private JSONObject jsonObject;
	private ListView more_ocean_list;
	/**
	 * These are parallel lists: entry i in each comes from the same detail element, so both lists
	 * have the same length when the adapter receives them.
	 */
	private List<String> nameList = new ArrayList<String>();
	private List<String> costList = new ArrayList<String>();
	private TextView more_ocean_title, more_ocean_postage_title, more_ocean_bottom;

	private static final int layout = R.layout.more_ocean;

	public MoreAviation(Context context, JSONObject object) {
		super(context);
		this.context = context;
		this.jsonObject = object;
		// 创建服务视图
		views = new View[] { LayoutInflater.from(context).inflate(layout, null), };
	}

	/**
	 * Needs currentView to be set, and needs the JSON object to hold a detail array whose entries
	 * are objects. Clearing the lists first stops a repeat call from adding the rows twice. For
	 * example, a detail array of two objects leaves two entries in each list, and a missing name
	 * or price key gives an empty string.
	 */
	private void initServiceTelFee() {
		nameList.clear();
		costList.clear();
		more_ocean_title = (TextView) currentView.findViewById(R.id.more_ocean_title);
		more_ocean_postage_title = (TextView) currentView.findViewById(R.id.more_ocean_postage_title);
		more_ocean_bottom = (TextView) currentView.findViewById(R.id.more_ocean_bottom);
		more_ocean_list = (ListView) currentView.findViewById(R.id.more_ocean_list);
		
		for (int i = 0; i < jsonObject.optJSONArray("detail").length(); i++) {
			nameList.add(jsonObject.optJSONArray("detail").optJSONObject(i).optString("name"));
			costList.add(jsonObject.optJSONArray("detail").optJSONObject(i).optString("price"));
		}
		MorePricesAdatper adapter = new MorePricesAdatper(context, nameList, costList);
		more_ocean_list.setAdapter(adapter);
		more_ocean_title.setText(jsonObject.optString("introduce"));
		more_ocean_postage_title.setText("业务资费");
		more_ocean_bottom.setText(jsonObject.optString("tips"));
		ElsaVelUtil.setListViewHeightBasedOnChildren(more_ocean_list);
	}

	@Override
	public void obtainMsg(Message msg) {
		switch (msg.what) {
		default:
			break;
		}
	}

	@Override
	public void handleNetException() {
	}

	@Override
	public void callback(Result r) {
	}

	@Override
	public View getServiceView() {
		// This must come before initServiceTelFee, which finds every child view through
		// currentView.
		currentView = views[0];
		initServiceTelFee();
		return currentView;
	}

	@Override
	public void prohibitEvent() {
	}

	@Override
	public boolean chechRight(Context context, JSONObject object) {
		// The access check always fails for this view, whatever context or object is passed.
		return false;
	}

}
