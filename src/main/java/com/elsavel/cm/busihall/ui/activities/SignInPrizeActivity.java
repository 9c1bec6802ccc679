/*
 * Runs the sign-in lottery screen. onCreate resolves the endpoint, adds a RotateImageView given
 * the display width and 300 dp high, wires the title bar and buttons, then requests the activity
 * config. A config reply (code 1) stores busiFlag, alertTips, surplus and webUrl and fills the tip
 * texts. An operate reply (code 2) sets busiFlag to "1", stops the wheel at a slot and shows
 * either a consolation dialog or a two-option award dialog, and an award choice is posted through
 * requestSelectAward. All three requests share one helper that is reconfigured before each post.
 */
package com.elsavel.cm.busihall.ui.activities;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.RotateImageView;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.sh.cm.busihall.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 补充流量活动-签到抽奖
 * 
 */
public class SignInPrizeActivity extends BaseActivity {

	public final static String CLASS_NAME = SignInPrizeActivity.class.getName();
	
	private TitleBar titleBar;
	TextView timesView;
	private TextView introView;
	private Button beginButton;
	private ImageButton detailButton;
	/**
	 * surplus, busiFlag, alertTips and webUrl are filled only from a successful config reply and
	 * keep their defaults until then.
	 */
	int surplus;
	String busiFlag;
	String webUrl;
	String alertTips;
	private String loginNumber;
	private String activeAddr;
	private ElsaVelApplication app;
	CallbackHandler handler;
	RotateImageView lotteryView;
	JSONObject response;
	private RequestHelper requestHelper;
	private HomeConfig splashData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_signin_prize);
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		app = (ElsaVelApplication) getApplication();
		loginNumber = (String) app.getDataMap().get("currentLoginNumber");
		splashData = (HomeConfig) app.getDataMap().get("splash_data");
		if (splashData == null) {
			splashData = BeanHolder.getBean();
		}
		if (splashData != null) {
			activeAddr = splashData.addresses.get("activeAddr");
		}
		FrameLayout layout = (FrameLayout) findViewById(R.id.Lottery);
		int width = getWindowManager().getDefaultDisplay().getWidth();
		// The wheel receives the display width; its height is fixed at 300 dp by the layout params
		// below.
		lotteryView = new RotateImageView(this, width);
		FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ScreenUtils.dpToPx(this, 300.0F));
		layout.addView(lotteryView, lp);
		onInitPage();
		onRefresh();
	}

	public void onInitPage() {
		titleBar = (TitleBar) findViewById(R.id.signin_layout_titlebar);
		titleBar.setRightButtonLinstener(clickListener);
		titleBar.setArrowBackButtonListener(clickListener);
		introView = (TextView) findViewById(R.id.signin_ts_tv);
		timesView = (TextView) findViewById(R.id.signin_tx);
		beginButton = (Button) findViewById(R.id.begin_btn);
		detailButton = (ImageButton) findViewById(R.id.signin_xq_ib);
		
		detailButton.setOnClickListener(new SignInPrizeTrafficListener(this));
		beginButton.setOnClickListener(new SignInPrizeDrawListener(this));
	
	}

	/**
	 * optype is added only when the argument is 1: busiFlag "1" sends 0, and any other value sends
	 * 1. With argument 0, the body carries just actId "1006" and mobileNo. When the argument is 1,
	 * busiFlag must already be set, since equals is called on it.
	 */
	public String buildSignInBody(int optype) {
		JSONObject body = new JSONObject();
		JSONObject object = new JSONObject();
		try {
			if (optype == 1) {
				// Example: once an operate reply has set busiFlag to "1", the next sign-in body
				// carries optype 0.
				if (busiFlag.equals("1")) {
					body.put("optype", 0);
				} else {
					body.put("optype", 1);
				}
			}

			body.put("actId", "1006");
			body.put("mobileNo", loginNumber);

			object.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return object.toString();
	}

	/**
	 * Shows the loading indicator, then posts the config request with a body that has no optype.
	 */
	public void onRefresh() {
		showRandomLoading();
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new SignInPrizeRefreshCallback(this));
		requestHelper.postEncrypted(activeAddr,
				getResources().getString(R.string.getActConfig),
				buildSignInBody(0), new SignInPrizeSubmitResponseHandler(this));
	}

	public void requestSignIn() {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new SignInPrizeErrorCallback(this));
		requestHelper.postEncrypted(activeAddr,
				getResources().getString(R.string.operate),
				buildSignInBody(1), new SignInPrizeRetryResponseHandler(this));
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:
			MessageUtil.showToast(this, "获取数据失败!", 2);
			break;
		case 1:
			if (response.optBoolean("success")) {
				timesView.setText(response.optJSONObject("data").optString("timesTip"));
				introView.setText(response.optJSONObject("data").optString("introuce"));

				// These values feed later requests: busiFlag chooses the optype of the next
				// sign-in body.
				busiFlag = response.optJSONObject("data").optString("busiFlag");
				alertTips = response.optJSONObject("data").optString("alertTips");
				surplus = response.optJSONObject("data").optInt("surplus");
				// configs must be present with at least one entry; otherwise the chained calls
				// throw.
				webUrl = response.optJSONObject("data").optJSONArray("configs").optJSONObject(0).optString("webUrl");
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 2);
			}
			break;
		case 2:
			// Set before the success check, so every operate reply, failed or not, makes the next
			// sign-in send optype 0.
			busiFlag = "1";
			if (response.optBoolean("success")) {
				if (response.optJSONObject("data").optJSONObject("awardInfo") == null) {

					// With no award, the wheel stops at slot 3, as it also does for a failed reply
					// below.
					lotteryView.setStopPlace(3);
					lotteryView.setStopRoter(false);
					showMessageWithListener(
							"没事，下次就中了！",
							response.optJSONObject("data").optString(
									"failResult"),
							new SignInPrizeCountListener(this));
				} else {
					String awardMsg = response.optJSONObject("data")
							.optJSONObject("awardInfo").optString("awardMsg");
					String awardTime = response.optJSONObject("data")
							.optJSONObject("awardInfo").optString("awardTime");

					JSONArray array = response.optJSONObject("data")
							.optJSONObject("awardInfo")
							.optJSONArray("selectAwardInfo");

					// The first selectAwardInfo entry's code picks the stop slot through
					// mapAwardCodeToPlace. The dialog labels read entries 0 and 1, so the array
					// needs at least two entries.
					lotteryView.setStopPlace(mapAwardCodeToPlace(array
							.optJSONObject(0).optString("code")));

					lotteryView.setStopRoter(false);
					showDialogWithButtons(
							"中奖啦",
							awardMsg,
							new String[] {
									array.optJSONObject(0).optString(
											"buttonMsg"),
									array.optJSONObject(1).optString(
											"buttonMsg") },
							new SignInPrizeFirstOptionListener(this, array, awardTime),
							new SignInPrizeSecondOptionListener(this, array, awardTime));

				}
			} else {
				lotteryView.setStopPlace(3);
				lotteryView.setStopRoter(false);
				showWarning(response.optJSONObject("status").optString("msg"));
			}
			break;
		case 8193:
			noticeDialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" }, new View.OnClickListener[] {
							new SignInPrizeCloseListener(this),
							new SignInPrizeLoginListener(SignInPrizeActivity.this) });
			noticeDialog.show();
			break;

		}
	}

	MessageDialog noticeDialog;
	/**
	 * A field initializer runs before onCreate, so this listener already exists when onInitPage
	 * hands it to the title bar.
	 */
	private View.OnClickListener clickListener = new SignInPrizeTitleBarListener(SignInPrizeActivity.this);

	/**
	 * Compares only the first eight characters of code, so a code shorter than eight characters
	 * throws StringIndexOutOfBoundsException. Example: "1006_1_3" followed by any suffix maps to
	 * slot 4, and a prefix outside the six listed maps to 10.
	 */
	public int mapAwardCodeToPlace(String code) {
		int result = 8;
		String str = code.substring(0, 8);
		if (str.equals("1006_1_1")) {
			result = 1;
		} else if (str.equals("1006_1_2")) {
			result = 2;
		} else if (str.equals("1006_1_3")) {
			result = 4;
		} else if (str.equals("1006_1_4")) {
			result = 5;
		} else if (str.equals("1006_1_5")) {
			result = 7;
		} else if (str.equals("1006_1_6")) {
			result = 8;
		} else {
			result = 10;
		}
		return result;
	}

	/**
	 * Posts the chosen award's code and name with the awardTime from the operate reply. The body
	 * builder also shows the loading indicator.
	 */
	public void requestSelectAward(final String awardCode, final String awardName,
			final String awardTime) {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new SignInPrizeCallback(this));
		requestHelper.postEncrypted(activeAddr,
				getResources().getString(R.string.selectAward),
				buildSelectAwardBody(awardCode, awardName, awardTime),
				new SignInPrizeQueryResponseHandler(this));
	}

	public String buildSelectAwardBody(String awardCode, String awardName,
			String awardTime) {
		showRandomLoading();
		JSONObject object = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("awardTime", awardTime);
			body.put("awardCode", awardCode);
			body.put("awardName", awardName);
			body.put("actId", "1006");
			body.put("mobileNo", loginNumber);
			object.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	final void showDataNullError() {
		MessageUtil.showToast(this,
				getString(R.string.exception_data_is_null), 2);
	}
}
