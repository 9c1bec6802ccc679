/*
 * Shows the current number's services in three sections, read from data.incoming, data.cancel and
 * data.unchanged, and lets the user cancel one. loadData posts the mobile number; the reply under
 * loadCode goes to parseBusiList, which flattens the sections into '@'-joined rows with a parallel
 * floorItems list, then posts showCode. showCode fills the header texts and builds the list
 * adapter, which is given the activity's handler. A 10008 message opens a bottom dialog of cancel
 * options. The checkTipCode reply either asks for confirmation or sends the cancel request, and a
 * successful cancelCode reply reloads the list. onResume reloads on every return except right
 * after onCreate.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ServiceBusinessAdapter;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.SubmitDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.JsonValidator;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AlreadyBusinessActivity extends BaseActivity {

	public static final String CLASS_NAME = AlreadyBusinessActivity.class
			.getName();

	/**
	 * Static, so a title taken from the floor item in onInitPage stays in place for later
	 * instances of this screen.
	 */
	public static String title = "已办业务";

	private TitleBar titleBar;

	private Button actionButton;

	private SubmitDialog bottomDialog;

	MessageDialog promptDialog;

	private ListView listView;

	private PullToRefreshListView refreshList;

	private TextView sunTv;
	private TextView nameTv;
	private TextView dataTv;

	private RequestHelper requestHelper;

	CallbackHandler handler;

	JSONObject response;

	private List<String> firstGroup;
	private List<String> displayList;
	private List<String> activeList;// 第一组分类名称
	/**
	 * Kept parallel to displayList: one entry per row, null for section headers and for
	 * empty-section placeholder rows.
	 */
	private List<FloorItemBean> floorItems = new ArrayList<FloorItemBean>();

	/**
	 * Used both as the code for each request and as msg.what for its reply.
	 */
	private final int loadCode = 1000;
	private final int showCode = 1001;
	private final int checkTipCode = 1002;
	private final int cancelCode = 1003;

	private ElsaVelApplication app;
	private FloorItemBean floorItem;
	private com.alibaba.fastjson.JSONObject lastOperBusi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.already_business_activity);
		// Set so the onResume that follows this onCreate skips a second load.
		fromCreate = true;
		floorItem = (FloorItemBean) getIntent().getSerializableExtra(
				"floorItemBean");
		requestHelper = RequestHelper.getInstance();
		handler = com.elsavel.cm.busihall.service.HandlerManager.getInstance().getHandler(this);
		app = (ElsaVelApplication) this.getApplication();
		onInitPage();
		loadData(getResources().getString(R.string.newStatus), loadCode);
	}

	public void onInitPage() {
		titleBar = (TitleBar) findViewById(R.id.already_business_activity_titlebar);
		titleBar.setArrowBackButtonListener(new RefreshBusinessClickListener(this));

		if (floorItem != null && !TextUtils.isEmpty(floorItem.getTitle())) {
			title = floorItem.getTitle();
			titleBar.setTitle(title);
		}

		actionButton = (Button) findViewById(R.id.already_business_activity_btn);
		actionButton.setOnClickListener(new OrderHistoryClickListener(this));

		sunTv = (TextView) findViewById(R.id.already_business_activity_sun_tv);
		nameTv = (TextView) findViewById(R.id.already_business_activity_name_tc);
		dataTv = (TextView) findViewById(R.id.already_business_activity_data_tv);

		refreshList = (PullToRefreshListView) findViewById(R.id.already_business_activity_list);

		listView = refreshList.getRefreshableView();

		refreshList.setOnRefreshListener(new BusinessPullRefreshListener(this));
	}

	public void loadData(String path, final int what) {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new BusinessCallbackHandler(this));
		requestHelper.post(path, buildRequestBody(),
				new BusinessResponseHandler(this, what));
	}

	boolean loaded = false;
	
	private String buildRequestBody() {
		if (!loaded) {
			showRandomLoading();
			loaded = false;
		}
		JSONObject params = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			// The mobile number is read from the application's parameter map under
			// "currentLoginNumber".
			body.put("mobileNo", app.getParamMap().get("currentLoginNumber"));
			params.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params.toString();
	}

	@Override
	public void onMessage(Message msg) {
		// Runs before any case, so every message closes the loading indicator; the
		// onRefreshComplete call at the end likewise stops pull-to-refresh for every message.
		dismissLoading();
		super.onMessage(msg);
		switch (msg.what) {
		case 1:
			MessageUtil.showToast(AlreadyBusinessActivity.this,
					getResources().getString(R.string.exception_data_is_null),
					1);
			break;
		case loadCode:
			// On failure, only status code 2100 gets a dialog; other failures show nothing.
			if (response.optBoolean("success")) {
				parseBusiList(response.toString());
			} else {
				JSONObject status = response.optJSONObject("status");
				if (status != null
						&& status.optInt("code") == 2100) {
					showDialogDeprecated("温馨提示", status.optString("msg"), new String[] { "确认" },
							new AlreadyBusinessLoginClickListener(this));
				}
			}
			break;

		case showCode:

			nameTv.setText(lastOperBusi.getString("dealService"));
			// Date and operator are joined with no separator, and the line is blanked if either
			// one is empty.
			if (TextUtils.isEmpty(lastOperBusi.getString("dealDate"))
					|| TextUtils.isEmpty(lastOperBusi.getString("operName")))
				dataTv.setText("");
			else
				dataTv.setText(lastOperBusi.getString("dealDate")
						+ lastOperBusi.getString("operName"));

			// arg1 is the size of the unchanged array set in parseBusiList, 0 when that section is
			// empty.
			sunTv.setText(msg.arg1 + "");

			ServiceBusinessAdapter adapter = new ServiceBusinessAdapter(this,
					firstGroup, activeList, floorItems);
			listView.setAdapter(adapter);
			// Gives the adapter this activity's handler, so messages it sends arrive in onMessage.
			adapter.setListener(handler);

			listView.setDividerHeight(0);

			break;
		case checkTipCode:// 校验取消业务
			// tipType "1" shows a two-button confirm, "2" a one-button notice, and any other value
			// sends the cancel at once with the offerId and period fields as last set.
			if (response.optBoolean("success")) {
				if (response.optJSONObject("data").optString("tipType")
						.equals("1")) {
					showAlert("温馨提示", response.optJSONObject("data").optString(
							"tip"), new String[] { "确认", "取消" },
							new AlreadyBusinessRetryWithRefreshClickListener(this),
							new AlreadyBusinessRetryClickListener(this));
				} else if (response.optJSONObject("data").optString("tipType")
						.equals("2")) {

					showAlert("温馨提示", response.optJSONObject("data").optString(
							"tip"), new String[] { "确认" }, new AlreadyBusinessRefreshClickListener(this));
				} else {
					sendCancelRequest(cancelPath, offerId, period, cancelCode);
				}
			}
			break;
		case cancelCode:// 取消业务
			if (response.optBoolean("success")) {
				MessageUtil.showToast(AlreadyBusinessActivity.this, response
						.optJSONObject("data").optString("tips"),
						0);
				// A successful cancel reloads the list under loadCode, so the sections are
				// rebuilt.
				loadData(getResources().getString(R.string.newStatus),
						loadCode);
			} else {
				MessageUtil.showToast(AlreadyBusinessActivity.this, response
						.optJSONObject("status").optString("msg"),
						1);
			}
			break;

		case 10008:
			JSONObject buttonObject;
			try {
				// The message object is parsed through its string form.
				buttonObject = new JSONObject(msg.obj.toString());
			} catch (JSONException e) {
				e.printStackTrace();
				buttonObject = null;
			}
			showButtons(buttonObject.optBoolean("currBottonStatus"),
					buttonObject.optBoolean("nextBottonStatus"), buttonObject);
			break;

		case 20010:
			MessageUtil.showToast(AlreadyBusinessActivity.this,
					getResources().getString(R.string.exception_json_parse),
					1);
			break;

		case 8193:
			promptDialog = new MessageDialog(this,
					"温馨提示", (String) msg.obj, new String[] {
							"取消", "确定" },
					new View.OnClickListener[] {
							new CloseBusinessDialogAndFinish(this),
							new BusinessDialogLoginRedirect(this) });
			promptDialog.show();
			break;
		}
		if (refreshList != null)
			refreshList.onRefreshComplete();
	}

	String offerId;
	String period;

	String servicePath = "/servicedeal/getTip";
	String cancelPath = "/servicedeal/cancelBusi";

	/**
	 * Returns "" after a successful parse (after posting showCode), a format error text for
	 * invalid JSON, or null after posting message 1 when fastjson throws. Each data row has nine
	 * '@'-separated fields: name, a second field, offerId, price, the two button flags,
	 * buttonType, id and serviceId; for example "A@10@o1@10@true@false@t@5@s1".
	 */
	private String parseBusiList(String json) {
		floorItems.clear();
		firstGroup = new ArrayList<String>();
		String errorMsg = "";

		if (!JsonValidator.isValidJson(json)) {
			errorMsg = "数据格式错误";
		} else {
			com.alibaba.fastjson.JSONObject jsonObject;
			try {
				jsonObject = JSON.parseObject(json.toString());
			} catch (Exception e) {
				handler.sendEmptyMessage(1);// 发送出现异常的消息
				return null;
			}

			com.alibaba.fastjson.JSONObject jobject = null;

			activeList = new ArrayList<String>();
			displayList = new ArrayList<String>();

			com.alibaba.fastjson.JSONObject data = (com.alibaba.fastjson.JSONObject) jsonObject
					.get("data");

			// 上次操作的业务
			lastOperBusi = (com.alibaba.fastjson.JSONObject) data.get("lastOperBusi");

			activeList.add("下月生效业务");
			activeList.add("下月失效业务");
			activeList.add("在用业务");

			JSONArray incoming = (JSONArray) data.get("incoming");
			displayList.add(activeList.get(0));
			// A null floor item for the header row keeps floorItems aligned with displayList.
			floorItems.add(null);
			if (incoming.size() == 0) {
				// Placeholder row standing for an empty section, with a matching null floor item.
				displayList.add("无@ @ @ @ @ @ ");
				floorItems.add(null);
			} else {
				for (int k = 0; k < incoming.size(); k++) {
					jobject = (com.alibaba.fastjson.JSONObject) incoming.get(k);
					addFloorItem(jobject.getJSONObject("item"));
					displayList.add(jobject.getString("name") + "@"
							+ jobject.getString("price") + "@"
							+ jobject.getString("offerId") + "@"
							+ jobject.getString("price") + "@"
							+ jobject.getBoolean("currBottonStatus") + "@"
							+ jobject.getBoolean("nextBottonStatus") + "@"
							+ jobject.getString("buttonType") + "@"
							+ jobject.getString("id") + "@"
							+ jobject.getString("serviceId"));
				}
			}

			JSONArray unString = (JSONArray) data.get("cancel");

			displayList.add(activeList.get(1));
			floorItems.add(null);
			if (unString.size() == 0) {
				floorItems.add(null);
				displayList.add("无@ @ @ @ @ @ ");
			} else {
				for (int k = 0; k < unString.size(); k++) {
					jobject = (com.alibaba.fastjson.JSONObject) unString.get(k);
					addFloorItem(jobject.getJSONObject("item"));

					// In this section the second field is always the literal "1"; incoming uses
					// price and unchanged uses isBasePkgs.
					displayList.add(jobject.getString("name") + "@"
							+ "1" + "@"
							+ jobject.getString("offerId") + "@"
							+ jobject.getString("price") + "@"
							+ jobject.getBoolean("currBottonStatus") + "@"
							+ jobject.getBoolean("nextBottonStatus") + "@"
							+ jobject.getString("buttonType") + "@"
							+ jobject.getString("id") + "@"
							+ jobject.getString("serviceId"));
				}
			}

			displayList.add(activeList.get(2));
			floorItems.add(null);
			JSONArray use = (JSONArray) data.get("unchanged");
			if (use.size() == 0) {
				floorItems.add(null);
				// String concatenation writes null as the text "null", so this row reads
				// "无@无@null@无@无@null@无@无", eight fields.
				displayList.add("无@无@" + null + "@无" + "@" + "无" + "@"
						+ null + "@" + "无" + "@" + "无");
			} else {
				for (int k = 0; k < use.size(); k++) {
					jobject = (com.alibaba.fastjson.JSONObject) use.get(k);
					addFloorItem(jobject.getJSONObject("item"));
					displayList.add(jobject.getString("name") + "@"
							+ jobject.getString("isBasePkgs") + "@"
							+ jobject.getString("offerId") + "@"
							+ jobject.getString("price") + "@"
							+ jobject.getBoolean("currBottonStatus") + "@"
							+ jobject.getBoolean("nextBottonStatus") + "@"
							+ jobject.getString("buttonType") + "@"
							+ jobject.getString("id") + "@"
							+ jobject.getString("serviceId"));
				}
			}

			// firstGroup is a new list on each parse, so it holds one copy of this load's rows.
			firstGroup.addAll(displayList);

			Message msg = handler.obtainMessage();

			msg.what = showCode;
			msg.arg1 = use.size();
			handler.sendMessage(msg);

		}
		return errorMsg;
	}

	/**
	 * Adds exactly one entry per data row, parsed through HomeFloorRenderer or null when the row
	 * has no "item" object.
	 */
	private void addFloorItem(com.alibaba.fastjson.JSONObject object) {
		if (object != null) {
			FloorItemBean floorItemBean = HomeFloorRenderer
					.parseFloorItem(object.toString());
			floorItems.add(floorItemBean);
		} else {
			floorItems.add(null);
		}
	}

	/**
	 * Stores offerId for the later cancel request; when both flags are false, no dialog opens. The
	 * listeners match the labels in order.
	 */
	public void showButtons(boolean currBottonStatus, boolean nextBottonStatus,
			JSONObject object) {

		offerId = object.optString("offerId");
		if (currBottonStatus && nextBottonStatus) {
			showBottomDialog(new String[] { "本月取消", "下月取消", "取消" },
					new SelectNoOptionClickListener(this),
					new SelectYesOptionClickListener(this),
					new HidePanelCancelListener(this));

		} else if (currBottonStatus) {
			showBottomDialog(new String[] { "本月取消", "取消" },
					new SelectNoOptionConfirmListener(this),
					new HidePanelClickListener(this));
		} else if (nextBottonStatus) {
			showBottomDialog(new String[] { "下月取消", "取消" },
					new SelectYesOptionConfirmListener(this),
					new HidePanelConfirmListener(this));
		}
	}

	/**
	 * Also starts the loading indicator. The result has the form
	 * {"body":{"mobileNo":…,"offerId":…,"period":…}}.
	 */
	public String buildCancelBody(String offerId, String period) {
		showRandomLoading();
		JSONObject body = new JSONObject();
		JSONObject params = new JSONObject();
		try {
			body.put("mobileNo", app.getParamMap().get("currentLoginNumber"));
			body.put("offerId", offerId);
			body.put("period", period);
			params.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params.toString();
	}

	/**
	 * Gets the same singleton and reconfigures it; the code passed to the response handler is the
	 * msg.what its reply arrives under.
	 */
	public void sendCancelRequest(String path, String offerId, String period,
			final int code) {
		RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new BusinessRefreshCallback(this));
		requestHelper.post(path,
				buildCancelBody(offerId, period), new AlreadyBusinessResponseHandler(this, code));
	}

	/**
	 * Assumes showBottomDialog has already created bottomDialog.
	 */
	public void onRefresh() {
		if (bottomDialog.isShowing())
			bottomDialog.dismiss();
	}

	/**
	 * 显示底部弹出框
	 */
	public void showBottomDialog(String[] args, View.OnClickListener... listeners) {
		bottomDialog = new SubmitDialog(this, args, listeners);
		bottomDialog.show();
	}

	/**
	 * 显示提示框
	 */
	public void showAlert(String title, String message, String[] args,
			View.OnClickListener... listeners) {
		promptDialog = new MessageDialog(this, title, message, args,
				listeners);
		promptDialog.show();
	}

	/**
	 * Assumes promptDialog was already created by showAlert or a prior message.
	 */
	public void dismissAlert() {
		if (promptDialog.isShowing())
			promptDialog.dismiss();
	}

	private boolean fromCreate = false;

	@Override
	protected void onResume() {
		super.onResume();
		if (requestHelper == null) {
			requestHelper = RequestHelper.getInstance();
		}

		// Skipped once after onCreate; resetting the flag below makes every later resume reload.
		if (!fromCreate) {
			loadData(getResources().getString(R.string.newStatus),
					loadCode);
		}

		fromCreate = false;
	}
}
