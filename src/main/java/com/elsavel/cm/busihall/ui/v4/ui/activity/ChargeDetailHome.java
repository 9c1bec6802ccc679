/*
 * Shows the call-detail entry screen. On creation it requests the detail categories and months,
 * starts the detail-bill request, and opens a non-cancelable dialog where the user types a code to
 * verify. Each network call goes through the RequestHelper singleton, which is reconfigured with
 * init, setSync and sometimes an error listener just before each post. Results arrive as numbered
 * messages on the handler from HandlerManager. onMessage reads the reply for message 512 from
 * response, for 0 from verifyResponse and for 768 from detailResponse, so each field must be
 * filled before its message is handled. A one-second Timer drives a 60-second resend countdown
 * through message 513.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.bean.ChargeDetailBean;
import com.elsavel.cm.busihall.ui.v4.bean.DateBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.ChargeDetailsAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.widget.MessageDialog;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RandomCodeDialog;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话费详单
 */
public class ChargeDetailHome extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	public static String TAG = ChargeDetailHome.class.getName();
	public static final String ACTIVITY_KEY = TAG;
	/**
	 * Static, so it holds the handler of the instance created most recently; the countdown task
	 * and both error listeners post to it.
	 */
	public static HandlerManager.CallbackHandler handler;

	/**
	 * Reply read by message 512; status code 0 means the code was sent, and data.smsCode is kept
	 * for the verify request.
	 */
	JSONObject response;// 统一数据返回
	/**
	 * Reply read by message 0; its status.msg is shown as the toast whatever the outcome.
	 */
	JSONObject verifyResponse;
	/**
	 * Reply read by message 768, carrying the detailMonths and detailTypes arrays.
	 */
	JSONObject detailResponse;
	// 二级标题
	private FloorItemBean floorItem;

	private TextView titleView;// 标题
	private TextView backView;// 返回

	RadioGroup tabGroup;
	/**
	 * Filled in reverse by fillDateButtons: the first month goes to radioButton6 and the sixth to
	 * radioButton1.
	 */
	private RadioButton radioButton1, radioButton2, radioButton3, radioButton4, radioButton5, radioButton6;// 日期
	// 话费详单
	private ListView chargeList;

	private RequestHelper requestHelper;
	private HandlerManager handlerManager;
	private Resources resources;

	// 短信验证码
	RandomCodeDialog verifyDialog;

	/**
	 * Seconds left before the resend button is enabled again; message 512 sets it to 60 and each
	 * 513 tick lowers it by one.
	 */
	private int countdownSeconds = 0;
	/**
	 * Set to true on the first successful send and never reset here, so later sends only restart
	 * the count at 60 on the schedule already running.
	 */
	private boolean countdownRunning = false;
	/**
	 * A cancelled Timer cannot schedule new tasks, which is why it is nulled after cancel and
	 * recreated in message 512 when null.
	 */
	private Timer countdownTimer = new Timer();

	private ElsaVelApplication application;

	/**
	 * Token from the send reply, echoed back in the verify body; stays null if that reply had no
	 * data object.
	 */
	private String smsCode;

	private List<DateBean> dateList = new ArrayList<DateBean>();
	List<ChargeDetailBean> chargeDetails = new ArrayList<ChargeDetailBean>();

	MessageDialog simpleDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_charge_detail);
		initViews();
		initTitle();
		bindListeners();
		onRefresh();
		// Opened right after the detail-bill request. Cancel closes the dialog, Confirm validates
		// the typed code, and the third listener reruns onRefresh, which sends a new detail-bill
		// request.
		showVerifyDialog("获取验证码", new String[] { "取消", "确认", }, new View.OnClickListener[] { new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				verifyDialog.dismiss();
			}
		}, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onInitPage();
			}
		} }, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onRefresh();
			}
		});
	}

	/**
	 * 校验输入的验证码
	 */
	protected void onInitPage() {
		// The code must be exactly six characters; for example "12345" or "1234567" shows the
		// six-digit hint and sends nothing.
		if (!TextUtils.isEmpty(verifyDialog.getInputText()) && verifyDialog.getInputText().length() == 6) {
			requestBillVerify();
		} else {
			showSimpleDialog(resources.getString(R.string.login_check_six), new String("确认"), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					simpleDialog.cancel();
				}
			});
		}
	}

	/**
	 * 清单验证
	 */
	private void requestBillVerify() {
		// The loading indicator shown here is dismissed when message 0 or 1 is handled.
		showRandomLoading();
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.post(resources.getString(R.string.billVerify), buildVerifyBody(), new ChargeDetailHomeDataHandler(this));
	}

	/**
	 * 创建清单验证参数
	 * 
	 * @return
	 */
	private String buildVerifyBody() {
		// Body shape is {"body":{"mobileNo","verifyCode","smsCode"}}; on JSONException the string
		// is still returned, possibly without the body.
		JSONObject params = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", application.getSession().get("currentLoginNumber"));
			body.put("verifyCode", verifyDialog.getInputText());
			body.put("smsCode", smsCode);
			params.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params.toString();
	}

	/**
	 * 刷新
	 */
	protected void onRefresh() {
		// Without a login the login screen is started and no request is sent, but onCreate still
		// opens the verify dialog afterward.
		if (isLoggedIn()) {
			requestDetailBill();
		} else {
			startActivity(new Intent(ChargeDetailHome.this, LoginActivityWithShortMessage.class));
		}
	}

	/**
	 * 开启详单查询
	 */
	private void requestDetailBill() {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new com.elsavel.cm.busihall.ui.callback.ErrorCallback() {
			@Override
			public void onError() {
				// 20010 is shown as the "code fetch failed" toast.
				handler.sendEmptyMessage(20010);
			}
		});
		requestHelper.post(resources.getString(R.string.startDetailBill), buildDetailBillBody(), new ChargeDetailHomeResponseHandler(this));
	}

	/**
	 * 创建详单参数
	 * 
	 * @return
	 */
	private String buildDetailBillBody() {
		// Same body as buildChargeDetailBody: only the current login number.
		JSONObject params = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", application.getSession().get("currentLoginNumber"));
			params.put("body", body);
		} catch (JSONException e) {

		}
		return params.toString();
	}

	/**
	 * initManagers runs first so requestHelper and handler exist before any request, and resources
	 * is set here before initTitle needs it.
	 */
	private void initViews() {
		initManagers();
		resources = getResources();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			// Optional; when absent, the default title is shown and reported to tracking.
			floorItem = (FloorItemBean) bundle.getSerializable("floorItemBean");
		}
		application = (ElsaVelApplication) getApplication();
		tabGroup = (RadioGroup) findViewById(R.id.rg_layout);
		radioButton1 = (RadioButton) findViewById(R.id.rb1);
		radioButton2 = (RadioButton) findViewById(R.id.rb2);
		radioButton3 = (RadioButton) findViewById(R.id.rb3);
		radioButton4 = (RadioButton) findViewById(R.id.rb4);
		radioButton5 = (RadioButton) findViewById(R.id.rb5);
		radioButton6 = (RadioButton) findViewById(R.id.rb6);

		titleView = (TextView) findViewById(R.id.title_bar_layout_style3_ll_center_tv_title);
		backView = (TextView) findViewById(R.id.title_bar_layout_style3_ll_left_tv_back);
		chargeList = (ListView) findViewById(R.id.charge_list);

	}

	/**
	 * 初始化管理助理
	 */
	private void initManagers() {
		requestHelper = RequestHelper.getInstance();
		handlerManager = HandlerManager.getInstance();
		handler = handlerManager.getHandler(ChargeDetailHome.this);
	}

	/**
	 * 初始化标题
	 */
	private void initTitle() {
		if (floorItem != null) {
			titleView.setText(floorItem.getTitle());
		} else {
			titleView.setText("话费详单");
		}
		// The category and month request is sent from here, so it goes out before the detail-bill
		// request in onRefresh.
		requestChargeDetail();
	}

	/**
	 * 获取话费详单
	 */
	private void requestChargeDetail() {
		requestHelper.init(ChargeDetailHome.this);
		requestHelper.setSync(true);
		requestHelper.setListener(new com.elsavel.cm.busihall.ui.callback.ErrorCallback() {
			@Override
			public void onError() {
				// 20000 is shown as the network error toast.
				handler.sendEmptyMessage(20000);
			}
		});
		requestHelper.post(resources.getString(R.string.getChargeDetail), buildChargeDetailBody(), new ChargeDetailHomeDetailHandler(this));
	}

	/**
	 * 创建话费详单参数
	 * 
	 * @return
	 */
	private String buildChargeDetailBody() {
		JSONObject params = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", application.getSession().get("currentLoginNumber"));
			params.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return params.toString();
	}

	/**
	 * Binding listeners
	 */
	private void bindListeners() {
		backView.setOnClickListener(ChargeDetailHome.this);
		tabGroup.setOnCheckedChangeListener(ChargeDetailHome.this);
		// 话费详单
		chargeList.setOnItemClickListener(new ChargeDetailHomeItemClickListener(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_bar_layout_style3_ll_left_tv_back:// 返回
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	/**
	 * 重发验证码倒计时
	 * 
	 * @param message
	 * @param btnNames
	 * @param clickListeners
	 * @param onInitListener
	 */
	public void showVerifyDialog(String message, String[] btnNames, View.OnClickListener[] clickListeners, View.OnClickListener onInitListener) {
		// Any earlier dialog is dismissed so verifyDialog refers to the only one open.
		if (null != verifyDialog) {
			verifyDialog.dismiss();
		}
		verifyDialog = new RandomCodeDialog(this, message, btnNames, clickListeners, onInitListener);
		// Not cancelable, so Back does not close it; the Cancel button, a successful verification
		// or a failed send closes it.
		verifyDialog.setCancelable(false);
		if (!verifyDialog.isShowing()) {
			verifyDialog.show();
		}
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// The toast uses status.msg when a status exists, or a fixed failure text without one.
		// Only on code 0 does the dialog close, a success event get tracked and the countdown
		// timer stop.
		case 0: {// 验证码验证返回
			dismissLoading();
			JSONObject statusObj = verifyResponse.optJSONObject("status");
			String message;
			if (statusObj != null) {
				message = statusObj.optString("msg");
			} else {
				message = "验证码校验失败";
			}
			if (statusObj != null) {
				if (statusObj.optInt("code") == 0) {
					MessageUtil.showToast(this, statusObj.optString("msg"), 1);
					verifyDialog.dismiss();
					WebtrendsUtil.trackBizTrans("IQ_XDCX", "99", "");
					if (countdownTimer != null) {
						try {
							countdownTimer.cancel();
							countdownTimer = null;
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					break;
				}
				MessageUtil.showToast(this, message, 0);
				break;
			}
			MessageUtil.showToast(this, message, 0);
			break;
		}
		case 1:
			dismissLoading();
			break;
		case 119:
			// 119 closes the screen unless it is already closing.
			if (!isFinishing()) {
				finish();
			}
			break;
		case 512:// 发送清单短信
			dismissLoading();
			try {
				// A missing status or code throws JSONException, which is only logged, so nothing
				// is shown.
				if (response.getJSONObject("status").getInt("code") == 0) {
					JSONObject data = response.optJSONObject("data");
					if (data != null) {
						smsCode = data.optString("smsCode");
					}
					MessageUtil.showToast(this, response.getJSONObject("status").optString("msg"), 1);
					// Each successful send restarts the count at 60; the first tick comes after
					// one second and then every second.
					countdownSeconds = 60;
					if (!countdownRunning) {
						countdownRunning = true;
						if (countdownTimer == null) {
							countdownTimer = new Timer();
						}
						countdownTimer.schedule(new TimerTask() {
							@Override
							public void run() {
								handler.sendEmptyMessage(513);
							}
						}, 1000L, 1000L);
					}
					break;
				}
				// On a non-zero code the server message is shown, and its button closes both this
				// message and the verify dialog.
				showSimpleDialog(response.getJSONObject("status").optString("msg"), new String("确认"), new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						verifyDialog.dismiss();
						simpleDialog.cancel();
					}
				});
				break;
			} catch (JSONException e) {
				e.printStackTrace();
				break;
			}
		case 513:// 倒计时刷新
			// Worked example: after 60 is set, the first tick shows "已发送(59s)", the 60th shows
			// "已发送(0s)", and the 61st finds 0 and re-enables the button as "重新获取".
			if (countdownSeconds <= 0) {
				countdownSeconds = 0;
				verifyDialog.getSendView().setText("重新获取");
				verifyDialog.getSendView().setClickable(true);
				break;
			}
			countdownSeconds--;
			verifyDialog.getSendView().setText("已发送(" + countdownSeconds + "s)");
			verifyDialog.getSendView().setClickable(false);
			break;
		case 768: {// 获取话费详单
			// Both lists are emptied before the status check, so a failed reply leaves them empty
			// while the list and the date buttons keep what they showed.
			dateList.clear();
			chargeDetails.clear();
			JSONObject data = detailResponse.optJSONObject("data");
			JSONObject status = detailResponse.optJSONObject("status");
			// Code 0 with no data object changes nothing on screen.
			if (status != null && status.optInt("code") == 0) {
				if (data != null) {
					JSONArray detailMonths = data.optJSONArray("detailMonths");// 获取日期信息
					JSONArray detailTypes = data.optJSONArray("detailTypes");// 获取分类信息
					dateList.clear();
					// 遍历日期
					for (int i = 0; detailMonths != null && i < detailMonths.length(); i++) {
						JSONObject monthObject = detailMonths.optJSONObject(i);
						if (monthObject != null) {
							DateBean dateBean = new DateBean();
							dateBean.setDate(monthObject.optString("date"));
							dateBean.setDate1(monthObject.optString("date1"));
							dateBean.setDate2(monthObject.optString("date2"));
							dateList.add(dateBean);
						}
					}
					// 遍历类型
					for (int i = 0; detailTypes != null && i < detailTypes.length(); i++) {
						JSONObject detailObject = detailTypes.optJSONObject(i);
						if (detailObject != null) {
							ChargeDetailBean chargeDetailBean = new ChargeDetailBean();
							chargeDetailBean.setDrType(detailObject.optString("drType"));
							chargeDetailBean.setIcon(detailObject.optString("icon"));
							chargeDetailBean.setName(detailObject.optString("name"));
							chargeDetails.add(chargeDetailBean);
						}
					}

					// A new adapter is built over chargeDetails on every successful 768.
					chargeList.setAdapter(new ChargeDetailsAdapter(ChargeDetailHome.this, chargeDetails));
					fillDateButtons(dateList);
				}
				break;
			}
			// Reached only when status is missing or its code is not 0.
			WebtrendsUtil.trackBizTrans("IQ_XDCX", "-99", getResources().getString(R.string.exception_data_is_null));
			break;
		}
		case 20000:// 网络异常
			MessageUtil.showToast(this, "网络发生异常", 0);
			break;
		case 20010:
			MessageUtil.showToast(this, "验证码获取失败", 0);
			break;
		default:
			break;
		}
	}

	private void fillDateButtons(List<DateBean> dateList) {
		if (dateList == null || dateList.size() <= 0) {
			return;
		}

		for (int i = 0; i < dateList.size(); i++) {
			DateBean dateBean = dateList.get(i);
			// Only the first six months are placed. With fewer, the remaining buttons keep their
			// earlier text and tag; three months, for example, fill radioButton6, 5 and 4.
			switch (i) {
			case 0:
				radioButton6.setText(dateBean.getDate());
				radioButton6.setTag(dateBean);
				break;
			case 1:
				radioButton5.setText(dateBean.getDate());
				radioButton5.setTag(dateBean);
				break;
			case 2:
				radioButton4.setText(dateBean.getDate());
				radioButton4.setTag(dateBean);
				break;
			case 3:
				radioButton3.setText(dateBean.getDate());
				radioButton3.setTag(dateBean);
				break;
			case 4:
				radioButton2.setText(dateBean.getDate());
				radioButton2.setTag(dateBean);
				break;
			case 5:
				radioButton1.setText(dateBean.getDate());
				radioButton1.setTag(dateBean);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * 初始化消息提示框
	 * 
	 * @param message
	 * @param btnNames
	 * @param clickListeners
	 */
	public void showSimpleDialog(String message, String btnNames, View.OnClickListener clickListeners) {
		// Any earlier message dialog is dismissed, so simpleDialog always refers to the newest
		// one, which the button listeners cancel.
		if (null != simpleDialog) {
			simpleDialog.dismiss();
		}
		simpleDialog = new MessageDialog(this, message, btnNames, clickListeners);
		simpleDialog.setCancelable(false);
		if (!simpleDialog.isShowing()) {
			simpleDialog.show();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 统计
		if (floorItem != null && !TextUtils.isEmpty(floorItem.getTitle())) {
			WebtrendsUtil.trackPageTitle(floorItem.getTitle());
		} else {
			WebtrendsUtil.trackPageTitle("话费详单");
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling stops further 513 ticks after the screen is gone.
		if (countdownTimer != null) {
			try {
				countdownTimer.cancel();
				countdownTimer = null;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
