/*
 * Page that lists roaming prices from two JSON arrays. The layout is inflated in the constructor,
 * and the list is built only when createView runs. onMessage, onError and onResult have no effect
 * here.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.adapter.price.PriceListAdapter;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import org.json.JSONArray;

/**
 * 漫游资费
 */
public class ManYouAirListPage extends ServiceBasePage implements ResultCallback, ErrorCallback {
	private View[] views;
	private View rootView;
	private ListView listView;
	private JSONArray firstData;
	private JSONArray secondData;
	private Context hostContext;
	
	public ManYouAirListPage(Context context, JSONArray firstData,
			JSONArray secondData) {
		super(context);
		this.hostContext = context;
		this.firstData = firstData;
		this.secondData = secondData;
		LayoutInflater inflater = LayoutInflater.from(context);
		// A single layout is inflated with no parent, and createView uses views[0] as the root.
		views = new View[]{
			inflater.inflate(R.layout.more_man_you_hang_kong_list, null)
		};

	}
	
	/**
	 * Needs rootView to be set first, because it looks up the list view inside it.
	 */
	private void initList() {
		listView = (ListView) rootView.findViewById(R.id.more_hong_kong_list);
		PriceListAdapter adapter = new PriceListAdapter(hostContext, firstData, secondData);
		listView.setAdapter(adapter);
		// Runs after setAdapter, so the measurement sees the adapter's rows.
		CommonUtils.measureListHeight(listView);
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		}
	}

	@Override
	public void onError() {
	}

	@Override
	public void onResult(Result2 result) {
	}

	
	@Override
	public View createView() {
		// Each call reruns initList on the same inflated view and attaches a fresh adapter.
		rootView = views[0];
		initList();
		return rootView;
	}
}
