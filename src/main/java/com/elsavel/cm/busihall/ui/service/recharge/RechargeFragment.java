/*
 * Drives the phone recharge page. Message 101 binds the views, requests the activities for the
 * amount shown and, when online, prefills the login number and loads recent history. The next
 * button checks the number and posts it for verification, and PaymentCheckCallback answers with
 * 51, 52 or 8193. On 51, the first checked activity either opens an intro page or starts the
 * recharge. A 301 result then opens the order page with the payment options, number, amount and
 * discount. Activity results arrive as a runnable on pageHandler; the others arrive as message
 * codes handled in onMessage.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.app.Activity;
import android.content.Intent;
import android.os.Message;
import android.provider.ContactsContract;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.activities.ActivitiesIntroActivity;
import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeAdInfo;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.more.MoreShakeActivityIntroduce;
import com.elsavel.cm.busihall.ui.service.RechargeAmountSelect;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.elsavel.cm.busihall.ui.service.ServiceRechargeHistory;
import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.RechargeActivity;
import com.elsavel.cm.busihall.util.ClearButtonBinder;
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

/**
 * 手机充值
 */
public class RechargeFragment extends ServiceBasePage implements
		View.OnClickListener {
	/**
	 * <ul>
	 * 存储选择优惠活动时赠送的礼品名称
	 * </ul>
	 */
	public static List<String> giftNames = new ArrayList<String>();

	/**
	 * <ul>
	 * 存储选择优惠活动时赠送的礼品图片
	 * </ul>
	 */
	public static List<String> giftUrls = new ArrayList<String>();

	/**
	 * Static copy of the number box, written by startRecharge.
	 */
	public static String enteredNumber = null;

	private View rootView;
	private View contentView;
	Activity hostActivity;

	CallbackHandler handler;

	private Button phoneBookButton;
	private Button nextButton;
	private Button clearButton;
	private EditText numberEdit;
	private Button historyButton;
	private Button otherRechargeButton;
	private ListView activityListView;
	private TextView payAmountView;
	private TextView secondBarInfo;
	private RechargeResultAdapter activityAdapter;
	private RequestHelper requestHelper;
	private RechargeDispatcher rechargeRequest;
	/**
	 * The session-expired dialog from message 8193, kept so that its two button listeners can
	 * dismiss it.
	 */
	MessageDialog dialog;
	/**
	 * Set in message 51 from the first checked activity's dsct, or to "1" when the list is empty.
	 * It is sent to the order page as dsct.
	 */
	private String discount = null;
	/**
	 * Number read from the box by the next button. It is used in the check request and in the
	 * order values.
	 */
	private String payNumber;

	/**
	 * Posts the number check to the rcgCck path. Before each post the helper is set to sync mode,
	 * bound to the host activity and given an error listener that sends message 1.
	 */
	public void submitPayment() {
		if (requestHelper == null) {
			requestHelper = RequestHelper.getInstance();
		}
		requestHelper.setSync(true);
		requestHelper.init(hostActivity);
		requestHelper.setListener(new RechargeRetryListener(this));
		requestHelper
		.post(hostActivity.getResources().getString(R.string.rcgCck),
				buildPaymentRequest(), new PaymentCheckCallback(this));
	}

	/**
	 * Also shows the loading indicator, which PaymentCheckCallback hides. It builds
	 * {"body":{"payNo":payNumber}}.
	 */
	private String buildPaymentRequest() {
		showLoading();
		JSONObject body = new JSONObject();
		JSONObject root = new JSONObject();
		try {
			body.put("payNo", payNumber);
			root.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}

	/**
	 * Last parsed check response, written by PaymentCheckCallback and read by messages 51 and 52.
	 */
	JSONObject responseJson;
	private AdapterView.OnItemClickListener activityItemClickListener;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_other_recharge_text_link:
			FloorNavigator.startActivityByClassName(hostActivity, null,
					RechargeActivity.TAG);
			break;

		case R.id.recharge_pay_listener_select_amount:
			// After the amount page is opened, the fragment itself is stored in the app data map
			// under rechargePayModeInstens.
			FloorNavigator.startActivityByClassName(hostActivity, null,
					RechargeAmountSelect.class.getName());
			getRichenApp().getDataMap().put(
					"rechargePayModeInstens", this);
			break;
		case R.id.recharge_history_text_link: // 充值记录
			// When the network check fails, the history page is not opened and the login prompt is
			// shown instead.
			if (isNetworkAvailable()) {
				FloorNavigator.startActivityByClassName(hostActivity, null,
						ServiceRechargeHistory.TAG);
			} else {
				showLoginPrompt();
			}
			break;
		case R.id.recharge_open_phone_book_btn:

			Intent intent = new Intent(Intent.ACTION_PICK,
					ContactsContract.Contacts.CONTENT_URI);
			// The contact picker result returns to the host activity under request code 513.
			hostActivity.startActivityForResult(intent, 513);
			break;
		case R.id.recharge_next_btn:
			payNumber = numberEdit.getText().toString();
			// Only the length is checked. Empty input or fewer than 11 characters shows a toast
			// and stops, so 10 characters are rejected while 11 or more go on to submitPayment.
			if (TextUtils.isEmpty(numberEdit.getText().toString())
					|| payNumber.length() < 11) {
				MessageUtil.showToast(getRichenApp(), "请输入正确的充值手机号码",
						2);
				break;
			}

			submitPayment();
			break;
		default:
			break;
		}
	}

	/**
	 * Starts the recharge with the checked offers, payNumber as args[0] and the login number as
	 * args[1]. The result comes back as message 301 or 1 through PaymentResultListener.
	 */
	private void startRecharge() {

		enteredNumber = numberEdit.getText().toString();
		showLoading();
		rechargeRequest = new RechargeDispatcher(getRichenApp(),
				new PaymentResultListener(this));
		rechargeRequest.rechargeWithGifts(getSelectedOffers(), payNumber,
				getLoginNumber());
	}

	/**
	 * 获取选择的优惠活动
	 * 
	 * @return 返回选择的所有offerId数组
	 */
	private List<String> getSelectedOffers() {
		// The static gift lists are emptied on each call and rebuilt from the checked items.
		giftNames.clear();
		giftUrls.clear();
		List<String> list = new ArrayList<String>();
		if (activityAdapter != null) {
			int length = activityAdapter.checkedStates.length;
			for (int i = 0; i < length; i++) {
				int posState = activityAdapter.checkedStates[i];
				// A state of 1 marks a checked row. A gift name or image url is added only when it
				// is non-empty, so the gift lists can be shorter than the offer list and than each
				// other.
				if (posState == 1) {
					ActivityItem item = (ActivityItem) activityAdapter
							.getItem(i);
					list.add(item.offerId);
					if (!TextUtils.isEmpty(item.rcgGft))
						giftNames.add(item.rcgGft);
					if (!TextUtils.isEmpty(item.rgcGftUrl))
						giftUrls.add(item.rgcGftUrl);

				}
			}
		}
		return list;
	}

	/**
	 * 为控件设置监听器
	 */
	private void bindListeners() {
		phoneBookButton.setOnClickListener(this);
		// The clear button is wired by ClearButtonBinder, not by this fragment's onClick.
		new ClearButtonBinder(numberEdit, clearButton);
		nextButton.setOnClickListener(this);
		historyButton.setOnClickListener(this);
		otherRechargeButton.setOnClickListener(this);
		activityListView.setOnItemClickListener(activityItemClickListener);

	}

	/**
	 * 显示优惠活动
	 * 
	 * @param activity
	 *            优惠活动集合对象
	 */
	void showActivities(List<ActivityItem> activity) {
		// The first result creates and attaches the adapter; later results replace its items and
		// refresh it.
		if (activityAdapter == null) {
			activityAdapter = new RechargeResultAdapter(getRichenApp(), activity);
			activityListView.setAdapter(activityAdapter);

		} else {
			activityAdapter.setItems(activity);
			activityAdapter.notifyDataSetChanged();
		}
		CommonUtils.measureListHeight(activityListView);
	}

	/**
	 * Requests the activities with code 4353 for the login number and the amount text.
	 * ActivitiesResultListener posts the reply back for parsing.
	 */
	public void queryAmount() {

		rechargeRequest = new RechargeDispatcher(getRichenApp(),
				new ActivitiesResultListener(this));
		showLoading();
		rechargeRequest.rechargeByType(4353,
				getLoginNumber(), payAmountView.getText().toString());
	}

	/**
	 * Copies 14 fields from each element of avlbActs into an ActivityItem. Missing keys get the
	 * opt defaults: an empty string, 0 for ints and NaN for dsct.
	 */
	List<ActivityItem> parseActivities(JSONObject obj) {

		List<ActivityItem> list = new ArrayList<ActivityItem>();
		JSONArray array = obj.optJSONArray("avlbActs");
		if (array.length() > 0) {

			for (int i = 0; i < array.length(); i++) {
				ActivityItem item = new ActivityItem();
				item.detail = array.optJSONObject(i).optString("detail");
				item.dsct = array.optJSONObject(i).optDouble("dsct");
				item.flag = array.optJSONObject(i).optInt("flag");
				item.name = array.optJSONObject(i).optString("name");
				item.offerId = array.optJSONObject(i).optString("offerId");
				item.rcgAmt = array.optJSONObject(i).optString("rcgAmt");
				item.type = array.optJSONObject(i).optInt("type");
				item.url = array.optJSONObject(i).optString("url");
				item.skpType = array.optJSONObject(i).optString("skpType");
				item.dtlUrl = array.optJSONObject(i).optString("dtlUrl");
				item.rcgGft = array.optJSONObject(i).optString("rcgGft");
				item.iosLink = array.optJSONObject(i).optString("iosLink");
				item.rgcGftUrl = array.optJSONObject(i).optString("rgcGftUrl");
				item.categoryCode = array.optJSONObject(i).optString(
						"categoryCode");
				list.add(item);
			}
		}
		return list;
	}

	@Override
	public View createView() {
		contentView = rootView;
		return contentView;
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 1:
			// Message 1 carries error text or none; with none, the generic data-error string is
			// shown. Loading is hidden either way.
			String obj = (String) msg.obj;
			if (!TextUtils.isEmpty(obj))
				MessageUtil.showToast(hostActivity, obj, 2);
			else
				MessageUtil.showToast(hostActivity,
						hostActivity.getString(R.string.exception_data_is_null),
						2);
			hideLoading();
			break;
		case 51:
			// A false success flag shows the server status message and ends handling of this
			// message.
			if (!responseJson.optBoolean("success")) {
				MessageUtil
				.showToast(
						hostActivity,
						responseJson.optJSONObject("status").optString(
								"msg"),
								Toast.LENGTH_LONG);
				return;
			}

			// Only the first checked row counts: its skpType picks the next step and its dsct
			// becomes the discount. If activities exist but none is checked, type stays null and
			// discount keeps its earlier value, which starts as null.
			int count = 0;
			ActivityItem item = null;
			String type = null;
			if (activityAdapter != null) {
				count = activityAdapter.getCount();
			}
			if (count > 0) {
				for (int i = 0; i < count; i++) {
					View view = activityListView.getChildAt(i).findViewById(
							R.id.service_recharge_activte_list_item_check);
					CheckBox checkBox = (CheckBox) view;
					if (checkBox.isChecked()) {
						item = (ActivityItem) activityAdapter.getItem(i);
						type = item.skpType;
						discount = String.valueOf(item.dsct);
						break;
					}
				}
			} else {
				discount = "1";
			}

			// No checked activity, or skip type 0, starts the recharge directly. Type 1 opens the
			// shake intro page with url and name. Any other type opens the activities intro page
			// with the iOS link, url, name and category code.
			if (TextUtils.isEmpty(type) || item == null) {
				startRecharge();
			} else {
				Map<String, String> args = new HashMap<String, String>();
				if (type.equals("0")) {

					startRecharge();

				} else if (type.equals("1")) {

					args.put("url", item.url);
					args.put("value", item.name);
					FloorNavigator.startActivityByClassName(hostActivity, args,
							MoreShakeActivityIntroduce.class.getName());

				} else {
					args.put("path", item.iosLink);
					args.put("url", item.url);
					args.put("aName", item.name);
					args.put("top", item.name);
					args.put("categoryCode", item.categoryCode);

					FloorNavigator.startActivityByClassName(hostActivity, args,
							ActivitiesIntroActivity.TAG);
				}
			}
			break;

		case 52:
			// The status message is shown only once a check response has been parsed.
			if (responseJson != null) {
				MessageUtil
				.showToast(
						hostActivity,
						responseJson.optJSONObject("status").optString(
								"msg"),
								Toast.LENGTH_LONG);
			}
			break;

		case 49:
			FloorNavigator.startActivityByClassName(hostActivity, null,
					RechargeActivity.TAG);
			hideLoading();
			break;
		case 18:
			// Text for the second bar; empty text leaves the bar unchanged.
			String num = (String) msg.obj;
			if (!TextUtils.isEmpty(num))
				secondBarInfo.setText(num);
			hideLoading();
			break;

		case 50:
			FloorNavigator.startActivityByClassName(hostActivity, null,
					RechargeAfterPay.CLASS_NAME);
			hideLoading();
			break;
		case 301:

			RechargeAdInfo info = (RechargeAdInfo) msg.obj;
			// The payment option fields are read back from RechargeAdInfo in the pairing
			// PaymentResultListener used. dsct is the discount picked in message 51.
			Map<String, String> values = new HashMap<String, String>();
			values.put("payNumber", payNumber);
			values.put("payAmount", payAmountView.getText().toString());
			values.put("dsct", discount);
			// 储蓄卡充值
			values.put("easyPay", info.adCode);
			// 支付宝充值钱包客户端
			values.put("aliPayClient", info.categoryCode);
			// 支付宝钱包
			values.put("aliPayWap", info.code);
			// 网银充值的时候传入
			values.put("bank_pay", info.icon);
			hideLoading();
			FloorNavigator.startActivityByClassName(hostActivity, values,
					RechargeOrder.TAG);
			break;
		case 8193:

			// The dialog goes into the field so that DialogExitListener (cancel) and
			// DialogLoginListener (confirm) can dismiss it.
			dialog = new MessageDialog(
					hostActivity,
					"温馨提示",
					(String) msg.obj,
					new String[] { "取消", "确定" },
					new View.OnClickListener[] {new DialogExitListener(this),new DialogLoginListener(this) });

			dialog.show();
			break;

		case 101:
			// These lookups must come before queryAmount and bindListeners, which use the fields.
			phoneBookButton = (Button) contentView
			.findViewById(R.id.recharge_open_phone_book_btn);
			nextButton = (Button) contentView
			.findViewById(R.id.recharge_next_btn);
			otherRechargeButton = (Button) contentView
			.findViewById(R.id.recharge_other_recharge_text_link);
			numberEdit = (EditText) contentView
			.findViewById(R.id.recharge_edittext);
			historyButton = (Button) contentView
			.findViewById(R.id.recharge_history_text_link);
			clearButton = (Button) contentView
			.findViewById(R.id.recharge_no_clear);
			secondBarInfo = (TextView) contentView
			.findViewById(R.id.service_recharge_second_bar_info);
			contentView.findViewById(R.id.recharge_pay_listener_select_amount)
			.setOnClickListener(this);
			payAmountView = (TextView) contentView
			.findViewById(R.id.recharge_amount_textview);

			loadingDialog.setDismissListener(null);
			activityListView = (ListView) contentView
			.findViewById(R.id.recharge_activte_select_list);
			queryAmount();
			bindListeners();
			// When the network check passes, the number box is prefilled with currentLoginNumber
			// from the app data map and history is loaded. Otherwise only a login hint is shown.
			if (isNetworkAvailable()) {
				String number = ((ElsaVelApplication) hostActivity
						.getApplication()).getDataMap().get(
								"currentLoginNumber").toString();
				numberEdit.setText(number);
				loadHistory();
			} else {
				secondBarInfo.setText("登录后可查看最近充值记录");
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Posts the history request to /charge/history2. RecentRechargeCallback handles the reply, and
	 * HistoryRetryListener sends message 1 on error.
	 */
	private void loadHistory() {
		showLoading();
		RequestHelper helper = RequestHelper.getInstance();
		helper.setSync(true);
		helper.init(hostActivity);
		helper.setListener(new HistoryRetryListener(this));
		helper.post("/charge/history2", buildHistoryRequest(),
				new RecentRechargeCallback(this));
	}

	/**
	 * Divides the amount by 100 and appends 元: "1050" gives 10.5元 and "1000" gives 10.0元. Empty or
	 * null input returns null.
	 */
	final String formatAmount(String amount) {
		String result = null;
		if (!TextUtils.isEmpty(amount)) {
			float temp = Float.parseFloat(amount);
			result = new StringBuilder(String.valueOf(temp / 100)).append("元")
					.toString();
		}
		return result;
	}

	private String buildHistoryRequest() {
		JSONObject temp = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			// String.valueOf turns a missing login number into the text null rather than failing.
			body.put(
					"mobileNo",
					String.valueOf(((ElsaVelApplication) hostActivity
							.getApplication()).getDataMap().get(
									"currentLoginNumber")));
			temp.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return temp.toString();
	}

	/**
	 * An empty amount leaves the current text in place.
	 */
	public void setAmountText(String amount) {
		if (!TextUtils.isEmpty(amount))
			payAmountView.setText(amount);
	}

	protected RechargeFragment() {
		super(null);
	}
}
