/*
 * Shows the confirmation page for exchanging points for a gift, then moves the user on to the
 * password step. onCreate takes a FloorInfo from the application cache under "exchangeList" and
 * picks the item at a static index held by SerivceMarkConvert20170608Activity. It also reads the
 * score and gift details from the launch extras, fills the views, and registers a broadcast
 * receiver. When a logged-in user taps affirmExchange, a request goes out with reply code 8193.
 * onMessage routes replies, and two of its cases go through checkScoreAndProceed, which compares
 * the score with the item's needScore. The receiver is unregistered in onDestroy.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.service.FloorInfo;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvert20170608Activity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import org.json.JSONException;
import org.json.JSONObject;

public class ServicePointExchangeAffirm extends BaseActivity {
	public static final String className = ServicePointExchangeAffirm.class.getName();
	/**
	 * Holds the same value as className.
	 */
	public static final String THIS_KEY = className;


	private TitleBar titleBar;

	/*
	 * 提示弹出框
	 */
	MessageDialog warnDialog;
	/**
	 * 请求成功返回码
	 */
	private final int successWhat = 0x02;
	/**
	 * 失败相应
	 */
	private final int failWhat = 0x04;
	/**
	 * 重新登录
	 */
	private final int loginWhat = 0x2001;

	/**
	 * 加载框
	 */
	public static HandlerManager.CallbackHandler handler;

	/**
	 * Created once in onRefresh, registered for a login-success action there, and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver scoreReceiver;

	String giftName;
	private String giftNumber;
	private String numberM;
	private FloorInfo.ExchangeProduct exchangeInfo; // 缓存页面传递的数据
	private FloorInfo exchangeItem;
	/**
	 * Stays null unless the launch extras carry "currentScore". With null, hasEnoughScore always
	 * returns false.
	 */
	private String currentScore = null;
	
	private TextView mustScoreText;

	private TextView nameText;
	private TextView numberGiftText;
	private TextView numberMText;
	private TextView ruleText;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The handler is static, so each new instance's onCreate replaces the one stored by the
		// previous instance.
		handler = HandlerManager.getInstance().getHandler(this);
		// 存储积分项Json
		exchangeItem = (FloorInfo) ElsaVelApplication.getInstance().getCache().get("exchangeList");
		setContentView(R.layout.service_point_exchange_affirm_layout);
		// The cache must hold a FloorInfo under "exchangeList", and exchangeCount must be a valid
		// index into its items.
		exchangeInfo = exchangeItem.items.get(SerivceMarkConvert20170608Activity.exchangeCount);
		
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			// Gift name and numbers are read only when "currentScore" is present. Otherwise they
			// stay null.
			if(bundle.containsKey("currentScore")) {
				currentScore = bundle.getString("currentScore");
				bundle.remove("currentScore");
				giftName = bundle.getString("currentName");
				giftNumber = bundle.getString("current_number_gift");
				numberM = bundle.getString("current_number_M");
				bundle.remove("currentName");
				bundle.remove("current_number_gift");
				bundle.remove("current_number_M");
				
			}
		}
		// initViews needs exchangeInfo and the extras read above. onRefresh registers the receiver
		// that onDestroy later unregisters.
		onInitPage();
		initViews();
		onRefresh();
	}

	// 初始化页面
	private void onInitPage() {
		titleBar = (TitleBar) findViewById(R.id.service_point_exchange_affirm_titlebar);
		titleBar.setArrowBackButtonListener(new AffirmClickListener(this));
	}

	private void onRefresh() {
		// 注册接收登录成功的广播
		if (scoreReceiver == null) {
			scoreReceiver = new ExchangeReceiver(this);
		}
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.elsavel.cm.login.success.query.score");
		// Each call registers once. onRefresh is called only from onCreate, which matches the
		// single unregister in onDestroy.
		registerReceiver(scoreReceiver, filter);

	}

	
	private void initViews() {
		// ruleText has to be looked up before bindRule, because setRuleText writes to it.
		ruleText = (TextView) findViewById(R.id.service_point_exchange_affimr_rule_content);
		/**
		 * 当前积分值
		 */
		mustScoreText = (TextView) findViewById(R.id.current_layout_must_score);
		
		mustScoreText.setText(currentScore);
		//兑换规则
		bindRule();
		nameText = (TextView) findViewById(R.id.name_commodity);
		numberGiftText = (TextView) findViewById(R.id.number_gift);
		numberMText = (TextView) findViewById(R.id.number_M);
		nameText.setText(giftName);
		numberGiftText.setText(giftNumber);
		numberMText.setText(numberM);
	}
	
	private void bindRule(){
		setRuleText();
	}

	/**
	 * 显示兑换规则
	 */
	private void setRuleText() {
		ruleText.setText(exchangeInfo.detail);
	}

	/**
	 * 立即兑换
	 * 
	 * @param view
	 */
	public void affirmExchange(View view) {
		// A logged-in user's request goes to "/user/loginType" with code 8193. A logged-out user
		// instead gets a dialog offering login or staying.
		if (isLoggedIn()) {
			//登录
			exchangeGift("/user/loginType",8193);
		} else {
			showContextDialogDeprecated(this, "温馨提示", "亲，请您先登录", new String[] { "立即登录", "再逛逛" },
					new AffirmLoginClickListener(this), new AffirmCloseClickListener(this));
		}
	}

	/**
	 * 获取积分
	 */
	final void queryScore() {
		RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.init(this);
		requestHelper.setSync(true);
		requestHelper.post(getResources().getString(R.string.queryScore),  
				buildQueryBody(), new AffirmResponseCallback(this));
	}
	/**
	 * 封装查询积分的参数
	 * @return
	 */
	private String buildQueryBody(){
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonBody = new JSONObject();
			try {
				// The cached value is stored as whatever type the cache holds, without casting.
				Object loginNumber = ElsaVelApplication.getInstance().getCache().get("currentLoginNumber");
				jsonBody.put("mobileNo",loginNumber);
				jsonObject.put("body", jsonBody);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return jsonObject.toString();		
	}

	@Override
	public void onMessage(Message msg) {

		switch (msg.what) {
		case successWhat:

			// A null reply is saved as "0" in the static exchangeScore. checkScoreAndProceed then
			// tests the currentScore field from the extras, not this value.
			SerivceMarkConvert20170608Activity.exchangeScore = (String) msg.obj == null ? "0" : (String) msg.obj;
			// 弹出密码框
			checkScoreAndProceed();

			break;
		case failWhat:

			// Resets PointExchangeFragment's static score to "0". The reply text is shown if
			// present, otherwise a default message.
			PointExchangeFragment.currentScore = "0";
			String score_msg = (String) msg.obj;
			MessageUtil.showToast(ServicePointExchangeAffirm.this, score_msg == null ? "获取积分失败" : score_msg, 2);
			break;
		// 0x2001 is 8193, the same code affirmExchange passes to exchangeGift.
		case loginWhat:
			checkScoreAndProceed();
			break;
		case 8194:
			// finish is skipped when the activity is already finishing.
			if (this != null && !this.isFinishing()) {
				finish();
			}
			break;
		case 8208:
			// Labels and listeners are paired by index: 取消 dismisses and 确定 goes with
			// AffirmDialogLoginListener.
			warnDialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" }, new View.OnClickListener[] { new AffirmDialogDismissListener(this),
					new AffirmDialogLoginListener(this) });
			warnDialog.show();
			break;
		}
	}
	
	private boolean hasEnoughScore(){
		// A null currentScore counts as not enough. Otherwise it must be a decimal integer string,
		// because Integer.valueOf throws NumberFormatException on other text. An equal score counts
		// as enough: 300 against a needScore of 300 passes.
		return currentScore != null && Integer.valueOf(currentScore) >= exchangeInfo.needScore;
	}
	
	/**
	 * With too few points the user sees a one-button notice and stays here. Otherwise the password
	 * page opens by its TAG, and an event is logged with the gift name.
	 */
	private void checkScoreAndProceed(){
		if (!this.hasEnoughScore()) {
			showContextDialogDeprecated(ServicePointExchangeAffirm.this, "温馨提示", "尊敬的用户，您的当前积分不足，请选择其他兑换商品", new String[] { "确定" },
					new AffirmCancelClickListener(this));
		} else {
			FloorNavigator.startActivityByClassName(ServicePointExchangeAffirm.this, null, ServicePointExchangeTrendPWD.TAG);
			//事件统计
			WebtrendsUtil.logEventWithTag("积分兑换", "22", giftName);
		}
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// scoreReceiver is non-null here, since onCreate always runs onRefresh, which creates and
		// registers it.
		unregisterReceiver(scoreReceiver);
	}
	
	/**
	 * 确认兑换
	 * @param path
	 */
	public void exchangeGift(String path, int when){
		// The code passed in as "when" goes to the response callback together with this activity.
		final RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new AffirmTimeoutListener(this));
		requestHelper.post(path, buildExchangeBody(),new AffirmResponseCallbackWithCode(this,when));
	}
	/**
	 * 封装提交的参数
	 * @return
	 */
	private String buildExchangeBody(){
		// The variable named jsonObject is the inner object, giving {"body":{"adcode":"1"}}.
		JSONObject jsonObject = new JSONObject();
		JSONObject jsonBody = new JSONObject();
			try {
				jsonObject.put("adcode", "1");
				jsonBody.put("body", jsonObject);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		return jsonBody.toString();
	}

}
