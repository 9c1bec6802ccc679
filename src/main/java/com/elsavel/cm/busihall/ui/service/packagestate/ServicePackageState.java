/*
 * Shows the user's package usage on one screen: a gauge and spinner for each usage item, a daily
 * usage chart, a list of recommended packages and a sign-in button. loadData starts a GprsManager
 * query. parseResponse fills exactly one of flowItems (with useSkillList), dailyFreeGPRS or
 * recBizeList, depending on which key the response JSON carries. onMessage codes 104, 105 and 106
 * rebuild the chart, spinner and recommend list from those fields, so each list must be parsed
 * before its message is handled. Sign-in posts through the shared RequestHelper, and code 10 reads
 * its outcome from the json field.
 */
package com.elsavel.cm.busihall.ui.service.packagestate;

import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.request.GprsManager;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.PackageListAdapter;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.RefreshableView;
import com.elsavel.cm.busihall.ui.custom.ServicePackageStateListView;
import com.elsavel.cm.busihall.ui.v3.charts.ChartViewOfDailyFreeGPRS;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.JsonValidator;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 服务-套餐状态
 * 
 */
public class ServicePackageState extends BaseActivity implements View.OnClickListener, MessageCallback, RefreshableView.RefreshListener {
	/**
	 * 签到按钮
	 */
	private Button signButton;
	public final static String className = ServicePackageState.class.getName();
	private TextView backText;
	private ServicePackageStateListView recommendListView;
	/** 显示总量文本框 */
	TextView totalText;
	/** 显示剩余量文本框 */
	TextView remainText;
	/** 显示已用量文本框 */
	TextView usedText;
	/** 下一步按钮 */
	private Button nextButton;
	/** 流量排行按钮 */
	private Button flowRankButton;

	/** 刷新按钮 */
	private Button refreshButton;
	/** 失败图片 */
	private ImageView failImage;
	/** 失败图层 */
	private RelativeLayout failLayout;
	/** 流量图层 */
	private RelativeLayout flowLayout;
	/** 直方图布局 */
	private LinearLayout histogramLayout;

	Spinner titleSpinner;

	private HomeConfig splashData;

	private RequestHelper requestHelper;

	HandlerManager.CallbackHandler messageHandler;

	/** 图表view **/
	private ChartViewOfDailyFreeGPRS chartView;
	/** 当前选中的流量项下标 */
	int selectedIndex = 0;
	ArrayList<HashMap<String, Object>> flowItems = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> dailyFreeGPRS = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> recBizeList = new ArrayList<HashMap<String, Object>>();
	ElsaVelApplication app;
	/** 剩余流量 */
	private String remainFlow = "0M";
	/** 数据状态布局 **/
	private LinearLayout stateLayout;
	/**
	 * Static, so it is shared by every instance and outlives this screen. parseResponse clears and
	 * refills it on each usage response.
	 */
	public static ArrayList<HashMap<String, Object>> useSkillList = new ArrayList<HashMap<String, Object>>();
	private String phoneNumber;
	HandlerManager.CallbackHandler dataHandler;

	private PackageListAdapter adapter;

