/*
 * Confirm-order screen for a phone recharge. It reads the target phone, amounts, discount, pay way
 * and card-bind status from the launching intent, shows them, and on confirm starts the request
 * that matches the pay way. Every async result comes back as a Message on the handler from
 * HandlerManager and is routed by its `what` code in onMessage. The "easy" way is a chain: a
 * login-type check (131077), then either an SMS code send (131073) and verify (131074) before
 * submitVerifiedPay, or a payment password. Umpay results arrive in onActivityResult and WeChat
 * results through onNewIntent and onResp.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.service.recharge.BindStatus;
import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeAdInfo;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.more.MoreShakeActivityIntroduce;
import com.elsavel.cm.busihall.ui.service.recharge.RechargeDispatcher;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.util.AppInstallUtil;
import com.elsavel.cm.busihall.util.AlipayInstallChecker;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.elsavel.cm.busihall.util.alipay.PayResult;
import com.elsavel.cm.busihall.util.payment.PaymentLauncher;
import com.sh.cm.busihall.R;
import com.sh.cm.busihall.wxapi.WXPayEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.umpay.quickpay.UmpPayInfoBean;
import com.umpay.quickpay.UmpayQuickPay;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>缴费确认订单页面</p>
 * */
public class ConfirmOrderForRechargeDirectllyActivity extends BaseActivity implements View.OnClickListener,IWXAPIEventHandler {
	
	/**
	 * Created in loadIntentData with DirectPayRechargeCallback; the password path in submitPayment
	 * replaces it with one using DirectPayFullCallback, so every later request on payTask goes to
	 * that callback.
	 */
	private RechargeDispatcher payTask;   //缴费网络请求类
	/**
	 * Price multiplier applied to amountForRecharge when no actual amount is passed in; a value of
	 * 0 is reset to 1.0, meaning full price.
	 */
	private double discount = 1.0;
			
	//待支付手机号码，可能与登录手机号不同
	private String phoneToPay;
	//登录手机号
	private String phoneOfLogin;
	//充值金额
	private String amountForRecharge;
	//实际充值金额
	private String amountForReallyCharge;
	//充值方式
	private String payWay;
	/**
	 * Set from the 131073 reply, even a failed one. Its data.smsCode is sent back with the typed
	 * code for verification, and while it has no data object the SMS path refuses to submit.
	 */
	private JSONObject smsResponse;
	private JSONObject verifyResponse;
	/**
	 * Only read in the code here: passed to the success page and put into the map for the 4354
	 * case.
	 */
	String nextTitle, nextSubTitle, nextSuccess, nextTips, nextCategory, nextType, nextController;
	RechargeAdInfo adInfo;
	
	private LinearLayout dynamicLayout;
	private EditText dynamicCodeEdit;
	private TextView tvGetDynamic;
	
	private LinearLayout passwordLayout;
	private EditText passwordEdit;
	
