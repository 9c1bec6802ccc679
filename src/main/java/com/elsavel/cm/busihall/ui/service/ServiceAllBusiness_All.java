/*
 * Full list of business offers. On message 101 it shows the progress bar and builds the list
 * adapter on a background thread, then sets it on the list when message 1010 comes back through
 * the page's handler. Its data is the static offersData list that ServiceAllBusiness_Choiceness
 * fills when it parses the service list, so this page shows whatever the latest parse left there.
 * Tapping an item opens the ServiceTypeBusiness page with that offer's code as serviceId, plus its
 * title.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.adapter.ServiceChoicenessBusiListViewAdapter;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

public class ServiceAllBusiness_All extends BaseServiceView implements AdapterView.OnItemClickListener{

	private final View currentView;
	private ListView listView;
	private BaseActivity context;
	private String title;

	public ServiceAllBusiness_All(BaseActivity context) {
		super(context);
		this.context = context;
		currentView = LayoutInflater.from(context).inflate(R.layout.service_all_business_all, null);
	}

	@Override
	public void prohibitEvent() {

	}

	@Override
	public View getServiceView() {
		return currentView;
	}

	@Override
	public void obtainMsg(Message msg) {
		switch (msg.what) {
		case 101:
			show();
			listView=(ListView) currentView.findViewById(R.id.service_all_business_listview);
			listView.setOnItemClickListener(this);
			// The adapter is built off the main thread, and the result comes back as message 1010,
			// so setAdapter runs in obtainMsg and not on this thread.
			new Thread(){
				@Override
				public void run() {
					ServiceChoicenessBusiListViewAdapter listAdapter=new ServiceChoicenessBusiListViewAdapter(context,ServiceAllBusiness_Choiceness.offersData,listView, 0);
					Message msg = getHandler().obtainMessage();
					msg.what = 1010;
					msg.obj = listAdapter;
					getHandler().sendMessage(msg);
				}
			}.start();
			break;
		// Relies on case 101 having run first, since listView is only found there.
		case 1010:
			listView.setAdapter((ServiceChoicenessBusiListViewAdapter)msg.obj);
			dismiss();
			break;
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		MainFrame templateActivity = context.getActivityGroup();
		Map<String, String> infoMap = new HashMap<String, String>();
		// position indexes the shared static offersData directly, so that list must not change
		// between building the adapter and the tap.
		infoMap.put("serviceId",ServiceAllBusiness_Choiceness.offersData.get(position).get("code"));
		title = ServiceAllBusiness_Choiceness.offersData.get(position).get("title");
		infoMap.put("title", title);
		templateActivity.startActivityById(ServiceTypeBusiness.THIS_KEY, infoMap);
	}

}
