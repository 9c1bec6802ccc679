/*
 * Shows one list whose rows come from an adapter built on two JSON arrays passed to the
 * constructor. It uses the same layout and adapter as MoreHongKongService. The layout is inflated
 * once; getServiceView sets currentView to it and then binds a new adapter. The callbacks do
 * nothing, and chechRight always returns false.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import com.elsavel.cm.busihall.http.Result;
import com.elsavel.cm.busihall.riinterface.LoadCallback;
import com.elsavel.cm.busihall.ui.adapter.more.MoreGangAoTaiAdatper;
import com.elsavel.cm.busihall.ui.exception.NetConnectionExcptionCallBack;
import com.elsavel.cm.busihall.ui.service.BaseServiceView;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.sh.cm.busihall.R;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreMacaoService extends BaseServiceView implements
		LoadCallback, NetConnectionExcptionCallBack {
	private Context context;
	private View currentView;
	private View views[];
	private ListView more_hong_kong_list;
	private JSONArray jsonArray1, jsonArray2;

	private static final int layout = R.layout.more_man_you_hang_kong_list;

	public MoreMacaoService(Context context, JSONArray jsonArray1,
			JSONArray jsonArray2) {
		super(context);
		this.context = context;
		this.jsonArray1 = jsonArray1;
		this.jsonArray2 = jsonArray2;
		// 创建服务视图
		views = new View[] {
				LayoutInflater.from(context).inflate(layout, null),};
	}


	/**
	 * Depends on currentView, which getServiceView sets first. The adapter is recreated on every
	 * call, while the list view stays the same.
	 */
	private void initServiceTelFee() {
		more_hong_kong_list = (ListView)currentView.findViewById(R.id.more_hong_kong_list);
		MoreGangAoTaiAdatper adapter = new MoreGangAoTaiAdatper(context, jsonArray1, jsonArray2);
		more_hong_kong_list.setAdapter(adapter);
		ElsaVelUtil.setListViewHeightBasedOnChildren(more_hong_kong_list);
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
		// Sets currentView first, because initServiceTelFee finds the list through it.
		currentView = views[0];
		initServiceTelFee();
		return currentView;
	}


	@Override
	public void prohibitEvent() {
	}


	@Override
	public boolean chechRight(Context context, JSONObject object) {
		return false;
	}

}