	private TitleBar titleBar;
	private BindStatus bindStatus;  
	private TextView tvPhoneNumber;
	private TextView tvAmount;
	private TextView tvPayWay;
	private TextView tvTotalAmount;
	private Button confirmButton;
	HandlerManager.CallbackHandler handler;
	/**
	 * Request code handed to Umpay; onActivityResult treats only this code with result 88888 as an
	 * Umpay reply.
	 */
	private final int umpRequestCode = 2184;
	/**
	 * 60 means idle and 1–59 means a countdown is running; onClick uses that range to block
	 * resending. At 0 the 131080 handler resets it to 60.
	 */
	private int smsCountdown = 60;
	private RequestHelper requestHelper;
	/**
	 * Application instance used only to create the WeChat API in the 131081 case.
	 */
	private ElsaVelApplication app101;
	/**
	 * Null until a 131081 reply creates it; onNewIntent forwards intents to it only once it
	 * exists.
	 */
	private IWXAPI wxApi; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_confirm_order_for_recharge);
		// Order matters: loadIntentData may call requestDynamicCode, which needs the handler from
		// initHelpers, and it writes into the views found by initViews.
		initHelpers();
		initViews();
		loadIntentData();
	}

	/**
	 * 初始化视图*/
	private void initViews(){
		
		titleBar = (TitleBar)findViewById(R.id.activity_confirm_order_for_recharge_titlebar);
		tvPhoneNumber = (TextView)findViewById(R.id.activity_confirm_order_for_recharge_tv_phone_number);
		tvAmount = (TextView)findViewById(R.id.activity_confirm_order_for_recharge_tv_amount1);
		tvPayWay = (TextView)findViewById(R.id.activity_confirm_order_for_recharge_tv_pay_way);
		dynamicLayout = (LinearLayout)findViewById(R.id.activity_confirm_order_for_recharge_ll_dynamic);
		dynamicCodeEdit = (EditText)findViewById(R.id.activity_confirm_order_for_recharge_et_dynamic);
		tvGetDynamic = (TextView)findViewById(R.id.activity_confirm_order_for_recharge_tv_get_dynamic);
		passwordLayout = (LinearLayout)findViewById(R.id.activity_confirm_order_for_recharge_ll_password);
		passwordEdit = (EditText)findViewById(R.id.activity_confirm_order_for_recharge_et_password);
		tvTotalAmount = (TextView)findViewById(R.id.activity_confirm_order_for_recharge_tv_amount2);
		confirmButton = (Button)findViewById(R.id.activity_confirm_order_for_recharge_btn);
		
		titleBar.setTitle("确认订单");
		// The back button is handled by DirectPayBackListener, not the default finish.
		titleBar.setOnBackClickListener(new DirectPayBackListener(this));

		tvGetDynamic.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
	}
	/**
	 * 读取启动该activity的intent所带额数据*/
	private void loadIntentData(){
		// Created before the bundle is read, so it exists even when the intent carries no extras.
		payTask = new RechargeDispatcher(app, new DirectPayRechargeCallback(this));
		//启动该activity的intent
		Intent intent= getIntent();
		//从intent中拿到bundle
		Bundle bundle = intent.getExtras();

		// With no extras every field stays null: the labels get null text and, with payWay empty,
		// no pay way is shown.
		if(bundle!=null){
			if(bundle.containsKey("phoneNumberToPay")){
				phoneToPay = bundle.getString("phoneNumberToPay");
				bundle.remove("phoneNumberToPay");
			}
			if(bundle.containsKey("phoneNumberOfLogin")){
				phoneOfLogin = bundle.getString("phoneNumberOfLogin");
				bundle.remove("phoneNumberOfLogin");
			}
			if(bundle.containsKey("amountForRecharge")){
				amountForRecharge = bundle.getString("amountForRecharge");
				bundle.remove("amountForRecharge");
			}
			if(bundle.containsKey("amountForReallyCharge")){
				amountForReallyCharge = bundle.getString("amountForReallyCharge");
				bundle.remove("amountForReallyCharge");
			}
			if(bundle.containsKey("payWay")){
				payWay = bundle.getString("payWay");
				bundle.remove("payWay");
			}
			if(bundle.containsKey("dsct")) {
				discount = bundle.getDouble("dsct");
				bundle.remove("dsct");
			}
			if (bundle.containsKey("bindStatus")) {
				bindStatus = (BindStatus)bundle.getSerializable("bindStatus");
				bundle.remove("bindStatus");
			}
			// A missing or zero "dsct" ends up as 1.0, so the actual amount then equals the
			// recharge amount.
			if(discount == 0.0) {
				discount = 1.0;
			}
			if(TextUtils.isEmpty(amountForReallyCharge)) {
				// Example: amount "50" and discount 0.98 give 49.0, formatted with no decimals as
				// "49". This throws if amountForRecharge is missing or not numeric.
				amountForReallyCharge = String.format("%.0f", Double.parseDouble(amountForRecharge)*discount);
			}
		}
		tvPhoneNumber.setText(phoneToPay);
		// The first amount label shows the charge after discount, while the total label shows the
		// original amount with the 元 suffix.
		tvAmount.setText(amountForReallyCharge);
		tvTotalAmount.setText(amountForRecharge+"元");
		if (!TextUtils.isEmpty(payWay)) {
			// Pay way is matched by substring in the order ali, bank, easy, wechat_pay, so the
			// first match wins.
			if (payWay.contains("ali")) {
				tvPayWay.setText("支付宝");
			} else if (payWay.contains("bank")) {
				tvPayWay.setText("银行卡");
			} else if (payWay.contains("easy")) {
				tvPayWay.setText("易充值");
				// Bind status "0" means SMS code mode, and the first code is requested at once.
				// Any other non-null status means password mode. A null status shows a dialog
				// whose listener is DirectPayCloseListener.
				if (bindStatus != null && "0".equals(bindStatus.message)) {
					//动态短信
					dynamicLayout.setVisibility(View.VISIBLE);
					requestDynamicCode();
				}else if (bindStatus != null) {
					passwordLayout.setVisibility(View.VISIBLE);
				} else {
					showContextDialogDeprecated(this, "温馨提示", "未获取到银行卡绑定状态", new String[]{"确定"}, new DirectPayCloseListener(this));
				}
			} else if (payWay.contains("wechat_pay")) {
				tvPayWay.setText("微信");
			}
		}
	}
	

	/**
	 * 初始化帮助类*/
	private void initHelpers(){
		handlerManager = HandlerManager.getInstance();
		requestHelper = RequestHelper.getInstance();
		// This handler receives every async reply from the requests below and delivers it to
		// onMessage.
		handler = handlerManager.getHandler(this);
		app101 = (ElsaVelApplication) getApplication();
	}

	
	/**
	 * Produces {"body":{"adcode":"2"}} for the login-type request; a JSONException only prints a
	 * stack trace and returns what was built.
	 */
	private String buildAdcodeBody() {
		JSONObject parent = new JSONObject();
		JSONObject object = new JSONObject();
		try {
			object.put("adcode", "2");
			parent.put("body", object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parent.toString();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
			case R.id.activity_confirm_order_for_recharge_tv_get_dynamic:
				// 倒计时进行中不重复发送
				if(smsCountdown > 0 && smsCountdown < 60) {
					return;
				}
				requestDynamicCode();
				break;
			case R.id.activity_confirm_order_for_recharge_btn:
				// Disabled here and re-enabled by onMessage (for most codes) or onActivityResult,
				// which blocks double submission while a request runs.
				confirmButton.setClickable(false);
				if (!TextUtils.isEmpty(payWay)) {
					if (payWay.contains("easy")) {
						// For the easy way nothing is paid yet: input checks and submitPayment
						// happen only once the 131077 reply reports success.
						CommonRequester.getInstance().sendCategoryRequest(this, handler, "/user/loginType", buildAdcodeBody(), 131077);
					} else {
						submitPayment(payWay);
					}
				}
				// Tracked on every confirm tap, whatever the pay way and even when payWay is
				// empty.
				WebtrendsUtil.trackWithMap("/ContentView ", "手机充值", PhoneRecharge20170526Fragment.rechargeSummary, "22", "", null);
				break;
		}
	}
	
	/**
	 * 根据支付方式提交订单
	 * */
	private void submitPayment(String payway) {
		if(!TextUtils.isEmpty(payway)){
			 // Alipay first checks whether the app is installed; the actual request starts in the
			 // 131078 case.
			 if(payway.contains("ali")){//支付宝支付
				 requestAliPay();
			 }else if(payway.contains("bank")){//银行卡支付
				showRandomLoading();
			    payTask.rechargeByType(4358, new String[] { phoneToPay, amountForReallyCharge });
			 }else if(payway.contains("easy")){//易充值
				 if (bindStatus != null && "0".equals(bindStatus.message)) {
					 // A payment starts only once a code reply with a data object is stored;
					 // otherwise this branch does nothing.
					 if (smsResponse != null && smsResponse.optJSONObject("data") != null) {
						 //校验短信验证码
						 verifySms(dynamicCodeEdit.getText().toString(), smsResponse.optJSONObject("data").optString("smsCode"));
					 }
				 } else if (bindStatus != null && ("1".equals(bindStatus.message) || "2".equals(bindStatus.message))) {
					 //使用支付密码
					 showRandomLoading();
					 // Replaces payTask for the rest of the activity's life, not just this
					 // request.
					 payTask = new RechargeDispatcher(app, new DirectPayFullCallback(this));
					 // Argument order here is password, amount, phone, whereas the bank and WeChat
					 // requests pass phone, amount.
					 payTask.rechargeByType(4355, new String[]{passwordEdit.getText().toString(), amountForReallyCharge, phoneToPay});
				 }
            } else if (payway.contains("wechat_pay")) {
            	showRandomLoading();
                payTask.rechargeByType(4368, new String[] { phoneToPay, amountForReallyCharge });
            }
		}
	 }
	
	/**
	 * 用于开启联动优势支付页面*/
	public void startUmpPay(String accessUrl) {
		// A null URL shows a toast; otherwise Umpay is opened and its result returns through
		// onActivityResult under umpRequestCode.
		if(accessUrl == null){
			MessageUtil.showToast(this, this.getString(R.string.exception_data_is_null), 2);
		}else{
			UmpayQuickPay.requestPayWithBind(this,accessUrl,null,null,null,new UmpPayInfoBean(),umpRequestCode);
		}
	}
	
	
	/**
	 * 通过接口地址打开支付页面
	 * */
	private void openPayPage(String accessUrl){
		// Launch goes through PaymentLauncher with this activity's handler, so any reply it posts
		// reaches onMessage.
		PaymentLauncher.getInstance().launch(this, handler, accessUrl);
	}
	
	/**
	 * 联动优势支付完成后调用此方法成功界面*/
	public void onInitPage() {
		// Uses the next* fields for the success page content and records a "99" tracking event.
		FloorNavigator.launchSuccessPageWithDetails(this, nextTitle, nextSubTitle, null, nextTips, nextController, nextCategory, nextType, null, null, null, null);
		WebtrendsUtil.trackWithMap("/ContentView ", "手机充值", PhoneRecharge20170526Fragment.rechargeSummary, "99", "", null);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Re-enabled for any returning activity, not only Umpay.
		confirmButton.setClickable(true);
		// Only umpRequestCode together with result 88888 is read as an Umpay reply, and "0000"
		// means success. Any other request or result code shows the generic failure dialog.
		if(umpRequestCode == requestCode && resultCode == 88888){ //联合优势支付完成后返回
			String result = data.getStringExtra("umpResultCode");
			// If the reply has no umpResultCode extra, nothing is shown.
			if(result != null){
				if(result.equals("0000")){
					MessageUtil.showToast(this, data.getStringExtra("umpResultMessage"), 1);
					onInitPage();
				}else{
					showPayFailDialog(data.getStringExtra("umpResultMessage"));
				}
			}
		}else{
			showPayFailDialog("支付失败");
		}
	}
	
	/**
	 * 获取易充值验证码
	 */
	public void requestDynamicCode() {
		// The reply arrives in onMessage under code 131073.
		CommonRequester.getInstance().sendPlainRequest(getResources().getString(R.string.send), buildSmsBody(), 131073, this, handler);
	}

	/**
	 * 易充值支付 发送验证码
	 */
	private String buildSmsBody() {
		// Building the body also shows the loading view as a side effect; onMessage dismisses it
		// when the reply arrives.
		showRandomLoading();
		JSONObject parent = new JSONObject();
		JSONObject object = new JSONObject();
		try {
			// The code is sent to the login phone, which may differ from the phone being
			// recharged.
			object.put("mobileNo", phoneOfLogin);
			parent.put("body", object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parent.toString();
	}
	
	/**
	 * 校验短信验证码
	 */
	private void verifySms(String verifyCode, String smsCode) {
		// The reply arrives in onMessage under code 131074.
		CommonRequester.getInstance().sendPlainRequest(getResources().getString(R.string.verify), buildVerifyBody(verifyCode, smsCode), 131074, this, handler);
	}

	/**
	 * 校验短信验证码
	 */
	private String buildVerifyBody(String verifyCode, String smsCode) {
		showRandomLoading();
		JSONObject parent = new JSONObject();
		JSONObject object = new JSONObject();
		try {
			object.put("verifyCode", verifyCode);//手机动态验证码
			// Pairs the user-typed code with the smsCode taken from the earlier send reply.
			object.put("smsCode", smsCode);
			parent.put("body", object);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return parent.toString();
	}
	
	@Override
	public void onMessage(Message msg) {
		// Loading is dismissed and the button re-enabled for every message except 131078, which
		// starts an Alipay request itself, and 131080, a countdown tick.
		dismissLoading();
		if (msg.what != 131078 && msg.what != 131080) {
			confirmButton.setClickable(true);
		}
		// The base class sees each message before the cases below run.
		super.onMessage(msg);
		switch(msg.what){
		case 1: {
			String str = (String) msg.obj;
			MessageUtil.showToast(this,str == null ? this.getString(R.string.exception_data_is_null) : str, 2);
			break;
		}
		case 291:
			startUmpPay(msg.obj.toString());
			break;
		case 292: {
			String errorMsg = (String) msg.obj;
			MessageUtil.showToast(this, errorMsg == null 
	        		? getString(R.string.exception_data_is_null) : errorMsg, 2);
			break;
		}
		case 4354:
			// Only a non-empty URL opens the next page; the map also carries the next* fields.
			if(!TextUtils.isEmpty((String)msg.obj)) {
				Map<String, String> map = new HashMap<>();
				map.put("url", msg.obj.toString());
				map.put("nextSuccess", nextSuccess);
				map.put("nextSubTitle", nextSubTitle);
				map.put("nextTitle", nextTitle);
				map.put("nextTips", nextTips);
				map.put("nextCategory", nextCategory);
				map.put("nextType", nextType);
				map.put("nextController", nextController);
				FloorNavigator.startActivityByClassName(this, map, MoreShakeActivityIntroduce.class.getName());
			}
			break;
		// 支付宝支付结果
		case 4357: {
			PayResult payResult = new PayResult((String) msg.obj);
			String resultStatus = payResult.resultStatus;
			// 判断resultStatus 为“9000”则代表支付成功
			if (TextUtils.equals(resultStatus, "9000")) {
				FloorNavigator.launchSuccessPageWithDetails(this, nextTitle, nextSubTitle, null, nextTips, nextController, nextCategory, nextType, null, null, null, null);
				WebtrendsUtil.trackWithMap("/ContentView ", "手机充值", PhoneRecharge20170526Fragment.rechargeSummary, "99", "", null);
			} else {
				// "8000" 支付结果确认中
				if (TextUtils.equals(resultStatus, "8000")) {
					Toast.makeText(this, "支付结果确认中", Toast.LENGTH_SHORT).show();

				} else {
					// 其他值判断为支付失败
					showPayFailDialog("支付失败");
				}
			}  
			break;
		}
		case 12289: {
			String object = (String) msg.obj;
			// An empty URL shows a toast; otherwise the pay page is opened through
			// PaymentLauncher.
			if(TextUtils.isEmpty(object)){
				MessageUtil.showToast(this, this.getString(R.string.exception_data_is_null), 2);
			}else{
				openPayPage(object);
			}
			break;
		}
		//发送验证码
		case 131073:
			smsResponse = (JSONObject) msg.obj;
			// The reply is stored before any checks, so even a failed send leaves smsResponse
			// non-null.
			if(smsResponse != null) {
				JSONObject status1 = smsResponse.optJSONObject("status");
				JSONObject data = smsResponse.optJSONObject("data");
				if (smsResponse.optBoolean("success") && status1 != null) {
					MessageUtil.showToast(this, status1.optString("msg"), 0);
					// The first countdown tick is scheduled one second later, and each tick
					// reschedules itself.
					handler.sendEmptyMessageDelayed(131080, 1000);
				} else if(status1 != null){
					//失败
					MessageUtil.showToast(this, status1.optString("msg"), 1);
				}
			}
			break;
		//校验验证码
		case 131074:
			verifyResponse = (JSONObject) msg.obj;
			if (verifyResponse != null) {
				if(verifyResponse.optBoolean("success")) {
					// Only a successful verification leads to the actual payment request.
					submitVerifiedPay();
				} else {
					//验证失败
					JSONObject error = verifyResponse.optJSONObject("status");
					if(error != null) {
						MessageUtil.showToast(this, error.optString("msg"), 1);
					}
				}
			}
			break;
		case 131075:
			dismissLoading();
			// Opens the success page.
			onInitPage();
			break;
		case 131076: {
			dismissLoading();
			String error = (String) msg.obj;
			MessageUtil.showToast(this, error == null 
	        		? getString(R.string.exception_data_is_null) : error, 2);
			break;
		}
		// 易充值
		case 131077: {
			JSONObject userTypeRs = (JSONObject) msg.obj;
			// A failed or null login-type reply stops the easy flow silently; the button is
			// already re-enabled above.
			if(userTypeRs != null && userTypeRs.optBoolean("success")) {
				if (bindStatus != null && "0".equals(bindStatus.message)) {
					//动态短信
					dynamicLayout.setVisibility(View.VISIBLE);
					String dynamicCode = dynamicCodeEdit.getText().toString().trim();
					if (smsResponse != null && smsResponse.optJSONObject("data") != null) {
						// Only length is checked on the trimmed text, so "12345" shows the dialog
						// and any six or more characters pass.
						if (TextUtils.isEmpty(dynamicCode) || dynamicCode.length() < 6) {
							//验证码格式错误
							showContextDialogDeprecated(this, "温馨提醒", "请输入6位数字支付密码", new String[]{"确定"}, new DirectPayRefreshListener3(this));
							return;
						}
						// In SMS mode submitPayment then verifies the code before paying.
						submitPayment(payWay);
					} else {
						//尚未获取验证码
						showContextDialogDeprecated(this, "温馨提醒", "请获取动态密码", new String[]{"确定"}, new DirectPayRefreshListener(this));
					}
				} else if (bindStatus != null){
					String pwd = passwordEdit.getText().toString().trim();
					if (TextUtils.isEmpty(pwd) || pwd.length() < 6) {
						//密码格式错误
						showContextDialogDeprecated(this, "温馨提醒", "请输入6位数字支付密码", new String[]{"确定"}, new DirectPayRefreshListener2(this));
						return;
					}
					submitPayment(payWay);
				}
			}
			break;
		}
		// 是否已安装支付宝
		case 131078:
			// An installed Alipay app uses request 4356, otherwise 4357; both carry phone and
			// amount.
			if ((Boolean) msg.obj) {
				showRandomLoading();
				payTask.rechargeByType(4356, new String[] { phoneToPay, amountForReallyCharge });
				break;
			}
			showRandomLoading();
			payTask.rechargeByType(4357, new String[] { phoneToPay, amountForReallyCharge });
			break;
		//易充值动态短信倒计时
		case 131080:
			// Trace: the first tick shows "60s" and leaves 59, and so on down to "1s", which
			// leaves 0. The next tick resets to 60 and shows "重新获取".
			if(smsCountdown > 0 && smsCountdown <= 60) {
				tvGetDynamic.setText("已发送(" + smsCountdown + "s)");
				smsCountdown -- ;
				handler.sendEmptyMessageDelayed(131080, 1000);
			} else {
				smsCountdown = 60;
				tvGetDynamic.setText("重新获取");
			}
			break;
		// 配置标签项
	    case 131081: {
	    	JSONObject obj = (JSONObject) msg.obj;
	    	if(obj != null){
	    		String categoryCode = obj.optString("categoryCode");
	    		String controller = obj.optString("controller");
	    		JSONObject item = obj.optJSONObject("item");
	    		String success = obj.optString("success");
	    		String tips = obj.optString("tips");
	    		String title = obj.optString("title");
	    		// Next-page details go into WXPayEntryActivity's static fields so that activity
	    		// can read them.
	    		WXPayEntryActivity.nextCategory = categoryCode;
	    		WXPayEntryActivity.nextController = controller;
	    		WXPayEntryActivity.nextSuccess = success;
	    		WXPayEntryActivity.nextTips = tips;
	    		WXPayEntryActivity.nextTitle = title;
	    		if(item != null) {
	    			String appId = item.optString("appid");
	    			String nonceStr = item.optString("noncestr");
	    			String packageValue = item.optString("package");
	    			String partnerId = item.optString("partnerid");
	    			String prepayId = item.optString("prepayid");
	    			String respCode = item.optString("respCode");
	    			String respDesc = item.optString("respDesc");
	    			String sign = item.optString("sign");
	    			String timestamp = item.optString("timestamp");
	    			
	    			wxApi = AppInstallUtil.createWxApi(app101);
	    			// If WeChat is not installed, no request is sent and no message is shown.
	    			if (AppInstallUtil.isWxAppInstalled(wxApi)) {
	    				AppInstallUtil.sendPayRequest(wxApi, appId, partnerId, prepayId, packageValue, nonceStr, timestamp, sign);
	    			}
	    		}
	    	}
			break;
	    }
		}
	}
	
	/**
	 * 易充值校验通过后提交订单
	 */
	private void submitVerifiedPay() {
		showRandomLoading();
		// A separate dispatcher with DirectPayPlainCallback; payTask is left unchanged.
		RechargeDispatcher verifiedTask = new RechargeDispatcher(app, new DirectPayPlainCallback(this));
		String pwd = passwordEdit.getText().toString();
		// Reached only from the SMS path, where bindStatus was checked non-null. Status "0" sends
		// the typed SMS code as the credential, any other status sends the password.
		verifiedTask.rechargeByType(4355, new String[]{"0".equals(bindStatus.message) ? dynamicCodeEdit.getText().toString() : pwd, amountForReallyCharge, phoneToPay});
	}
	
	/**
	 * 支付宝支付
	 */
    private void requestAliPay() {
		Message msg = handler.obtainMessage();
		msg.what = 131078;
		// The check result goes through the handler as 131078 rather than a direct call, so it
		// passes the common handling at the top of onMessage.
		msg.obj = AlipayInstallChecker.hasAlipayInstalled(this);
		handler.sendMessage(msg);
	}

	/**
	 * 展示支付失败对话框
	 */
	private void showPayFailDialog(String msg) {
		// A null or empty message falls back to the generic failure text.
		if(TextUtils.isEmpty(msg)) {
			msg = "支付失败";
		}
		showDialog(true, this, "温馨提示", msg, new String[]{"确定"}, new DirectPayRefreshCloseListener(this));
		// Records a "-99" tracking event with the shown message.
		WebtrendsUtil.trackWithMap("/ContentView ", "手机充值", PhoneRecharge20170526Fragment.rechargeSummary, "-99", msg, null);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Makes getIntent return the latest intent.
		setIntent(intent);
		// Intents are passed to WeChat only after a 131081 reply created wxApi.
		if(wxApi != null) {
			wxApi.handleIntent(intent, this);
		}
	}

	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		Log.d("", "directed onPayFinish, errCode = " + resp.errCode);
		// 5: 微信支付回调
		if (resp.getType() == 5) {
			 AlertDialog.Builder builder = new AlertDialog.Builder(this);
	         builder.setTitle("提示");
	         builder.setMessage("微信支付结果:" + String.valueOf(resp.errCode));
	         builder.show();
		}
	}
}
