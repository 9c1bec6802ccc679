/*
 * Service page that shows a single list backed by two JSON arrays passed to the constructor. The
 * layout is inflated once in the constructor and returned by createView. createView then sets a
 * PriceListAdapter over both arrays on the ListView and sizes the list to its contents. The
 * message, error and result callbacks take no action.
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

public class HongKongListPage extends ServiceBasePage implements ResultCallback, ErrorCallback {

	private View view;
	
	private View[] views;
	private ListView listView;
	private Context hostContext;
	private JSONArray dataA;
	private JSONArray dataB;
	
	public HongKongListPage(Context context, JSONArray dataA, JSONArray dataB) {
		super(context);
		this.hostContext = context;
		this.dataA = dataA;
		this.dataB = dataB;
		// Inflated without a parent, so the root's layout attributes are not applied until a
		// container adds the view.
		views = new View[]{
				LayoutInflater.from(context).inflate(R.layout.more_man_you_hang_kong_list, null)
		};
	}
	
	@Override
	public void onMessage(Message msg) {
		int what = msg.what;
	}

	@Override
	public void onError() {
		
	}
	
	@Override
	public void onResult(Result2 result) {
		
	}

	@Override
	public View createView() {
		// Each call returns the same inflated view and binds a fresh adapter to it.
		view = views[0];
		
		bindList();
		
		return view;
	}
	
	private void bindList() {
		listView = (ListView) view.findViewById(R.id.more_hong_kong_list);
		PriceListAdapter adapter = new PriceListAdapter(hostContext, dataA, dataB);
		listView.setAdapter(adapter);
		// Called after setAdapter so that the measured height comes from the adapter's rows.
		CommonUtils.measureListHeight(listView);
	}

}
