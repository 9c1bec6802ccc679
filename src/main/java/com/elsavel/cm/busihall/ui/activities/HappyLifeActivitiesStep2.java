/*
 * Second page of the flow: it shows the offer chosen on the first page, taken from intent extras,
 * and lets the user pay either from the phone balance or by bank card. Each button first asks for
 * confirmation in a dialog whose listeners receive this activity. requestPay posts the apply
 * request for a pay type, and its reply comes back through onMessage, which starts a UmpayQuickPay
 * card payment, opens RechargeActivitiesResult with the returned data, or shows a warning. A
 * successful card payment result closes the page with finish.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;
import com.umpay.quickpay.UmpPayInfoBean;
import com.umpay.quickpay.UmpayQuickPay;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class HappyLifeActivitiesStep2 extends BaseActivity implements
		View.OnClickListener {

	public static final String className = HappyLifeActivitiesStep2.class.getName();
	private TitleBar titleBar;
	CallbackHandler handler;
	private TextView subTitleView;
	private TextView hasOhrActView;
	private TextView flyCldNoView;
	private Button balancePayButton;
	private Button umpayButton;
	MessageDialog tipDialog;
	/**
	 * Offer id read from the intent; the balance option refuses to start without it, and
	 * buildPayBody sends it as offerId.
	 */
	private String offerId;

	/**
	 * These codes avoid the shared codes 0, 1 and 8193 that onMessage also handles.
	 */
	private final int MSG_PAY_UMP = 0X101;
	private final int MSG_SHOW_ERROR = 0X102;
	private final int MSG_PAY_FAILED = 0X105;
	private final int MSG_PAY_DONE = 0X106;

	private final int PAY_TYPE_BALANCE = 0X000;
	private final int PAY_TYPE_UMPAY = 0X001;

	/**
	 * Apply endpoint that requestPay posts for both payment types.
	 */
	private String applyUrl = "/activity/hapPayApply";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.happylife_recharge_activity_step2_layout);
		initViews();
		bindListeners();
		// onRefresh runs after initViews because readIntentExtras writes into the text views found
		// there.
		onRefresh();
	}

	private void onRefresh() {
		handler = handlerManager.getHandler(this);
		readIntentExtras();
	}

	/**
	 * 读取上一页传入的活动信息
	 */
	private void readIntentExtras() {
		Bundle extras = this.getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("subTitle")) {
				subTitleView
						.setText(extras
								.getString("subTitle"));
				extras.remove("subTitle");
			}
			if (extras.containsKey("offerId")) {
				offerId = extras.getString("offerId");
				extras.remove("offerId");
			}
			// The two notice views stay hidden unless their extra is non-empty.
			if (!TextUtils.isEmpty(extras.getString("nxMonHasOhrAct"))) {
				hasOhrActView.setText(extras.getString("nxMonHasOhrAct"));
				hasOhrActView.setVisibility(View.VISIBLE);
			}

			if (!TextUtils.isEmpty(extras.getString("nxMonIsFlyCldNo"))) {
				flyCldNoView.setText(extras.getString("nxMonIsFlyCldNo"));
				flyCldNoView.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * 绑定界面事件
	 */
	private void bindListeners() {
		titleBar.setArrowBackButtonListener(this);
		balancePayButton.setOnClickListener(this);
		umpayButton.setOnClickListener(this);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.happy_life_step2_layout_titlebar);
		subTitleView = (TextView) findViewById(R.id.happylife_template_subtitle);
		balancePayButton = (Button) findViewById(R.id.happylife_step2_btn_balance);
		umpayButton = (Button) findViewById(R.id.happylife_step2_btn_umpay);
		hasOhrActView = (TextView) findViewById(R.id.happylife_template_nx_mon_has_ohr_act);
		flyCldNoView = (TextView) findViewById(R.id.happylife_nx_mon_is_fly_cld_no);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_arrow_back_icon:
			finishWithRedirect();
			break;
		case R.id.happylife_step2_btn_balance:
			// Balance payment needs an offerId, and without one only the data-null toast is shown;
			// the bank-card branch below has no such check.
			if (!TextUtils.isEmpty(offerId)) {
				showOkCancelDialog(this, "您确定办理此项活动,充值方式为本机余额扣款?",
						new Step2FirstTabClickListener(this),
						new Step2RefreshClickListener(this));
			} else {
				MessageUtil.showToast(HappyLifeActivitiesStep2.this,
						getString(R.string.exception_data_is_null),
						2);
			}
			break;
		case R.id.happylife_step2_btn_umpay:
			showOkCancelDialog(this, "您确定办理此项活动,充值方式为银行卡支付?",
					new Step2SecondTabClickListener(this),
					new Step2ActionClickListener(this));
			break;
		default:
			break;
		}
	}

	/**
	 * 联动优势银联支付
	 */
	public void payWithUmp(String status) {
		if (TextUtils.isEmpty(status)) {
			MessageUtil.showToast(HappyLifeActivitiesStep2.this,
					getString(R.string.exception_data_is_null),
					2);
		} else {
			UmpayQuickPay.requestPayWithBind(this, status, null, null, null,
					new UmpPayInfoBean(), 2184);
		}
	}

	/**
	 * 支付流程
	 */
	void requestPay(int payType) {
		// Reconfigures the RequestHelper singleton for this page, with this activity and a refresh
		// listener, before posting. Loading stays shown until onMessage handles a reply.
		showRandomLoading();
		RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.setSync(true);
		requestHelper.init(HappyLifeActivitiesStep2.this);
		requestHelper.setListener(new Step2RefreshCallback(this));
		requestHelper.post(applyUrl, buildPayBody(payType),
				new Step2ResponseCallback(this));
	}

	/**
	 * 请求支付的参数上送方法
	 */
	private String buildPayBody(int pay_type) {
		// Produces {"body":{"mobileNo":...,"offerId":...,"pay_type":N}}; for example, pay type 1
		// with offer id A gives pay_type 1 and offerId A. A null offerId leaves that key out,
		// because org.json's put removes the mapping for a null value. On JSONException the method
		// returns null.
		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", getLoginNumber());
			body.put("offerId", offerId);
			body.put("pay_type", pay_type);
			return root.put("body", body).toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onMessage(Message msg) {

		switch (msg.what) {
		// Null error text is replaced by the generic data-null string.
		case MSG_SHOW_ERROR:
			String massage = (String) msg.obj;
			MessageUtil.showToast(HappyLifeActivitiesStep2.this,
					massage == null ? getString(R.string.exception_data_is_null):massage,
					2);
			break;
		case MSG_PAY_UMP:
			String status = (String) msg.obj;
			this.payWithUmp(status);
			break;
		case MSG_PAY_DONE:
			String payTips = (String) msg.obj;
			// An empty tips string shows the generic toast and is still passed to showWarning.
			if (TextUtils.isEmpty(payTips)) {
				MessageUtil.showToast(HappyLifeActivitiesStep2.this,
						getString(R.string.exception_data_is_null),
						2);
			}
			showWarning(payTips);
			break;
		// Code 0 forwards the response data unchanged to the result page under the key "data", and
		// this page stays open.
		case 0:
			String data = (String) msg.obj;
			Map<String, String> m = new HashMap<String, String>();
			m.put("data", data);
			FloorNavigator.startActivityByClassName(this, m,
					RechargeActivitiesResult.className);
			break;
		case 1:
			showWarning((String) msg.obj);
			break;
		case 8193:
			tipDialog = new MessageDialog(HappyLifeActivitiesStep2.this,
					"温馨提示",
					(String) msg.obj,
					new String[] { "取消", "确定" },
					new View.OnClickListener[] {
							new Step2DismissDialogClickListener(this),
							new Step2LoginClickListener(this) });
			tipDialog.show();
			break;
		default:
			break;
		}
		dismissLoading();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2184 with result code 88888 is read. A code of "0000" toasts the
		// message and closes this page through onInitPage; any other non-null code toasts the
		// message and leaves the page open; a null code does nothing.
		if (2184 == requestCode
				&& resultCode == 88888) {
			String code = data
					.getStringExtra("umpResultCode");
			if (code != null) {
				if (code.equals("0000")) {
					MessageUtil
							.showToast(
									this,
									data.getStringExtra("umpResultMessage"),
									1);
					this.onInitPage();
				} else {
					MessageUtil
							.showToast(
									this,
									data.getStringExtra("umpResultMessage"),
									2);
				}
			}
		} else {
			MessageUtil.showToast(HappyLifeActivitiesStep2.this, "支付失败",
					2);
		}
	}

	/**
	 * 关闭当前页面
	 */
	public void onInitPage() {
		finish();
	}

}
