package com.elsavel.cm.busihall.ui.service.recharge;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.HttpManager2;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmRecharge extends BaseActivity implements View.OnClickListener{
	private RechargeDispatcher paymentRequest;
	private Button getRandomButton;//获取验证码
	private TitleBar titleBar;
	private EditText passwordInput;//密码输入
	private String payNumber;//充值号码
	private String payAmountFirst;
	private String payAmountSecond;//支付金额
	private String discount;//优惠
	
	private HttpManager2 httpTransport;
	
	JSONObject sendResult;//发送短信返回数据
	JSONObject verifyResult;//验证短信返回数据
	
	private String planType;//用户类型
	private RequestHelper requestHelper;
	private String loginNumber;
	CallbackHandler handler;
	private ElsaVelApplication application;

	/**
	 *页面创建,初始化请求工具、控件与数据
	 *@param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.recharge_confirm);
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		httpTransport = new HttpManager2(this);
		httpTransport.setTimeout(30000);
		application = (ElsaVelApplication)getApplication();
		loginNumber = (String)application.getCache().get("currentLoginNumber");
		this.onRefresh();
		this.loadIntentData();
	}
	
	/**
	 * 初始化控件
	 * @return void
	 */
	private void onRefresh() {
		passwordInput = (EditText) findViewById(R.id.recharge_confirm_yi_et);
		getRandomButton = (Button) findViewById(R.id.forget_pwd_getrandom_btn);
		getRandomButton.setOnClickListener(new ConfirmClickListener(this));
		findViewById(R.id.recharge_confirm_yi_submit_btn).setOnClickListener(this);
		findViewById(R.id.recharge_cancel_yi_submit_btn).setOnClickListener(this);
		titleBar = (TitleBar) findViewById(R.id.service_recharge_confirm_titlebar);
		titleBar.setArrowBackButtonListener(new ActionClickListener(this));
	}
	
	/**
	 * 数据初始化方法
	 * @return void
	 */
	private void loadIntentData(){
		//数据获取
		Bundle bundle = this.getIntent().getExtras();
		if (null != bundle) {
			if (bundle.containsKey("payNumber")) {
				payNumber = bundle.getString("payNumber");
				bundle.remove("payNumber");
			}
			if (bundle.containsKey("payAmount1")) {
				payAmountFirst = bundle.getString("payAmount1");
				bundle.remove("payAmount1");
			}
			if (bundle.containsKey("payAmount2")) {
				payAmountSecond = bundle.getString("payAmount2");
				bundle.remove("payAmount2");
			}
			if (bundle.containsKey("dsct")) {
				discount = bundle.getString("dsct");
				bundle.remove("dsct");
			}
			if (bundle.containsKey("nCurPlanType")) {
				planType = bundle.getString("nCurPlanType");
				bundle.remove("nCurPlanType");
			}
		}
		if (planType.equals("0")) {
			getRandomButton.setVisibility(View.VISIBLE);
			onInitPage();
			passwordInput.setHint("请输入动态密码");
		}else{
			passwordInput.setHint("请输入密码");
			getRandomButton.setVisibility(View.GONE);
		}
		if (discount == null) {
			discount = "1";
		}
		LinearLayout topLayout = (LinearLayout) findViewById(R.id.recharge_confirm_top_layout_view);
		RechargeOrderTopView topView = new RechargeOrderTopView(this);
		topLayout.addView(topView.fillOrderInfo(payAmountFirst, payAmountSecond, payNumber,joinCachedCookies()));
		TextView amountValue = (TextView) findViewById(R.id.recharge_confirm_amount_tv);
		amountValue.setText(String.format("支付金额:%s元", payAmountSecond));
	}
	
	//初始化请求发送动态密码
	public void onInitPage(){
		requestHelper.setSync(true);
		requestHelper.post(getResources().getString(R.string.send), buildSmsRequest(), new RechargeQueryCallback(this));
	}
	
	private String buildSmsRequest(){
		this.showRandomLoading();
		JSONObject headerObject = new JSONObject();
		JSONObject bodyObject = new JSONObject();

		try {
			headerObject.put("mobileNo", loginNumber);
			bodyObject.put("body", headerObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bodyObject.toString();
	}
	
	public void submitVerifyCode(String verifyCode,String smsCode){
		requestHelper.setSync(true);
		requestHelper.post(getResources().getString(R.string.verify), buildVerifyRequest(verifyCode,smsCode), new RechargeStatusCallback(this));
	}
	
	private String buildVerifyRequest(String verifyCode,String smsCode){
		this.showRandomLoading();
		JSONObject headerObject = new JSONObject();
		JSONObject bodyObject = new JSONObject();
		try {
			headerObject.put("verifyCode", verifyCode);
			headerObject.put("smsCode", smsCode);
			bodyObject.put("body", headerObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bodyObject.toString();
	}
	
	private String joinCachedCookies() {
		String sname = null;
		if (RechargeFragment.giftNames.size() != 0) {
			StringBuilder sb = new StringBuilder();
			for (String temp : RechargeFragment.giftNames) {
				sb.append(temp).append("\u0000");
			}
			sname = sb.toString();
		}
		return sname;
	}
	
	/**
	 * 按钮监听事件
	 * @param v
	 * @return void
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.recharge_confirm_yi_submit_btn:
			if (passwordInput.getText().toString().trim().equals("") || passwordInput.getText().toString().trim().length() < 6) {
				this.showWarning("请输入6位数字支付密码");
			}else{
				if (this.planType.equals("0")){
					JSONObject sendData = sendResult == null ? null : sendResult.optJSONObject("data");
					if (sendData == null) {
						MessageUtil.showToast(this, "动态密码发送失败,请重新发送", 1);
					} else {
						submitVerifyCode(passwordInput.getText().toString(), sendData.optString("smsCode"));
					}
				}else{
					this.showRandomLoading();
					paymentRequest = new RechargeDispatcher(app, new JsonForwardCallback(this));
					paymentRequest.rechargeByType(4355, new String[] { passwordInput.getText().toString(), payAmountSecond, payNumber });
				}
			}
			break;
		case R.id.recharge_cancel_yi_submit_btn:
			this.finishWithRedirect();
			break;
		}
	}
	
	/**
	 *消息处理方法
	 *
	 * @param msg
	 * @return void
	 */
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0://提交成功
            Map<String, String> data = new HashMap<String, String>();
            this.dismissLoading();
            String obj = msg.obj.toString();
            if (obj != null) {
                data.put("data", obj);
            }
            FloorNavigator.startActivityByClassName(this, data, ServiceRechargeResult.className);
			break;
			
		case 1://提交失败
			this.dismissLoading();
			String err = (String) msg.obj;
			MessageUtil.showToast(this, err == null ? this.getString(R.string.exception_data_is_null) : err, 2);
			break;
			
		case 4354://短信发送结果
			if (sendResult.optBoolean("success")) {
				MessageUtil.showToast(this, sendResult.optJSONObject("status").optString("msg"), 0);
			}else{
				MessageUtil.showToast(this, sendResult.optJSONObject("status").optString("msg"), 1);
			}
			break;
			
		case 291://验证失败 
			MessageUtil.showToast(this, "动态密码验证失败.", 1);
			break;
			
		case 513://验证结果
			if (verifyResult.optBoolean("success")) {
				this.showRandomLoading();
				paymentRequest = new RechargeDispatcher(app, new StringForwardCallback(this));
				paymentRequest.rechargeByType(4355, new String[] { passwordInput.getText().toString(), payAmountSecond, payNumber });
			}else{
				MessageUtil.showToast(this, verifyResult.optJSONObject("status").optString("msg"), 1);
			}
			break;
			
		case 6://动态密码发送失败
			MessageUtil.showToast(this, "动态密码发送失败,请重新发送", 1);
			break;
			
		case 8193://提示对话框
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" }, new View.OnClickListener[] {
					new DismissFinishListener(this),new LoginRedirectListener2(this)
			});
			dialog.show();
			break;
		}
	}
	
	/**
	 *提示信息,跳回缴费界面
	 *@return void
	 */
	@Override
	public void finishWithRedirect() {
		showDialogDeprecated("温馨提示", "支付还未结束，确定取消吗?", new String[] { "继续支付", "取消" }, new RefreshClickListener(this), new SubmitClickListener2(this));
	}
	
	final void invokeBaseCancel() {
		super.finishWithRedirect();
	}
	
	MessageDialog dialog;
}
