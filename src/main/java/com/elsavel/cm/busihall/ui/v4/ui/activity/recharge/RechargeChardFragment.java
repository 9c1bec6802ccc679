/*
 * Recharge-card tab fragment. onResume shows either a login prompt or an input form, and fills the
 * number field with the current login number. The next button checks the number and card password
 * and shows a confirm dialog. requestCardPay sends the number and password, and the reply returns
 * through onMessage. A status code of 0 there opens the success page; any other code shows the
 * server message in a failure dialog.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 充值卡充值
 * 
 */
public class RechargeChardFragment extends BaseFragment implements
		View.OnClickListener, MessageCallback {

	protected HandlerManager handlerManager;

	private RelativeLayout unloginLayout;
	private Button payUnloginButton;// 未登录

	private LinearLayout loginLayout;
	private EditText mobileEdit;// 充值号码
	Button mobileClearButton;// 充值号码清除按钮
	LinearLayout mobileLayout;
	private EditText cardPasswordEdit;// 充值卡密码
	Button cardClearButton;// 充值卡清除按钮
	LinearLayout cardLayout;
	private Button nextButton;// 下一步
	private TextView nextText;// 下一步提示界面

	/**
	 * Set from the user info only in onResume when logged in, and otherwise null. It is sent as
	 * mobileNo in the request body.
	 */
	private String mobileNo;// 当前登录用户手机号

	Drawable grayBackground;// 灰色背景
	Drawable blueBackground;// 蓝色背景

	/**
	 * Holds the latest card-pay reply after onMessage has read it.
	 */
	private JSONObject responseJson;

	/**
	 * Obtained with this fragment as the MessageCallback, so replies to requests sent with it
	 * arrive in onMessage.
	 */
	private HandlerManager.CallbackHandler handler;// 请求回调

	private RequestHelper requestHelper;

	private ElsaVelApplication application;// 全局使用类

	@Override
	public void onHidden() {
		
	}
	
	@Override
	public int getLayoutId() {
		return R.layout.tab_recharge_card_total;
	}

	@Override
	public void initViews(View view) {
		grayBackground = activity.getResources().getDrawable(R.drawable.shape_e5e5e5_corners);
		blueBackground = activity.getResources().getDrawable(R.drawable.shape_3390e8_corners);

		unloginLayout = (RelativeLayout) view.findViewById(R.id.tab_recharge_card_total_unlogin);
		payUnloginButton = (Button) view.findViewById(R.id.rechgare_card_pay_unlogin_btn);
		loginLayout = (LinearLayout) view.findViewById(R.id.tab_recharge_card_total_login);
		mobileEdit = (EditText) view.findViewById(R.id.service_rechargeing_mobileno_edit);
		mobileClearButton = (Button) view.findViewById(R.id.recharge_card_rech_mobileno_clear_btn);
		cardPasswordEdit = (EditText) view.findViewById(R.id.service_rechargeing_edit);
		cardClearButton = (Button) view.findViewById(R.id.recharge_card_rech_clear_btn);
		nextButton = (Button)view.findViewById(R.id.service_rechargeing_next_btn);
		nextText = (TextView)view.findViewById(R.id.service_rechargeing_next_tv);
		mobileLayout=(LinearLayout)view.findViewById(R.id.service_rechargeing_mobileno_ll);
		cardLayout=(LinearLayout)view.findViewById(R.id.service_rechargeing_ll);
		mobileEdit.addTextChangedListener(new BankCardTextWatcher(this));
		cardPasswordEdit.addTextChangedListener(new PhoneNumberTextWatcher(this));

		nextText.setVisibility(View.GONE);

		payUnloginButton.setOnClickListener(this);
		mobileClearButton.setOnClickListener(this);
		cardClearButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);

		// initData reads activity.getApplication(), so activity must already be non-null here.
		initData();
	}

	private void initData() {
		handlerManager = HandlerManager.getInstance();
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		application = (ElsaVelApplication) activity.getApplication();
	}

	@Override
	public void onPageSelected() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rechgare_card_pay_unlogin_btn://未登录
				Intent intent = new Intent(activity, LoginActivityWithShortMessage.class);
				activity.startActivity(intent);
				break;
			case R.id.recharge_card_rech_mobileno_clear_btn://充值号码清除按钮
				mobileEdit.setText("");
				break;
			case R.id.recharge_card_rech_clear_btn://卡密码清除按钮
				cardPasswordEdit.setText("");
				break;
			case R.id.service_rechargeing_next_btn://下一步
				// The checks run in order: both fields non-empty, trimmed password exactly 18
				// characters, then untrimmed number exactly 11 characters. The first check that
				// fails decides the message.
				if (!TextUtils.isEmpty(cardPasswordEdit.getText().toString())
						&& !TextUtils.isEmpty(mobileEdit.getText().toString())) {// 判断充值卡和充值号码不为空
					if (cardPasswordEdit.getText().toString().trim().length() == 18) {// 充值卡密码为18位
						if (mobileEdit.getText().toString().length() == 11) {
							// The confirm text repeats the typed number.
							// RechargeSubmitClickListener and RefreshClickListener are attached as
							// the dialog's button handlers.
							showDialogDeprecated("温馨提示",String.format("充值号码:%s\n是否继续充值",
											mobileEdit.getText().toString()),
									new String[] { "确定", "取消" }, new RechargeSubmitClickListener(
											this), new RefreshClickListener(this));
						} else {
							com.elsavel.cm.busihall.ui.custom.MessageUtil.showToast(activity,
									activity.getResources().getString(R.string.service_recharge_text6),2);
						}
					} else {
						com.elsavel.cm.busihall.ui.custom.MessageUtil.showToast(activity,
								activity.getResources().getString(R.string.service_recharge_text1),2);
					}
				} else {// 充值卡号或者充值手机号码为空
					// An empty number gets the message asking for an 11-digit number. Otherwise,
					// meaning only the password is empty, it asks for a valid card password.
					showDialogDeprecated("充值失败",
							TextUtils.isEmpty(mobileEdit.getText().toString()) ? "请输入正确的11位手机号码"
									: "请输入正确的充值卡密码",
							new String[] { "确定" }, new ClearInputClickListener(
									this));
				}
				break;
		}
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
			// 8193 is the code that requestCardPay sends with and buildCardPayBody checks for.
			case 8193://预充值
				responseJson = (JSONObject) msg.obj;
				// A null reply, or one without a status object, is ignored with no message.
				if (responseJson != null) {
					JSONObject status = responseJson.optJSONObject("status");
					if (status != null) {
						if (status.optInt("code") == 0) {
							FloorNavigator.launchSuccessPage(activity, responseJson);
						} else {
							// An empty server message falls back to a generic failure text.
							String msgString = status.optString("msg");
							showDialogDeprecated("充值失败",
									TextUtils.isEmpty(msgString) ? "充值失败" : msgString,
									new String[] { "确定" }, new ReloadClickListener(
											this));
						}
					}
				}
				break;

			default:
				break;
		}
	}

	/***
	 * 充值卡点击事件
	 */
	final void requestCardPay() {
		// Skips the request when the fragment has no activity or its activity is finishing.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		// The reply is delivered with code 8193 through handler to onMessage.
		CommonRequester.getInstance().sendPlainRequest(getResources().getString(R.string.card_pay),buildCardPayBody(8193), 8193,activity, handler);
	}

	// 充值卡构造报文
	private String buildCardPayBody(int type) {
		// Builds {"body":{...}}, and any type other than 8193 leaves body empty. If mobileNo is
		// null, org.json drops that key. A JSONException is only printed.
		JSONObject root = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			if (8193 == type) {
				body.put("mobileNo", mobileNo);
				body.put("chargeNo", mobileEdit.getText().toString());
				body.put("cardPassword", cardPasswordEdit.getText().toString());
			}
			root.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return root.toString();
	}

	@Override
	public void onResume() {
		super.onResume();
		// Runs on every resume, so returning after login switches to the form.
		if (isLoggedIn()) {
			unloginLayout.setVisibility(View.GONE);
			loginLayout.setVisibility(View.VISIBLE);
			
			// Replaces whatever number was typed with the login number each time the fragment
			// resumes.
			mobileNo = (String) application.getUserInfo().get("currentLoginNumber");
			mobileEdit.setText(mobileNo);
		}else{
			unloginLayout.setVisibility(View.VISIBLE);
			loginLayout.setVisibility(View.GONE);
		}

	}
}
