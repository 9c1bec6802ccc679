/*
 * Drives the first page of a recharge offer flow. On create it posts a login request carrying the
 * account's number, and the server's replies come back as Messages to onMessage, which fills the
 * tier list, shows errors, or offers to resume an unfinished order. Requests are posted with
 * callback objects that receive this activity, and onMessage switches on the codes they deliver.
 * Choosing a tier and pressing next hands the offer fields to HappyLifeActivitiesStep2. An
 * unfinished order can be paid through UmpayQuickPay or cancelled by a second request, and each
 * final result toast ends the page with finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.activity.RechargeTemplateAdapter;
import com.elsavel.cm.busihall.ui.bean.OfferInfo;
import com.elsavel.cm.busihall.ui.custom.InnerListView;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.data.RequestBodyBuilder;
import com.sh.cm.busihall.R;
import com.umpay.quickpay.UmpPayInfoBean;
import com.umpay.quickpay.UmpayQuickPay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HappyLifeActivities extends BaseActivity implements View.OnClickListener {

	public static final String className = HappyLifeActivities.class.getName();

	private TitleBar titleBar;
	private RequestHelper requestHelper;
	CheckBox agreeCheckBox;
	Button nextStepButton;
	CallbackHandler handler;
	MessageDialog tipDialog;
	private ScrollView scrollView;
	private InnerListView listView;
	private TextView templateTitleView;
	private TextView usableBalanceView;
	private RelativeLayout failLayout;
	private ImageView failImage;

	boolean isChecked;
	RechargeTemplateAdapter offerAdapter;
	/**
	 * Unfinished order details are read by position: index 0 is the order id, which is also the
	 * payment argument for MSG_PAY, 1 is the creation date, 2 the continue-pay tips and 3 the
	 * cancel tips.
	 */
	List<String> pendingOrderInfo;
	String offerTitle;
	String offerSubTitle;
	String offerId;
	String offerPrice;
	String hasOhrAct;
	String flyCldNo;

	/**
	 * These are private message codes for this page; onMessage also handles the shared codes 0, 1
	 * and 8193, so these values must stay distinct from those.
	 */
	private final int MSG_REFRESH = 0X101;
	private final int MSG_CANCEL_ORDER = 0X102;
	private final int MSG_CANCEL_DONE = 0X103;
	private final int MSG_ORDER_DONE = 0X104;
	private final int MSG_PAY = 0X105;
	private final int MSG_PAY_RESULT = 0X106;

	/**
	 * Login endpoint; buildRequestBody compares each request URL against it to choose the body
	 * encoding, and retryLoad posts it again.
	 */
	private String initialUrl = "/activity/hapPayLogin";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activities_recharge_activity_layout);
		initViews();
		// Must run after initViews because it attaches listeners to views assigned there. The
		// handler is created before the first request is posted.
		onRefresh();
		onInitPage();
		loadUrl(initialUrl);
	}

	private void onInitPage() {
		handler = handlerManager.getHandler(this);
	}

	private void onRefresh() {
		titleBar.setArrowBackButtonListener(this);
		nextStepButton.setOnClickListener(this);
		failImage.setOnClickListener(this);
	}

	/**
	 * 初始化页面
	 */
	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.activities_recharge_layout_title_bar);
		scrollView = (ScrollView) findViewById(R.id.recharge_activites_scrollview);
		listView = (InnerListView) findViewById(R.id.activities_recharge_listview);
		agreeCheckBox = (CheckBox) findViewById(R.id.activites_recharge_checkbox);
		failLayout = (RelativeLayout) findViewById(R.id.fail_rl);
		failImage = (ImageView) findViewById(R.id.fail_iv);
		nextStepButton = (Button) findViewById(R.id.activites_recharge_nextstep);
		templateTitleView = (TextView) findViewById(R.id.recharge_activity_tem_title);
		usableBalanceView = (TextView) findViewById(R.id.recharge_activity_title_usablebalance);
		agreeCheckBox.setOnCheckedChangeListener(new HappyLifeCheckListener(
				this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fail_iv:
			retryLoad();
			break;
		case R.id.activites_recharge_nextstep:
			// Next is blocked with a toast until an adapter exists and reports a selection; the
			// adapter is only created when an OfferInfo arrives in message 0.
			if (offerAdapter == null || !offerAdapter.hasSelection()) {
				MessageUtil.showToast(HappyLifeActivities.this, "请选择活动档次",
						2);
				return;
			}
			// Step2 reads subTitle, offerId, nxMonHasOhrAct and nxMonIsFlyCldNo back from its
			// intent extras, so renaming a key here must be mirrored there; title and offerPrice
			// are not read on that page.
			Map<String, String> m = new HashMap<String, String>();
			m.put("title", offerTitle);
			m.put("subTitle", offerSubTitle);
			m.put("offerId", offerId);
			m.put("offerPrice", offerPrice);
			m.put("nxMonIsFlyCldNo", flyCldNo);
			m.put("nxMonHasOhrAct", hasOhrAct);
			FloorNavigator.startActivityByClassName(this, m,
					HappyLifeActivitiesStep2.className);
			break;
		case R.id.title_bar_arrow_back_icon:
			finishWithRedirect();
			break;
		default:
			break;
		}
	}

	private void retryLoad() {
		// Without a connection the failure layout stays visible so its image can be tapped again;
		// with one, the layout is hidden and the login request is posted again.
		if (CommonUtils.isNetworkConnected(this)) {
			failLayout.setVisibility(View.GONE);
			loadUrl(initialUrl);
		} else {
			failLayout.setVisibility(View.VISIBLE);
			MessageUtil.showToast(this, "请求失败,请检查网络", 2);
		}
	}

	/**
	 * 根据不同页面用户请求数据初始化列表
	 */

	private void loadUrl(final String url) {
		loadUrlWithParam(url, "");
	}

	/**
	 * Every request on this page goes through here. It hides the failure layout, shows the loading
	 * indicator, and reconfigures the shared RequestHelper singleton with this activity, sync mode
	 * and a network-failure listener before posting. onMessage dismisses the loading indicator
	 * once a reply is handled.
	 */
	private void loadUrlWithParam(final String url, String params) {
		failLayout.setVisibility(View.GONE);
		showRandomLoading();
		requestHelper = RequestHelper.getInstance();
		requestHelper.setSync(true);
		requestHelper.init(HappyLifeActivities.this);
		requestHelper.setListener(new HappyLifeNetworkFailCallback(this));
		requestHelper.post(url, buildRequestBody(url, params),
				new HappyLifeFlowCallback(this));
	}

	/**
	 * The login URL sends the login number encoded with type 0; any other URL sends the given
	 * params with type 1. For example, "/activity/actCancelOrder" with an order string becomes
	 * encodeParams(order, 1).
	 */
	private String buildRequestBody(final String url, String params) {
		return url.equals(initialUrl) ? buildLoginParams() : encodeParams(
				params, 1);
	}

	private String buildLoginParams() {
		return encodeParams(getLoginNumber(), 0);
	}

	private String encodeParams(String params, int type) {
		return new RequestBodyBuilder(this, type).buildMobileBody(params);
	}

	@Override
	public void onMessage(Message msg) {

		switch (msg.what) {
		case MSG_REFRESH:
			showUnfinishedOrderDialog(msg.arg1);
			break;
		case MSG_CANCEL_ORDER:
			// A non-empty order string starts the cancel request, so loading stays shown while
			// that request is in flight.
			String order = (String) msg.obj;
			if (TextUtils.isEmpty(order)) {
				MessageUtil.showToast(HappyLifeActivities.this,
						getString(R.string.exception_data_is_null),
						2);
				return;
			}
			loadUrlWithParam("/activity/actCancelOrder", order);
			return;
		case MSG_CANCEL_DONE:
			String cancelTips = (String) msg.obj;
			if (!TextUtils.isEmpty(cancelTips)) {
				MessageUtil.showToast(HappyLifeActivities.this, cancelTips,
						1);
				finishWithRedirect();
			}
			break;
		case MSG_ORDER_DONE:
			String orderTips = (String) msg.obj;
			if (!TextUtils.isEmpty(orderTips)) {
				MessageUtil.showToast(HappyLifeActivities.this, orderTips,
						1);
				finishWithRedirect();
			}
			break;
		case MSG_PAY:
			try {
				// Passes the order id at index 0 of pendingOrderInfo. A null or empty list throws
				// here, and the exception is caught and shown as the payment-failed toast.
				payWithUmp(pendingOrderInfo.get(0));
			} catch (Exception e) {
				MessageUtil.showToast(HappyLifeActivities.this, "支付失败",
						2);
			}
			break;
		case MSG_PAY_RESULT:
			String payMessage = (String) msg.obj;
			if (!TextUtils.isEmpty(payMessage)) {
				MessageUtil.showToast(HappyLifeActivities.this, payMessage,
						1);
				finishWithRedirect();
			}
			break;
		// Shared code 8193 shows a two-button dialog with the server text; the first button gets
		// the dismiss listener and the second gets the login listener.
		case 8193:
			tipDialog = new MessageDialog(HappyLifeActivities.this, "温馨提示",
					(String) msg.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] {
							new HappyLifeDismissDialogClickListener(this),
							new HappyLifeLoginClickListener(this) });
			tipDialog.show();
			break;
		// Code 0 carries the OfferInfo that fills the list; item clicks are bound only after the
		// adapter has been set.
		case 0:
			showOfferInfo((OfferInfo) msg.obj);
			bindListView();
			failLayout.setVisibility(View.GONE);
			break;
		case 1:
			String goon = (String) msg.obj;
			// With arg1 272 the message is shown with a refresh listener and the method returns.
			// Otherwise an empty message shows the generic data-null toast plus the failure
			// layout, and a non-empty message is only toasted.
			if (msg.arg1 == 272) {
				showWarningWithListener(goon,
						new HappyLifeRefreshClickListener(this));
				return;
			}
			if (TextUtils.isEmpty(goon)) {
				MessageUtil.showToast(this,
						getString(R.string.exception_data_is_null),
						2);
				failLayout.setVisibility(View.VISIBLE);
			} else {
				MessageUtil.showToast(this, goon, 2);
			}
			break;
		default:
			break;
		}
		dismissLoading();
	}

	/**
	 * 显示未完成订单
	 */
	private void showUnfinishedOrderDialog(int arg) {
		// The list needs at least four entries: a shorter list throws on a get, and the method
		// returns without a dialog, just as it does for a null or empty list.
		if (pendingOrderInfo == null || pendingOrderInfo.size() == 0) {
			return;
		}

		String oid = "", date = "", payTips = "", cacelTips = "";
		try {
			oid = pendingOrderInfo.get(0);
			date = pendingOrderInfo.get(1);
			payTips = pendingOrderInfo.get(2);
			cacelTips = pendingOrderInfo.get(3);
		} catch (Exception e) {
			return;
		}
		// Code 194 offers continue-pay or back, and the creation-time line appears only when a
		// date is present; an empty date gets the fixed no-date sentence instead. Code 193 offers
		// continue-pay or cancel and hands the cancel tips to the second button's listener. Any
		// other code shows nothing.
		switch (arg) {
		case 194:
			showCustomButtons("您尚有未完成订单\n订单号为:"
					+ oid
					+ (TextUtils.isEmpty(date) ? "\n自下单之时起1小时后可取消该订单" : "\n订单创建时间为"
							+ date + "\n1小时后可取消该订单"), new String[] { "继续支付",
					"返回" }, new HappyLifeStringRetryClickListener(this, payTips),
					new HappyLifeActionClickListener(this));
			break;
		case 193:
			showCustomButtons("您尚有未完成订单\n订单号为:" + oid + "\n请选择操作方式", new String[] {
					"继续支付", "取消订单" }, new HappyLifeMessageRetryClickListener(
					this, payTips),
					new HappyLifeTipClickListener(this, cacelTips));
			break;
		default:
			break;
		}
	}

	/**
	 * 继续支付过滤方法
	 */
	final void checkGoOnPay(String oid) {
		// Reuses the RequestHelper configured by the last loadUrlWithParam call, so it must run
		// only after a load has happened; the body pairs the login number with the order id.
		requestHelper.post("/activity/goOnPayCheck",
				buildCheckBody(oid),
				new HappyLifeOrderCallback(this));
	}

	/**
	 * 构建继续支付上送参数
	 */
	private String buildCheckBody(String oid) {
		return new RequestBodyBuilder(this).buildOfferBody(getLoginNumber(),
				oid);
	}

	/**
	 * 设置ListView,及绑定事件
	 */
	private void bindListView() {
		listView.setOnItemClickListener(new HappyLifeItemClickListener(this));
	}

	/**
	 * 初始化ListView
	 */
	private void showOfferInfo(OfferInfo offerInfo) {
		if (offerInfo != null) {
			templateTitleView.setText(offerInfo.title);
			usableBalanceView.setText(offerInfo.description);
			offerAdapter = new RechargeTemplateAdapter(this, offerInfo, 2);
			listView.setAdapter(offerAdapter);
			scrollView.setVisibility(View.VISIBLE);
			listView.setParentScrollView(scrollView);
			scrollView.scrollTo(0, 0);
			listView.selectMode = InnerListView.SelectMode.ExceptItemsCanSelect;
			listView.setMaxHeight(1500);
		} else {
			failLayout.setVisibility(View.VISIBLE);
		}

	}

	/**
	 * 调用联动优势接口支付
	 */
	private void payWithUmp(String status) {
		if (status == null) {
			MessageUtil.showToast(HappyLifeActivities.this,
					getString(R.string.exception_data_is_null),
					2);
			return;
		}
		// Request code 2184 is the one onActivityResult matches, and the payment result comes back
		// there, not through onMessage.
		UmpayQuickPay.requestPayWithBind(this, status, null, null, null,
				new UmpPayInfoBean(), 2184);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 2184 with result code 88888 is read, and any other combination shows
		// the payment-failed toast. Inside, a code of "0000" toasts the message with type 1 and
		// any other non-null code with type 2; both end the page, while a null code only dismisses
		// loading.
		if (2184 == requestCode
				&& resultCode == 88888) {
			String code = data
					.getStringExtra("umpResultCode");
			if (code != null) {
				if (code.equals("0000")) {
					String result = data
							.getStringExtra("umpResultMessage");

					MessageUtil.showToast(this, result, 1);
				} else {
					MessageUtil.showToast(
							this,
							data.getStringExtra("umpResultMessage"),
							2);
				}
				finishWithRedirect();
			}
		} else {
			MessageUtil.showToast(HappyLifeActivities.this, "支付失败",
					2);
		}
		dismissLoading();
	}

}
