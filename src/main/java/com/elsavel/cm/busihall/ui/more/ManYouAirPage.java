/*
 * Roaming price page that, on message 8193, shows a "温馨提示" dialog with the message text. Its 取消
 * button runs ManYouAirCancelListener and its 确定 button runs ManYouAirLoginListener. hostContext
 * and dialog are package-visible so those listeners can reach them. Other messages, results and
 * errors have no effect.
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
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import org.json.JSONArray;

/**
 * 漫游资费
 */
public class ManYouAirPage extends ServiceBasePage implements ResultCallback, ErrorCallback {
	private View[] views;
	private View rootView;
	private ListView listView;
	private JSONArray firstData;
	private JSONArray secondData;
	/**
	 * Must be an Activity, because both dialog listeners cast it in order to finish it.
	 */
	Context hostContext;
	/**
	 * Null until the first 8193 message arrives, and each such message replaces it with a new
	 * dialog.
	 */
	MessageDialog dialog;
	
	public ManYouAirPage(Context context, JSONArray firstData,
			JSONArray secondData) {
		super(context);
		this.hostContext = context;
		this.firstData = firstData;
		this.secondData = secondData;
		LayoutInflater inflater = LayoutInflater.from(context);
		views = new View[]{
			inflater.inflate(R.layout.more_man_you_hang_kong_list, null)
		};

	}
	
	private void initList() {
		listView = (ListView) rootView.findViewById(R.id.more_hong_kong_list);
		PriceListAdapter adapter = new PriceListAdapter(hostContext, firstData, secondData);
		listView.setAdapter(adapter);
		CommonUtils.measureListHeight(listView);
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 8193:
			// msg.obj is cast to String, so the sender must put the message text there.
			dialog = new MessageDialog(hostContext, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" }, new View.OnClickListener[] { new ManYouAirCancelListener(this), new ManYouAirLoginListener(this)
			});
			dialog.show();
			break;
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
		// rootView must be set before initList, which looks up the list inside it.
		rootView = views[0];
		initList();
		return rootView;
	}
}
