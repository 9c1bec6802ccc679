/*
 * Requests option data for the logged-in number, shows the current totals and lets the user pick
 * items in four grids (ll, yy, dx, cx) before moving to FourGOptionalContrast20160112Activity.
 * onCreate reads pkgCode and the number, binds views and calls sendRequest, and onMessage reacts
 * to codes on the static handler; case 1000 reads the response field, fills the texts and builds
 * each non-empty grid. Picks live in static selection lists on the four adapter classes, indexed
 * like the reply arrays, and onInitPage, onRefresh and isSelectionValid read them together with
 * response. onClick checks the picks, builds the payload and records tracking events through the
 * static fields selectedOffers, summaryText and serialNo.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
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

public class FourGOptional20160112Activity extends BaseActivity implements View.OnClickListener {

	public static final String TAG = FourGOptional20160112Activity.class.getName();
	/**
	 * Passed with the request to the response handler; its value equals the case 1000 branch in
	 * onMessage, which renders the reply.
	 */
	private final int requestCode = 1000;

	private TitleBar titleBar;

	private GridView flowGrid;
	/**
	 * The four icon arrays share the same first drawable and differ only in the second; each is
	 * handed to its own grid's adapter.
	 */
	private int[] flowIcons = new int[] { R.drawable.four_g_unselected, R.drawable.four_g_selected_blue, };
	LinearItemAdapter flowAdapter;

	private GridView speechGrid;
	private int[] speechIcons = new int[] { R.drawable.four_g_unselected, R.drawable.four_g_selected_green, };
	LinearItemAdapterAlt speechAdapter;

	private GridView messageGrid;
	private int[] messageIcons = new int[] { R.drawable.four_g_unselected, R.drawable.four_g_selected_orange, };
	LinearItemAdapterRed messageAdapter;

	private GridView caixinGrid;
	private int[] caixinIcons = new int[] { R.drawable.four_g_unselected, R.drawable.four_g_selected_red, };
	LinearItemAdapterWarm caixinAdapter;

	private TextView flowText, speechSoundText, messageText, caixinText;

	private Button confirmButton;

	private RequestHelper requestHelper;
	private ElsaVelApplication application;
	private String mobileNo;

	/**
	 * Static and reassigned in every onCreate, so it holds the handler obtained for the most
	 * recently created instance.
	 */
	public static HandlerManager.CallbackHandler handler;

	/**
	 * Never assigned in this class; onMessage case 1000, onInitPage and onRefresh all dereference
	 * it directly, so it must be set before any of them runs.
	 */
	JSONObject response;

	MessageDialog warningDialog;

	private String pkgCode;

	private TextView businessText;
	private TextView priceText;
	private LinearLayout priceLayout;
	/**
	 * Static: the picks from the last accepted confirm, also sent as didNotData in the payload.
	 */
	public static JSONArray selectedOffers;
	/** json名称 */
	private String llName, yyName, dxName, cxName;
	/** 摘要 */
	private String llSummary, yySummary, dxSummary, cxSummary;

	/**
	 * Static text built on each accepted confirm from the four summaries and passed to the
	 * tracking event.
	 */
	public static String summaryText;

	private LinearLayout ll4gLayout;
	private TextView currentFlowText;
	private TextView currentTelText;
	private TextView currentMsgText;
	private TextView currentColorFlowText;

	/**
	 * Static tracking serial: reset to 21 in onCreate and pre-incremented on each rejected
	 * confirm, so the first rejection reports 22 and the next 23, while an accepted confirm always
	 * reports the literal 22.
	 */
	public static int serialNo = 21;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.four_g_optional_20160112);

		Bundle bundle = getIntent().getExtras();
		// pkgCode comes from the pkgCode extra first; each key read here is removed from the
		// bundle returned by getExtras.
		if (bundle != null && bundle.containsKey("pkgCode")) {
			pkgCode = bundle.getString("pkgCode");
			bundle.remove("pkgCode");
		}
		// serviceId is consulted only when the pkgCode extra left pkgCode null or empty.
		if (TextUtils.isEmpty(pkgCode) && bundle != null && bundle.containsKey("serviceId")) {
			pkgCode = bundle.getString("serviceId");
			bundle.remove("serviceId");
		}

		requestHelper = RequestHelper.getInstance();
		// Assigned before sendRequest below, so the static handler already refers to this instance
		// when the request starts.
		handler = HandlerManager.getInstance().getHandler(this);

		application = (ElsaVelApplication) getApplication();
		Map<String, Object> map = application.getDataMap();
		// The cast assumes the map stores the number as a String; a missing entry leaves mobileNo
		// null.
		mobileNo = (String) map.get("currentLoginNumber");

		// Views are bound before the request because case 1000 writes into these fields.
		bindViews();

		sendRequest(getResources().getString(R.string.optionalDetail_4g), requestCode);

		serialNo = 21;
	}

	/**
	 * Looks up the fixed views once; the four grids are not bound here but in their setup methods,
	 * which run only for non-empty arrays.
	 */
	private void bindViews() {
		titleBar = (TitleBar) findViewById(R.id.four_optional_title);
		titleBar.setArrowBackButtonListener(new BackClickListener(this));

		flowText = (TextView) findViewById(R.id.flow_context);
		speechSoundText = (TextView) findViewById(R.id.speech_sound_context);
		messageText = (TextView) findViewById(R.id.message_context);
		caixinText = (TextView) findViewById(R.id.cai_xin_context);

		confirmButton = (Button) findViewById(R.id.btn);
		confirmButton.setOnClickListener(this);

		businessText = (TextView) findViewById(R.id.four_g_optional_tv_business);
		priceText = (TextView) findViewById(R.id.four_g_optional_tv_price);
		priceLayout = (LinearLayout) findViewById(R.id.four_g_optional_ll_price);

		/** 根据产品返回相应的代码值显示当前用户的已订购套餐 */
		ll4gLayout = (LinearLayout) findViewById(R.id.four_g_optional_20160112_ll_4g);
		currentFlowText = (TextView) findViewById(R.id.four_g_optional_tv_current_flow);
		currentTelText = (TextView) findViewById(R.id.four_g_optional_tv_current_tel);
		currentMsgText = (TextView) findViewById(R.id.four_g_optional_tv_current_msg);
		currentColorFlowText = (TextView) findViewById(R.id.four_g_optional_tv_current_color_flow);
	}

	/**
	 * Builds the ll grid from the reply's ll array. A transparent selector replaces the default
	 * press highlight, the click listener receives the same array as the adapter, and the height
	 * helper is called last, after the adapter is attached.
	 */
	private void setupFlowGrid(JSONArray array) {
		flowGrid = (GridView) findViewById(R.id.flow_gv);
		flowAdapter = new LinearItemAdapter(this, array, flowIcons);
		flowGrid.setAdapter(flowAdapter);
		flowGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		flowGrid.setOnItemClickListener(new FourGOptionalItemClickListener(this, array));

		CommonUtils.measureGridWithOffset4(flowGrid);
	}

	/**
	 * Same steps as setupFlowGrid, applied to the yy array with LinearItemAdapterAlt and its own
	 * listener.
	 */
	private void setupSpeechGrid(JSONArray array) {
		speechGrid = (GridView) findViewById(R.id.speech_sound_gv);
		speechAdapter = new LinearItemAdapterAlt(this, array, speechIcons);
		speechGrid.setAdapter(speechAdapter);
		speechGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		speechGrid.setOnItemClickListener(new FourGOptional20160112ItemSelectListener(this, array));

		CommonUtils.measureGridWithOffset4(speechGrid);
	}

	/**
	 * Same steps for the dx array with LinearItemAdapterRed.
	 */
	private void setupMessageGrid(JSONArray array) {
		messageGrid = (GridView) findViewById(R.id.message_gv);
		messageAdapter = new LinearItemAdapterRed(this, array, messageIcons);
		messageGrid.setAdapter(messageAdapter);
		messageGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		messageGrid.setOnItemClickListener(new FourGOptional20160112PlanSelectListener(this, array));

		CommonUtils.measureGridWithOffset4(messageGrid);
	}

	/**
	 * Same steps for the cx array with LinearItemAdapterWarm.
	 */
	private void setupCaixinGrid(JSONArray array) {
		caixinGrid = (GridView) findViewById(R.id.cai_xin_gv);
		caixinAdapter = new LinearItemAdapterWarm(this, array, caixinIcons);
		caixinGrid.setAdapter(caixinAdapter);
		caixinGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

		caixinGrid.setOnItemClickListener(new FourGOptional20160112OfferSelectListener(this, array));

		CommonUtils.measureGridWithOffset4(caixinGrid);
	}

	/**
	 * The RequestHelper instance is shared, so sync mode, context and error listener are set on it
	 * before each post; the response handler receives requestCode so the reply can be matched to
	 * this request.
	 */
	public void sendRequest(String url, int requestCode) {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new FourGOptional20160112ErrorCallback(this));
		requestHelper.post(url, buildRequestBody(requestCode),
				new FourGOptional20160112ResponseHandler(this, requestCode));
	}

	/**
	 * Building the body also shows the loading indicator, so every sendRequest shows it.
	 */
	private String buildRequestBody(int requestCode) {
		showRandomLoading();
		JSONObject param = new JSONObject();
		JSONObject bodyObj = new JSONObject();
		try {
			// Produces {"body":{"mobileNo":...}}; org.json drops a key put with a null value, so a
			// null number yields {"body":{}}.
			param.put("mobileNo", mobileNo);
			bodyObj.put("body", param);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bodyObj.toString();
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		// BaseActivity.onMessage runs first; codes not listed get no further handling here.
		switch (msg.what) {
		case 1:
			MessageUtil.showToast(this, getResources().getString(R.string.exception_data_is_null), 1);
			break;
		case 1000:
			// When success is false, the reply's status msg is shown as a toast instead of filling
			// the screen.
			if (response.optBoolean("success")) {
				JSONObject obj = response.optJSONObject("data");
				if (obj != null) {
					String offerName = obj.optString("OfferName");
					if (!TextUtils.isEmpty(offerName)) {
						businessText.setText(offerName);
					}

					// A zxnum of 1 shows the current-package block; any other value, including a
					// missing one, hides it.
					String zxnum = obj.optString("zxnum");
					if ("1".equals(zxnum)) {
						ll4gLayout.setVisibility(View.VISIBLE);
						JSONObject sumObj = obj.optJSONObject("sum");

						if (null != sumObj) {
							String summary2 = sumObj.optString("summary2");
							String summary1 = sumObj.optString("summary1");
							String summary3 = sumObj.optString("summary3");
							String summary4 = sumObj.optString("summary4");

							// The summary keys do not follow view order: summary2 fills
							// currentFlowText, summary1 currentTelText, summary3 currentMsgText
							// and summary4 currentColorFlowText. Each falls back to -- when empty.
							if (!TextUtils.isEmpty(summary2)) {
								currentFlowText.setText(summary2);
							} else {
								currentFlowText.setText("--");
							}

							if (TextUtils.isEmpty(summary1)) {
								currentTelText.setText("--");
							} else {
								currentTelText.setText(summary1);
							}

							if (TextUtils.isEmpty(summary3)) {
								currentMsgText.setText("--");
							} else {
								currentMsgText.setText(summary3);
							}

							if (TextUtils.isEmpty(summary4)) {
								currentColorFlowText.setText("--");
							} else {
								currentColorFlowText.setText(summary4);
							}
						}
					} else {
						ll4gLayout.setVisibility(View.GONE);
					}
				}

				// Category texts are set even when a category array is empty, but a grid is set up
				// only for a non-empty array, so an empty category leaves its grid untouched here.
				if (obj != null) {
				/** 流量 */
				flowText.setText(response.optJSONObject("data").optString("llmsg"));
				if (obj.optJSONArray("ll") != null && obj.optJSONArray("ll").length() > 0) {
					setupFlowGrid(response.optJSONObject("data").optJSONArray("ll"));
				}
				/** 语音 */
				speechSoundText.setText(response.optJSONObject("data").optString("yymsg"));
				if (obj.optJSONArray("yy") != null && obj.optJSONArray("yy").length() > 0) {
					setupSpeechGrid(response.optJSONObject("data").optJSONArray("yy"));
				}
				/** 短信 */
				messageText.setText(response.optJSONObject("data").optString("dxmsg"));
				if (obj.optJSONArray("dx") != null && obj.optJSONArray("dx").length() > 0) {
					setupMessageGrid(response.optJSONObject("data").optJSONArray("dx"));
				}
				/** 彩信 */
				caixinText.setText(response.optJSONObject("data").optString("cxmsg"));
				if (obj.optJSONArray("cx") != null && obj.optJSONArray("cx").length() > 0) {
					setupCaixinGrid(response.optJSONObject("data").optJSONArray("cx"));
				}
				}

			} else {
				MessageUtil
						.showToast(this, response.optJSONObject("status").optString("msg"), 1);
			}
			break;
		case 8193:
			// Labels and listeners are index-aligned, so the first label pairs with the close
			// listener and the second with the login listener; the body text is the string carried
			// in msg.obj.
			warningDialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] { new FourGOptional20160112CloseListener(this),
							new FourGOptional20160112LoginListener(this), });
			warningDialog.show();
			break;
		// Finishes the activity unless it is already finishing.
		case 200705:
			if (this != null) {
				if (!this.isFinishing())
					this.finish();
			}
			break;
		case 20010:
			MessageUtil.showToast(this, getResources().getString(R.string.exception_json_parse), 1);
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn:

			// Proceeds only when at least one item is picked overall and isSelectionValid finds at
			// least one ll and one yy pick; otherwise it tracks a rejection and shows a toast.
			if (onInitPage().length() != 0 && isSelectionValid()) {
				JSONObject data = new JSONObject();

				selectedOffers = onInitPage();
				try {
					if (null != selectedOffers && selectedOffers.length() > 0) {
						// Summaries are reset on each confirm so values from an earlier confirm do
						// not carry into summaryText; the name fields are not reset.
						llSummary = "";
						yySummary = "";
						dxSummary = "";
						cxSummary = "";

						// Each pick is routed by its tips field, and a later pick with the same
						// tips overwrites an earlier one. getString throws when name or summary is
						// absent; the catch below only logs it, and navigation still proceeds with
						// whatever was put so far.
						for (int i = 0; i < selectedOffers.length(); i++) {
							String tips = selectedOffers.getJSONObject(i).optString("tips");
							if ("ll".equals(tips)) {
								llName = selectedOffers.getJSONObject(i).getString("name");
								llSummary = selectedOffers.getJSONObject(i).getString("summary");
							} else if ("yy".equals(tips)) {
								yyName = selectedOffers.getJSONObject(i).getString("name");
								yySummary = selectedOffers.getJSONObject(i).getString("summary");

								if (!TextUtils.isEmpty(yySummary)) {
									// Removes the unit text so only the count remains, e.g. 100分钟
									// becomes 100; the YY suffix is added when summaryText is
									// built.
									yySummary = yySummary.replace("分钟", "");
								}
							} else if ("dx".equals(tips)) {
								dxName = selectedOffers.getJSONObject(i).getString("name");
								dxSummary = selectedOffers.getJSONObject(i).getString("summary");

								if (!TextUtils.isEmpty(dxSummary)) {
									// Same stripping for dx, e.g. 50条 becomes 50 before the DX
									// suffix is added.
									dxSummary = dxSummary.replace("条", "");
								}
							} else if ("cx".equals(tips)) {
								cxName = selectedOffers.getJSONObject(i).getString("name");
								cxSummary = selectedOffers.getJSONObject(i).getString("summary");

								if (!TextUtils.isEmpty(cxSummary)) {
									// Same stripping for cx before the CX suffix is added.
									cxSummary = cxSummary.replace("条", "");
								}
							}
						}
					}
					// alreadyData holds the items the reply flags with sign 1 (onRefresh), and
					// didNotData holds the current picks.
					data.put("alreadyData", onRefresh());
					data.put("didNotData", selectedOffers);
				} catch (JSONException e) {
					e.printStackTrace();
				}

				// The DX part is left out only when no dx pick gave a summary: ll 1G, yy 100 and
				// cx 5 with no dx give 1G/100YY/5CX, and adding dx 50 gives 1G/100YY/50DX/5CX.
				if (TextUtils.isEmpty(dxSummary)) {
					summaryText = llSummary + "/" + yySummary + "YY/" + cxSummary + "CX";
				} else {
					summaryText = llSummary + "/" + yySummary + "YY/" + dxSummary + "DX/" + cxSummary + "CX";
				}
				// The contrast screen receives the payload as a JSON string under data, plus
				// pkgCode, which stays null if neither extra was supplied.
				Map<String, String> params = new HashMap<String, String>();
				params.put("data", data.toString());
				params.put("pkgCode", pkgCode);

				/** 办理档次 */
				WebtrendsUtil.trackCodeEvent("/BizTrans", WebtrendsUtil.custom4GPackage, summaryText, "22", null);

				FloorNavigator.startActivityByClassName(FourGOptional20160112Activity.this, params,
						FourGOptionalContrast20160112Activity.TAG);
			} else {
				/** 办理档次 */
				WebtrendsUtil.trackCodeEvent("/BizTrans", WebtrendsUtil.custom4GPackage, null,
						"" + (serialNo += 1), "档次选择不符合规范");
				MessageUtil.showToast(this, "请选择好档次", 1);
			}

			break;
		}
	}

	/**
	 * Returns the picks in the order ll, yy, dx, cx by mapping each true position i in an adapter
	 * class's static selections to item i of the matching reply array; e.g. ll selections [false,
	 * true] add ll item 1. It returns an empty array when success is false, and each selection
	 * list must be index-aligned with its reply array.
	 */
	public JSONArray onInitPage() {
		JSONArray array = new JSONArray();

		if (response.optBoolean("success")) {
			JSONArray cx = response.optJSONObject("data").optJSONArray("cx");
			JSONArray dx = response.optJSONObject("data").optJSONArray("dx");
			JSONArray ll = response.optJSONObject("data").optJSONArray("ll");
			JSONArray yy = response.optJSONObject("data").optJSONArray("yy");

			/** 流量 */
			if (LinearItemAdapter.getSelections() != null) {
				for (int i = 0; i < LinearItemAdapter.getSelections().size(); i++) {
					boolean isCheck = LinearItemAdapter.getSelections().get(i);
					if (isCheck) {
						array.put(ll.optJSONObject(i));
					}
				}
			}

			/** 语音 */
			if (LinearItemAdapterAlt.getSelections() != null) {
				for (int i = 0; i < LinearItemAdapterAlt.getSelections().size(); i++) {
					boolean isCheck = LinearItemAdapterAlt.getSelections().get(i);
					if (isCheck) {
						array.put(yy.optJSONObject(i));
					}
				}
			}

			/** 短信 */
			if (LinearItemAdapterRed.getSelections() != null) {
				for (int i = 0; i < LinearItemAdapterRed.getSelections().size(); i++) {
					boolean isCheck = LinearItemAdapterRed.getSelections().get(i);
					if (isCheck) {
						array.put(dx.optJSONObject(i));
					}
				}
			}

			/** 彩信 */
			if (LinearItemAdapterWarm.getSelections() != null) {
				for (int i = 0; i < LinearItemAdapterWarm.getSelections().size(); i++) {
					boolean isCheck = LinearItemAdapterWarm.getSelections().get(i);
					if (isCheck) {
						array.put(cx.optJSONObject(i));
					}
				}
			}
		}
		return array;
	}

	/**
	 * Collects items whose sign is "1", in the order cx, dx, ll, yy. The cx, dx, ll and yy loops
	 * run only when the selections of LinearItemAdapterWarm, LinearItemAdapterRed,
	 * LinearItemAdapter and LinearItemAdapterAlt, in that order, are non-null.
	 */
	public JSONArray onRefresh() {
		JSONArray array = new JSONArray();

		if (response.optBoolean("success")) {
			JSONArray cx = response.optJSONObject("data").optJSONArray("cx");
			JSONArray dx = response.optJSONObject("data").optJSONArray("dx");
			JSONArray ll = response.optJSONObject("data").optJSONArray("ll");
			JSONArray yy = response.optJSONObject("data").optJSONArray("yy");

			if (LinearItemAdapterWarm.getSelections() != null) {
				// Unlike onInitPage, these loops walk the reply arrays and ignore which positions
				// are selected, so the selection lists only gate each loop. An item without sign
				// yields an empty string and is not collected.
				for (int i = 0; i < cx.length(); i++) {
					String status = cx.optJSONObject(i).optString("sign");
					if (status.equals("1")) {
						array.put(cx.optJSONObject(i));
					}
				}
			}

			if (LinearItemAdapterRed.getSelections() != null) {
				for (int i = 0; i < dx.length(); i++) {
					String status = dx.optJSONObject(i).optString("sign");
					if (status.equals("1")) {
						array.put(dx.optJSONObject(i));
					}
				}
			}

			if (LinearItemAdapter.getSelections() != null) {
				for (int i = 0; i < ll.length(); i++) {
					String status = ll.optJSONObject(i).optString("sign");
					if (status.equals("1")) {
						array.put(ll.optJSONObject(i));
					}
				}
			}

			if (LinearItemAdapterAlt.getSelections() != null) {
				for (int i = 0; i < yy.length(); i++) {
					String status = yy.optJSONObject(i).optString("sign");
					if (status.equals("1")) {
						array.put(yy.optJSONObject(i));
					}
				}
			}
		}
		return array;
	}

	/**
	 * Requires at least one true entry in both the ll (LinearItemAdapter) and yy
	 * (LinearItemAdapterAlt) selections; dx and cx picks are optional. Both lists are read
	 * directly, so each of these adapter classes must already hold selections when this runs.
	 */
	public boolean isSelectionValid() {
		boolean flage = true;
		boolean isCheckLL = false;
		boolean isCheckYY = false;
		/** 流量 */
		for (int i = 0; i < LinearItemAdapter.getSelections().size(); i++) {
			boolean isCheck = LinearItemAdapter.getSelections().get(i);
			if (isCheck) {
				isCheckLL = true;
			}
		}

		/** 通话时长 */
		for (int i = 0; i < LinearItemAdapterAlt.getSelections().size(); i++) {
			boolean isCheck = LinearItemAdapterAlt.getSelections().get(i);
			if (isCheck) {
				isCheckYY = true;
			}
		}

		// e.g. one ll pick and no yy pick gives false, and so does no pick at all.
		if (!isCheckLL || !isCheckYY) {
			flage = false;
		}

		return flage;
	}

}
