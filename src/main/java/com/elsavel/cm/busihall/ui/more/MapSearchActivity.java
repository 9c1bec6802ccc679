/*
 * Searches service outlets by keyword and shows the matches in a list. onCreate finds the views
 * and installs a click listener and a text watcher. searchOffices posts to /ui/offices with a body
 * built by buildSearchBody. Results return as messages: 4656 builds a new MapBranchAdapter over
 * mapBeans, and 12888 shows a failure toast and empties the list.
 */
package com.elsavel.cm.busihall.ui.more;

import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.SetupCornerListView;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.bean.MapBean;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.MapBranchAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.widget.ClearEditText;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 搜索网点
 */
public class MapSearchActivity extends BaseActivity implements MessageCallback{

	private SetupCornerListView listView;

	private TextView cancelText;
	ClearEditText searchEdit;

	List<MapBean> mapBeans = new ArrayList<MapBean>();
	/**
	 * Because it is static, this holds the handler of the most recently created instance, which
	 * onInitPage sets.
	 */
	public static CallbackHandler handler;

	private MapBranchAdapter adapter;
	private RequestHelper requestHelper;

	private String officePath = "/ui/offices";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.map_search_layout);

		// onInitPage must come first, because onRefresh attaches listeners to the views it looks
		// up.
		onInitPage();
		onRefresh();
	}

	private void onInitPage() {

		handler = HandlerManager.getInstance().getHandler(this);
		requestHelper = RequestHelper.getInstance();

		cancelText = (TextView) findViewById(R.id.tv_cancel);
		searchEdit = (ClearEditText) findViewById(R.id.edit_search);

		listView = (SetupCornerListView) findViewById(R.id.list);

	}

	private void onRefresh() {
		cancelText.setOnClickListener(new MapSearchClickListener(this));
		searchEdit.addTextChangedListener(new MapSearchTextWatcher(this));
	}

	/**
	 * Loading is shown before the post; both result messages dismiss it.
	 */
	public void searchOffices(String area, CharSequence charSequence) {
		showRandomLoading();
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new MapSearchDoneCallback(this));
		requestHelper.post(officePath, buildSearchBody(area, charSequence), new MapSearchListener(this));
	}

	private String buildSearchBody(String area, CharSequence charSequence) {
		JSONObject body = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			// For input abc with area null, the body is
			// {"body":{"keyword":"abc","retrieveAll":false}}; otherwise "area" is added. String
			// concatenation turns a null charSequence into the text null.
			if (area == null) {
				body.put("keyword", "" + charSequence);
				body.put("retrieveAll", false);

			} else {
				body.put("keyword", "" + charSequence);
				body.put("area", area);
				body.put("retrieveAll", false);
			}
			data.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		Map<String, String> evtMap = new HashMap<String, String>();
		evtMap.put("wt.pn", "营业厅查询");
		evtMap.put("wt.en", "搜索");
		evtMap.put("wt.key", charSequence + "");

		return data.toString();
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {

		case 12888:
			MessageUtil.showToast(this, "获取数据失败", 2);
			// Clearing mapBeans and notifying the existing adapter removes earlier results from
			// the screen.
			if (mapBeans != null) {
				mapBeans.clear();
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
			dismissLoading();
			break;

		case 4656:
			dismissLoading();
			// A new adapter is created for each successful search, built on mapBeans, officePath
			// and the location held statically by MoreGeneralMapActivity20160303.
			adapter = new MapBranchAdapter(mapBeans, this, officePath, MoreGeneralMapActivity20160303.location);
			listView.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			break;

		}
	}

}
