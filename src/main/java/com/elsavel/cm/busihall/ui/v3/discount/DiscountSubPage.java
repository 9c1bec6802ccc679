/*
 * Shows one category of discount offers as a list and opens the offer the user taps. onCreate
 * reads categoryId and title from the intent extras, binds the views and posts a request.
 * SubPageResponseHandler stores the reply in the shared response field and posts message 1, 0 or
 * 8193 to handler. onMessage then fills items and a new adapter, or shows a toast or a login
 * dialog. SubPageItemClickListener reads items on tap and calls openItem, which routes by the
 * offer's iosLink code to SMS, the dialer, an HTML page or a native screen.
 */
package com.elsavel.cm.busihall.ui.v3.discount;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ListView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.adapter.ActivitiesAdapter;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DiscountSubPage extends BaseActivity {

	public static final String TAG = DiscountSubPage.class.getName();
	private String title;
	private String categoryId;

	private TitleBar titleBar;
	private ListView listView;
	private View lineView;


	private RequestHelper requestHelper;
	/**
	 * Package-visible, like response, dialog and items, so the SubPage helper classes can post to
	 * it and read the page's state.
	 */
	HandlerManager.CallbackHandler handler;
	/**
	 * Holds the whole reply until message 1 is handled; onMessage then replaces it with its data
	 * object.
	 */
	JSONObject response;

	private ActivitiesAdapter adapter;

	private ElsaVelApplication app;
	MessageDialog dialog;

	/**
	 * One map per offer, keyed by field name. onMessage fills it, and openItem and the click
	 * listener index it by list position, so its order must match the adapter's.
	 */
	List<Map<String, String>> items = new ArrayList<Map<String, String>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.discount_subpage_layout);

		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		app = (ElsaVelApplication) getApplication();

		// This first call binds the views while title is still null.
		initViews();

		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("categoryId")) {
				categoryId = bundle.getString("categoryId");
				bundle.remove("categoryId");
			}
			if (bundle.containsKey("title")) {
				title = bundle.getString("title");
				bundle.remove("title");
			}
		}
		// This second call sets the title bar to the title just read from the extras.
		initViews();

		// Must run after the extras are read, because buildRequestBody sends categoryId.
		onInitPage();

		listView.setOnItemClickListener(new SubPageItemClickListener(this));
	}


	/**
	 * Copies the tapped offer's fields under the keys the target screens read, then picks the
	 * target by the numeric iosLink.
	 */
	void openItem(int position) {
		int iosLink;

		Map<String, String> item = new HashMap<String, String>();
		item.put("code", items.get(position).get("code"));
		item.put("content", items.get(position).get("content"));
		// busiCode is reused as categoryCode, serviceId and pkgCode.
		item.put("categoryCode", items.get(position).get("busiCode"));
		item.put("serviceId", items.get(position).get("busiCode"));
		item.put("pkgCode", items.get(position).get("busiCode"));
		item.put("title", items.get(position).get("top"));
		item.put("webUrl", items.get(position).get("webUrl"));
		item.put("iosLink", items.get(position).get("iosLink"));
		item.put("id", items.get(position).get("id"));
		item.put("activityMark", items.get(position).get("activityMark"));
		// This second put replaces the top value stored above, so the map's title is the offer's
		// name, which onMessage keeps under title.
		item.put("title", items.get(position).get("title"));
		item.put("showInfo", items.get(position).get("showInfo"));

		// onMessage stores 8001 when the server gives no iosLink, so every loaded offer has an
		// iosLink value here.
		iosLink = Integer.parseInt(items.get(position).get("iosLink"));

		// 10001 opens the SMS composer addressed to code with content as the text, 10000 opens the
		// dialer with code, and any other value goes to a web or native screen.
		if (iosLink == 10001) {
			Intent intent = new Intent(Intent.ACTION_SENDTO);
			intent.setData(Uri.parse("smsto:" + item.get("code"))); // 设置要发短信的号码
			intent.putExtra("sms_body", item.get("content")); // 设置短信的内容
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
		} else if (iosLink == 10000) {
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + item.get("code"))));
		} else {
			 // When showInfo is 1, the offer's title, webUrl and id go to MiniHtmlActivity in a
			 // FloorItemBean. Otherwise the class name that CommonUtils.getActivityNameByCode
			 // returns for iosLink (for example the default 8001) is passed to FloorNavigator with
			 // the item map. Both paths log trackEvent with the title and 001.
			 if ("1".equals(items.get(position).get("showInfo"))) {
				 Intent intent = new Intent(this, MiniHtmlActivity.class);
				 FloorItemBean temp = new FloorItemBean();
				 temp.setTitle(item.get("title"));
				 temp.setWebUrl(item.get("webUrl"));
				 // An empty or non-numeric id leaves the bean's default id.
				 try {
					 temp.setId(Integer.parseInt(item.get("id")));
				 } catch (NumberFormatException e) {
					 e.printStackTrace();
				 }
				 intent.putExtra("fFreeLogin", false);
				 intent.putExtra("floorItemBean", temp);
				 startActivity(intent);
				 trackEvent(item.get("title"), "001");
			} else {
				FloorNavigator.startActivityByClassName(this, item, (CommonUtils.
						getActivityNameByCode(iosLink)));
				 trackEvent(item.get("title"), "001");
			}
		}
		item.clear();
	}


	/**
	 * 初始化控件
	 */
	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.discount_subpage_titlebar);
		listView = (ListView) findViewById(R.id.discount_sub_listview);
		// Each call looks the views up again and applies whatever title currently holds.
		titleBar.setTitle(title);
		titleBar.setArrowBackButtonListener(new SubPageBackListener(this));

		lineView = findViewById(R.id.view_line);
	}

	public void onInitPage() {
		// Configures the shared RequestHelper before posting: sync mode, this activity as context,
		// and an error listener that posts 1021 to handler.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new SubPageRefreshCallback(this));
		requestHelper.post(getResources().getString(R.string.discountSubpage),
				buildRequestBody(),
				new SubPageResponseHandler(this));
	}

	/**
	 * Starts the loading indicator, which SubPageResponseHandler dismisses when the reply arrives.
	 * It returns {"body": {mobileNo, retrieveAll, categoryId}}. With org.json, putting a null
	 * value removes the key, so a null categoryId is simply left out, and a JSONException is only
	 * logged.
	 */
	private String buildRequestBody() {
		showRandomLoading();
		JSONObject jsonObject = new JSONObject();
		JSONObject requestJson = new JSONObject();
		try {
			jsonObject.put("mobileNo", app.getSessionData().get("currentLoginNumber"));
			jsonObject.put("retrieveAll", "true");
			jsonObject.put("categoryId", categoryId);
			requestJson.put("body", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestJson.toString();
	}

	@Override
	public void onMessage(Message msg) {
		// Every message, including the 1021 sent on request errors, reaches the base class first;
		// this switch handles only 8193, 0 and 1.
		super.onMessage(msg);

		switch (msg.what) {
			case 8193:
				// Session expired: the server's msg is shown with a cancel button that closes this
				// page and a confirm button that opens login.
				dialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
						new String[] { "取消", "确定" }, new View.OnClickListener[] { new SubPageCancelListener(this),
								new SubPageLoginListener(this) });
				dialog.show();
				break;
			case 0:
				MessageUtil.showToast(this, "请求失败！", 2);
				break;
			case 1:
				// The status code must be the string 0; any other value shows the server msg and
				// leaves the list as it was.
				if (!"0".equals(response.optJSONObject("status").optString("code"))) {
					MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 2);
					break;
				}
				// From here on, response holds only the data object.
				response = response.optJSONObject("data");

				// Cleared before parsing, so a repeated reply replaces the offers instead of
				// appending duplicates.
				items.clear();

				try {
					// Only the first category's items are read. A missing array throws inside the
					// try, where it is logged, and the list keeps whatever maps were added before
					// that point.
					JSONArray array = response.optJSONArray("categories").optJSONObject(0).optJSONArray("items");
					for (int i = 0; i < array.length(); i++) {
						JSONObject jsonObject = array.getJSONObject(i);
						Map<String, String> map = new HashMap<String, String>();
						map.put("busiCode", jsonObject.optString("busiCode").toString());
						map.put("categoryCode", jsonObject.optString("categoryCode").toString());
						map.put("code", jsonObject.optString("code").toString());
						map.put("content", jsonObject.optString("content").toString());
						map.put("icon", jsonObject.optString("icon").toString());
						map.put("id", jsonObject.optString("id").toString());
						// The server's name is stored under both title and name.
						map.put("title", jsonObject.optString("name").toString());
						map.put("activityMark", jsonObject.optString("activityMark").toString());
						// An empty iosLink becomes 8001, so openItem has a code to parse.
						if (jsonObject.optString("iosLink").toString().equals("")
								|| jsonObject.optString("iosLink").toString() == null)
							map.put("iosLink", "8001");
						else
							map.put("iosLink", jsonObject.optString("iosLink").toString());
						map.put("name", jsonObject.optString("name").toString());
						map.put("pri", jsonObject.optString("pri").toString());
						map.put("status", jsonObject.optString("status").toString());
						map.put("subTitle", jsonObject.optString("subTitle").toString());
						map.put("top", jsonObject.optString("top").toString());
						map.put("webUrl", jsonObject.optString("webUrl").toString());
						map.put("needLogin", jsonObject.optString("needLogin").toString());
						map.put("showInfo", jsonObject.optString("showInfo").toString());
						items.add(map);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

				// The divider line is shown only when at least one offer was parsed.
				if (items.size() == 0)
					lineView.setVisibility(View.GONE);
				else
					lineView.setVisibility(View.VISIBLE);

				// A new adapter is built for each reply.
				adapter = new ActivitiesAdapter(items, this);
				listView.setAdapter(adapter);
				break;
		}
	}

}
