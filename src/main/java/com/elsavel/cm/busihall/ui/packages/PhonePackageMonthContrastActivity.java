/*
 * Shows the user's current-month and next-month phone packages in three lists: packages being
 * cancelled, incoming and unchanged. A fourth summary list is built from cached home-screen data.
 * onCreate wires the views and calls onInitPage. When offline, onInitPage shows the failure
 * layout; otherwise it shows a loading indicator and posts the status request. Tapping the failure
 * image runs onInitPage again. Replies are handled in onMessage by msg.what. The status reply is
 * parsed by parseContrastData into categorizedItems and tips, and only after that succeeds does
 * bindAdapters attach the adapters. The reply handled under what 1 opens PhonePackageOpenActivity
 * with the raw JSON and the offer fields.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.PackageListAdapter2;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.custom.LinearLayoutForListView;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.JsonValidator;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhonePackageMonthContrastActivity extends BaseActivity implements View.OnClickListener, MessageCallback {
	/**
	 * Static reference to the most recently created instance, assigned in onCreate.
	 */
	public static Activity currentActivity;
	public final static String TAG = PhonePackageMonthContrastActivity.class.getName();
	public static final String tag = TAG;

	private TitleBar titleBar;
	private LinearLayout bottomLayout;
	private RelativeLayout failLayout;
	private ImageView failImage;
	private ScrollView contrastScroll;
	private LinearLayoutForListView cancelListView;
	private LinearLayoutForListView incomingListView;
	private LinearLayoutForListView unchangedListView;
	private LinearLayoutForListView packageListView;
	private ArrayList<HashMap<String, Object>> packageItems = new ArrayList<HashMap<String, Object>>();

	private String statusPath = "/servicedeal/status";
	private String tips;
	private String newOfferId;
	private String newName;

	private ElsaVelApplication app;
	HandlerManager.CallbackHandler handler;
	MessageDialog dialog;

	/**
	 * Parsed package rows keyed by "cancel", "incoming" and "unchanged". Each row map holds id,
	 * name and cat, where cat repeats its key. parseContrastData fills all three keys, and only
	 * when the status code is "0".
	 */
	private HashMap<String, ArrayList<HashMap<String, Object>>> categorizedItems = new HashMap<String, ArrayList<HashMap<String, Object>>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_package_contrast);
		this.currentActivity = this;
		app = (ElsaVelApplication) getApplication();
		// Obtains a handler bound to this activity from HandlerManager; onDestroy hands it back
		// with removeHandler.
		handler = HandlerManager.getInstance().getHandler(this);

		failLayout = (RelativeLayout) findViewById(R.id.fail_rl);
		contrastScroll = (ScrollView) findViewById(R.id.pp_sv_contrast);
		failImage = (ImageView) findViewById(R.id.fail_iv);
		incomingListView = (LinearLayoutForListView) findViewById(R.id.pp_ls_incoming);
		cancelListView = (LinearLayoutForListView) findViewById(R.id.pp_ls_cancel);
		unchangedListView = (LinearLayoutForListView) findViewById(R.id.pp_ls_unchanged);
		packageListView = (LinearLayoutForListView) findViewById(R.id.pp_llfl_package);

		titleBar = (TitleBar) findViewById(R.id.rl_title);
		titleBar.setTitle("本下月套餐对比");
		titleBar.setArrowBackButtonListener(new BackArrowListener(this));

		bottomLayout = (LinearLayout) this.findViewById(R.id.bottom);
		bottomLayout.setVisibility(View.GONE);

		// Tapping the failure image retries the whole load through onClick and onInitPage.
		failImage.setOnClickListener(this);
		onInitPage();
	}

	/**
	 * With no connection, the failure layout replaces the scroll view and no request is sent.
	 * Otherwise the failure layout is hidden and the loading indicator stays up until onMessage
	 * calls dismissLoading.
	 */
	private void onInitPage() {
		if (!CommonUtils.isNetworkConnected(this)) {
			failLayout.setVisibility(View.VISIBLE);
			contrastScroll.setVisibility(View.GONE);
		} else {
			failLayout.setVisibility(View.GONE);
			showLoading("套餐数据加载中...");
			onRefresh();
		}
	}

	/**
	 * The RequestHelper singleton is also used by other screens, so init(this) and setSync(true)
	 * are applied before every post.
	 */
	private void onRefresh() {
		RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.init(this);
		requestHelper.setSync(true);
		requestHelper.post(statusPath, buildRequestBody(), new StatusCallback(this));
	}

	/**
	 * Produces text of the form {"body":{"mobileNo":"..."}}. When no currentLoginNumber is cached,
	 * body is an empty object.
	 */
	private String buildRequestBody() {
		Map<String, Object> params = new HashMap<String, Object>();
		if (app.getDataMap().containsKey("currentLoginNumber")) {
			params.put("mobileNo", app.getDataMap().get("currentLoginNumber").toString());
		}
		Object body = JSON.toJSON(params);

		Map<String, Object> resultMap = new HashMap<String, Object>();
		resultMap.put("body", body);
		return JSON.toJSON(resultMap).toString();
	}

	/**
	 * Reads categorizedItems, so it is only called after parseContrastData returned an empty
	 * string, which is the case in which all three keys were filled.
	 */
	private void bindAdapters() {
		PackageListAdapter2 incomingAdapter = new PackageListAdapter2(this, categorizedItems.get("incoming"),
				2, this, null, null);
		incomingListView.setAdapter(incomingAdapter);
		PackageListAdapter2 cancelAdapter = new PackageListAdapter2(this, categorizedItems.get("cancel"),
				2, this, null, null);
		cancelListView.setAdapter(cancelAdapter);
		PackageListAdapter2 unchangedAdapter = new PackageListAdapter2(this, categorizedItems.get("unchanged"),
				2, this, null, null);
		unchangedListView.setAdapter(unchangedAdapter);

		// Summary rows need both a non-null homeData and a user_package_info key. Example:
		// brandOfferId A with brandNextOfferId B adds (brandName, cancel) then (brandNextName,
		// incoming). A with A adds only (brandName, unchanged).
		if (app.getDataMap().get("homeData") != null && app.getDataMap().containsKey("user_package_info")) {
			MenuItem2 item = (MenuItem2) app.getDataMap().get("homeData"); // 获取首屏数据
			if (item.detail.brandOfferId.equals(item.detail.brandNextOfferId)) {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", item.detail.brandName);
				map.put("cat", "unchanged");
				packageItems.add(map);
			} else {
				HashMap<String, Object> map = new HashMap<String, Object>();
				map.put("name", item.detail.brandName);
				map.put("cat", "cancel");
				packageItems.add(map);
				HashMap<String, Object> map1 = new HashMap<String, Object>();
				map1.put("name", item.detail.brandNextName);
				map1.put("cat", "incoming");
				packageItems.add(map1);
			}
		}
		PackageListAdapter2 packageAdapter = new PackageListAdapter2(this, packageItems,
				2, this, null, null);
		packageListView.setAdapter(packageAdapter);
	}

	/**
	 * Returns a three-way result for onMessage: null when the text is not valid JSON or has no
	 * status object, an empty string when status.code is "0" and the data was loaded, otherwise
	 * status.msg. For example {"status":{"code":"1","msg":"busy"}} returns "busy", while a body
	 * without status returns null.
	 */
	private String parseContrastData(Object obj) {
		String errorMessage = null;

		// The cast requires msg.obj to be a String; toString below then yields the same text.
		boolean isOk = JsonValidator.isValidJson((String) obj);
		if (!isOk) {
			errorMessage = "数据格式错误";
		} else {
			JSONObject jsonObject = JSON.parseObject(obj.toString());

			if (jsonObject.containsKey("status")) {
				JSONObject status = (JSONObject) jsonObject.get("status");

				// The code is compared as text, so a numeric 0 and the string "0" both match.
				if (status.get("code").toString().equals("0")) {
					JSONObject jsonObject2 = (JSONObject) jsonObject.get("data");

					// The cancel, incoming and unchanged arrays are read the same way. Each
					// element keeps only id and name and gets a cat tag equal to its array name.
					// The finished list replaces any earlier list under that key.
					JSONArray cancel = (JSONArray) jsonObject2.get("cancel");
					ArrayList<HashMap<String, Object>> cancelItems = new ArrayList<HashMap<String, Object>>();
					for (int i = 0; i < cancel.size(); i++) {
						JSONObject cancelPack = (JSONObject) cancel.get(i);
						HashMap<String, Object> m = new HashMap<String, Object>();
						m.put("id", cancelPack.getString("id"));
						m.put("name", cancelPack.getString("name"));
						m.put("cat", "cancel");
						cancelItems.add(m);
					}
					categorizedItems.put("cancel", cancelItems);

					JSONArray incoming = (JSONArray) jsonObject2.get("incoming");
					ArrayList<HashMap<String, Object>> incomingItems = new ArrayList<HashMap<String, Object>>();
					for (int i = 0; i < incoming.size(); i++) {
						HashMap<String, Object> m = new HashMap<String, Object>();
						JSONObject incomingPack = (JSONObject) incoming.get(i);
						m.put("id", incomingPack.getString("id"));
						m.put("name", incomingPack.getString("name"));
						m.put("cat", "incoming");
						incomingItems.add(m);
					}
					categorizedItems.put("incoming", incomingItems);

					JSONArray unchanged = (JSONArray) jsonObject2.get("unchanged");
					ArrayList<HashMap<String, Object>> unchangedItems = new ArrayList<HashMap<String, Object>>();
					for (int i = 0; i < unchanged.size(); i++) {
						HashMap<String, Object> m = new HashMap<String, Object>();
						JSONObject unchangedPack = (JSONObject) unchanged.get(i);
						m.put("id", unchangedPack.getString("id"));
						m.put("name", unchangedPack.getString("name"));
						m.put("cat", "unchanged");
						unchangedItems.add(m);
					}
					categorizedItems.put("unchanged", unchangedItems);

					// 获取提示信息
					if (jsonObject2.get("tips") != null) {
						// tips is only overwritten when present, so a reply without tips keeps the
						// value from an earlier parse.
						tips = jsonObject2.get("tips").toString();
					}
					// The empty string signals success to onMessage, distinct from null for
					// unreadable replies.
					errorMessage = "";
				} else {
					errorMessage = status.get("msg").toString();
				}
			}
		}
		return errorMessage;
	}
	
	@Override
	protected void onDestroy() {
		// The handler obtained in onCreate is released before the base teardown runs.
		HandlerManager.getInstance().removeHandler(this);
		super.onDestroy();
	}

	/**
	 * Gives the same three-way result as parseContrastData for the action reply, but has no JSON
	 * validity check and does not read data: null without status, "" for code "0", otherwise
	 * status.msg.
	 */
	private String parseActionResponse(Object obj) {
		String errorMessage = null;

		JSONObject jsonObject = JSON.parseObject(obj.toString());
		if (jsonObject.containsKey("status")) {
			JSONObject status = (JSONObject) jsonObject.get("status");

			if (status.get("code").toString().equals("0")) {
				errorMessage = "";
			} else {
				errorMessage = status.get("msg").toString();
			}
		}

		return errorMessage;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.fail_iv:
			onInitPage();
			break;
		default:
			break;
		}
	}

	@Override
	public void onMessage(Message msg) {
		Map<String, String> params;
		switch (msg.what) {
		case 0:
			String errorMessage = parseContrastData(msg.obj);
			// null means the reply could not be read, so a generic error dialog is shown over the
			// failure layout.
			if (errorMessage == null) {
				failLayout.setVisibility(View.VISIBLE);
				contrastScroll.setVisibility(View.GONE);
				String[] buttonNames1 = new String[] { "确定" };
				showDialogDeprecated("温馨提示", "数据返回错误", buttonNames1, new ContrastErrorListener(this));
			} else if (errorMessage.equals("")) {
				// On success the lists are bound and shown, and a non-blank tips string gets its
				// own dialog.
				bindAdapters();
				contrastScroll.setVisibility(View.VISIBLE);
				if (tips != null && !tips.trim().equals("")) {
					String[] buttonNames1 = new String[] { "确定" };
					showDialogDeprecated("友情提示", tips, buttonNames1, new ContrastTipsListener(this));
				}
			} else {
				// Any other text is the server's status.msg and becomes the dialog message.
				failLayout.setVisibility(View.VISIBLE);
				contrastScroll.setVisibility(View.GONE);
				String[] buttonNames1 = new String[] { "确定" };
				showDialogDeprecated("温馨提示", errorMessage.toString(), buttonNames1,
						new ContrastMessageListener(this));
			}
			// Runs after every branch of this case, closing the indicator shown by onInitPage.
			dismissLoading();
			break;
		case 1:
			dismissLoading();
			String errorMessage1 = parseActionResponse(msg.obj);
			if (errorMessage1 == null) {
				String[] buttonNames1 = new String[] { "确定" };
				showDialogDeprecated("温馨提示", "数据返回错误", buttonNames1, new ActionErrorListener(this));
			} else if (errorMessage1.equals("")) {
				// PhonePackageOpenActivity reads exactly these extras: json, newOfferId and
				// newName.
				params = new HashMap<String, String>();
				params.put("json", msg.obj.toString());
				params.put("newOfferId", newOfferId);
				params.put("newName", newName);
				FloorNavigator.startActivityByClassName(this, params, PhonePackageOpenActivity.TAG);
			} else {
				String[] buttonNames1 = new String[] { "确定" };
				showDialogDeprecated("温馨提示", errorMessage1.toString(), buttonNames1,
						new ActionMessageListener(this));
			}
			dismissLoading();
			break;
		case 2:
			dismissLoading();
			failLayout.setVisibility(View.VISIBLE);
			contrastScroll.setVisibility(View.GONE);
			MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
			break;
		case 3:
			dismissLoading();
			MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
			break;
		case 8193:
			// Offers cancel or close-and-login; msg.obj is the message text and must be a String.
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[]{"取消", "确定"}, new View.OnClickListener[] { new ContrastDialogCancelListener(this), new CloseAndLoginClickListener(this) });
			dialog.show();
		default:
			break;
		}
	}
}
