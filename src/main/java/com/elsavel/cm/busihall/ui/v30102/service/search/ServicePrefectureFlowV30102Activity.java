/*
 * Screen for the logged-in number's mobile data usage: monthly package usage with a package
 * spinner, a daily-usage chart, a recommended-business list, and entries to bills, data packs, a
 * correction action and a survey. onCreate sends the mntGprs and whiteListContr requests, and
 * onMessage dispatches on msg.what, reading the JSON in responseData, responseClosContr or
 * responseWhiListContr. A successful mntGprs reply sends dlyGprs, and a successful dlyGprs reply
 * sends recBizs, so the three sections load in that order and any failure stops the chain.
 * num_request is shared by sendRequest and onMessage to show and dismiss a single loading
 * indicator.
 */
package com.elsavel.cm.busihall.ui.v30102.service.search;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.activities.FlowBillActivity;
import com.elsavel.cm.busihall.ui.adapter.PackageListAdapter;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.ServicePackageStateListView;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.service.packagestate.ServicePackageStateGrid;
import com.elsavel.cm.busihall.ui.v3.charts.ChartViewOfDailyFreeGPRS;
import com.elsavel.cm.busihall.ui.v3.charts.ChartViewOfLiuLiang;
import com.elsavel.cm.busihall.ui.v3.flow.FlowThroughConnectionActivity;
import com.elsavel.cm.busihall.ui.v3.home.HTMLActivity;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 流量专区
 */
