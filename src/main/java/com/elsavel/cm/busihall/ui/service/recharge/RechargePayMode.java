/*
 * Lets the user pay for a phone recharge by one-key bound-card pay, online pay, Alipay web pay or
 * the Alipay client. The constructor only inflates the layout. When message 101 reaches obtainMsg,
 * initView looks up the widgets and initData reads session values and shows or hides each pay
 * option. A tap on an option opens a confirm dialog through showDialog, and the dialog's MyClick
 * listener sends a request through RechargeAndActivteReq. RechargeCallBack parses the JSON reply
 * and posts a message code back to obtainMsg, which starts a pay SDK, opens a page or shows a
 * toast. bindStatus, isBind, rechargeNo and rechargeMoney are set in initData and read by every
 * later click.
 */
package com.elsavel.cm.busihall.ui.service.recharge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.riinterface.LoadCallback;
import com.elsavel.cm.busihall.ui.bean.service.recharge.BindStatus;
import com.elsavel.cm.busihall.ui.bean.service.recharge.ImageAD;
import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeAndActivteReq;
import com.elsavel.cm.busihall.ui.bean.service.recharge.activites.ActivitesTouchType;
import com.elsavel.cm.busihall.ui.bean.service.recharge.activites.RechargeActivitesTouchBean;
import com.elsavel.cm.busihall.ui.custom.RiToast;
import com.elsavel.cm.busihall.ui.exception.NetConnectionExcptionCallBack;
import com.elsavel.cm.busihall.ui.more.MoreShakeActivityIntroduce;
import com.elsavel.cm.busihall.ui.service.BaseServiceView;
import com.elsavel.cm.busihall.ui.service.RechargeAmountSelect;
import com.elsavel.cm.busihall.ui.v3.service.recharge.ServiceRechargeActivity;
import com.elsavel.cm.busihall.util.AsyncImageLoader;
import com.elsavel.cm.busihall.util.RightUtil;
import com.elsavel.cm.busihall.util.alipay.AlipayParams;
import com.elsavel.cm.busihall.util.alipay.Result;
import com.sh.cm.busihall.R;
import com.umpay.quickpay.UmpPayInfoBean;
import com.umpay.quickpay.UmpayQuickPay;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速充值选择支付方式界面
 */
public class RechargePayMode extends BaseServiceView implements NetConnectionExcptionCallBack {

	/**
	 * Session key under which rechargePayListener stores this instance just before it opens the
	 * amount-selection page.
	 */
	public static final String RECHARGE_PAY_MODE_INSTENS = "rechargePayModeInstens";

	/** 当前界面的id */
	private final int currentViewResId = R.layout.recharge_view_layout;// 页面资源id
	/** 上下文 */
	private Context context;
	/** 当前界面的View */
	private final View currentView;
	/** 充值号码 */
	private String rechargeNo;
	/** 充值金额 */
	private TextView rechargeAmount;
	/** 绑定银行帐号 */
	private TextView bindText;
	/** 快速充值的类型 */
	private TextView rechargeType;

	/** 一键支付的布局 */
	private LinearLayout ePay;
	private LinearLayout onLinePay;// 在线支付
	private LinearLayout aliPayWap;// 无客户端支付
	private LinearLayout alipayClient;// 有客户端支付

	private View line;
	private View alipayLine;
	/** 各支付方式的活动广告图片 */
	private ImageView yiAddr;
	private ImageView bankAddr;
	private ImageView aliwapAddr;
	private ImageView aliAppAddr;

	/** 绑定状态 */
	private BindStatus bindStatus;

	private RIHandlerManager.RIHandler rHandler;
	private String currentLoginNumber;
	/** 是否是绑定的 */
	private boolean isBind;
	private AsyncImageLoader imageLoader;
	/** 本次充值的金额 */
	private String rechargeMoney;
	/**
	 * Message code posted when a reply carries "orderInfo"; obtainMsg passes that string to
	 * startAlipay.
	 */
	private static final int ALICLENT_FLAG = 258;
	/** 图片广告 */
	public static ImageAD imageAD;

	public interface AlipaySuccessCallBack {
		public void paySuccess();
	}

