/*
 * Shows the aviation roaming tariff: an introduction, a tip and a price detail list. onCreate
 * posts the same "maritimeAndAviation" price request as the maritime screen, then finds the views.
 * A what 1 message makes onMessage read data.aviationRoam from the response field and fill the
 * text views and list. A what 8193 message shows a two-button dialog with the message text
 * instead.
 */
package com.elsavel.cm.busihall.ui.more;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.price.PriceJsonAdapter;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 航空资费详情
 */
public class MoreHangKongActivity extends BaseActivity {
	public static final String TAG = MoreHangKongActivity.class.getName();
	private TitleBar titleBar;
	private TextView introText;
	private TextView tipsText;
	private ListView detailList;
	private RequestHelper requestHelper;
	MessageDialog warningDialog;
	/**
	 * Reply read by onMessage; nothing in this class assigns it, so it must hold the parsed reply
	 * before a what 1 message is handled.
	 */
	JSONObject response;
	com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler handler;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_man_you_hang_kong);
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		// The request goes out before onInitPage finds the views, so a what 1 message must not be
		// handled before onInitPage has run.
		onRefresh();
		onInitPage();
	}

	public void onInitPage() {
		// Looks up the title bar by the more_haishi_titlebar id, so this layout must define a view
		// with that id.
		titleBar = (TitleBar)findViewById(R.id.more_haishi_titlebar);
		titleBar.setArrowBackButtonListener(new HangKongRetryListener(this));
		//简介
		introText = (TextView)findViewById(R.id.more_hang_kong_tv_js);
		//提示
		tipsText = (TextView)findViewById(R.id.more_hang_kong_ts);
		//详细列表
		detailList = (ListView)findViewById(R.id.more_hang_kong_list);
	}
	
	private String buildRequestBody(){
		// Shows the loading indicator as a side effect and returns
		// {"body":{"area":"maritimeAndAviation"}}.
		showRandomLoading();
		JSONObject body = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			body.put("area", "maritimeAndAviation");
			data.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data.toString();
	}

	public void onRefresh() {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new HangKongErrorCallback(this));
		requestHelper.post(this.getResources().getString(R.string.prices),buildRequestBody(), new HangKongDataCallback(this));
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		case 1:
			// Only the aviationRoam block is read from the shared reply; a missing data or
			// aviationRoam object gives null and fails on the next call.
			JSONObject data= response.optJSONObject("data").optJSONObject("aviationRoam");
			introText.setText(data.optString("introduce"));
			tipsText.setText(data.optString("tips"));
			JSONArray array = data.optJSONArray("detail");
			PriceJsonAdapter adapter = new PriceJsonAdapter(MoreHangKongActivity.this, array);
			detailList.setAdapter(adapter);
			// Called after setAdapter so it works on the list with its new rows.
			CommonUtils.measureListHeight(detailList);
			break;
		case 8193:
			// The first button is handled by HangKongDialogCloseListener and the second by
			// HangKongLoginListener.
			warningDialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" },
					new View.OnClickListener[] { new HangKongDialogCloseListener(this),
							new HangKongLoginListener(this) });
			warningDialog.show();
			break;
		default:
			break;
		}
	}
}