public class ServicePrefectureFlowV30102Activity extends BaseActivity implements
		View.OnClickListener {

	public static final String TAG = ServicePrefectureFlowV30102Activity.class
			.getName();
	/**
	 * Both keys hold the same fully qualified class name as TAG.
	 */
	public static final String ACTIVITY_KEY = TAG, THIS_KEY = TAG;

	private RequestHelper mReqHelper;
	HandlerManager.CallbackHandler handler;
	private ElsaVelApplication add;
	private String currentLoginNumber;
	JSONObject responseData;
	JSONObject responseClosContr;
	JSONObject responseWhiListContr;
	private PackageListAdapter adapter;
	private ChartViewOfDailyFreeGPRS dayCharView;// 日流量统计折线图
	private LinearLayout chartViewLinearLayout;
	ChartViewOfLiuLiang liuliangChartView;// 流量折线图
	private ImageView prefecture_flow_bill_img, prefecture_flow_correct_img;
	private TextView prefecture_flow_liuliangjiayoubao,
			prefecture_flow_liuliangkexuanbao;
	private LinearLayout prefecture_flow_khdy_linearlayout;
	MessageDialog dialog;
	private Spinner prefecture_flow_sper;
	private Button prefecture_flow_skill_btn, prefecture_flow_correct_btn,
			prefecture_flow_bill_btn, prefecture_flow_khdy_btn;
	private HorizontalScrollView prefecture_flow_ll_histogram;
	private ServicePackageStateListView prefecture_flow_list;
	TextView prefecture_flow_signsec_tv;
	private ImageView prefecture_flow_signsec_pointer;
	TextView prefecture_flow_used_value, prefecture_flow_remain_value,
			prefecture_flow_total_value;
	private TitleBar mTitleBar;
	private HomeConfig homeSplash;
	private boolean refresh = true;
	ArrayList<HashMap<String, String>> package_list = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, Object>> chartViewDataList = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> recbizeDataList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Stays "0MB" until a successful mntGprs reply; the skill button passes it on under the key
	 * "flow".
	 */
	private String remainValForUseSkill = "0MB";
	/**
	 * These request ids are passed to sendRequest and also matched as msg.what in onMessage, so
	 * each must differ from the other codes handled there (1, 20010, 8449).
	 */
	private final int mntGprs = 1000;// 流量信息查询接口
	private final int dlyGprs = 1001;// 一个月天日GPRS剩余情况
	private final int recBizs = 1002;// 为您推荐最优流量业务
	private final int Taren4g_personal = 8193;// 客户调研
	private final int flowNotCleared = 8194;
	private final int whiteListContr = 8195;// 白名单中校正按钮查询
	/**
	 * Is 0 until the whitelist reply sets it; when it is 1, the correction image is swapped and
	 * clicking it sends flowNotCleared instead of mntGprs.
	 */
	private int whiteListContrType = 0;
	/**
	 * Static, so one list is shared by every instance of this class; each successful mntGprs reply
	 * clears and refills it.
	 */
	public static ArrayList<HashMap<String, Object>> useSkillList = new ArrayList<HashMap<String, Object>>();
	/**
	 * Count of requests sent; the loading indicator is opened only when it was zero or below.
	 */
	int num_request = 0;
	/**
	 * Initial pointer angle in degrees, handed to rotateArrow.
	 */
	static int default_value = -10;
	private AdapterView.OnItemSelectedListener prefecture_flow_sperListener = new PrefectureItemSelectListener(
			this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_prefecture_flow_v30102_activity);
		mReqHelper = RequestHelper.getInstance();

		handler = HandlerManager.getInstance().getHandler(this);

		add = (ElsaVelApplication) getApplication();
		// The login number read here is sent as mobileNo in every request body.
		currentLoginNumber = (String) add.getSession().get("currentLoginNumber");

		// Falls back to BeanHolder when the session holds no splash data; if it is still null,
		// onInitPage leaves the histogram and the survey section at their layout visibility.
		homeSplash = (HomeConfig) add.getSession().get("splash_data");
		if (homeSplash == null) {
			homeSplash = BeanHolder.getBean();
		}

		mTitleBar = (TitleBar) this.findViewById(R.id.prefecture_flow_titlebar);
		mTitleBar
				.setArrowBackButtonListener(new PrefectureFlowButtonClickListener(
						this));
		// onInitPage must run first, because rotateArrow uses the pointer view that it looks up.
		onInitPage();
		rotateArrow(default_value);// 初始化指针角度
		// Two requests are sent from onCreate; the whitelist reply only affects the correction
		// image and is independent of the mntGprs chain.
		sendRequest(getResources().getString(R.string.mntGprs), mntGprs);

		sendRequest(getResources().getString(R.string.whiteListContr),
				whiteListContr);// 白名单中校正按钮查询

	}

	/**
	 * 环形图动画效果
	 */
	public void rotateArrow(int rotate) {
		// Rotates from 0 to rotate degrees about the image centre; fill-after keeps the pointer at
		// the final angle instead of snapping back.
		RotateAnimation rotateAnimation = new RotateAnimation(0, rotate,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
				0.5f);
		rotateAnimation.setFillAfter(true);
		rotateAnimation.setStartTime(100);
		prefecture_flow_signsec_pointer.startAnimation(rotateAnimation);
	}

	/**
	 * 页面元素初始化
	 */
	public void onInitPage() {
		prefecture_flow_used_value = (TextView) findViewById(R.id.prefecture_flow_used_value);
		prefecture_flow_remain_value = (TextView) findViewById(R.id.prefecture_flow_remain_value);
		prefecture_flow_total_value = (TextView) findViewById(R.id.prefecture_flow_total_value);
		prefecture_flow_signsec_tv = (TextView) findViewById(R.id.prefecture_flow_signsec_tv);// 环形图
		// 流量已使用百分比
		prefecture_flow_signsec_pointer = (ImageView) findViewById(R.id.prefecture_flow_signsec_pointer);// 环形图指针
		prefecture_flow_sper = (Spinner) findViewById(R.id.prefecture_flow_sper);
		prefecture_flow_sper.setOnItemSelectedListener(prefecture_flow_sperListener);
		prefecture_flow_bill_btn = (Button) findViewById(R.id.prefecture_flow_bill_btn);
		prefecture_flow_skill_btn = (Button) findViewById(R.id.prefecture_flow_skill_btn);
		prefecture_flow_khdy_btn = (Button) findViewById(R.id.prefecture_flow_khdy_btn);
		prefecture_flow_bill_btn.setOnClickListener(this);
		prefecture_flow_khdy_btn.setOnClickListener(this);
		prefecture_flow_skill_btn.setOnClickListener(this);
		// 校正按钮
		prefecture_flow_correct_btn = (Button) findViewById(R.id.prefecture_flow_correct_btn);
		prefecture_flow_correct_btn.setOnClickListener(this);

		// 日流量数据直方图
		prefecture_flow_ll_histogram = (HorizontalScrollView) findViewById(R.id.prefecture_flow_ll_histogram);
		if (homeSplash != null) {
			if (homeSplash.showFooter) {
				prefecture_flow_ll_histogram.setVisibility(View.VISIBLE);
			} else {
				prefecture_flow_ll_histogram.setVisibility(View.GONE);
			}
		}

		// 推荐业务列表
		prefecture_flow_list = (ServicePackageStateListView) findViewById(R.id.prefecture_flow_list);
		chartViewLinearLayout = (LinearLayout) this
				.findViewById(R.id.chartview_linearlayout);
		liuliangChartView = (ChartViewOfLiuLiang) this
				.findViewById(R.id.prefecture_flow_bill_chart_liuliang);
		prefecture_flow_bill_img = (ImageView) this
				.findViewById(R.id.prefecture_flow_bill_img);
		prefecture_flow_bill_img.setOnClickListener(this);
		prefecture_flow_correct_img = (ImageView) this
				.findViewById(R.id.prefecture_flow_correct_img);
		prefecture_flow_correct_img.setOnClickListener(this);
		prefecture_flow_liuliangjiayoubao = (TextView) this
				.findViewById(R.id.prefecture_flow_liuliangjiayoubao);
		prefecture_flow_liuliangjiayoubao.setOnClickListener(this);
		prefecture_flow_liuliangkexuanbao = (TextView) this
				.findViewById(R.id.prefecture_flow_liuliangkexuanbao);
		prefecture_flow_liuliangkexuanbao.setOnClickListener(this);
		// Both pack entries show their icon above the text at half its minimum size;
		// setCompoundDrawables draws with the bounds set here, so they must be set first.
		Drawable larrow = getResources().getDrawable(R.drawable.back_jiayou);// 设置一个复合样式
		larrow.setBounds(0, 0, larrow.getMinimumWidth() / 2,
				larrow.getMinimumHeight() / 2);
		prefecture_flow_liuliangjiayoubao.setCompoundDrawables(null, larrow,
				null, null);
		Drawable darrow = getResources().getDrawable(R.drawable.back_select);// 设置一个复合样式
		darrow.setBounds(0, 0, darrow.getMinimumWidth() / 2,
				darrow.getMinimumHeight() / 2);
		prefecture_flow_liuliangkexuanbao.setCompoundDrawables(null, darrow,
				null, null);

		prefecture_flow_khdy_linearlayout = (LinearLayout) findViewById(R.id.prefecture_flow_khdy_linearlayout);
		// 客户调研入口
		if (homeSplash != null) {
			// showHeader decides whether the survey entry is visible.
			if (homeSplash.showHeader) {
				prefecture_flow_khdy_linearlayout.setVisibility(View.VISIBLE);
			} else {
				prefecture_flow_khdy_linearlayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 发送请求
	 */
	public void sendRequest(String url, int requestID) {
		// Only the first outstanding request opens the loading indicator, and later ones just
		// raise the count; the <= 0 check also resets a negative count to zero.
		if (num_request <= 0) {
			num_request = 0;
			showRandomLoading();// 显示加载进度框
		}
		num_request = num_request + 1;
		// The helper is a shared instance, so on every call it is reconfigured with sync mode,
		// this activity and a new error listener before posting; the response handler gets the
		// request id.
		mReqHelper.setSync(true);
		mReqHelper.init(this);
		mReqHelper.setListener(new RequestErrorCallback(this));
		mReqHelper.post(url, getRequestParams(requestID), new PrefectureResponseHandler(this, requestID));
	}

	private String getRequestParams(int requestID) {
		// 请求服务参数
		JSONObject body = new JSONObject();
		JSONObject requestParams = new JSONObject();

		try {
			if (requestID == Taren4g_personal) {// 客户调研
				body.put("offerId", "online-questionnaire-traffic");
			}
			body.put("mobileNo", currentLoginNumber);
			requestParams.put("body", body);
			return requestParams.toString();
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestParams.toString();
	}

	/**
	 * 线上服务各种处理
	 */
	@Override
	public void onMessage(Message msg) {
		// The loading indicator closes only once num_request has dropped to zero or below; while
		// it is above zero, the indicator stays open.
		if (num_request <= 0) {
			num_request = 0;
			dismissLoading();
		}
		super.onMessage(msg);
		switch (msg.what) {
		// Codes 1 and 20010 report an empty reply and a JSON parse failure as toasts.
		case 1:
			MessageUtil.showToast(
					this,
					getResources().getString(R.string.exception_data_is_null),
					1);
			break;
		case 20010:
			MessageUtil.showToast(this,
					getResources().getString(R.string.exception_json_parse),
					1);
			break;
		case mntGprs:
			// On success the skill list and the package list are replaced wholesale, not merged,
			// so a refresh keeps no stale entries.
			if (responseData.optBoolean("success")) {
				JSONArray data = responseData.optJSONObject("data").optJSONArray("moniFlowList");
				remainValForUseSkill = responseData.optJSONObject("data").optString("remainValForUseSkill");
				
				JSONArray useSkillData = responseData.optJSONObject("data").optJSONArray("UseSkill");
				useSkillList.clear();
				for (int i = 0; i < useSkillData.length(); i++) {
					JSONObject skillObj = useSkillData.optJSONObject(i);
					HashMap<String, Object> tempMap2 = new HashMap<String, Object>();
					tempMap2.put("code",skillObj.optString("code"));
					tempMap2.put("fname",skillObj.optString("fname"));
					tempMap2.put("name",skillObj.optString("name"));
					tempMap2.put("icon",skillObj.optString("icon"));
					tempMap2.put("useSkl",skillObj.optString("useSkl"));
					useSkillList.add(tempMap2);
				}
				
				// package_list is cleared even when moniFlowList is empty, but in that case the
				// spinner keeps its previous adapter.
				package_list.clear();
				if (data.length() > 0) {
					for (int i = 0; i < data.length(); i++) {
						HashMap<String, String> tempMap = new HashMap<String, String>();
						tempMap.put("name", data.optJSONObject(i).optString(
								"name"));
						tempMap.put("ratio", data.optJSONObject(i).optString(
								"ratio"));
						tempMap.put("remain_value", data.optJSONObject(i)
								.optString("remain_value"));
						tempMap.put("resourceId", data.optJSONObject(i)
								.optString("resourceId"));
						tempMap.put("total_value", data.optJSONObject(i)
								.optString("total_value"));
						tempMap.put("unit", data.optJSONObject(i).optString(
								"unit"));
						tempMap.put("used_value", data.optJSONObject(i)
								.optString("used_value"));
						package_list.add(tempMap);
					}
					// Spinner labels come from cname2 in the same order as package_list, so a
					// spinner position indexes the matching package map.
					String[] showDetails = new String[data.length()];
					for (int i = 0; i < data.length(); i++) {
						showDetails[i] = data.optJSONObject(i).optString(
								"cname2");
					}
					ArrayAdapter<String> package_list_adapter = new ArrayAdapter<String>(
							this,
							android.R.layout.simple_spinner_item,
							showDetails);
					prefecture_flow_sper.setAdapter(package_list_adapter);
				}
				// Sent whether or not any packages came back; this starts the daily-usage step of
				// the chain.
				sendRequest(getResources().getString(R.string.dlyGprs), dlyGprs);
			} else {
				// On failure the status message is shown, and dlyGprs and recBizs are not
				// requested.
				MessageUtil
						.showToast(this, responseData.optJSONObject("status")
								.optString("msg"), 2);
			}
			break;
		case dlyGprs:
			// Each daily entry keeps date, unit and used as strings, and the chart is redrawn
			// before recBizs is requested.
			if (responseData.optBoolean("success")) {// 添加日流量数据统计数据
				chartViewDataList.clear();
				JSONArray data_arrray = responseData.optJSONObject("data")
						.optJSONArray("dailyFreeGPRS");
				for (int i = 0; i < data_arrray.length(); i++) {
					HashMap<String, Object> tempMap = new HashMap<String, Object>();
					tempMap.put("date", data_arrray.optJSONObject(i).optString(
							"date"));
					tempMap.put("unit", data_arrray.optJSONObject(i).optString(
							"unit"));
					tempMap.put("used", data_arrray.optJSONObject(i).optString(
							"used"));
					chartViewDataList.add(tempMap);
				}
				showDailyChart();
				sendRequest(getResources().getString(R.string.recBizs), recBizs);
			} else {
				MessageUtil
						.showToast(this, responseData.optJSONObject("status")
								.optString("msg"), 2);

			}
			break;
		case recBizs:
			// Only code and name are kept for each recommendation; the list view gets a fresh
			// adapter each time.
			if (responseData.optBoolean("success")) {
				recbizeDataList.clear();
				JSONArray data_recbizs = responseData.optJSONObject("data")
						.optJSONArray("recBizeList");
				for (int i = 0; i < data_recbizs.length(); i++) {
					HashMap<String, Object> tempMap = new HashMap<String, Object>();
					tempMap.put("code", data_recbizs.optJSONObject(i).optString(
							"code"));
					tempMap.put("name", data_recbizs.optJSONObject(i).optString(
							"name"));
					recbizeDataList.add(tempMap);
				}
				showRecBizList();

			} else {
				MessageUtil
						.showToast(this, responseData.optJSONObject("status")
								.optString("msg"), 2);
			}
			break;
		case Taren4g_personal:
			Map<String,String> map3 = new HashMap<String,String>();
			// A non-empty url opens the web screen with the returned path appended to a fixed base
			// address, while an empty one shows data.message instead; nothing happens when data is
			// absent.
			if (responseData.optBoolean("success")) {
				JSONObject data = responseData.optJSONObject("data");
				if (data != null) {
					String url = data.optString("url");
					if(url != null && url.length() > 0){
						String realUrl = "https://portal.example:1443/mobile/"+data.optString("url");
						map3.put("title", "推荐度调研");
						map3.put("webUrl", realUrl);
						FloorNavigator.startActivityByClassName(this, map3, HTMLActivity.TAG);
					}
					else{
						MessageUtil.showToast(this, responseData.optJSONObject("data").optString("message"), 2);
					}
				}

			} else {
				MessageUtil
						.showToast(this, responseData.optJSONObject("status")
								.optString("msg"), 2);
			}
			// Logged for every survey reply, success or failure.
			WebtrendsUtil.logError(WebtrendsUtil.moreTab, "客户调研");
			break;
		case flowNotCleared:
			if (responseClosContr.optBoolean("success")) {
				JSONObject data_flowNotCleared = responseClosContr
						.optJSONObject("data");
				if (data_flowNotCleared != null) {
					// freerestType 2 shows freerestInfo in a one-button dialog with a
					// RefreshClickListener; any other value opens the flow-through screen.
					if (data_flowNotCleared.optInt("freerestType") == 2) {
						showDialogDeprecated("",
								data_flowNotCleared.optString("freerestInfo"),
								new String[] { "确定" },
								new RefreshClickListener(this));
					} else {
						FloorNavigator.startActivityByClassName(this, null,
								FlowThroughConnectionActivity.TAG);
					}
				}
			} else {
				MessageUtil.showToast(this, responseClosContr
						.optJSONObject("status").optString("msg"),
						2);
			}
			break;
		case whiteListContr:
			if (responseWhiListContr.optBoolean("success")) {
				JSONObject data_whiteListContr = responseWhiListContr
						.optJSONObject("data");
				if (data_whiteListContr != null) {
					// The type is stored even when it is not 1, and a later correction-image click
					// picks its request from it.
					whiteListContrType = data_whiteListContr
							.optInt("trafficOver_tipe");
					if (whiteListContrType == 1) {
						prefecture_flow_correct_img
								.setImageResource(R.drawable.through_colection);
					}
				}
			} else {
				MessageUtil.showToast(this, responseWhiListContr.optJSONObject(
						"status").optString("msg"), 2);

			}
			break;
		// Shows msg.obj as the text of a two-button dialog; the listeners are given in button
		// order, cancel first, then confirm.
		case 8449:
			dialog = new MessageDialog(
					this,
					"温馨提示",
					(String) msg.obj,
					new String[] { "取消", "确定" },
					new View.OnClickListener[] {
							new DialogDismissListener(this),
							new LoginRedirectListener(this) });
			dialog.show();
			break;
		}
	}

	/**
	 * 各组件的点击事件处理方法
	 */
	@Override
	public void onClick(View v) {
		// A fresh parameter map is made for each click; the branches that navigate without
		// parameters pass null instead.
		Map<String, String> umap = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.prefecture_flow_bill_btn:
			FloorNavigator.startActivityByClassName(this, null, FlowBillActivity.CLASS_NAME);
			break;
		case R.id.prefecture_flow_skill_btn:
				umap.put("flow", remainValForUseSkill);
				FloorNavigator.startActivityByClassName(this, umap, ServicePackageStateGrid.className);
			break;
		case R.id.prefecture_flow_correct_img:
			// With whiteListContrType 1 the image sends flowNotCleared; otherwise it reloads
			// mntGprs, which in turn reloads daily usage and recommendations.
			refresh = true;
			if (whiteListContrType == 1) {
				sendRequest(getResources().getString(R.string.flowNotCleared),
						flowNotCleared);
			} else {
				sendRequest(getResources().getString(R.string.mntGprs), mntGprs);
			}
			break;
		case R.id.prefecture_flow_correct_btn:
			// Always reloads mntGprs, restarting the full mntGprs, dlyGprs, recBizs chain.
			sendRequest(getResources().getString(R.string.mntGprs), mntGprs);
			break;
		case R.id.prefecture_flow_bill_img:
			FloorNavigator.startActivityByClassName(this, null, FlowBillActivity.CLASS_NAME);
			break;
		// Both data-pack entries open the same business screen and differ only in the package code
		// and title they pass.
		case R.id.prefecture_flow_liuliangjiayoubao: {
			umap.put("pkgCode", "1000006_16_93");
			umap.put("title", "流量加油包");
			umap.put("serviceId","1000006_16_93");
			umap.put("iosLink", "6002");
			FloorNavigator.startActivityByClassName(this, umap, ServiceBusinessGradeActivity.TAG);
		}
			break;
		case R.id.prefecture_flow_liuliangkexuanbao: {
			umap.put("pkgCode", "1000006_16_86");
			umap.put("title", "流量可选包");
			umap.put("serviceId","1000006_16_86");
			umap.put("iosLink", "6002");
			FloorNavigator.startActivityByClassName(this, umap, ServiceBusinessGradeActivity.TAG);
		}
			break;
		case R.id.prefecture_flow_khdy_btn:
			// The survey reply is handled in onMessage, which opens the web page or shows a toast.
			sendRequest(getResources().getString(R.string.Taren4g_personal),Taren4g_personal);
			break;
		}
	}

	private void showRecBizList() {
		// Old rows are removed and a new adapter is built from recbizeDataList on every successful
		// recBizs reply.
		prefecture_flow_list.removeAllViews();
		adapter = new PackageListAdapter(recbizeDataList, this, null, null);
		prefecture_flow_list.setOnclickLinstener(new ServiceDetailClickListener(this));
		prefecture_flow_list.setAdapter(adapter);

	}

	/**
	 * 日流量数据统计折线图
	 */
	private void showDailyChart() {
		dayCharView = new ChartViewOfDailyFreeGPRS(this, chartViewDataList);
		// The screen width fits seven days, and each extra day adds a seventh of it. Example: a
		// screen 1080 px wide with 30 days gives wid 154 and a width of 1080 + 154 × 23 = 4622 px,
		// at a fixed height of 430 px.
		int pixysWidth = this.getResources().getDisplayMetrics().widthPixels;
		int wid = pixysWidth / 7;
		if (chartViewDataList != null && chartViewDataList.size() > 7) {
			pixysWidth = pixysWidth + wid * (chartViewDataList.size() - 7);
		}
		dayCharView.setLayoutParams(new LinearLayout.LayoutParams(pixysWidth,
				430));
		// The previous chart is removed so only one chart is shown after each refresh.
		chartViewLinearLayout.removeAllViews();
		chartViewLinearLayout.addView(dayCharView);
	}
}
