/*
 * Page that loads featured services, fills a grid of special ads and a list of special offers, and
 * opens a detail screen on request. Its work is driven by messages on a static handler. 101 sets
 * up the views and schedules 10002 after 500 ms, and 10002 posts the list request; that request's
 * handler parses the reply into the three lists and sends 433 or 435. 436 posts a detail request
 * that answers with 437 or 435, and 8193 shows a dialog whose confirm button opens the login
 * screen. serviceList is static and is shared with ServiceAllBusinessView.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.BusinessListAdapter;
import com.elsavel.cm.busihall.ui.adapter.ChoicenessGridAdapter;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.JsonValidator;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceChoicenessView extends ServiceBasePage {

	private final View contentView;

	BaseActivity activity4;

	private ListView offersListView;

	private GridView gridView;

	private RequestHelper requestHelper;

	private ElsaVelApplication app;

	/**
	 * Static, so listeners and response handlers reach it through the class. It stays null until
	 * initViews runs on message 101.
	 */
	public static CallbackHandler messageHandler;

	/**
	 * Handler of the owning screen; it receives a bare 433 or 435 after each list load and 435
	 * from the error callback.
	 */
	CallbackHandler parentHandler;

	private String listPath = "/servicedeal/list";

	private String detailPath = "/servicedeal/detail";

	/**
	 * Static and shared: filled from data.offers and read by ServiceAllBusinessView and its
	 * loader.
	 */
	static List<HashMap<String, String>> serviceList = new ArrayList<HashMap<String, String>>();

	/**
	 * Filled from data.specialAds; it backs the grid and is indexed by the grid's click listener.
	 */
	List<HashMap<String, String>> specialAdList = new ArrayList<HashMap<String, String>>();

	private List<HashMap<String, String>> specialOfferList = new ArrayList<HashMap<String, String>>();

	MessageDialog dialog;

	public ServiceChoicenessView(BaseActivity activity,
			CallbackHandler parentHandler) {
		super(activity);

		this.activity4 = activity;

		contentView = LayoutInflater.from(activity).inflate(
				R.layout.service_all_business_choiceness, null);

		this.parentHandler = parentHandler;
	}

	@Override
	public View createView() {
		return contentView;
	}

	/**
	 * Needs initViews to have run first, because requestHelper is assigned there. Errors go to
	 * ServiceChoicenessErrorCallback and results go to ServiceChoicenessListResponseHandler.
	 */
	private void loadList() {
		showLoading();

		requestHelper.init(activity4);
		requestHelper.setSync(true);
		requestHelper.setListener(new ServiceChoicenessErrorCallback(this));
		requestHelper.post(listPath, buildListRequestBody(),
				new ServiceChoicenessListResponseHandler(this));
	}

	/**
	 * Returns "" and fills the three lists on success, and an error text otherwise. The lists are
	 * cleared before status is checked, so a reply with a non-zero status leaves them empty.
	 */
	String parseListResponse(String jsonData) {
		String errorMessage = "";

		if (JsonValidator.isValidJson(jsonData)) {
			serviceList.clear();
			specialAdList.clear();
			specialOfferList.clear();

			// Set in advance so that a fastjson parse failure returns this text.
			errorMessage = "数据格式发生错误";

			JSONObject jsonObject;
			try {
				jsonObject = JSON.parseObject(jsonData);
			} catch (Exception e) {
				return errorMessage;
			}

			// A null parse result returns "" with the lists left empty, as a reply without a
			// status key does further down, and the handler treats both as success.
			if (jsonObject == null) {
				return "";
			}

			if (jsonObject.containsKey("status")) {
				JSONObject statusObject = (JSONObject) jsonObject.get("status");
				String statusCode = statusObject.get("code").toString();

				// The code is compared as text, so a numeric 0 and a string "0" both match.
				if (statusCode.equals("0")) {
					JSONObject dataObject = (JSONObject) jsonObject.get("data");
					JSONArray offersArray = (JSONArray) dataObject
							.get("offers");

					for (int i = 0; i < offersArray.size(); i++) {
						JSONObject object = (JSONObject) offersArray.get(i);
						HashMap<String, String> serviceMap = new HashMap<String, String>();

						// Each offer becomes a map with ID, code, icon, link (taken from iosLink),
						// status and title; fields missing from the offer are stored as null.
						serviceMap.put("ID", object.getString("ID"));
						serviceMap.put("code", object.getString("code"));
						serviceMap.put("icon", object.getString("icon"));
						serviceMap.put("link", object.getString("iosLink"));
						serviceMap.put("icon", object.getString("icon"));
						serviceMap.put("status", object.getString("status"));
						serviceMap.put("title", object.getString("title"));

						serviceList.add(serviceMap);
					}

					JSONArray specialAdArray = (JSONArray) dataObject
							.get("specialAds");

					for (int i = 0; i < specialAdArray.size(); i++) {
						JSONObject specialAdObject = (JSONObject) specialAdArray
								.get(i);
						HashMap<String, String> specialAdMap = new HashMap<String, String>();

						specialAdMap.put("adCode",
								specialAdObject.getString("adCode"));
						specialAdMap.put("link",
								specialAdObject.getString("iosLink"));
						specialAdMap.put("categoryCode",
								specialAdObject.getString("categoryCode"));
						specialAdMap.put("code",
								specialAdObject.getString("code"));
						specialAdMap.put("icon",
								specialAdObject.getString("icon"));
						specialAdMap.put("status",
								specialAdObject.getString("status"));

						specialAdList.add(specialAdMap);
					}

					JSONArray specialOfferArray = (JSONArray) dataObject
							.get("specialOffers");
					for (int i = 0; i < specialOfferArray.size(); i++) {
						JSONObject specialOfferObject = (JSONObject) specialOfferArray
								.get(i);
						HashMap<String, String> specialOfferMap = new HashMap<String, String>();

						specialOfferMap.put("adCode",
								specialOfferObject.getString("adCode"));
						specialOfferMap.put("categoryCode",
								specialOfferObject.getString("categoryCode"));
						specialOfferMap.put("code",
								specialOfferObject.getString("code"));
						specialOfferMap.put("link",
								specialOfferObject.getString("iosLink"));
						specialOfferMap.put("status",
								specialOfferObject.getString("status"));
						specialOfferMap.put("text",
								specialOfferObject.getString("text"));
						specialOfferMap.put("title",
								specialOfferObject.getString("title"));
						specialOfferMap.put("subTitle",
								specialOfferObject.getString("subTitle"));

						specialOfferList.add(specialOfferMap);
					}
					errorMessage = "";
				} else {
					// For a non-zero status, the server's msg becomes the returned error text.
					errorMessage = statusObject.get("msg").toString();
				}
			} else {
				errorMessage = "";
			}
		} else {
			// Input that JsonValidator rejects gets a different fixed text, and the lists are left
			// untouched.
			errorMessage = "数据格式错误";
		}
		return errorMessage;
	}

	/**
	 * Returns "" for status code 0, the status msg for any other code, and null when the reply has
	 * no status key; the detail handler maps null to a fixed format error.
	 */
	String parseDetailResponse(Object result) {
		String errorMessage;
		JSONObject jsonObject = JSON.parseObject(result.toString());

		if (jsonObject.containsKey("status")) {
			JSONObject statusObject = (JSONObject) jsonObject.get("status");

			String statusCode = statusObject.get("code").toString();

			if (statusCode.equals("0")) {
				errorMessage = "";
			} else {
				errorMessage = statusObject.get("msg").toString();
			}
		} else {
			errorMessage = null;
		}

		return errorMessage;
	}

	/**
	 * Produces {"body":{}}, because the list request sends no parameters.
	 */
	private String buildListRequestBody() {
		Object bodyObject = JSON.toJSON(new HashMap<String, String>());

		Map<String, Object> jsonMap = new HashMap<String, Object>();
		jsonMap.put("body", bodyObject);

		return JSON.toJSON(jsonMap).toString();
	}

	private String buildDetailRequestBody(String serviceId) {
		Map<String, String> serviceMap = new HashMap<String, String>();

		// "mobileNo" is added only when the global data holds "currentLoginNumber". The result
		// looks like {"body":{"mobileNo":…,"serviceId":…}}.
		if (app.getGlobalData().containsKey("currentLoginNumber")) {
			serviceMap.put("mobileNo", app.getGlobalData()
					.get("currentLoginNumber").toString());
		}

		serviceMap.put("serviceId", serviceId);

		Object bodyObject = JSON.toJSON(serviceMap);

		Map<String, Object> jsonMap = new HashMap<String, Object>();
		jsonMap.put("body", bodyObject);

		return JSON.toJSON(jsonMap).toString();
	}

	/**
	 * Must run before any request or handler use. It assigns the request helper, the getRichenApp
	 * value and the static handler, then finds the grid and the offers list.
	 */
	private void initViews() {
		requestHelper = RequestHelper.getInstance();
		app = getRichenApp();
		messageHandler = HandlerManager.getInstance().getHandler(this);

		gridView = (GridView) contentView
				.findViewById(R.id.service_choiceness_business_gridview);

		offersListView = (ListView) contentView
				.findViewById(R.id.service_choiceness_business_listview);
	}

	/**
	 * Registers no error listener of its own; the reply goes to
	 * ServiceChoicenessDetailResponseHandler.
	 */
	private void requestDetail(String serviceId) {
		requestHelper.init(activity4);
		requestHelper.setSync(true);
		requestHelper.post(detailPath, buildDetailRequestBody(serviceId),
				new ServiceChoicenessDetailResponseHandler(this));
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 101:
			initViews();
			// The list request is posted only after a 500 ms delay. ServiceAllCloseListener also
			// sends 10002 to load the list again.
			messageHandler.sendEmptyMessageDelayed(10002, 500);
			break;
		case 10002:
			loadList();
			break;
		// Builds both adapters from the lists just parsed. The grid adapter also receives
		// messageHandler, and measureListHeight runs only after the offers adapter has been set.
		case 433:
			ChoicenessGridAdapter adapter = new ChoicenessGridAdapter(
					activity4, specialAdList, gridView, messageHandler);
			gridView.setAdapter(adapter);

			gridView.setOnItemClickListener(new ServiceChoicenessItemClickListener(this));

			BusinessListAdapter businessListAdapter = new BusinessListAdapter(
					activity4, specialOfferList, offersListView, 1);
			offersListView.setAdapter(businessListAdapter);
			CommonUtils.measureListHeight(offersListView);
			hideLoading();
			break;
		case 434:
			hideLoading();
			break;
		// Shows msg.obj as a toast. The error callback sends 435 with no obj, so toString throws,
		// the exception is swallowed, and only the loading indicator is hidden.
		case 435:
			hideLoading();

			try {
				String msgObj = msg.obj.toString();
				MessageUtil.showToast(activity4, msgObj, 2);
			} catch (Exception e) {
			}
			break;
		// obj carries the serviceId; the reply comes back as 437 or 435.
		case 436:
			showLoading();

			String serviceId = msg.obj.toString();

			requestDetail(serviceId);
			break;
		case 437:
			Map<String, String> params = new HashMap<String, String>();
			params.put("json", msg.obj.toString());

			FloorNavigator.startActivityByClassName(activity4, params,
					ServiceBusinessDetail.CLASS_NAME);

			break;
		// A new dialog is built for each 8193, with cancel and confirm buttons; msg.obj holds the
		// server's status msg.
		case 8193:
			dialog = new MessageDialog(activity4, "温馨提示",
					(String) msg.obj, new String[] {
							"取消",
							"确定" }, new View.OnClickListener[] {
							new ServiceChoicenessCancelListener(this),
							new ServiceChoicenessConfirmListener(this) });
			dialog.show();
			break;
		}

	}

}