	/**
	 * Widgets are not looked up here, so every view field stays null until obtainMsg handles
	 * message 101.
	 */
	public RechargePayMode(Context context) {
		super(context);
		this.context = context;
		currentView = LayoutInflater.from(context).inflate(R.layout.recharge_view_layout, null);
		rHandler = getHandler();
	}

	/**
	 * 初始化界面
	 */
	private void initView() {
		// Must run before initData, which reads rechargeAmount's text and changes the visibility
		// of these views.
		rechargeAmount = (TextView) currentView.findViewById(R.id.recharge_amount_textview);
		bindText = (TextView) currentView.findViewById(R.id.recharge_is_bind);
		rechargeType = (TextView) currentView.findViewById(R.id.recharge_type);
		ePay = (LinearLayout) currentView.findViewById(R.id.recharge_pay_listener_unify_pay);
		onLinePay = (LinearLayout) currentView.findViewById(R.id.recharge_pay_listener_online_pay);
		aliPayWap = (LinearLayout) currentView.findViewById(R.id.recharge_pay_listener_alipay_wap);
		alipayClient = (LinearLayout) currentView.findViewById(R.id.recharge_pay_listener_alipay_client);

		line = currentView.findViewById(R.id.fee_line);
		alipayLine = currentView.findViewById(R.id.alipay_line_fee);

		yiAddr = (ImageView) currentView.findViewById(R.id.yi_addr);
		bankAddr = (ImageView) currentView.findViewById(R.id.bank_addr);
		aliwapAddr = (ImageView) currentView.findViewById(R.id.aliwap_addr);
		aliAppAddr = (ImageView) currentView.findViewById(R.id.aliapp_addr);

	}

	/**
	 * 初始化界面数据
	 */
	private void initData() {
		Map<String, Object> session = getApplication().getSession();
		rechargeNo = (String) session.get("recharge_number");
		bindStatus = (BindStatus) session.get("bind_status");
		// The starting amount is whatever the amount view shows. If it is empty, the PAY and
		// ALIPAY_CLIENT clicks send no request and only close the dialog.
		rechargeMoney = rechargeAmount.getText().toString();
		currentLoginNumber = (String) session.get("currentLoginNumber");

		@SuppressWarnings("unchecked")
		List<RechargeActivitesTouchBean> lists = (List<RechargeActivitesTouchBean>) session.get("recharge_activites_touch");

		// Activity images are set first; checkMobileNumberAndRechargeNumber then decides which pay
		// rows stay visible.
		setRechargeActivitesTouchImg(lists);
		checkMobileNumberAndRechargeNumber();

	}

	/**
	 * 根据服务器返回来的信息设置支付方式的活动广告<br>
	 * 如果存在活动信息则加载图片<br>
	 * 传入的lists为所有活动广告的信息
	 * 
	 * @param lists
	 */
	private void setRechargeActivitesTouchImg(List<RechargeActivitesTouchBean> lists) {
		// With no activity data, every ad image keeps the visibility given by the layout.
		if (lists == null || lists.size() == 0) {
			return;
		}
		for (int i = 0; i < lists.size(); i++) {
			RechargeActivitesTouchBean bean = lists.get(i);
			ImageView dImageView = null;
			// Maps each activity type to the ad image of its pay row.
			switch (bean.activitesTouchType) {
			case yiAddr:
				dImageView = yiAddr;
				break;
			case bankAddr:
				dImageView = bankAddr;
				break;
			case aliWapAddr:
				dImageView = aliwapAddr;
				break;
			case aliAppAddr:
				dImageView = aliAppAddr;
			}
			// Only entries with a non-empty image address make their image visible and start a
			// load.
			if (!TextUtils.isEmpty(bean.value.value)) {
				dImageView.setVisibility(View.VISIBLE);
				obtinImage(bean.value.value, dImageView);
			}
		}
	}

