/*
 * Handles step one of a points exchange. It shows the product chosen by the static exchangeCount,
 * loads that product's exchange options, and collects either a quantity or a "21" account number.
 * onCreate calls initViews, onInitPage, showAvailableScore, bindListeners and then onRefresh, in
 * an order that sets the views and exchangeNo before they are used. onRefresh posts exchangeNo to
 * the scoreDetail endpoint; ExchangeResponseParser turns a reply into ExchangeInfo and posts code
 * 0 or 1 to the static messageHandler. After onClick validates the input it sends 10005, which
 * caches the selected record and opens step two.
 */
package com.elsavel.cm.busihall.ui.service;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.ThreadPoolManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ProductSelectAdapter;
import com.elsavel.cm.busihall.ui.bean.service.ExchangeInfo;
import com.elsavel.cm.busihall.ui.bean.service.FloorInfo;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvert20170608Activity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicePointExchangeStep1 extends BaseActivity implements
		View.OnClickListener {

	ExchangeInfo exchangeItems;

	/** 兑换项ListView */
	private ListView itemList;

	/** 数字输入框 */
	private EditText numberInput;

	/********************** UI声明 ******************************/
	/** 标题栏 */
	private TitleBar titleBar;

	/** 提交按钮 */
	private Button submitButton;

	private HandlerManager handlerManager;

	/****************** 请求回调处理消息 *********************/
	/** 消息分发器 */
	public static HandlerManager.CallbackHandler messageHandler;

	/***************** 业务方法声明 ********************/
	/** 选中索引 //默认选中第一个 */
	int selectedIndex = 0;

	/** 兑换项适配器 */
	ProductSelectAdapter adapter;

	/** 请求处理器、工作线程池 */
	ThreadPoolManager requestManager;

	/** 兑换列表 */
	FloorInfo exchangeList;

	/**
	 * Copied from the current product in initViews; it is sent in the detail request and shown as
	 * the gift number.
	 */
	private String exchangeNo;

	/** 当前可用积分显示 */
	private TextView scoreText;

	/** 礼品号 */
	private TextView giftNoText;

	/** 名称 */
	private TextView nameText;

	/** mvaluetext */
	TextView mValueText;

	public static final String CLASS_NAME = ServicePointExchangeStep1.class.getName();

	/**
	 * Set only for exchangeNo "00006"; code 10005 then asks for an account number instead of a
	 * quantity.
	 */
	private boolean isAccount21;

	private LinearLayout hintScoreLayout;

	/** 帐户类型 */
	public static String accountKey;


	/** 对话框 */
	MessageDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_point_exchange_step1_layout);

		handlerManager = HandlerManager.getInstance();
		app = ((ElsaVelApplication) this.getApplication());
		exchangeList = (FloorInfo) app.getCache().get("exchangeList");
		// 初始化消息机制

		messageHandler = handlerManager
				.getHandler(ServicePointExchangeStep1.this);

		// initViews must come first: it sets exchangeNo for the request in onRefresh and the views
		// used by showAvailableScore and bindListeners.
		initViews();
		onInitPage();

		showAvailableScore();
		bindListeners();
		onRefresh();
	}

	private void onInitPage() {
		titleBar = (TitleBar) this
				.findViewById(R.id.service_point_exchange_step1_titlebar);
		FloorInfo.ExchangeProduct product = exchangeList.items
				.get(SerivceMarkConvert20170608Activity.exchangeCount);
		titleBar.setArrowBackButtonListener(new ServicePointStep1BackListener(this));
		titleBar.setTitle(product.name);
	}

	private void onRefresh() {
		// Cleared by showItems on success, or by codes 1 and 20000 on failure.
		showRandomLoading();
		requestManager = ThreadPoolManager.getInstance();
		RequestHelper rc = RequestHelper.getInstance();
		rc.init(this);
		rc.setSync(true);
		rc.setListener(new ServicePointStep1CallbackListener(this));
		rc.post(this.getResources().getString(R.string.scoreDetail),
				buildDetailRequest(), new ServicePointStep1ResponseCallback(this));
	}

	private String buildDetailRequest() {
		JSONObject jobj = new JSONObject();
		JSONObject jbody = new JSONObject();
		try {
			jbody.put("exchangeNo", exchangeNo);
			jobj.put("body", jbody);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jobj.toString();
	}

	private void bindListeners() {
		submitButton.setOnClickListener(this);
		itemList.setOnItemClickListener(new ServicePointStep1ItemClickListener(this));
	}

	private void showItems(ExchangeInfo items) {
		adapter = new ProductSelectAdapter(this, items);
		itemList.setAdapter(adapter);
		// The new adapter is told which item to select, so the choice shows as soon as the list is
		// filled.
		adapter.selectItem(selectedIndex);
		adapter.notifyDataSetChanged();
		CommonUtils.measureListHeight(itemList);

		dismissLoading();
	}

	/** 显示当前可用积分 */
	private void showAvailableScore() {
		scoreText.setVisibility(View.VISIBLE);
		// The score comes from the static field set by the confirmation screen, which stores "0"
		// when the query returned none.
		scoreText
				.setText("您当前可用积分为:" + SerivceMarkConvert20170608Activity.exchangeScore);

	}

	private void initViews() {
		numberInput = (EditText) this
				.findViewById(R.id.service_point_userinput_num);

		itemList = (ListView) this
				.findViewById(R.id.service_point_exchange_step1_list);
		submitButton = (Button) this
				.findViewById(R.id.service_point_exchange_step1_btn);

		scoreText = (TextView) this
				.findViewById(R.id.current_layout_score_value);

		exchangeList.items
				.get(SerivceMarkConvert20170608Activity.exchangeCount);

		exchangeNo = exchangeList.items
				.get(SerivceMarkConvert20170608Activity.exchangeCount).exchangeNo;

		// Exchange number "00006" shows the account entry layout.
		if (exchangeNo.equals("00006")) {
			hintScoreLayout = (LinearLayout) findViewById(R.id.service_point_21ke_hint_score_layout);
			hintScoreLayout.setVisibility(View.VISIBLE);
			isAccount21 = true;
		}
		/** 礼品号 */
		giftNoText = (TextView) findViewById(R.id.service_point_exch_step1_presentno);
		/** 名称 */
		nameText = (TextView) findViewById(R.id.service_point_exch_step1_name);
		mValueText = (TextView) findViewById(R.id.service_point_exch_step1_mvalue);
		giftNoText.setText("礼品号：" + exchangeNo);
		// The label shows the product's needScore with the "points/M value" prefix.
		mValueText.setText("积分/M值：" + exchangeList.items.get(SerivceMarkConvert20170608Activity.exchangeCount).needScore);
		nameText.setText(exchangeList.items
				.get(SerivceMarkConvert20170608Activity.exchangeCount).name);

	}

	@Override
	public void onClick(View v) {
		// The click is logged with tag "23" and the product name before any check runs.
		WebtrendsUtil
				.logEventWithTag("积分兑换", "23", exchangeList.items
						.get(SerivceMarkConvert20170608Activity.exchangeCount).name);

		// An empty, non-digit, too large or zero quantity is rejected with a toast. Only a valid
		// quantity sends 10005.
		String num = numberInput.getText().toString();

		if (TextUtils.isEmpty(num)) {
			MessageUtil.showToast(this, "请输入兑换份数", 2);
		} else if (!CommonUtils.isDigitsOnly(num)) {
			MessageUtil.showToast(this, "请输入数字", 2);
		} else {

			int count;
			try {
				count = Integer.parseInt(num);
			} catch (NumberFormatException e) {
				// Too many digits for an int; step 2 parses the same text.
				MessageUtil.showToast(this, "兑换份数过大", 2);
				return;
			}
			// Digits such as "00" pass the digit check and parse to 0, so they are caught here.
			if (count == 0) {
				MessageUtil.showToast(this, "请输入大于0的数字!", 2);
			} else {
				// The empty 10005 message is handled in onMessage, where the map for step two is
				// built.
				messageHandler
						.sendEmptyMessage(10005);
			}
		}
	}

	/**
	 * * 消息分发器，用于调度处理从请求处理器发来的消息
	 */

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		/** 显示所有数据 */
		case 0:
			// Code 0 comes from ExchangeResponseParser with the parsed ExchangeInfo.
			ExchangeInfo items = (ExchangeInfo) msg.obj;
			showItems(items);
			break;
			/** 请求失败 */
		case 1:
			// Code 1 carries the status "msg" from a failed reply; a null message falls back to
			// the generic data-error string.
			String myMsg = (String) msg.obj;
			MessageUtil.showToast(this,
					myMsg == null ? getString(R.string.exception_data_is_null)
							: myMsg, 2);
			dismissLoading();
			break;


		// Shows the generic data-error toast and clears the loading indicator.
		case 20000:
			MessageUtil.showToast(this,
					getString(R.string.exception_data_is_null), 2);
			dismissLoading();
			break;
			/** 跳转兑换下一步 */
		case 10005:
			Map<String, String> maps = new HashMap<String, String>();
			// For the "21" exchange, both account fields must be non-empty and equal after
			// trimming; for example, "123 " and "123" pass. Each return ends the handling without
			// starting step two.
			if (isAccount21) {
				numberInput.setVisibility(View.GONE);
				EditText accountEdit = (EditText) findViewById(R.id.service_point_21e_hint_score_edit);
				EditText accountEditAgain = (EditText) findViewById(R.id.service_point_21e_hint_score_edit_again);
				String ac1 = accountEdit.getText().toString().trim();
				String ac2 = accountEditAgain.getText().toString().trim();
				if (TextUtils.isEmpty(ac1) || TextUtils.isEmpty(ac2)) {
					MessageUtil.showToast(ServicePointExchangeStep1.this, "请填写21客账号", 2);
					return;
				} else {
					if (!ac1.equals(ac2)) {
						MessageUtil.showToast(ServicePointExchangeStep1.this, "您两次输入会员号不一致，请重新输入。", 2);
						return;
					}
				}
				maps.put(accountKey, "21");
				maps.put("userId", ac1);

			} else {
				// This text has already been checked by onClick to be a positive int.
				maps.put("num", numberInput.getText().toString());
			}
			// The chosen record goes into the cache under "detailItemKey" for step 2. If the items
			// are not loaded or the index is out of range, the exception is caught, a toast is
			// shown and step 2 does not start.
			if (selectedIndex == -1) {
				MessageUtil.showToast(this, "未选择兑换项目或无兑换项目可选", 2);
				break;
			} else {
				try {
					// 选中项的数据
					ExchangeInfo.ExchangeRecord record = exchangeItems.items.get(selectedIndex);
					app.getCache().put("detailItemKey", record);
				} catch (Exception e) {
					MessageUtil.showToast(this, "无兑换项目可选", 2);
					e.printStackTrace();
					break;
				}
			}

			// 将查询禮品的集合数据传入下个页面
			FloorNavigator.startActivityByClassName(
					ServicePointExchangeStep1.this, maps, ServicePointExchangeStep2.TAG);
			break;
		// Code 8194 closes the screen unless it is already finishing.
		case 8194:
			if (ServicePointExchangeStep1.this != null
					&& !ServicePointExchangeStep1.this.isFinishing()) {
				finish();
			}
			break;
		/** 需要登陆 时转向登陆回调消息 */
		case 8193:
			// The text comes from msg.obj, and the confirm button goes to
			// ServicePointStep1LoginListener.
			String callbackHandler = (String) msg.obj;
			dialog = new MessageDialog(this, "温馨提示", callbackHandler,
					new String[] { "取消", "确定" }, new View.OnClickListener[] {
							new ServicePointStep1DismissListener(this),
							new ServicePointStep1LoginListener(this) });

			dialog.show();
			break;
		}

	}

	@Override
	public void finishWithRedirect() {
		// Closes the screen and logs the exit through exitPage.
		exitPage();
	}

	/**
	 * Parses a detail reply and reports the result to messageHandler as code 0 (ExchangeInfo) or
	 * code 1 (status message). A JSONException is only printed, and then no message is sent.
	 */
	public class ExchangeResponseParser implements Runnable {

		private String responseJson;

		public ExchangeResponseParser(String responseJson) {
			this.responseJson = responseJson;
		}

		@Override
		public void run() {
			try {
				JSONObject jsonObject = new JSONObject(responseJson);
				JSONObject status = jsonObject.optJSONObject("status");
				// A status code of 0 counts as success; any other code is reported with the status
				// "msg".
				if (status.optInt("code") == 0) {
					JSONObject jobj = jsonObject.optJSONObject("data");

					exchangeItems = new ExchangeInfo();
					// ExchangeRecord is an inner class, so it is created through an ExchangeInfo
					// instance and then parses the "items" array.
					ExchangeInfo.ExchangeRecord item2 = exchangeItems.new ExchangeRecord();
					exchangeItems.items = item2.parseExchangeItems(jobj
							.optJSONArray("items"));

					Message msg = messageHandler.obtainMessage();
					msg.what = 0;
					msg.obj = exchangeItems;
					messageHandler.sendMessage(msg);
				} else {
					Message msg = messageHandler.obtainMessage();
					msg.obj = status.optString("msg");
					msg.what = 1;
					messageHandler.sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * The screen is closed first, then the exit is logged with tag "-99" and the product name.
	 */
	private void exitPage() {
		this.finish();
		WebtrendsUtil.logEventWithTag("积分兑换", "-99", exchangeList.items
				.get(SerivceMarkConvert20170608Activity.exchangeCount).name);
	}

}