	private Button useSkillButton;
	/**
	 * Holds the sign-in response. onMessage case 10 reads it, so it must be assigned before that
	 * message arrives.
	 */
	JSONObject json;
	private ArrayAdapter<String> adapter1;
	NeedleAnimator tipPopup;
	MessageDialog customDialog;
	/**
	 * Target address of the sign-in post, taken from the config's activeAddr entry. It stays null
	 * when the config, its addresses map or that key is missing.
	 */
	private String skitURL;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_packagestate);
		app = (ElsaVelApplication) getApplication();
		dataHandler = HandlerManager.getInstance().getHandler(this);

		requestHelper = RequestHelper.getInstance();
		messageHandler = HandlerManager.getInstance().getHandler(this);
		phoneNumber = (String) app.getGlobalData().get("currentLoginNumber");
		splashData = (HomeConfig) app.getGlobalData().get("splash_data");
		// When the application's global data has no splash config, the one held by BeanHolder is
		// used instead.
		if (splashData == null) {
			splashData = BeanHolder.getBean();
		}
		if (splashData != null) {
			if (splashData.addresses != null) {
				if (splashData.addresses.containsKey("activeAddr")) {
					skitURL = splashData.addresses.get("activeAddr");
				}
			}
		}
		backText = (TextView) findViewById(R.id.service_packagestate_back);
		backText.setOnClickListener(new ReloadClickListener(this));
		signButton = (Button) findViewById(R.id.service_packagestate_qiandao);
		signButton.setOnClickListener(new PackageActionClickListener(this));
		failLayout = (RelativeLayout) findViewById(R.id.fail_rl);
		failImage = (ImageView) findViewById(R.id.fail_iv);
		failImage.setOnClickListener(this);

		this.flowLayout = (RelativeLayout) this.findViewById(R.id.rl_flow);
		this.flowLayout.setOnClickListener(this);
		
		titleSpinner = (Spinner) this.findViewById(R.id.spn_title);
		titleSpinner.setOnItemSelectedListener(spinnerListener);// 绑定监听器

		// 初始化文本框
		totalText = (TextView) this.findViewById(R.id.total_value);
		remainText = (TextView) this.findViewById(R.id.remain_value);
		usedText = (TextView) this.findViewById(R.id.used_value);

		int new_color_title_col = this.getResources().getColor(
				R.color.new_color_title_col);
		totalText.setTextColor(new_color_title_col);
		remainText.setTextColor(new_color_title_col);
		usedText.setTextColor(new_color_title_col);

		// 绑定事件监听器
		refreshButton = (Button) this.findViewById(R.id.tv_fresh_btn);
		refreshButton.setOnClickListener(this);

		recommendListView = (ServicePackageStateListView) this.findViewById(R.id.ls_recommend);// 绑定listview
		nextButton = (Button) this.findViewById(R.id.btn_next);
		useSkillButton = (Button) this.findViewById(R.id.use_skill_btn);
		flowRankButton = (Button) this.findViewById(R.id.btn_flow_rankings);
		useSkillButton.setOnClickListener(this);
		nextButton.setOnClickListener(this);
		flowRankButton.setOnClickListener(this);

		stateLayout = (LinearLayout) findViewById(R.id.state_layout);
		histogramLayout = (LinearLayout) this.findViewById(R.id.ll_histogram);
		// 读取中心开关
		if (splashData != null) {
			if (splashData.showFooter) {
				histogramLayout.setVisibility(View.VISIBLE);
				stateLayout.setVisibility(View.VISIBLE);
			} else {
				histogramLayout.setVisibility(View.GONE);
				stateLayout.setVisibility(View.GONE);
			}
			if (splashData.autoRefresh) {
				signButton.setVisibility(View.VISIBLE);
			}else {
				signButton.setVisibility(View.INVISIBLE);
			}
		}
		// 加载数据
		loadData(0);
	}

	/**
	 * Shows the loading view as a side effect, then returns the sign-in body as a JSON string: a
	 * head object whose body holds actId and the login number as mobileNo. If put throws, the
	 * partly built object is still returned.
	 */
	public String onInitPage() {
		showRandomLoading();
		JSONObject body = new JSONObject();
		JSONObject head = new JSONObject();
		try {
			body.put("actId", "1006");
			body.put("mobileNo", phoneNumber);
			head.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return head.toString();
	}

	// 签到
	public void onRefresh() {
		// The helper is a shared instance, so sync mode, context and listener are set again before
		// each post. onInitPage runs while the arguments are evaluated, which is when the loading
		// view appears.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new RefreshCallback(this));
		requestHelper.postEncrypted(skitURL,
				getResources().getString(R.string.sign), onInitPage(),
				new ServiceResponseListener(this));
	}

	/**
	 *  加载数据--获取折线图和下拉数据
	 * @param loaderData
	 */
	private void loadData(int loaderData) {
		// Callers pass 1 from pull-to-refresh, which skips the overlay. The value also goes to
		// RequestResultCallback.
		if (loaderData == 0) {// 初始化流量图层情况下在显示加载动画
			showRandomLoading();
		}
		new GprsManager(app, new RequestResultCallback(this, loaderData)).startQuery();
	}
	
	/**
	 *  解析返回数据，成功时返回空字符串，否则返回错误提示
	 * @param result
	 */
	String parseResponse(String result) {

		String returnMsg = "";
		if (!JsonValidator.isValidJson(result)) {
			returnMsg = getResources().getString(R.string.exception_json_parse);
			return returnMsg;
		} else {
			com.alibaba.fastjson.JSONObject object = JSON.parseObject(result);
			// Only one section is parsed per response, checked in this order: recBizeList, then
			// dailyFreeGPRS, and otherwise the usage data. A response carrying both recBizeList
			// and dailyFreeGPRS therefore fills only the recommend list.
			if (object.get("recBizeList") != null) {
				// 解析个性化推荐套餐的数据
				recBizeList.clear();
				JSONArray dataArray = (JSONArray) object.get("recBizeList");
				for (int i = 0; i < dataArray.size(); i++) {
					com.alibaba.fastjson.JSONObject dataObj = (com.alibaba.fastjson.JSONObject) dataArray.get(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("code", dataObj.get("code"));
					map.put("name", dataObj.get("name"));
					recBizeList.add(map);
				}
			} else if (object.get("dailyFreeGPRS") != null) { // 解析图表的数据
				dailyFreeGPRS.clear();
				JSONArray jsonArray = object.getJSONArray("dailyFreeGPRS");
				for (int i = 0; i < jsonArray.size(); i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					com.alibaba.fastjson.JSONObject itemData = (com.alibaba.fastjson.JSONObject) jsonArray.get(i);
					map.put("date", itemData.get("date"));
					map.put("unit", itemData.get("unit"));
					map.put("used", itemData.get("used"));
					dailyFreeGPRS.add(map);
				}
			} else {
				// 解析下拉的数据 解析使用愉快的数据
				flowItems.clear();
				// 解析剩余量
				String number = object.get("remainValForUseSkill").toString().split("MB")[0];
				String number2 = CommonUtils.formatDecimal(
						Double.parseDouble(number) / 1024 + "");
				remainFlow = number2 + "M";
				// 解析moniFlowList
				JSONArray dataArray = (JSONArray) object.get("moniFlowList");
				for (int i = 0; i < dataArray.size(); i++) {
					com.alibaba.fastjson.JSONObject dataObj = (com.alibaba.fastjson.JSONObject) dataArray.get(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("name", dataObj.get("name"));
					map.put("ratio", dataObj.get("ratio"));
					map.put("remain_value", dataObj.get("remain_value"));
					map.put("resourceId", dataObj.get("resourceId"));
					map.put("total_value", dataObj.get("total_value"));
					map.put("unit", dataObj.get("unit"));
					map.put("used_value", dataObj.get("used_value"));
					flowItems.add(map);
				}
				// 解析UseSkill 使用愉快
				JSONArray useSkillArray = (JSONArray) object.get("UseSkill");
				useSkillList.clear();
				for (int i = 0; i < useSkillArray.size(); i++) {
					com.alibaba.fastjson.JSONObject skillObject = (com.alibaba.fastjson.JSONObject) useSkillArray.get(i);
					HashMap<String, Object> skillMap = new HashMap<String, Object>();
					skillMap.put("code", skillObject.get("code"));
					skillMap.put("fname", skillObject.get("fname"));
					skillMap.put("name", skillObject.get("name"));
					skillMap.put("icon", skillObject.get("icon"));

					// The estimate is built only when the first usage item has a remain_value and
					// the skill has an fname; otherwise useSkl is a single space. The number used
					// is the same remainValForUseSkill / 1024 figure as remainFlow, parsed back to
					// a double.
					if (flowItems.size() > 0
							&& flowItems.get(0).get("remain_value") != null
							&& skillObject.get("fname") != null) {
						skillMap.put(
								"useSkl",
								buildUseSkillText(
										Double.parseDouble(CommonUtils
												.formatDecimal(Double.parseDouble(number) / 1024 + "")),
										skillObject.get("fname").toString()));
					} else {
						skillMap.put("useSkl", " ");
					}

					useSkillList.add(skillMap);
				}

				// This placeholder is added after the UseSkill loop, so skills parsed from an
				// empty moniFlowList all get " ". The placeholder gives initSpinner one entry to
				// show, but it has no used_value, total_value or resourceId.
				if (flowItems.size() == 0) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("name", " ");
					map.put("ratio", "0.0");
					map.put("remain_value", "0");
					map.put("unit", "MB");
					flowItems.add(map);
				}
			}

		}
		return returnMsg;
	}
	
	/**
	 * 构造使用愉快
	 * 
	 * @param remainValue
	 * @param fname
	 * @return
	 */
	private String buildUseSkillText(double remainValue, String fname) {
		// The remaining value is rounded first, and the multipliers then use int arithmetic. For
		// example, 2.6 rounds to 3, so 看小说 gives 3 / 2 = 1 and returns 约1本, and 聊飞信 gives 180
		// minutes, shown as 约3小时. An fname not listed here returns an empty string.
		int value = Math.round((float) remainValue);
		if (fname.equals("聊飞信")) {
			return formatDuration(value * 60);
		} else if (fname.equals("看小说")) {
			return "约" + value / 2 + "本";
		} else if (fname.equals("听音乐")) {
			return "约" + value / 2 + "首";
		} else if (fname.equals("看报纸")) {
			return "约" + value * 5 + "份";
		} else if (fname.equals("发邮件")) {
			return "约" + value * 5 + "封";
		} else if (fname.equals("看动漫")) {
			return "约" + value / 10 + "部";
		} else if (fname.equals("发微博")) {
			return "约" + value * 300 + "条";
		} else if (fname.equals("看电视") || fname.equals("看视频")) {
			return formatDuration(value * 3);
		} else if (fname.equals("用导航")) {
			return formatDuration(value * 20);
		}
		return "";
	}

	/**
	 * Splits minutes into days, hours and minutes and leaves out zero parts. For example, 1500
	 * gives 1 day (1440) with 60 left, which is 1 hour and 0 minutes, so the result is 约1天1小时. An
	 * input of 0 gives 约0分钟.
	 */
	public String formatDuration(int minute) {
		int day, hour, min;
		day = minute / (60 * 24);
		hour = (minute % (60 * 24)) / 60;
		min = (minute % (60 * 24)) % 60;
		String value = (day == 0 ? "" : day + "天")
				+ (hour == 0 ? "" : hour + "小时") + (min == 0 ? "" : min + "分钟");
		return "约" + ("".equals(value) ? "0分钟" : value);
	}

	/**
	 * 初始化界面元素
	 */
	private void initSpinner() {
		// When the selected item has a ratio, the gauge gets that ratio with no label.
		// selectedIndex must be a valid index into flowItems.
		if (flowItems.size() != 0 && flowItems.get(selectedIndex).get("ratio") != null) {
			tipPopup = new NeedleAnimator(ServicePackageState.this, flowLayout,Double.parseDouble(flowItems.get(selectedIndex).get("ratio").toString()), null);
		} else {
			// Without a ratio, a name starting with 套餐外 gets a zero gauge labelled with its
			// formatted used_value plus M. A name shorter than three characters gets a zero gauge
			// with no label. Any other name creates no new NeedleAnimator, so tipPopup keeps its
			// previous value.
			String nameString = flowItems.get(selectedIndex).get("name").toString();
			if (nameString.length() >= 3) {
				if (nameString.substring(0, 3).equals("套餐外")) {
					tipPopup = new NeedleAnimator(ServicePackageState.this,
							flowLayout, 0.0, CommonUtils.formatDecimal(flowItems
									.get(selectedIndex).get("used_value")
									.toString()) + "M");
				}
			}else {
				tipPopup = new NeedleAnimator(ServicePackageState.this,flowLayout, 0.0, null);
			}
		}
		// 定义简单的下拉适配器(只是显示)
		adapter1 = new ArrayAdapter<String>(
				this, android.R.layout.simple_spinner_item);
		// 数据填充
		adapter1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		for (int i = 0; i < flowItems.size(); i++) {
			String name = flowItems.get(i).get("name").toString();
			adapter1.add(name);
		}
		// 绑定数据
		titleSpinner.setAdapter(adapter1);
		// Restores the current selection after the adapter is swapped, because a new adapter would
		// otherwise start at the first entry.
		titleSpinner.setSelection(selectedIndex);
	}

	/**
	 * 初始化图表
	 */
	private void initChart() {
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The old chart is removed before a new one is built, so repeated 104 messages leave a
		// single chart in the layout.
		if (chartView != null) {
			histogramLayout.removeView(chartView);
		}
		chartView = new ChartViewOfDailyFreeGPRS(this,dailyFreeGPRS);
		// Each call replaces the previous chart view in histogramLayout.
		histogramLayout.addView(chartView);
	}

	/**
	 * 初始化个性化推荐列表
	 */
	private void initRecommend() {
		// Clears the old rows before a new adapter over the refreshed recBizeList is attached, so
		// earlier recommendations are not kept alongside the new ones.
		recommendListView.removeAllViews();
		adapter = new PackageListAdapter(recBizeList, ServicePackageState.this,null, null);
		recommendListView.setOnclickLinstener(new PackageDetailClickListener(this));
		recommendListView.setAdapter(adapter);
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:
			MessageUtil.showToast(this, "获取数据失败!", 2);
			break;
		// In this class only messages 102 and 106 dismiss the loading view, so the overlay from
		// loadData(0) stays until the recommend list or a failure arrives.
		case 102:
			failLayout.setVisibility(View.VISIBLE);
			dismissLoading();
			MessageUtil.showToast(this, msg.obj == null ? this
					.getString(R.string.exception_data_is_null) : msg.obj
					.toString(), 2);
			break;
		case 10:
			// 签到接口处理
			if (json.optBoolean("success")) {
				if (json.optJSONObject("data").optInt("signType") == 1) {// 需要提示
					showCustomButtons(json.optJSONObject("data").optString("tip"),
							new String[] { "去抽奖", "再逛逛" },
							new SignInPrizeClickListener(ServicePackageState.this),
							new BackClickListener(ServicePackageState.this));
				} else {
					showWarning(json.optJSONObject("data").optString("tip"));
				}
			} else {
				// Status code 2100 also shows a warning with a refresh listener. On any failure
				// the status message is shown as a toast as well.
				if (json.optJSONObject("status").optInt("code") == 2100) {
					showWarningWithListener(json.optJSONObject("status").optString("msg"),
							new PackageRefreshClickListener(this));
				}
				MessageUtil.showToast(this, json.optJSONObject("status").optString("msg"), 2);
			}
			break;
		case 104:
			// 更新折线图界面元素
			failLayout.setVisibility(View.GONE);
			// histogramLayout is looked up again before the chart is rebuilt, so initChart works
			// on the view currently in the layout.
			histogramLayout = (LinearLayout) findViewById(R.id.ll_histogram);
			initChart();
			break;
		case 105:
			// 更新下拉界面元素
			failLayout.setVisibility(View.GONE);
			initSpinner();
			break;
		case 106:
			// 更新个性化推荐界面元素
			failLayout.setVisibility(View.GONE);
			initRecommend();
			dismissLoading();
			break;
		// msg.obj is cast to String and used as the dialog text. The two listeners match the two
		// button labels in the same order.
		case 8193:
			customDialog = new MessageDialog(ServicePackageState.this, "温馨提示",
					(String) msg.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] {
							new DialogDismissClickListener(this),
							new LoginRedirectClickListener(this) });
			customDialog.show();
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		Map<String, String> map = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.fail_iv:
			loadData(0);
			break;
		case R.id.title_bar_arrow_back_icon:
			finishWithRedirect();
			break;
		case R.id.tv_fresh_btn:
			loadData(0);
			break;
		// Both this button and use_skill_btn open ServicePackageStateGrid with remainFlow under
		// the key flow. Before any usage response arrives, that value is the initial 0M.
		case R.id.btn_next:// 传递剩余流量
			map.put("flow", remainFlow);
			FloorNavigator.startActivityByClassName(ServicePackageState.this, map, ServicePackageStateGrid.className);
			break;
		case R.id.use_skill_btn:
			map.put("flow", remainFlow);
			FloorNavigator.startActivityByClassName(ServicePackageState.this, map, ServicePackageStateGrid.className);
			break;
		case R.id.btn_flow_rankings:
			// The rank screen takes no extras, so a null map is passed.
			FloorNavigator.startActivityByClassName(ServicePackageState.this, null, ServiceFlowRank.className);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Pull-to-refresh reloads with loaderData 1, so no loading overlay is shown.
	 */
	@Override
	public void onRefresh(RefreshableView view) {
		// 加载数据
		loadData(1);
	}

	/**
	 * Field initializers run when the activity is constructed, before onCreate, so this listener
	 * is already set when onCreate binds it to the spinner.
	 */
	private AdapterView.OnItemSelectedListener spinnerListener = new UsageSpinnerListener(
			this);
}