	/**
	 * 根据url添加图片
	 * 
	 * @param url
	 * @param view
	 */
	private void obtinImage(String url, final ImageView view) {
		// A new loader is made per call. A non-null return from loadDrawable is shown at once;
		// otherwise the callback sets the image when loading ends.
		if (view != null) {
			final ImageView tempView = view;
			imageLoader = new AsyncImageLoader();
			Drawable drawable = imageLoader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
				@Override
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {
					tempView.setImageDrawable(imageDrawable);
				}
			});
			if (drawable != null) {
				tempView.setImageDrawable(drawable);
			}
		}
	}

	/**
	 * Applies the bind status to the rows. Flag "0" hides online pay, and also the type text when
	 * the recharge number differs from the login number. An alipayFlag or aliAppFlag of "1" shows
	 * its row, any other non-empty value hides it, and an empty one leaves the layout default.
	 */
	private void checkMobileNumberAndRechargeNumber() {
		if (bindStatus.flag != null && bindStatus.flag.equals("0")) {
			onLinePay.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
			if (!currentLoginNumber.equals(rechargeNo)) {
				rechargeType.setVisibility(View.GONE);
			}
		}

		// 支付宝wap
		if (!TextUtils.isEmpty(bindStatus.alipayFlag)) {
			if (bindStatus.alipayFlag.equals("1")) {
				aliPayWap.setVisibility(View.VISIBLE);
			} else {
				aliPayWap.setVisibility(View.GONE);
			}
		}
		// 支付宝客户端
		if (!TextUtils.isEmpty(bindStatus.aliAppFlag)) {
			if (bindStatus.aliAppFlag.equals("1")) {
				alipayClient.setVisibility(View.VISIBLE);
				alipayLine.setVisibility(View.VISIBLE);
			} else {
				alipayLine.setVisibility(View.GONE);
				alipayClient.setVisibility(View.GONE);
			}
		}

		// When recharging another number, one-key pay is hidden and isBind is not computed, so it
		// keeps its default false.
		if (!currentLoginNumber.equals(rechargeNo)) {
			ePay.setVisibility(View.GONE);
			line.setVisibility(View.GONE);
		} else {
			isBind = checkSataus();
		}
	}

	/**
	 * 判断是否已绑定银行卡，已绑定时显示绑定的银行
	 * 
	 * @return 已绑定返回true
	 */
	private boolean checkSataus() {
		boolean status = false;
		// Any non-zero bindStatus counts as bound, and the bound bank's name is shown.
		if (bindStatus.bindStatus != 0) {
			bindText.setText(bindStatus.bankName);// 设置充值的绑定的银行
			status = true;
		}
		return status;

	}

	/**
	 * 充值支付方式的点击事件
	 * 
	 * @param v
	 */
	public void rechargePayListener(View v) {
		// Every pay row ends in showDialog. The amount-select row instead opens the selection page
		// and stores this instance in the session.
		switch (v.getId()) {
		case R.id.recharge_pay_listener_unify_pay:
			// A bound card with platform 0 is refused with a toast. Otherwise the case has no
			// break and falls through to showDialog like the other pay rows.
			if (isBind && bindStatus.platform == 0) {
				RiToast.showToast(context, "您当前绑定的是分对分银行卡，不能支付", 2);
				return;
			}
		case R.id.recharge_pay_listener_online_pay:
		case R.id.recharge_pay_listener_alipay_wap:
		case R.id.recharge_pay_listener_alipay_client:
		default:
			showDialog(v.getId());
			break;
		case R.id.recharge_pay_listener_select_amount:
			getActivityGroup().openPage(RechargeAmountSelect.THIS_KEY, null);
			getApplication().getSession().put(RECHARGE_PAY_MODE_INSTENS, this);
			break;
		}

	}

	/**
	 * 设置充值金额
	 * 
	 * @param recharge
	 */
	public void setRechargeAmount(String recharge) {
		// Updates both the field and the view, so later dialogs and requests use the new amount.
		rechargeMoney = recharge;
		rechargeAmount.setText(rechargeMoney);

	}

	@Override
	public View getServiceView() {
		return currentView;
	}

	@Override
	public void obtainMsg(Message msg) {
		// Message codes: 101 initialises; 1 is a server or network error; 291 carries a payCode
		// for the quick-pay SDK; 292 is an order failure or network exception; 0 opens the
		// bind-card page; 258 carries Alipay order info; 4354 carries a page address; 4357 carries
		// an Alipay result string. Every code except 101 calls dismiss.
		String errorMessage;
		switch (msg.what) {
		case 101:
			initView();
			initData();
			break;
		case 1:
			// Empty messages such as sendEmptyMessage(1) have a null obj and fall back to the
			// generic string.
			errorMessage = (String) msg.obj;
			if (errorMessage == null) {
				errorMessage = context.getString(R.string.exception_data_is_null);
			}
			RiToast.showToast(context, errorMessage, 2);
			dismiss();
			break;
		case 291:
			startUmPay(msg.obj.toString());
			dismiss();
			break;
		case 292:
			errorMessage = (String) msg.obj;
			if (errorMessage == null) {
				errorMessage = context.getString(R.string.exception_data_is_null);
			}
			RiToast.showToast(context, errorMessage, 2);
			dismiss();

			break;
		case 0:
			getActivityGroup().openPage(RechargeBindBankCard.CLASS_NAME, null);
			dismiss();
			break;
		case ALICLENT_FLAG:
			errorMessage = (String) msg.obj;
			if (TextUtils.isEmpty(errorMessage)) {
				RiToast.showToast(context, context.getString(R.string.exception_data_is_null), 2);
			} else {
				startAlipay(errorMessage);
			}
			dismiss();
			break;
		case 4354:
			if (!TextUtils.isEmpty((String) msg.obj)) {
				Map<String, String> params = new HashMap<String, String>();
				params.put("url", msg.obj.toString());
				getActivityGroup().openPage(MoreShakeActivityIntroduce.class.getName(), params);
			}
			dismiss();
			break;
		case 4357:
			Result result = new Result((String) msg.obj);
			// The callback handed to Result opens the recharge result page.
			result.paySuccess = new AlipaySuccessCallBack() {
				@Override
				public void paySuccess() {
					getActivityGroup().openPage(ServiceRechargeResult.className, null);
				}
			};
			String resultf = result.getResult();
			if (!TextUtils.isEmpty(resultf)) {
				RiToast.showToast(context, resultf, 2);
			}
			dismiss();
			break;

		}

	}

	/**
	 * 显示确认信息
	 * 
	 * @param id
	 */
	private void showDialog(int id) {
		// dialogContent is non-empty only for online pay, which also adds the warning not to close
		// the client.
		String dialogContent = "";
		MyClick[] myClicks;
		if (id == R.id.recharge_pay_listener_online_pay) {
			myClicks = new MyClick[] { new MyClick(MyClick.PAY), new MyClick(MyClick.CANCEL_BUTTON) };
			dialogContent = "即将为跳转到支付平台，请不要关闭客户端";
		} else if (id == R.id.recharge_pay_listener_alipay_wap) {
			myClicks = new MyClick[] { new MyClick(MyClick.ALIPAY_WAP), new MyClick(MyClick.CANCEL_BUTTON) };
		} else if (id == R.id.recharge_pay_listener_alipay_client) {
			myClicks = new MyClick[] { new MyClick(MyClick.ALIPAY_CLIENT), new MyClick(MyClick.CANCEL_BUTTON) };
		} else {
			myClicks = new MyClick[] { new MyClick(MyClick.BIND_PAY), new MyClick(MyClick.CANCEL_BUTTON) };
		}

		String title = "请确认充值信息";
		// An unbound one-key pay gets a reminder title, matching the bind prompt built by
		// getDialogContent.
		if (id == R.id.recharge_pay_listener_unify_pay && !isBind) {
			title = "温馨提醒";
		}
		// Button labels and listeners are passed in the same order: confirm first, then cancel.
		createDialog(title, getDialogContent(dialogContent, id), new String[] { "确认", "取消" }, myClicks);
	}

	/**
	 * 获取dialog中显示的具体内容
	 * 
	 * @param str
	 *            自定义的默认的内容
	 * @param id
	 *            当前按钮的id
	 * @return 返回要显示的提示的内容
	 */
	private String getDialogContent(String str, int id) {
		// str only selects the branch; its text is never part of the result. Example: with str
		// empty, id unify pay and isBind false, the result is the bind prompt. Any other id, or
		// isBind true, gives the number and amount lines.
		String strContent;
		StringBuilder sbBuilder = new StringBuilder();
		if (TextUtils.isEmpty(str)) {
			if (!(!isBind && id == R.id.recharge_pay_listener_unify_pay)) {
				sbBuilder.append("充值号码:").append(rechargeNo).append("\n").append("充值金额:").append(rechargeMoney).append("元");
			} else {
				sbBuilder.append("您当前暂未绑定任何银行，是否绑定");
			}
		} else {
			sbBuilder.append("充值号码:").append(rechargeNo).append("\n").append("充值金额:").append(rechargeMoney).append("元");
		}
		strContent = sbBuilder.toString();
		return strContent;
	}

	/**
	 * 点击的监听事件
	 */
	class MyClick implements View.OnClickListener {
		/**
		 * Chooses the action run by onClick.
		 */
		private int flag;
		/** 点击取消的标记 */
		public static final int CANCEL_BUTTON = 0;
		/** 在线支付的标记 */
		public static final int PAY = 1;
		/** 一键支付的标记 */
		public static final int BIND_PAY = 2;

		/** 点击支付宝的标记 */
		public static final int ALIPAY_WAP = 3;
		/** 点击支付宝客户端的标记 */
		public static final int ALIPAY_CLIENT = 4;

		/**
		 * 构造方法并初始化标记
		 * 
		 * @param flag
		 */
		public MyClick(int flag) {
			this.flag = flag;
		}

		@Override
		public void onClick(View v) {
			// The shared request object is given this view as its network-exception handler on
			// every click, so handleNetException posts 292 here.
			RechargeAndActivteReq reqInstance = RechargeAndActivteReq.getInstance();
			reqInstance.setContext(context);
			reqInstance.setHandleNet(RechargePayMode.this);
			switch (flag) {
			case CANCEL_BUTTON:
				disMissDialog();
				break;
			case PAY:
				// 在线支付
				if (!TextUtils.isEmpty(rechargeMoney)) {
					show();
					reqInstance.getOrderNo(rechargeNo, 0, null, rechargeMoney, new RechargeCallBack());
				}
				disMissDialog();
				break;
			case BIND_PAY:
				// 一键支付流程
				if (isBind) {
					Map<String, String> params = new HashMap<String, String>();
					params.put("fee_Mobile_Number", currentLoginNumber);
					params.put("fee_Money", rechargeMoney);
					getActivityGroup().openPage(RechargeAfterPayPayFeeBind.className, params);
				} else {
					show();
					reqInstance.getVerify(new RechargeCallBack());
				}
				disMissDialog();
				break;
			case ALIPAY_WAP:
				// 支付宝手机网页支付
				show();
				reqInstance.getAipayURL(rechargeNo, 0, null, rechargeMoney, new RechargeCallBack());
				disMissDialog();
				break;
			case ALIPAY_CLIENT:
				// 支付宝手机客户端支付
				if (!TextUtils.isEmpty(rechargeMoney)) {
					show();
					reqInstance.getAipayClentURL(rechargeNo, 0, null, rechargeMoney, "1", new RechargeCallBack());
				}
				disMissDialog();
				break;

			}
		}

	}

	@Override
	public void handleNetException() {
		// obj is null here, so obtainMsg shows the generic exception text.
		rHandler.sendEmptyMessage(292);
	}

	@Override
	public void prohibitEvent() {

	}

	/**
	 * 充值页面的回调
	 */
	public class RechargeCallBack implements LoadCallback {

		@Override
		public void callback(com.elsavel.cm.busihall.http.Result result) {
			// Replies that arrive after the progress bar is gone are ignored.
			if (customProgressBar.isShowing()) {
				if (result.resultCode == 0) {// 返回结果OK

					try {
						JSONObject root = new JSONObject(result.data.toString());
						// When the login check handles the reply, processing stops and no message
						// is posted.
						if (chechRight(context, root)) {
							return;
						}
						JSONObject status = root.optJSONObject("status");
						JSONObject data = root.optJSONObject("data");
						// With code 0, keys are checked in order: "url", then "payCode", then
						// "orderInfo". If none is present, message 0 opens the bind-card page.
						if (status.optInt("code") == 0) {//全部响应成功的状态
							if (data.has("url")) {
								JSONObject adJSON;
								String url;
								// businessCode comes from data's "code". The ad fields are filled
								// only when an "ad" object is present.
								imageAD = new ImageAD();
								adJSON = data.optJSONObject("ad");
								url = data.optString("url");
								imageAD.businessCode=data.optString("code");
								com.elsavel.cm.busihall.manager.RIHandlerManager.RIHandler handler = riHandler;
								Message msg = handler.obtainMessage();
								if(adJSON != null){
									imageAD.adCode=adJSON.optString("adCode");
									imageAD.categoryCode=adJSON.optString("categoryCode");
									imageAD.code=adJSON.optString("code");
									imageAD.icon=adJSON.optString("icon");
									imageAD.iosLink=adJSON.optString("iosLink");
									imageAD.linkedType=adJSON.optString("linkedType");
									imageAD.status=adJSON.optString("status");
									imageAD.text=adJSON.optString("text");
									imageAD.title=adJSON.optString("title");
								}
								msg.obj = url;
								msg.what = 4354;
								riHandler.sendMessage(msg);
								return;
							}
							
							if (data.has("payCode")) {// epay的编码,接着启动epay的客户端支付
								// result 0 posts 291 with the payCode. Anything else posts 292
								// with errMsg, which optString turns into an empty string when the
								// key is absent.
								if (data.optInt("result") == 0) {// 返回的状态码,请求成功
									
									String orderCode = data.optString("payCode");
	
									com.elsavel.cm.busihall.manager.RIHandlerManager.RIHandler handler = rHandler;
									Message msg = handler.obtainMessage();
									msg.obj = orderCode;
									msg.what = 291;
									rHandler.sendMessage(msg);
								} else {// 生产订单失败
									com.elsavel.cm.busihall.manager.RIHandlerManager.RIHandler handler = rHandler;
									Message msg = handler.obtainMessage();
									msg.what = 292;
									msg.obj = data.optString("errMsg");
									rHandler.sendMessage(msg);
	
								}
							} else if (data.has("orderInfo")) {
								com.elsavel.cm.busihall.manager.RIHandlerManager.RIHandler handler1 = rHandler;
								Message aliMsg = handler1.obtainMessage();
								aliMsg.what = ALICLENT_FLAG;
								aliMsg.obj = data.optString("orderInfo");
								rHandler.sendMessage(aliMsg);
							} else {
								rHandler.sendEmptyMessage(0);
							}
						}else{
							// 服务端返回错误
							com.elsavel.cm.busihall.manager.RIHandlerManager.RIHandler handler = rHandler;
							Message msg = handler.obtainMessage();
							msg.what = 1;
							String errorMessage = status.optString("msg");
							msg.obj = errorMessage;
							rHandler.sendMessage(msg);
						}

					} catch (JSONException e) {
						e.printStackTrace();
						rHandler.sendEmptyMessage(1);
					}
				} else {// 网络错误等
					// A non-zero resultCode is reported the same way as a parse failure.
					rHandler.sendEmptyMessage(1);

				}

			}
		}

		@Override
		public boolean chechRight(Context context, JSONObject root) {
			// Returns true when RightUtil handles the reply by sending the user to login.
			RightUtil rightUtil = new RightUtil(context);
			return rightUtil.goToLoginActivityWithShortMessage(root);
		}
	}

	/**
	 * 启动快捷支付
	 * 
	 * @param dataStr
	 *            服务端返回的订单号
	 */
	public void startUmPay(String dataStr) {
		String orderCode = dataStr;
		// The cast requires the context to be a ServiceRechargeActivity; any other context throws
		// ClassCastException.
		if (orderCode == null) {
			RiToast.showToast(context, context.getString(R.string.exception_data_is_null), 2);
		} else {
			UmpayQuickPay.requestPayWithBind((ServiceRechargeActivity) context, orderCode, null, null, null, new UmpPayInfoBean(), 2184);
		}
	}

	/**
	 * 启动支付宝客户端进行充值
	 * 
	 * @param info
	 *            通过网络请求返回的信息用来填充支付界面的信息
	 */
	private void startAlipay(String info) {
		// rHandler is passed along with the order info.
		AlipayParams params = AlipayParams.getInstance();
		params.click(context, rHandler, info);
	}

}
