/*
 * Loads the selectable 4G package tiers for the logged-in number with one POST and lets the user
 * tick them in four grids before moving on to the contrast screen. onCreate reads pkgCode, builds
 * the views and sends the request. onMessage, on result code 1000, fills each caption and builds a
 * grid for every non-empty tier array (data keys ll, yy, dx and cx). Tick state is not held here
 * but read through static getters on the four adapter classes, so every instance shares it. On
 * submit the ticked tiers and the tiers already marked sign "1" are packed into one JSON string
 * and passed with pkgCode to FourGOptionalContrastActivity.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FourGOptionalActivity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = FourGOptionalActivity.class.getName();

	/** tag码点击次数 */
	public static int clickCount = 20;

	/**
	 * 流量券可选档次
	 */
	private GridView flowGrid;
	/**
	 * Grid adapter for the ll array; its tick states are read back through
	 * CheckBoxItemAdapter.getSelections() by collectSelectedOffers, collectSignedOffers and
	 * isSelectionValid.
	 */
	CheckBoxItemAdapter flowAdapter;
	private TextView flowText;

	/**
	 * 语音券可选档次
	 */
	private GridView speechGrid;
	/**
	 * Grid adapter for the yy array; isSelectionValid needs at least one of its ticks as well as
	 * one from the ll grid.
	 */
	CheckBoxItemAdapterPlain speechAdapter;
	private TextView speechText;

	/**
	 * 短信券可选档次
	 */
	private GridView messageGrid;
	/**
	 * Grid adapter for the dx array; ticks here are optional for submission.
	 */
	CheckBoxItemAdapterImage messageAdapter;
	private TextView messageText;

	/**
	 * 彩信券可选档次
	 */
	private GridView caiXinGrid;
	/**
	 * Grid adapter for the cx array; its states are read through getCheckedStates() rather than
	 * getSelections().
	 */
	OptionalItemAdapter caiXinAdapter;
	private TextView caiXinText;

	private Button submitButton;

	/** 档次图标 */
	private int[] flowIcons = { R.drawable.blue_radiobutton_off,
			R.drawable.blue_radiobutton_on };

	/**
	 * Each icon pair is handed to its own grid's adapter in the same off-then-on order as the flow
	 * pair.
	 */
	private int[] speechIcons = { R.drawable.green_radiobutton_off,
			R.drawable.green_radiobutton_on };

	private int[] messageIcons = { R.drawable.orange_radiobutton_off,
			R.drawable.orange_radiobutton_on };

	private int[] caiXinIcons = { R.drawable.red_radiobutton_off,
			R.drawable.red_radiobutton_on };

	private TitleBar titleBar;
	private String loginNumber;

	CallbackHandler handler;
	/**
	 * A constant value, so it can serve as a case label in onMessage; the same code goes to
	 * ResponseHandler, and onMessage treats message 1000 as the tier list reply.
	 */
	private final int requestCode = 1000;

	/**
	 * Not assigned in this class; onMessage, collectSelectedOffers and collectSignedOffers read it
	 * and rely on the 1000 reply already being stored in it.
	 */
	JSONObject response;

	MessageDialog dialog;

	private RequestHelper requestHelper;

	private ElsaVelApplication application;

	/**
	 * Taken from the pkgCode extra or, failing that, from serviceId; passed unchanged to the
	 * contrast screen.
	 */
	private String pkgCode;// 套餐code

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.four_g_optional);

		// 获取传递参数
		Bundle bundle = getIntent().getExtras();
		// The serviceId fallback below runs whenever pkgCode is absent or empty, so an empty
		// pkgCode extra still lets serviceId be used.
		if (bundle != null && bundle.containsKey("pkgCode")) {
			this.pkgCode = bundle.getString("pkgCode");
			// 用完移除
			bundle.remove("pkgCode");
		}
		// 获取不到pkgCode时取serviceId
		if (TextUtils.isEmpty(pkgCode)) {
			if (bundle != null && bundle.containsKey("serviceId")) {
				this.pkgCode = bundle.getString("serviceId");
				// 用完移除
				bundle.remove("serviceId");
			}
		}
		requestHelper = RequestHelper.getInstance();
		handler = com.elsavel.cm.busihall.service.HandlerManager.getInstance().getHandler(this);

		application = (ElsaVelApplication) getApplication();
		loginNumber = (String) application.getSessionMap().get("currentLoginNumber");
		// initViews runs before the request so the caption TextViews exist when onMessage fills
		// them.
		initViews();

		requestData(getResources().getString(R.string.optionalDetail_4g),
				requestCode);
		// Reset here so each visit starts logging from 20, even though the counter is static.
		clickCount = 20;
		WebtrendsUtil.logPageView(WebtrendsUtil.custom4GPackage, clickCount
				+ "");
	}

	/**
	 * Only the title bar, captions and submit button are bound here; each grid is bound later, and
	 * only when its tier array in the reply is non-empty.
	 */
	private void initViews() {
		titleBar = (TitleBar) this.findViewById(R.id.four_optional_title);
		titleBar.setArrowBackButtonListener(new FourGOptionalBackListener(this));
		flowText = (TextView) findViewById(R.id.flow_context);
		speechText = (TextView) findViewById(R.id.speech_sound_context);
		messageText = (TextView) findViewById(R.id.message_context);
		caiXinText = (TextView) findViewById(R.id.cai_xin_context);

		submitButton = (Button) this.findViewById(R.id.btn);
		submitButton.setOnClickListener(this);
	}

	/**
	 * 初始化DataGrid（流量券选择档次）
	 */
	private void initFlowGrid(JSONArray cx) {
		// Each init*Grid method follows the same steps: it sets the adapter, a transparent
		// selector and a click listener that shares the same array, then measures the grid height
		// after the adapter is in place.
		flowGrid = (GridView) this.findViewById(R.id.flow_gv);
		flowAdapter = new CheckBoxItemAdapter(this, cx, flowIcons);
		flowGrid.setAdapter(flowAdapter);
		flowGrid.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));// 去掉gridView的点击背景
		flowGrid.setOnItemClickListener(new FourGOptionalItemSelectListener(
				this, cx));
		CommonUtils.measureGridWithOffset4(flowGrid);
	}

	/**
	 * 初始化DataGrid（语音券选择档次）
	 */
	private void initSpeechGrid(JSONArray cx) {
		speechGrid = (GridView) this.findViewById(R.id.speech_sound_gv);
		speechAdapter = new CheckBoxItemAdapterPlain(this, cx, speechIcons);
		speechGrid.setAdapter(speechAdapter);
		speechGrid.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));// 去掉gridView的点击背景
		speechGrid.setOnItemClickListener(new FourGOptionalPlanSelectListener(
				this, cx));
		CommonUtils.measureGridWithOffset4(speechGrid);
	}

	/**
	 * 初始化DataGrid（短信券选择档次）
	 */
	private void initMessageGrid(JSONArray cx) {
		messageGrid = (GridView) this.findViewById(R.id.message_gv);
		messageAdapter = new CheckBoxItemAdapterImage(this, cx, messageIcons);
		messageGrid.setAdapter(messageAdapter);
		messageGrid.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));// 去掉gridView的点击背景
		messageGrid.setOnItemClickListener(new FourGOptionalOfferSelectListener(this, cx));
		CommonUtils.measureGridWithOffset4(messageGrid);

	}

	/**
	 * 初始化DataGrid（彩信券选择档次）
	 */
	private void initCaiXinGrid(JSONArray cx) {
		caiXinGrid = (GridView) this.findViewById(R.id.cai_xin_gv);
		caiXinAdapter = new OptionalItemAdapter(this, cx, caiXinIcons);
		caiXinGrid.setAdapter(caiXinAdapter);
		caiXinGrid.setSelector(new ColorDrawable(android.graphics.Color.TRANSPARENT));// 去掉gridView的点击背景
		caiXinGrid.setOnItemClickListener(new OptionItemClickListener(this,
				cx));
		CommonUtils.measureGridWithOffset4(caiXinGrid);
	}

	/**
	 * 数据请求
	 * 
	 * @param url
	 *            请求地址
	 * @param requestCode
	 *            请求码
	 */
	public void requestData(String url, int requestCode) {
		// Registers RetryCallback and a ResponseHandler keyed by requestCode, then posts the body
		// built below.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new RetryCallback(this));
		requestHelper.post(url, buildRequestBody(requestCode),
				new ResponseHandler(this, requestCode));
	}

	/** 初始化网络请求参数 */
	private String buildRequestBody(int requestCode) {
		// Shows the loading indicator before building {"body":{"mobileNo":...}}; with a null
		// loginNumber, org.json's put drops the key and the body becomes {"body":{}}.
		showRandomLoading();
		JSONObject json = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			json.put("mobileNo", loginNumber);
			data.put("body", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data.toString();
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		// Message codes handled: 1 means an empty reply, requestCode the tier list reply, 8193 an
		// expired login with the dialog text in msg.obj, and 20010 a JSON parse error.
		switch (msg.what) {
		case 1: // 返回数据为空
			MessageUtil.showToast(FourGOptionalActivity.this,
					getResources().getString(
							R.string.exception_data_is_null), 1);
			break;
		case requestCode:// 通用业务数据请求
			// On success each of the four categories gets its caption text, but gets a grid only
			// when its array has at least one entry; an empty array leaves that grid without an
			// adapter.
			if (response.optBoolean("success")) {
				flowText.setText(response.optJSONObject("data").optString(
						"llmsg"));
				if (response.optJSONObject("data").optJSONArray("ll").length() > 0) {
					initFlowGrid(response.optJSONObject("data").optJSONArray(
							"ll"));
				}
				speechText.setText(response.optJSONObject("data").optString(
						"yymsg"));
				if (response.optJSONObject("data").optJSONArray("yy").length() > 0) {
					initSpeechGrid(response.optJSONObject("data").optJSONArray(
							"yy"));
				}
				messageText.setText(response.optJSONObject("data").optString(
						"dxmsg"));
				if (response.optJSONObject("data").optJSONArray("dx").length() > 0) {
					initMessageGrid(response.optJSONObject("data").optJSONArray(
							"dx"));
				}
				caiXinText.setText(response.optJSONObject("data").optString(
						"cxmsg"));
				if (response.optJSONObject("data").optJSONArray("cx").length() > 0) {
					initCaiXinGrid(response.optJSONObject("data").optJSONArray(
							"cx"));
				}
			} else {
				// On failure the toast text comes from status.msg of the reply.
				MessageUtil.showToast(FourGOptionalActivity.this, response
						.optJSONObject("status").optString("msg"), 1);
			}
			break;
		case 8193: // 登录失效 状态代码
			dialog = new MessageDialog(FourGOptionalActivity.this, "温馨提示",
					(String) msg.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] {
							new CloseDialogListener(FourGOptionalActivity.this),
							new LoginRedirectListener(FourGOptionalActivity.this) });
			dialog.show();
			break;
		case 20010: // JSON 解析出错 状态代码
			MessageUtil.showToast(FourGOptionalActivity.this,
					getResources().getString((R.string.exception_json_parse)),
					1);
			break;
		default:
			break;

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn:
			// Logs the current count before incrementing it.
			WebtrendsUtil.logPageView(
					WebtrendsUtil.custom4GPackage, clickCount++ + "");
			// Submission needs at least one new tick in any grid and, through isSelectionValid,
			// one in both the ll and yy grids; for example, a lone dx tick is rejected.
			if (collectSelectedOffers().length() == 0
					|| !isSelectionValid()) {
				MessageUtil.showToast(FourGOptionalActivity.this,
						"请选择好档次", 1);
			} else {
				// alreadyData holds the tiers already signed and didNotData the ticked ones; the
				// whole object travels as one string under the data parameter.
				JSONObject data = new JSONObject();
				try {
					data.put("alreadyData", collectSignedOffers());
					data.put("didNotData", collectSelectedOffers());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				Map<String, String> params = new HashMap<String, String>();
				params.put("data", data.toString());
				params.put("pkgCode", pkgCode);
				FloorNavigator
						.startActivityByClassName(this, params,
								FourGOptionalContrastActivity.CLASS_NAME);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 收集新选的业务
	 * 
	 * @return 用户新选业务列表
	 */
	public JSONArray collectSelectedOffers() {
		// Maps tick index i to entry i of the matching array, in the order ll, yy, dx, cx; for
		// example, ll selections [false, true] add ll[1]. An unsuccessful reply yields an empty
		// array, and an adapter whose selection list is null adds nothing.
		JSONArray offers = new JSONArray();
		if (response.optBoolean("success")) {
			JSONArray cx = response.optJSONObject("data").optJSONArray("cx");
			JSONArray dx = response.optJSONObject("data").optJSONArray("dx");
			JSONArray ll = response.optJSONObject("data").optJSONArray("ll");
			JSONArray yy = response.optJSONObject("data").optJSONArray("yy");
			if (CheckBoxItemAdapter.getSelections() != null) {
				for (int i = 0; i < CheckBoxItemAdapter.getSelections().size(); i++) {
					if (CheckBoxItemAdapter.getSelections().get(i)) {
						offers.put(ll.optJSONObject(i));
					}
				}
			}

			if (CheckBoxItemAdapterPlain.getSelections() != null) {
				for (int i = 0; i < CheckBoxItemAdapterPlain.getSelections()
						.size(); i++) {
					if (CheckBoxItemAdapterPlain.getSelections().get(i)) {
						offers.put(yy.optJSONObject(i));
					}
				}
			}

			if (CheckBoxItemAdapterImage.getSelections() != null) {
				for (int i = 0; i < CheckBoxItemAdapterImage.getSelections()
						.size(); i++) {
					if (CheckBoxItemAdapterImage.getSelections().get(i)) {
						offers.put(dx.optJSONObject(i));
					}
				}
			}
			if (OptionalItemAdapter.getCheckedStates() != null) {
				for (int i = 0; i < OptionalItemAdapter.getCheckedStates()
						.size(); i++) {
					if (OptionalItemAdapter.getCheckedStates().get(i)) {
						offers.put(cx.optJSONObject(i));
					}
				}
			}
		}

		return offers;
	}

	/**
	 * 收集已选业务
	 * 
	 * @return 用户已选业务列表
	 */
	public JSONArray collectSignedOffers() {
		// Collects entries whose sign is "1" regardless of ticks, in the order cx, dx, ll, yy; a
		// category is scanned only when its adapter's selection state is non-null.
		JSONArray offers = new JSONArray();
		if (response.optBoolean("success")) {
			JSONArray cx = response.optJSONObject("data").optJSONArray("cx");
			JSONArray dx = response.optJSONObject("data").optJSONArray("dx");
			JSONArray ll = response.optJSONObject("data").optJSONArray("ll");
			JSONArray yy = response.optJSONObject("data").optJSONArray("yy");
			if (OptionalItemAdapter.getCheckedStates() != null) {
				for (int i = 0; i < cx.length(); i++) {
					// 判断是否已经选择
					if (cx.optJSONObject(i).optString("sign").equals("1")) {
						offers.put(cx.optJSONObject(i));
					}
				}
			}

			if (CheckBoxItemAdapterImage.getSelections() != null) {
				for (int i = 0; i < dx.length(); i++) {
					if (dx.optJSONObject(i).optString("sign").equals("1")) {
						offers.put(dx.optJSONObject(i));
					}
				}
			}

			if (CheckBoxItemAdapter.getSelections() != null) {
				for (int i = 0; i < ll.length(); i++) {
					if (ll.optJSONObject(i).optString("sign").equals("1")) {
						offers.put(ll.optJSONObject(i));
					}
				}
			}
			if (CheckBoxItemAdapterPlain.getSelections() != null) {
				for (int i = 0; i < yy.length(); i++) {
					if (yy.optJSONObject(i).optString("sign").equals("1")) {
						offers.put(yy.optJSONObject(i));
					}
				}
			}
		}

		return offers;
	}

	/**
	 * 判断档次是否成套（流量和语音都已选择）
	 */
	public boolean isSelectionValid() {

		// True only when both the ll and yy selection lists contain at least one true; a null list
		// counts as no tick. For example, ll [true] with yy [false, false] gives false.
		boolean isValid = true;

		boolean t_amount = false;
		for (int i = 0; CheckBoxItemAdapter.getSelections() != null && i < CheckBoxItemAdapter.getSelections().size(); i++) {
			if (CheckBoxItemAdapter.getSelections().get(i)) {
				t_amount = true;
			}
		}
		boolean f_amount = false;
		for (int i = 0; CheckBoxItemAdapterPlain.getSelections() != null && i < CheckBoxItemAdapterPlain.getSelections().size(); i++) {
			if (CheckBoxItemAdapterPlain.getSelections().get(i)) {
				f_amount = true;
			}
		}
		if (t_amount == false || f_amount == false) {
			isValid = false;
		}
		return isValid;
	}
}
