/*
 * Shows the logged-in user's profile: star level, head image, account and real-name details,
 * contact address and top-up binding status. onCreate wires the views, then posts a detail query.
 * If the user is logged in it also posts a gender query and registers a broadcast receiver.
 * Results arrive as messages on onMessage, keyed by msg.what. A successful detail result (what 0,
 * or 256 which also runs the gender step) fills the views and chains a binding query, whose result
 * comes back as 8193. The response, detailResponse and bindResponse fields must hold the matching
 * reply before each message is handled; onResume repeats the detail query on every return after
 * the first.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PersonalInformationActivity extends BaseActivity {

	/**
	 * Read from the session map under "homeData" in onInitPage; showStarLevel uses its
	 * detail.starLevel when the intent carries no level.
	 */
	private MenuItem2 homeData;
	public static final String className = PersonalInformationActivity.class.getName();
	private TitleBar titleBar;
	// 星级
	private TextView levelLabel;
	// 星级图标
	private ImageView levelImage;
	// 展示名字
	private TextView showNameView;
	// 展示头像
	private ImageView headImage;
	// 当前用户状态：
	private TextView userStatusView;
	// 品牌
	private TextView brandView;
	// 当前用户等级：
	private TextView userLevelView;
	// 有效星级：
	private TextView starDateView;
	// 积分
	private TextView scoreView;
	// 网龄
	private TextView networkAgeView;
	// 实名信息
	private TextView realNameInfoView;
	// 账单地址
	private TextView billView;
	// 入网时间
	private TextView networkTimeView;

	private ImageView iconImage;
	private TextView nameView;
	private LinearLayout layout;
	private LinearLayout levelLayout;
	private TextView certTypeView;
	private TextView certNoView;
	private TextView addressView;
	private TextView telNoView;
	private TextView emailView;
	private TextView customerView;
	// 是否为首次查询（首次查询时显示加载状态）
	private boolean flag = true;
	// 服务端数据
	private RequestHelper requestHelper;

	/**
	 * Target for the 8209 message posted from onMessage when the detail reply reports an expired
	 * session, so the reminder dialog opens on a later pass of the handler.
	 */
	HandlerManager.CallbackHandler messageHandler;

	private Button registerButton;
	private RelativeLayout registerLayout;
	TextView dailyAddressView;
	private TextView topUpView;
	// 消息对话框
	MessageDialog noticeDialog;
	MessageDialog reminderDialog;
	private BroadcastReceiver mBroadcastReceiver_Status;
	ElsaVelApplication app;

	/**
	 * Right-hand arrow shown on customerView and realNameInfoView when the field can be opened;
	 * setCompoundDrawables draws only within a drawable's bounds, so the bounds are fixed once in
	 * onCreate.
	 */
	private Drawable arrowDraw;
	private LinearLayout dailyAddressShowLayout;

	private ScrollView scrollView;
	/**
	 * Daily contact addresses from the last successful detail reply; null when the reply has no
	 * such array.
	 */
	JSONArray contactAddress;
	/**
	 * Parsed reply read by the code after the switch in onMessage; every branch there checks it
	 * for null first.
	 */
	JSONObject detailResponse;
	JSONObject bindResponse;
	JSONObject response;
	// 若初始化活动时已进行最新的查询操作，则跳过随后的onResume()进行查询
	private boolean skipResumeRefresh = true;

	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_information);
		arrowDraw = getResources().getDrawable(R.drawable.my_main_i_enter);
		// Without explicit bounds the arrow would render with zero size when passed to
		// setCompoundDrawables.
		arrowDraw.setBounds(0, 0, arrowDraw.getMinimumWidth(),arrowDraw.getMinimumHeight());
		requestHelper = RequestHelper.getInstance();
		// 初始化消息处理
		messageHandler = HandlerManager.getInstance().getHandler(this);
		app = (ElsaVelApplication) getApplication();
		levelLabel = (TextView) findViewById(R.id.tv_leval_start);
		// Must run before the login branch, because requestDetail and the later view updates use
		// views that onInitPage looks up.
		onInitPage();
		// 非游客模式
		if (isLoggedIn()) {
			// 查询当前号码
			skipResumeRefresh = true;
			// The field is already true from its initializer, and setting it again makes plain
			// that the first onResume must skip its own detail query, since this call covers it.
			requestDetail(getResources().getString(R.string.message), 0);
					
		} else {

			MessageUtil.showToast(this, "请先登录", 2);
		}
		
		// Runs whether or not the user is logged in, so the receiver is always registered and
		// onDestroy always has one to unregister.
		onRefresh();
	}

	private void onRefresh() {

		// 动态注册广播监听器
		mBroadcastReceiver_Status = new PersonalInfoReceiver(
				PersonalInformationActivity.this);
		IntentFilter mFilter_status = new IntentFilter();
		mFilter_status.addAction(AppConfig.addressKey);

		// Listens for the action named by AppConfig.addressKey, the same key under which onMessage
		// stores the shown daily address in the session map.
		registerReceiver(mBroadcastReceiver_Status, mFilter_status);
	}

	public void onInitPage() {
		// Must be read before showStarLevel below, which dereferences homeData when the intent
		// level is 0.
		homeData = (MenuItem2) app.getSessionMap().get(
				"homeData");

		titleBar = (TitleBar) findViewById(R.id.personal_information_titlebar);
		levelLabel = (TextView) findViewById(R.id.tv_leval_start);
		levelImage = (ImageView) findViewById(R.id.iv_level);

		showNameView = (TextView) findViewById(R.id.tv_show_name);
		headImage = (ImageView) findViewById(R.id.iv_head);

		userStatusView = (TextView) findViewById(R.id.personal_information_user_satus);
		brandView = (TextView) findViewById(R.id.personal_information_pinpai);
		userLevelView = (TextView) findViewById(R.id.personal_information_user_leval);
		starDateView = (TextView) findViewById(R.id.personal_information_star_date);
		scoreView = (TextView) findViewById(R.id.personal_information_defen);
		networkAgeView = (TextView) findViewById(R.id.personal_information_wangling);
		realNameInfoView = (TextView) findViewById(R.id.personal_information_information);
		billView = (TextView) findViewById(R.id.personal_information_zhangdan);
		networkTimeView = (TextView) findViewById(R.id.personal_information_networkTime);

		scrollView = (ScrollView) findViewById(R.id.sl_view);

		String sex = getIntent().getStringExtra("sex");
		int level = getIntent().getIntExtra("level", 0);
		// A missing "level" extra gives 0, which makes showStarLevel fall back to homeData.
		showStarLevel(level);

		// The intent's "sex" extra sets an early head image; values other than "0", "1" and "2"
		// leave the layout's image. The 256 reply can replace it later with the server's Gender.
		if (isLoggedIn()) {
			if ("1".equals(sex)) {
				headImage.setImageResource(R.drawable.personal_message_boy);
			} else if ("2".equals(sex)) {
				headImage.setImageResource(R.drawable.personal_message_girl);
			} else if ("0".equals(sex)) {
				headImage.setImageResource(R.drawable.personal_message_default);
			}
		}

		titleBar.setArrowBackButtonListener(new PersonalInfoFinishListener(this));
		iconImage = (ImageView) findViewById(R.id.personal_information_icon);
		nameView = (TextView) findViewById(R.id.personal_information_name);
		levelLayout = (LinearLayout) findViewById(R.id.personal_information_level);
		certTypeView = (TextView) findViewById(R.id.personal_information_cert_type_name);
		certNoView = (TextView) findViewById(R.id.personal_information_cert_no);
		addressView = (TextView) findViewById(R.id.personal_information_address);
		telNoView = (TextView) findViewById(R.id.personal_information_tel_no);
		emailView = (TextView) findViewById(R.id.personal_information_email);
		customerView = (TextView) findViewById(R.id.personal_information_kehu);
		layout = (LinearLayout) findViewById(R.id.personal_layout);
		registerLayout = (RelativeLayout) findViewById(R.id.personal_register_rl);
		registerButton = (Button) findViewById(R.id.personal_register);
		registerButton
				.setOnClickListener(new RealNameAuthListener(
						this));
		dailyAddressView = (TextView) findViewById(R.id.personal_information_daily_address);
		topUpView = (TextView) findViewById(R.id.personal_information_top_up);
		dailyAddressShowLayout = (LinearLayout) findViewById(R.id.personal_information_daily_address_show);
		customerView.setCompoundDrawables(null, null, null, null);
		dailyAddressView.setOnClickListener(new ContactAddressListener(this));
		topUpView.setOnClickListener(new PersonalInfoRechargeListener(this));

		// Gender query; its reply arrives as message 256 and sets the head image from the server's
		// CustInfo.
		sendRequest(getResources().getString(R.string.getSex),
				256);

	}

	/**
	 * Sends a single-number request. The whatMessage argument goes only to buildRequestBody, and
	 * the reply is routed through PersonalInfoResponseHandler.
	 */
	private void sendRequest(String endpoint, int whatMessage) {
	
		requestHelper.init(this);
		// 设置加载
		requestHelper.setSync(true);
		requestHelper.setListener(new PersonalInfoRetryCallback(this));
		requestHelper.post(endpoint, buildRequestBody(whatMessage),
				new PersonalInfoResponseHandler(this));

	}

	/**
	 * Produces {"body":{"mobileNo":<current login number>}}; a JSONException is printed and the
	 * partly built body is still returned.
	 */
	private String buildRequestBody(int whatMessage) {
	    	
		JSONObject body = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			json.put("mobileNo",app.getSessionMap().get("currentLoginNumber"));
			body.put("body",json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body.toString();
	}

	/**
	 * Maps a level of 1 to 7 onto the star_1 to star_7 images. After the fallback, 0 hides the
	 * image and shows the "none" label; any other value leaves both views unchanged.
	 */
	private void showStarLevel(int level) {
		if (level == 0) {
			// For example, an intent level of 0 with homeData.detail.starLevel of 3 shows star_3.
			level = homeData.detail.starLevel;
		}
		if (level == 0) {
			levelImage.setVisibility(View.GONE);
			levelLabel.setText("我的星级：暂无");
		} else if (level == 1) {
			levelImage.setImageResource(R.drawable.star_1);
			levelImage.setVisibility(View.VISIBLE);
			levelLabel.setText("我的星级：");
		} else if (level == 2) {
			levelImage.setImageResource(R.drawable.star_2);
			levelImage.setVisibility(View.VISIBLE);
			levelLabel.setText("我的星级：");
		} else if (level == 3) {
			levelImage.setImageResource(R.drawable.star_3);
			levelImage.setVisibility(View.VISIBLE);
			levelLabel.setText("我的星级：");
		} else if (level == 4) {
			levelImage.setImageResource(R.drawable.star_4);
			levelImage.setVisibility(View.VISIBLE);
			levelLabel.setText("我的星级：");
		} else if (level == 5) {
			levelImage.setImageResource(R.drawable.star_5);
			levelImage.setVisibility(View.VISIBLE);
			levelLabel.setText("我的星级：");
		} else if (level == 6) {
			levelImage.setImageResource(R.drawable.star_6);
			levelImage.setVisibility(View.VISIBLE);
			levelLabel.setText("我的星级：");
		} else if (level == 7) {
			levelImage.setImageResource(R.drawable.star_7);
			levelImage.setVisibility(View.VISIBLE);
			levelLabel.setText("我的星级：");
		}
	}

	/**
	 * Opens the PWD or PUK screen by class name for the two matching view ids; other ids do
	 * nothing.
	 */
	public void clickInformation(View view) {
		switch (view.getId()) {
		case R.id.personal_information_pwd:
			FloorNavigator.startActivityByClassName(this, null, PWDInfoActivity.TAG);
			break;
		case R.id.personal_information_puk:
			FloorNavigator.startActivityByClassName(this,null, PukInfoActivity.className);
			break;
		}
	}

	/**
	 * 用户信息查询流程(页面初始化查询操作)
	 */

	public void requestDetail(String endpoint, int whatMessage) {
	
		requestHelper.setSync(true);

		requestHelper.init(this);

		// 设置加载
		requestHelper.setListener(new PersonalInfoTimeoutCallback(this));
		// whatMessage is handed to the result handler, so the same detail endpoint logic serves
		// both the page query (0) and the binding query (8193).
		requestHelper.post(endpoint, buildDetailBody(), new PersonalInfoResultHandler(this, whatMessage));

	}

	/**
	 * The first call also starts the loading indicator. Later calls, including the chained binding
	 * query and onResume refreshes, run without it because flag is cleared here.
	 */
	private String buildDetailBody() {
		// 首次加载详情时显示加载状态
		if (flag) {
			showRandomLoading();
			// 加载了一次后，再次请求时，不再展示加载状态
			flag = false;
		}
		JSONObject body = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			json.put("mobileNo",app.getSessionMap().get("currentLoginNumber"));
			// Both mobileNo and payNo carry the current login number.
			json.put("payNo",app.getSessionMap().get("currentLoginNumber"));
			body.put("body",json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body.toString();
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		String value;
		int code;
		StringBuffer bindBuffer;
		switch (msg.what) {
		// 用户信息查询返回，在switch之后处理
		case 0:
			// Break rather than return, so the detail reply is processed after the switch.
			break;
		// Returns early, so the detail processing after the switch is skipped on failure.
		case 1:
			dismissLoading();
			// 提醒查询失败
			MessageUtil.showToast(this, "查询失败,请重新查询!", 2);
			return;
		case 256:
			// Reads nested objects past "data". A reply lacking retInfo or CustInfo keeps the
			// current head image.
			if (response != null&& response.optJSONObject("data") != null) {
				JSONObject retInfo = response.optJSONObject("data").optJSONObject("retInfo");
				JSONObject custInfo = retInfo != null ? retInfo.optJSONObject("CustInfo") : null;
				String gener = custInfo != null ? custInfo.optString("Gender") : "";
				if ("1".equals(gener)) {
					headImage.setImageResource(R.drawable.personal_message_boy);
				} else if ("2".equals(gener)) {
					headImage.setImageResource(R.drawable.personal_message_girl);
				} else if ("0".equals(gener)) {
					headImage.setImageResource(R.drawable.personal_message_default);
				}
			}
			// Also a break, so after the head image is set the detail processing after the switch
			// runs for this code too.
			break;
		// 查询捆绑信息返回
		case 8193:
			dismissLoading();
			bindBuffer = new StringBuffer();
			// Reads bindResponse.data.bindStatus. An unrecognised bindSatus leaves the buffer
			// empty, which clears topUpView.
			if (bindResponse.optBoolean("success")) {
				value = bindResponse.optJSONObject("data").optJSONObject("bindStatus").optString("bindSatus");

				// 捆绑状态为1,已开通
				if (value.equals("1")) {
					bindBuffer.append("已开通  ");
					bindBuffer.append(bindResponse.optJSONObject("data").optJSONObject("bindStatus").optString("bankName"));
					code = bindResponse.optJSONObject("data").optJSONObject("bindStatus").optInt("cardType");
					// For example, bankName "B", cardType 1 and bankCard "1234" give "已开通
					// B借记卡1234"; other card types add no label between name and number.
					switch (code) {
					case 1:

						bindBuffer.append("借记卡");
						break;
					case 2:
						bindBuffer.append("信用卡");

						break;
					}
					bindBuffer.append(bindResponse.optJSONObject("data").optJSONObject("bindStatus").optString("bankCard"));
				} else if (value.equals("0")) {
					// 未开通
					bindBuffer.append("未开通");
				} else if (value.equals("2")) {
					bindBuffer.append("主号码已绑定银行卡");
				} 
				else if (value.equals("3")) {
					bindBuffer.append("已绑定支付宝账户");
				}
				topUpView.setText(bindBuffer);
			
			} else {
				// 提示服务器异常信息
				JSONObject bindStatus = bindResponse.optJSONObject("status");
				// Falls back to the generic failure text when the reply has no status object.
				MessageUtil.showToast(this, bindStatus != null ? bindStatus.optString("msg") : "查询失败,请重新查询!", 2);
			}
			return;
		case 8209:

			// Built from the session-expired branch below; msg.obj holds the server's status
			// message, and the two listeners handle cancel and confirm.
			reminderDialog = new MessageDialog(PersonalInformationActivity.this,
					"温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] {
							new PersonalInfoSecondDialogCloseListener(this),
							new PersonalInfoSecondLoginClickListener(this) });
			reminderDialog.show();

			return;
		case 8449:

			// Same two-button dialog as 8209 with its own listeners, kept in noticeDialog so the
			// two dialogs are tracked apart.
			noticeDialog = new MessageDialog(PersonalInformationActivity.this,
					"温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] {
							new PersonalInfoDialogCloseListener(this),
							new PersonalInfoLoginClickListener(this) });
			noticeDialog.show();
			return;
		default:
			return;
		}

		// 取消加载
		dismissLoading();

		// Only codes that break out of the switch reach this point: 0 and 256.
		SessionExpiryChecker expiryChecker = new SessionExpiryChecker(this);
		if (detailResponse != null && expiryChecker.isSessionExpired(detailResponse)) {
			// 设置默认值
			topUpView.setText("");
			// The dialog is not shown directly; message 8209 is posted so it opens on a later pass
			// of the handler.
			Message message = messageHandler.obtainMessage();
			message.obj = detailResponse.optJSONObject("status").optString("msg");
			message.what = 8209;
			messageHandler.sendMessage(message);

			
		} else if (detailResponse != null&& detailResponse.optJSONObject("status") != null && "0".equals(detailResponse.optJSONObject("status").optString("code"))) {
			// 捆绑信息查询
			// 捆绑状态
			requestDetail(getResources().getString(R.string.cckBdg),8193);
			JSONObject data = detailResponse.optJSONObject("data");
							
			if(data!=null){
				
				// isModifyAddress decides both the arrow and what AddressClickListener does with
				// the address when customerView is tapped.
				boolean isModifyAddress = data.optBoolean("isModifyAddress");
				String address = data.optString("address");
				if (isModifyAddress) {
					// 如果可以更改，则显示小箭头
					customerView.setCompoundDrawables(null, null, arrowDraw,null);

				} else {
					// 否则不显示箭头
					customerView.setCompoundDrawables(null, null, null, null);
				}
				customerView.setOnClickListener(new AddressClickListener(PersonalInformationActivity.this,isModifyAddress, address));
				// "0"代表未实名认证
				showNameView.setText(data.optString("fullName"));
				// A type of "0" shows only the registration block. Every detail view below is
				// filled only for other types.
				if("0".equals(data.optString("type"))){
					// 显示实名认证功能
					layout.setVisibility(View.GONE);
					registerLayout.setVisibility(View.VISIBLE);
				}else {
					// 显示已实名认证功能
					layout.setVisibility(View.VISIBLE);
					registerLayout.setVisibility(View.GONE);
					// Clears the previous star image, so repeated refreshes do not stack images.
					levelLayout.removeAllViews();
					
					// creditLevel "100" and "101" add no image, and values outside "1" to "7" add
					// none either.
					if(data.optString("creditLevel")!=null && !"100".equals(data.optString("creditLevel")) && !"101".equals(data.optString("creditLevel"))) {
						if("1".equals(data.optString("creditLevel"))){
							ImageView imagev = new ImageView(PersonalInformationActivity.this);
							imagev.setBackgroundResource(R.drawable.star_1);
							levelLayout.addView(imagev);
						}else if("2".equals(data.optString("creditLevel"))){
							ImageView imagev = new ImageView(PersonalInformationActivity.this);
							imagev.setBackgroundResource(R.drawable.star_2);
							levelLayout.addView(imagev);
						}else if("3".equals(data.optString("creditLevel"))){
							ImageView imagev = new ImageView(PersonalInformationActivity.this);
							imagev.setBackgroundResource(R.drawable.star_3);
							levelLayout.addView(imagev);
						}else if("4".equals(data.optString("creditLevel"))){
							ImageView imagev = new ImageView(PersonalInformationActivity.this);
							imagev.setBackgroundResource(R.drawable.star_4);
							levelLayout.addView(imagev);
						}else if("5".equals(data.optString("creditLevel"))){
							ImageView imagev = new ImageView(PersonalInformationActivity.this);
							imagev.setBackgroundResource(R.drawable.star_5);
							levelLayout.addView(imagev);
						}else if("6".equals(data.optString("creditLevel"))){
							ImageView imagev = new ImageView(PersonalInformationActivity.this);
							imagev.setBackgroundResource(R.drawable.star_6);
							levelLayout.addView(imagev);
						}else if("7".equals(data.optString("creditLevel"))){
							ImageView imagev = new ImageView(PersonalInformationActivity.this);
							imagev.setBackgroundResource(R.drawable.star_7);
							levelLayout.addView(imagev);
						}
					}
					
					nameView.setText(data.optString("fullName"));
					certTypeView.setText(data.optString("certTypeName"));
					certNoView.setText(data.optString("certNo"));
					addressView.setText(data.optString("address"));
					telNoView.setText(data.optString("telNo"));
					emailView.setText(data.optString("email"));
					customerView.setText(data.optString("address"));
				
					userStatusView.setText(data.optString("userStatus"));
					brandView.setText(data.optString("userBrand"));
					userLevelView.setText(data.optString("userLevel"));
					starDateView.setText(data.optString("validityStars"));
					scoreView.setText(data.optString("starScore"));
					networkAgeView.setText(data.optString("networkAge"));
					realNameInfoView.setText(data.optString("realNameInfo"));

					realNameInfoView.setOnClickListener(new RealNameClickListener(this,data));
					// The arrow and its 7dp padding appear only when realNameInfo is non-empty.
					// The padding is reset to 0 otherwise, so a refresh that clears the text also
					// removes the spacing.
					if (!TextUtils.isEmpty(data.optString("realNameInfo"))) {
						
						realNameInfoView.setCompoundDrawables(null, null, arrowDraw, null);
						realNameInfoView.setCompoundDrawablePadding(ScreenUtils.dpToPx(this,7f));
					} else {
						realNameInfoView.setCompoundDrawables(null, null, null, null);
						realNameInfoView.setCompoundDrawablePadding(0);
					}

					billView.setText(data.optString("acctAddress"));
					networkTimeView.setText(data.optString("networkTime"));

					/* 日常联系地址代码块 */
					
					if(data.optString("contAddressAvailable")!=null){
						// Values other than "1" and "0" leave the layout's visibility as it was.
						if("1".equals(data.optString("contAddressAvailable"))){
							dailyAddressShowLayout.setVisibility(View.VISIBLE);
						}else if("0".equals(data.optString("contAddressAvailable"))){
							dailyAddressShowLayout.setVisibility(View.GONE);
						}
					}
					contactAddress = data.optJSONArray("contactAddress");
					
					if (contactAddress != null) {
						
						if (contactAddress.length() != 0) {
							// 单个地址直接展示
							if (contactAddress.length() == 1) {
								// A single address returns from onMessage at once, so the
								// session-map store below runs only for two or more addresses.
								try {
									dailyAddressView
											.setText(contactAddress.getJSONObject(0)
													.optString("address"));
									return;
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							// 多个地址时展示默认地址，没有默认地址则展示第一个
							boolean defaultAdressExisted = false;
							// Every entry is scanned, so if several are marked default "1" the
							// last one wins. For example, [A, B(default), C(default)] shows C.
							for (int index = 0; index < contactAddress.length(); index++) {
								try {
									JSONObject defaultAdress = contactAddress.getJSONObject(index);
									if ("1".equals(defaultAdress.optString("default"))) {
										dailyAddressView.setText(defaultAdress.optString("address"));
										defaultAdressExisted = true;
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							
							// With no default, for example [A, B], the first entry A is shown.
							if (!defaultAdressExisted) {
								try {
									dailyAddressView.setText(contactAddress.getJSONObject(0).optString("address"));
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
							
							// Stores the shown text under AppConfig.addressKey, the same key the
							// receiver's filter uses.
							app.getSessionMap().put(AppConfig.addressKey , dailyAddressView.getText().toString());
						} else {
							// An empty array and a missing array both show the "no address added"
							// text.
							dailyAddressView.setText("您暂未添加常用联系地址");
							
						}
						

					} else {
						dailyAddressView.setText("您暂未添加常用联系地址");
					}
					/* 日常联系地址代码块 */
					
					
				}
			}
			
		}else if(detailResponse!=null && detailResponse.optJSONObject("status")!=null){
		
			// Any status code other than "0" shows the server's message as a toast.
			MessageUtil.showToast(this,detailResponse.optJSONObject("status").optString("msg"), 2);

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver is set in onCreate through onRefresh; the null check covers a destroy
		// before that point.
		if (mBroadcastReceiver_Status != null) {
			unregisterReceiver(mBroadcastReceiver_Status);
		}
	}

	@Override
	protected void onResume() {
		// 非新建启动：返回当前界面,重新刷新服务（跳过Activity重建时触发的第一次onResume()）
		if (!skipResumeRefresh) {
			// Runs on every resume except the first one after onCreate. That is when the user
			// returns to this screen, and the profile is fetched again without the loading
			// indicator.
			requestDetail(getResources().getString(R.string.message), 0);
		}
		// Cleared after the check, so only the first resume is skipped.
		skipResumeRefresh = false;
		super.onResume();
		WebtrendsUtil.trackPageTitle("个人信息");
	}

}
