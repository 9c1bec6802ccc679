/*
 * Shows a product's introduction, a name and price list, and tips from one JSON object inside a
 * ServiceBasePage. The constructor inflates the layout once. createView reuses that view and fills
 * it from detailJson each time it is called. The result, message and error callbacks are present
 * but do nothing.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.adapter.price.PriceStringAdapter;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OceanProductView extends ServiceBasePage implements ResultCallback, ErrorCallback{

	private View rootView;
	private TextView titleText;
	private TextView postageTitleText;
	private TextView bottomText;
	private ListView listView;
	/**
	 * names and prices are parallel lists: index i of each comes from the same entry of the
	 * "detail" array.
	 */
	private List<String> names =  new ArrayList<String>();
	private List<String> prices =  new ArrayList<String>();
	private Context hostContext;
	private JSONObject detailJson;
	private View[] views;
	
	public OceanProductView(Context context, JSONObject detailJson) {
		super(context);
		hostContext = context;
		this.detailJson = detailJson;
		LayoutInflater factory = LayoutInflater.from(context);
		// The single inflated view is kept in views and handed out by createView.
		views = new View[]{factory.inflate(R.layout.more_ocean, null)};
	}

	private void fillViews() {
		// The lists are cleared first, so calling createView again does not duplicate rows.
		names.clear();
		prices.clear();
		titleText = (TextView) rootView.findViewById(R.id.more_ocean_title);
		postageTitleText = (TextView) rootView.findViewById(R.id.more_ocean_postage_title);
		bottomText = (TextView) rootView.findViewById(R.id.more_ocean_bottom);
		listView = (ListView) rootView.findViewById(R.id.more_ocean_list);
		// Each "detail" entry supplies "name" and "price". Missing fields become empty strings
		// through optString.
		for(int i=0;i<detailJson.optJSONArray("detail").length();i++){
			names.add(detailJson.optJSONArray("detail").optJSONObject(i).optString("name"));
			prices.add(detailJson.optJSONArray("detail").optJSONObject(i).optString("price"));
		}
		PriceStringAdapter priceAdapter = new PriceStringAdapter(hostContext, names, prices);
		listView.setAdapter(priceAdapter);
		titleText.setText(detailJson.optString("introduce"));
		postageTitleText.setText("业务资费");
		bottomText.setText(detailJson.optString("tips"));
		// The height is measured after the adapter is set, so it is computed from the filled rows.
		CommonUtils.measureListHeight(listView);
	}
	
	@Override
	public void onMessage(Message msg) {
		int what = msg.what;
	}

	@Override
	public View createView() {
		// The view inflated in the constructor is returned each time, not a new one.
		rootView = views[0];
		fillViews();
		return rootView;
	}

	@Override
	public void onResult(Result2 result) {
	}

	@Override
	public void onError() {
	}
}
