/*
 * Page that lists the entries of ServiceChoicenessView.serviceList and opens ServiceTypeBusiness
 * for the tapped entry. Message 101 finds the list view, registers this page as its click listener
 * and starts a ServiceAllBusinessLoader. The loader answers with 1010 carrying the adapter, which
 * is set before the loading indicator is hidden. The list shows whatever the choiceness page's
 * list parse last stored.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.BusinessListAdapter;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

public class ServiceAllBusinessView extends ServiceBasePage implements
		AdapterView.OnItemClickListener {

	private final View contentView;

	BaseActivity activity2;

	ListView listView;

	private String selectedTitle;

	public ServiceAllBusinessView(BaseActivity activity) {
		super(activity);

		this.activity2 = activity;
		contentView = LayoutInflater.from(activity).inflate(
				R.layout.service_all_business_all, null);
	}

	@Override
	public View createView() {
		return contentView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		Map<String, String> params = new HashMap<String, String>();

		// Positions index serviceList directly, which matches the adapter built from that same
		// list. The entry's code is sent as serviceId, and its title is passed along as well.
		params.put("serviceId",
				ServiceChoicenessView.serviceList.get(position).get("code"));
		selectedTitle = ServiceChoicenessView.serviceList.get(position).get(
				"title");
		params.put("title", selectedTitle);

		FloorNavigator.startActivityByClassName(activity2, params,
				ServiceTypeBusiness.TAG);
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 101:
			showLoading();

			listView = (ListView) contentView
					.findViewById(R.id.service_all_business_listview);
			listView.setOnItemClickListener(this);

			ServiceAllBusinessLoader loader = new ServiceAllBusinessLoader(
					this);
			loader.start();

			break;
		case 1010:
			listView.setAdapter((BusinessListAdapter) msg.obj);

			hideLoading();

			break;
		}

	}

}
