/*
 * Loads the offers of one service for the current login number and shows them in two lists,
 * dredged and undredged. It then takes the user from an offer's action through a twice-confirm
 * request to an apply request. Results arrive as Messages in onMessage: case 0 parses the response
 * field into dredgedOffers, undredgedOffers and statusMap, then calls refreshViews. Messages 10008
 * and 296 open showOperationDialog, whose OfferButtonListener sends the twice-confirm request and
 * records clickGroup, clickIndex and clickType. The apply and confirm bodies index into the same
 * two lists, so those lists must still hold the data the indices came from.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ServiceActionAdapter;
import com.elsavel.cm.busihall.ui.bean.service.bill.BillPage;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.SubmitDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceBusiAction extends BaseActivity implements MessageCallback {
	public static final String TAG=ServiceBusiAction.class.getName();
	/**
	 * Static, so each new instance overwrites it and it holds the handler of the most recently
	 * created one; it is also passed to both list adapters.
	 */
	public static HandlerManager.CallbackHandler handler;
	private TitleBar titleBar;
	private LinearLayout checkLayout;
	private CheckBox checkBox;
	private TextView busiCheckText;
	private ListView listView,listView2;
	private RequestHelper requestHelper;
	private ImageView groupImgInfo;
	private String serviceId, pendingServiceId;
	private SubmitDialog optionDialog;
	private String [] actionLabels;
	private OnClickListener [] actionListeners;
	private ImageView failImage;
	private RelativeLayout failLayout;
	private ElsaVelApplication app;
	/**
	 * Null until the first successful response in onMessage case 0, which replaces both lists on
	 * every success; refreshViews and the request builders index into them.
	 */
	private List<BillPage> dredgedOffers, undredgedOffers;
	private RelativeLayout dredgedLayout;
	private RelativeLayout undredgedLayout;
	private ServiceActionAdapter dredgedAdapter, undredgedAdapter;
	private BroadcastReceiver loginReceiver;
	/**
	 * Holds only the "status" and "operTypeForSurf" values of the last parsed item whose status
	 * was non-empty; the presence of "status" decides whether the check row is shown and whether
	 * apply bodies carry the extra fields.
	 */
	private Map<String, String> statusMap = new HashMap<String, String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_busi_action_layout);
		handler = HandlerManager.getInstance().getHandler(this);
		requestHelper = RequestHelper.getInstance();
		dredgedLayout =(RelativeLayout) findViewById(R.id.group_busi_action_layout_rl);
		undredgedLayout =(RelativeLayout) findViewById(R.id.group_busi_action_layout_rl_2);
		titleBar = (TitleBar) findViewById(R.id.service_busi_action_titlebar);
		app = (ElsaVelApplication) getApplication();
		checkLayout = (LinearLayout) findViewById(R.id.busi_check_layout);
		checkBox = (CheckBox) findViewById(R.id.busi_check_id);
		failLayout = (RelativeLayout) findViewById(R.id.opt_data_fail);
		failImage = (ImageView) findViewById(R.id.opt_data_fail_iv);
		busiCheckText = (TextView) findViewById(R.id.busi_check_text);
		groupImgInfo = (ImageView) findViewById(R.id.group_img_info);
		Bundle extras = getIntent().getExtras();
		if (pendingServiceId == null && extras.containsKey(pendingServiceId)) {
			pendingServiceId = extras.getString("serviceId");
			extras.remove(pendingServiceId);
		}
		titleBar.setArrowBackButtonListener(new ServiceBusiActionRefreshListener(this));
		failImage.setOnClickListener(new BusiReloadListener(this));
		// The loading indicator is shown before the request so that the dismissLoading calls in
		// onMessage have something to close.
		showRandomLoading();
		requestServiceInfo();
		registerLoginReceiver();
	}

	/**
	 * Creates the receiver only once and registers it for the login-success action; onDestroy
	 * unregisters it.
	 */
	private void registerLoginReceiver() {
		if (loginReceiver == null) {
			loginReceiver = new ServiceBusiReceiver(this);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.elsavel.cm.login.success.query.btn");
		registerReceiver(loginReceiver, filter);
	}

	/**
	 * Reads serviceId only while it is still null, so a later retry keeps the first value. If the
	 * extras hold no id, it posts a what=1 message that onMessage shows as a failure toast with
	 * the fail layout.
	 */
	private void loadServiceId() {
		Bundle bundle = getIntent().getExtras();
		if (serviceId == null) {
			if(bundle.containsKey("serviceId")) {
				serviceId = bundle.getString("serviceId");
				bundle.remove("serviceId");
			}
			if (serviceId == null) {
				Message msg = handler.obtainMessage();
				msg.obj = "参数异常";
				msg.what = 1;
				handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Shows the check row only when statusMap has "status"; the value "1" checks the box with the
	 * open text, and any other value unchecks it. Adapters are created and measured on the first
	 * call; later calls only swap the data and notify.
	 */
	private void refreshViews() {
		if (hasStatus()) {
			checkLayout.setVisibility(View.VISIBLE);
			if (statusMap.get("status").equals("1")) {
				busiCheckText.setText(getResources().getString(R.string.service_busi_cl_open));
				checkBox.setChecked(true);
			} else {
				busiCheckText.setText(getResources().getString(R.string.service_busi_cl_close));
				checkBox.setChecked(false);
			}
		} else {
			checkLayout.setVisibility(View.GONE);
		}
		onInitPage();
		onRefresh();
		if (dredgedAdapter == null) {
			listView = (ListView) findViewById(R.id.service_business_action_layout_listview);
			dredgedAdapter = new ServiceActionAdapter(this, dredgedOffers);
			listView.setDivider(null);
			dredgedAdapter.setHandler(handler);
			listView.setAdapter(dredgedAdapter);
			CommonUtils.measureListHeight(listView);
		} else {
			dredgedAdapter.setActions(dredgedOffers);
			dredgedAdapter.notifyDataSetChanged();
		}
		
		if (undredgedAdapter == null) {
			listView2 = (ListView) findViewById(R.id.service_business_action_layout_listview2);
			// The second adapter gets the extra constructor argument 111 that the first does not.
			undredgedAdapter = new ServiceActionAdapter(this, undredgedOffers, 111);
			listView2.setDivider(null);
			undredgedAdapter.setHandler(handler);
			listView2.setAdapter(undredgedAdapter);
			CommonUtils.measureListHeight(listView2);
		} else {
			undredgedAdapter.setActions(undredgedOffers);
			undredgedAdapter.notifyDataSetChanged();
		}
	}
	/**
	 * 已登录且已开通业务中有无按钮的项时显示提示图标
	 */
	public void onInitPage() {
		Boolean result = isLoggedIn();
		if (!result) {
			return;
		}
		// The labelled break stops at the first offer that has no buttons; the icon is only ever
		// made visible here, never hidden again.
		flag:
		for(int i = 0; i < dredgedOffers.size(); i ++) {
			BillPage p = dredgedOffers.get(i);
			if(p.records.size() == 0) {
				groupImgInfo.setVisibility(View.VISIBLE);
				break flag;
			}
		}
	}
	
	/**
	 * Same check as onInitPage, but over undredgedOffers; either method can turn the shared
	 * groupImgInfo icon on.
	 */
	public void onRefresh() {
		Boolean result = isLoggedIn();
		if (!result) {
			return;
		}
		flag:
		for(int i = 0; i < undredgedOffers.size(); i ++) {
			BillPage p = undredgedOffers.get(i);
			if(p.records.size() == 0) {
				groupImgInfo.setVisibility(View.VISIBLE);
				break flag;
			}
		}
	}
	
	/**
	 * Hides the fail layout first so that a retry from the fail image starts from a clean screen,
	 * then sets up the shared RequestHelper (init, sync, retry listener) before posting.
	 */
	final void requestServiceInfo() {
		failLayout.setVisibility(View.GONE);
		loadServiceId();
		requestHelper.init(this);
		requestHelper.setSync(true);
		requestHelper.setListener(new BusiRetryCallback(this));
		requestHelper.post(getResources().getString(R.string.serviceSelect),
				buildServiceQuery(),
				new BusiInfoCallback(this));
	}
	
	/**
	 * Produces {"body":{"mobileNo":<login number>,"serviceId":id,"code":id}}, sending the same id
	 * under two keys.
	 */
	private String buildServiceQuery() {
		JSONObject first = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			data.put("mobileNo", app.getSession().get("currentLoginNumber"));
			data.put("serviceId", serviceId);
			data.put("code", serviceId);
			first.put("body", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return first.toString();
	}
	/**
	 * response is read by case 0 of onMessage and must be set before that message is handled;
	 * clickGroup, clickIndex and clickType keep the action last picked in OfferButtonListener.
	 */
	JSONObject response;
	int clickGroup, clickIndex, clickType;
	MessageDialog dialog;
	/**
	 * 处理异步回调的消息类型
	 */
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 1:
			String errText = null;
			// A null payload falls back to the generic data-is-null text from resources.
			if (msg.obj == null) {
				errText = getResources().getString(R.string.exception_data_is_null);
			} else {
				errText = msg.obj.toString();
			}
			dismissLoading();
			failLayout.setVisibility(View.VISIBLE);
			MessageUtil.showToast(this, errText,
					2);
			break;
		case 0:
			String message = null;
			if (response.optBoolean("success")) {
				// Both lists and statusMap are reset before parsing so that nothing from an
				// earlier response survives a reload.
				dredgedOffers = new ArrayList<BillPage>();
				undredgedOffers = new ArrayList<BillPage>();
				statusMap.clear();
				JSONArray data = response.optJSONObject("data").optJSONArray("dredged");
				JSONArray data2 = response.optJSONObject("data").optJSONArray("undredged");
				// An empty array hides its section and leaves that list empty, so the adapter in
				// refreshViews still receives a non-null list.
				if (data.length() == 0) {
					dredgedLayout.setVisibility(View.GONE);
				} else {
					dredgedLayout.setVisibility(View.VISIBLE);
					dredgedOffers = parseOffers(data);
				}
				if (data2.length() == 0) {
					undredgedLayout.setVisibility(View.GONE);
				} else {
					undredgedLayout.setVisibility(View.VISIBLE);
					undredgedOffers.addAll(parseOffers(data2));
				}
				refreshViews();
			} else {
				// On failure the server's status.msg is toasted; dismissLoading runs on both
				// branches.
				message = response.optJSONObject("status").optString("msg");
				MessageUtil.showToast(this, message,
						2);
			}
			dismissLoading();
			break;
		case 10006:
			MessageUtil.showToast(this, "参数异常",
					2);
			dismissLoading();
			break;
		case 20001:
			String err = "办理失败";
			if (msg.obj != null) {
				err = msg.obj.toString();
			}
			MessageUtil.showToast(this, err, 2);
			dismissLoading();
			break;
		case 10003:
			MessageUtil.showToast(this, "您暂无权办理该业务",
					2);
			break;
		// arg1 is the offer index and arg2 the list type (1 = dredged, 2 = undredged), as read by
		// showOperationDialog.
		case 10008: 
			showOperationDialog(msg.arg1, msg.arg2);
			break;
		case 296:
			showOperationDialog(msg.arg1, msg.arg2);
			break;
		case 10009:
			// msg.obj is expected to be JSON text; showErrorAndFinish opens the result page from
			// it and closes this screen.
			showErrorAndFinish(msg.obj.toString());
			dismissLoading();
			break;
		case 8193: // 显示对话框
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, 
				 new String [] {"取消","确定"}, 
				 new View.OnClickListener [] {new BusiCloseListener(this), 
						new BusiLoginListener(this)});
			dialog.show();
			break;
		case 8194: // 关闭页面
			if (this == null || this.isFinishing()) {
				break;
			}
			finish();
			break;
		case 1212: // 二次确认 
			try { 
				// msg.obj is parsed as JSON text and data.twiceConfirm becomes the question shown
				// with submit and cancel buttons.
				JSONObject jj = new JSONObject(msg.obj.toString()); 
				String mbm_busi_twiceMsg = jj.optJSONObject("data").optString("twiceConfirm");
				showOkCancelDialog(this,
						mbm_busi_twiceMsg, 
						new BusiSubmitListener(this), 
						new BusiCancelListener(this)); 
			} catch (JSONException e) { 
				e.printStackTrace();
			}
			break;
		case 8195: // 显示提示信息及按钮
			try { 
				// msg.obj must be a JSONObject here; any cast or parse error is caught below and
				// no dialog is shown.
				JSONObject statusData = (JSONObject) msg.obj;
				JSONObject status = statusData.optJSONObject("status");
				JSONObject data = statusData.optJSONObject("data");
				String message_msg = "";
				if(status != null) {
					message_msg = status.optString("msg");
				}
				String s[] = null;
				OnClickListener l[] = null;
				if(data != null) {
					JSONArray btInfo = data.optJSONArray("btInfo");
					if (btInfo == null || btInfo.length() == 0) {
						// This break leaves the switch, so a missing or empty btInfo shows no
						// dialog at all.
						break;
					} else {
						s = new String[btInfo.length()];
						for (int i = 0; i < btInfo.length(); i ++) {
							s[i] = btInfo.optJSONObject(i).optString("btName");
						}
						l = new OnClickListener[btInfo.length()];
						for (int i = 0; i < btInfo.length(); i ++) {
							// Each btInfo entry supplies both the button text (btName) and,
							// through parseFloorItemJson, the bean its listener acts on; entry i
							// therefore pairs label s[i] with listener l[i].
							FloorItemBean bean = HomeFloorRenderer.parseFloorItemJson(btInfo.optJSONObject(i));
							l[i] = new BusiPackageConfirmListener(this, bean);
						}
						dialog = new MessageDialog(true, this,// 温馨提示
							"温馨提示", message_msg, 
							s, l);
						dialog.show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 解析业务套餐数据，带 status 的项记入 statusMap
	 */
	public List<BillPage> parseOffers(JSONArray data) {
		List<BillPage> offers = new ArrayList<BillPage>();
		for (int i = 0; i < data.length(); i++) {
			BillPage itemPage = new BillPage();
			List<BillPage.BillRecord> records = new ArrayList<BillPage.BillRecord>();
			JSONObject item = data.optJSONObject(i);
			JSONArray list = item.optJSONArray("button");
			if (list != null) {
				for (int j = 0; j < list.length(); j++) {
					BillPage.BillRecord record = itemPage.new BillRecord();
					record.name = list.optJSONObject(j).optString("operType");
					record.value = list.optJSONObject(j).optString("period");
					records.add(record);
				}
			}
			itemPage.records = records;
			itemPage.hasMore = item.optBoolean("inUse");
			itemPage.startDate = item.optString("offerId");
			itemPage.accountNo = item.optString("buttonType");
			itemPage.endDate = item.optString("offerName");
			itemPage.status = item.optString("offerPrice");
			itemPage.nextPage = item.optString("msg");
			itemPage.totalCount = item.optInt("twiceConfirm");
			// Items carrying a status are kept out of the returned list and only update statusMap,
			// so if several carry one, the last of them wins.
			if (TextUtils.isEmpty(item.optString("status"))) {
				offers.add(itemPage);
			} else {
				statusMap.put("operTypeForSurf", item.optString("operTypeForSurf"));
				statusMap.put("status", item.optString("status"));
			}
		}
		return offers;
	}
	
	/**
	 * clickType 1 reads dredgedOffers and 2 reads undredgedOffers. Each record becomes one button,
	 * and a closing "取消" button is appended, so the arrays hold records.size()+1 entries.
	 */
	private void showOperationDialog(int clickGroup, int clickType) {
		List<BillPage.BillRecord> records = null;
		if (clickType == 1) {
			records = dredgedOffers.get(clickGroup).records;
		} else if (clickType == 2){
			records = undredgedOffers.get(clickGroup).records;
		} 
		actionLabels = new String[records.size() + 1];
		actionListeners = new OnClickListener[records.size() + 1];
		for (int i = 0; i < records.size(); i++) {
			// period "0" gives "本月", any other value "下月"; operType "0" gives "生效", any other
			// value "取消". Example: period "1", operType "0" gives "下月生效".
			actionLabels[i] = (records.get(i).value.equals("0") ? "本月" : "下月") + (records.get(i).name.equals("0") ? "生效" : "取消");
			actionListeners[i] = new OfferButtonListener(clickGroup, i, clickType);
		}
		actionLabels[records.size()] = "取消";
		actionListeners[records.size()] = new BusiRefreshListener(this);
		showOptionDialog(actionLabels, actionListeners);
	}
	
	/**
	 * Captures which offer, which button and which list was chosen. When logged in, the click
	 * sends the twice-confirm request, copies the indices into the activity fields for later steps
	 * and closes the option dialog; otherwise it shows the login prompt.
	 */
	private final class OfferButtonListener implements OnClickListener {
		private int groupIndex;
		private int itemIndex;
		private int listType;
		public OfferButtonListener(int groupIndex, int itemIndex, int listType) {
			this.groupIndex = groupIndex;
			this.itemIndex = itemIndex;
			this.listType = listType;
		}
		
		@Override
		public void onClick(View v) {
			Boolean result = isLoggedIn();
			if (result) {
				requestTwiceConfirm(groupIndex, itemIndex, listType);
				clickGroup = groupIndex;
				clickIndex = itemIndex;
				clickType = listType;
				dismissOptionDialog();
			} else {
				showLoginPrompt();
			}
		}
	}
	
	/**
	 * Needs showOptionDialog to have run first, since optionDialog is only assigned there.
	 */
	public void dismissOptionDialog() {
		if (optionDialog.isShowing()) {
			optionDialog.dismiss();
		}
	}
	
	public void showOptionDialog(String [] actions, OnClickListener...listeners) {
		// Each call builds a new SubmitDialog and replaces the previous reference.
		optionDialog = new SubmitDialog(this, actions, listeners);
		optionDialog.show();
	}
	
	private void showErrorAndFinish(String responseText) {
		JSONObject jsonData;
		try {
			jsonData = new JSONObject(responseText);
			FloorNavigator.launchSuccessPage(this, jsonData);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// finish() runs even when the text fails to parse, so the screen closes either way.
		finish();
	}
	
	/**
	 * The third argument picks the list the same way as clickType: 1 for dredged, anything else
	 * for undredged.
	 */
	public void applyOperation(int groupIndex, int itemIndex, int adapter) { 
		showRandomLoading();
		RequestHelper helper = RequestHelper.getInstance();
		helper.init(this);
		helper.setSync(true);
		helper.post(getResources().getString(R.string.serviceApply),
				buildApplyBody(groupIndex, itemIndex, adapter),
				new ServiceBusiQueryCallback(this));
	}
	
	/**
	 * Both branches build the same fields and differ only in the source list. count comes from the
	 * adapter's static lastInput. Example: a status of "1" at load checks the box, so unless the
	 * user unchecks it the body carries operTypeForSurf 0 and status "1".
	 */
	private String buildApplyBody(int groupIndex, int itemIndex, int adapterType) {
		JSONObject first = new JSONObject();
		JSONObject data = new JSONObject();
		if (adapterType == 1) {
			BillPage page = dredgedOffers.get(groupIndex);
			try {
				data.put("newOfferId", page.startDate);
				data.put("count", ServiceActionAdapter.lastInput);
				data.put("mobileNo", app.getSession().get("currentLoginNumber"));
				data.put("period", page.records.get(itemIndex).value);
				data.put("operType", page.records.get(itemIndex).name);
				if (hasStatus()) {
					// The mapping is inverted: a checked box sends 0 and an unchecked box sends 1.
					data.put("operTypeForSurf", checkBox.isChecked() ? 0 : 1);
					data.put("status", statusMap.get("status"));
				}
				first.put("body", data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else {
			BillPage page = undredgedOffers.get(groupIndex);
			try {
				data.put("newOfferId", page.startDate);
				data.put("count", ServiceActionAdapter.lastInput);
				data.put("mobileNo", app.getSession().get("currentLoginNumber"));
				data.put("period", page.records.get(itemIndex).value);
				data.put("operType", page.records.get(itemIndex).name);
				if (hasStatus()) {
					data.put("operTypeForSurf", checkBox.isChecked() ? 0 : 1);
					data.put("status", statusMap.get("status"));
				}
				first.put("body", data);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return first.toString();
	}
	
	private boolean hasStatus() {
		return statusMap.containsKey("status");
	}
	
	/**
	 * Sends mobileNo, offerId, operType and period for the chosen button; type 1 selects
	 * dredgedOffers and any other value undredgedOffers.
	 */
	public void requestTwiceConfirm(int groupIndex, int itemIndex, int type) {
		showRandomLoading();
		RequestHelper helper = RequestHelper.getInstance();
		helper.init(this);
		helper.setSync(true);
		helper.post(getResources().getString(R.string.getTwice),
				buildTwiceConfirmBody(groupIndex, itemIndex, type),
				new ServiceBusiOrderCallback(this));
	}
	
	private String buildTwiceConfirmBody(int groupIndex, int itemIndex, int type) {
		JSONObject data = new JSONObject();
		JSONObject first = new JSONObject();
		BillPage page;
		if (type == 1) {
			page = dredgedOffers.get(groupIndex);
		} else {
			page = undredgedOffers.get(groupIndex);
		}
		try {
			data.put("mobileNo", app.getSession().get("currentLoginNumber"));
			data.put("offerId", page.startDate);
			data.put("operType", page.records.get(itemIndex).name);
			data.put("period", page.records.get(itemIndex).value);
			first.put("body", data);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return first.toString();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the registerReceiver call made in onCreate; unregistering a receiver that was
		// never registered throws IllegalArgumentException.
		unregisterReceiver(loginReceiver);
		if (hasStatus()) {
			statusMap.remove("status");
		}
	}
	
	
}
