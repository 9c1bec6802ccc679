/*
 * Screen that requests 4G upgrade packages for the logged-in number and lists them in a ListView
 * through PackageExchangeListAdapter. onCreate runs onInitPage to get the request helper, handler
 * and login number, then onRefresh to bind the title bar and list, then loadData to post the
 * request. Replies arrive as handler messages. Message 0 fills the list from the response field's
 * data.items or shows the status text. Messages 1 and 20010 show error toasts, and 8193 opens a
 * login dialog.
 */
package com.elsavel.cm.busihall.ui._4g;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.adapter.PackageExchangeListAdapter;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 4G升级套餐
 */
public class UpGrade4GService extends BaseActivity {
	public static final String CLASS_NAME = UpGrade4GService.class.getName();
	private TitleBar titleBar;
	private ListView listView;
	private String loginNumber;
	private RequestHelper requestHelper;
	HandlerManager.CallbackHandler handler;
	private PackageExchangeListAdapter adapter;
	PackageExchangeListAdapter.PackageExchangeListViewHolder itemHolder;
	Map<String, String> params = new HashMap<String, String>();
	private ElsaVelApplication app;
	MessageDialog dialog;

	/**
	 * Read by message 0, so it must be set before that message is handled.
	 */
	JSONObject response;
	private JSONArray items;
	JSONObject result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.upgrade_4g_service_layout);

		// onInitPage must come first because loadData uses the requestHelper and loginNumber set
		// there.
		onInitPage();
		// Despite its name, onRefresh only finds views and attaches listeners.
		onRefresh();

		// The request path is a string resource; flag 0 and a null url are passed to both the body
		// builder and the response handler.
		loadData(getResources().getString(R.string.upgrade4gservice), 0, null);

	}

	private void onInitPage() {
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		app = ((ElsaVelApplication) getApplication());
		// Null when the session holds no number; the body then has no mobileNo key.
		loginNumber = (String) app.getSession().get("currentLoginNumber");

	}

	/**
	 * 控件初始化
	 */
	private void onRefresh() {
		titleBar = (TitleBar) findViewById(R.id.upgrade_4g_service_layout_titlebar);
		titleBar.hideRightButton();
		titleBar.setArrowBackButtonListener(new UpGradeBackClickListener(this));

		listView = (ListView) findViewById(R.id.upgrade_4g_service_layout_listview);
		listView.setOnItemClickListener(new ServiceItemClickListener(this));

	}

	public void loadData(String operation, int flag, String url) {
		// RequestHelper comes from getInstance, so its mode and listener are set again here before
		// each post.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new ErrorCallbackAdapter(this));
		requestHelper.post(operation, buildRequestBody(flag, url), new ResponseHandler(this, flag));
	}

	private String buildRequestBody(int flag, String url) {
		// Shows the loading indicator as a side effect, so every loadData call starts it.
		showRandomLoading();
		JSONObject body = new JSONObject();
		JSONObject jObject = new JSONObject();
		try {
			jObject.put("mobileNo", loginNumber);
			body.put("body", jObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Example: {"body":{"mobileNo":"<number>"}}; flag and url do not change the body.
		return body.toString();
	}

	@Override
	public void onMessage(Message msg) {
		// BaseActivity's handling runs first, then the cases below.
		super.onMessage(msg);
		switch (msg.what) {
		case 0:
			// A false success flag shows the response's status text instead of filling the list.
			if (response.optBoolean("success")) {
				JSONObject data = response.optJSONObject("data");
				items = data.optJSONArray("items");
				// Each successful reply builds a new adapter that replaces the previous one.
				adapter = new PackageExchangeListAdapter(this, items);
				listView.setAdapter(adapter);

			} else {
				String message = response.optJSONObject("status").optString("msg");
				MessageUtil.showToast(UpGrade4GService.this, message, 1);
			}
			break;
		case 1:
			MessageUtil.showToast(UpGrade4GService.this, getResources().getString(R.string.exception_data_is_null),
					1);
			break;
		case 20010:
			// Message 20010 reports a JSON parse failure.
			MessageUtil.showToast(UpGrade4GService.this, getResources().getString(R.string.exception_json_parse),
					1);
			break;
		case 8193:
			// Session expired: the left button goes to CloseDialogListener and the right to
			// LoginClickListener.
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
					new android.view.View.OnClickListener[] { new CloseDialogListener(this),
							new LoginClickListener(this) });
			dialog.show();
			break;

		}
	}
}
