/*
 * Shows the logged-in number's in-province data usage by chaining three posts: the usage summary,
 * then the daily usage, then the recommended offers. Each reply reaches onMessage under its
 * request code and is read from the shared response field. A successful summary reply starts the
 * daily request, and a successful daily reply starts the recommendation request. A failed reply
 * shows its status message as a toast and ends the chain there. The correct button restarts the
 * chain from the summary request, and the other two buttons open other screens.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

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
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.activities.FlowBillActivity;
import com.elsavel.cm.busihall.ui.adapter.PackageListAdapter;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.ServicePackageStateListView;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.service.packagestate.ServicePackageStateGrid;
import com.elsavel.cm.busihall.ui.v3.charts.ChartViewOfDailyFreeGPRS;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 省内流量查询
 */
public class ServicePrefectureFlowActivity extends BaseActivity implements View.OnClickListener {

	// Activity名称
	public final static String TAG = ServicePrefectureFlowActivity.class.getName();
	
	/**
	 * These codes go to the response handler and come back as message.what in onMessage, so they
	 * must stay distinct from each other and from the other codes that onMessage handles (1, 20010
	 * and 8208).
	 */
	private final int flowRequestCode = 1000;
	private final int dailyRequestCode = 1001;
	private final int recommendRequestCode = 1002;
	// 加载专门的数据加载类
	CallbackHandler handler;
	// 请求数据的类
	private RequestHelper requestHelper;


	// 应用数据共享实例
	private ElsaVelApplication app;

	private HomeConfig splashData;
	private String mobileNumber;
	
	
		private TitleBar titleBar;
		private Spinner packageSpinner;//资费选择
		MessageDialog dialog;
		private String billingCycle;
		
		private ImageView signsecPointer;//指针
		TextView signsecText;
		private Button correctButton;//校正按钮
		private Button skillButton;//剩余技能包查询按钮
		private Button billButton;  //查询帐单按钮
		private ServicePackageStateListView packageList;//列表
		private HorizontalScrollView histogramScroll;//页脚柱形图
		private LinearLayout chartContainer;//存放柱形图的容器
		private ChartViewOfDailyFreeGPRS chartView;//每日流量图
		
		TextView usedValueText;
		TextView remainValueText;
		TextView totalValueText;

	/**
	 * Each list is cleared and refilled from the matching reply before it is bound, so a repeated
	 * request replaces the old rows instead of adding to them.
	 */
	private ArrayList<HashMap<String, Object>> dailyFlowList = new ArrayList<HashMap<String, Object>>();
	private ArrayList<HashMap<String, Object>> recommendList = new ArrayList<HashMap<String, Object>>();
	ArrayList<HashMap<String, String>> packageItems = new ArrayList<HashMap<String, String>>();
	/**
	 * Stays "0M" until a summary reply succeeds; the skill button passes this value to the next
	 * screen.
	 */
	private String remainSkillValue = "0M";
	JSONObject response;
	private PackageListAdapter listAdapter;
	/**
	 * Public and static, so one list is shared by every instance and can be read from other
	 * classes; each successful summary reply clears and refills it.
	 */
	public static ArrayList<HashMap<String, Object>> useSkillList = new ArrayList<HashMap<String, Object>>();
	
	
	/**
	 * Pointer angle in degrees, applied once in onCreate before any data arrives.
	 */
	static int defaultPointerAngle = -10;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_prefecture_flow_activity);
		
		// Takes the first entry of the array that getRecentMonths returns.
		billingCycle = CommonUtils.getRecentMonths()[0];
		requestHelper = RequestHelper.getInstance();
		handler = com.elsavel.cm.busihall.service.HandlerManager.getInstance().getHandler(this);

		// 从公共数据区取数据
		app = (ElsaVelApplication) getApplication();
		mobileNumber = (String) app.getSharedData().get("currentLoginNumber");
		splashData = (HomeConfig) app.getSharedData().get("splash_data");
		// 没有配置数据时使用默认配置
		if(null==splashData){
			// Falls back to the default bean when the shared data has no "splash_data", so
			// onInitPage can read showFooter.
			splashData = BeanHolder.getBean();
		}

		titleBar = (TitleBar) findViewById(R.id.prefecture_flow_titlebar);
		titleBar.setArrowBackButtonListener(new PrefectureFlowRefreshListener(this));
		
		TextView prefectureFlowTextView = (TextView) findViewById(R.id.prefecture_flow_tv);
		prefectureFlowTextView.setSelected(true);
		
		// 初始化页面组件
		onInitPage();
		
		// The pointer view is only found in onInitPage, so it must run before this rotation.
		rotatePointer(defaultPointerAngle);
		
		// Starts the three-request chain; onMessage issues the later two requests.
		requestData(getResources().getString(R.string.mntGprs), flowRequestCode);
	}

	/**
	 * 初始化页面
	 */
	public void onInitPage() {
		usedValueText = (TextView) findViewById(R.id.prefecture_flow_used_value);
		remainValueText = (TextView) findViewById(R.id.prefecture_flow_remain_value);
		totalValueText = (TextView) findViewById(R.id.prefecture_flow_total_value);
		
		signsecText = (TextView) findViewById(R.id.prefecture_flow_signsec_tv);
		signsecPointer = (ImageView) findViewById(R.id.prefecture_flow_signsec_pointer);
		packageSpinner = (Spinner) findViewById(R.id.prefecture_flow_sper);
		packageSpinner.setOnItemSelectedListener(spinnerSelectedListener);
			
		//查看账单
		billButton = (Button) findViewById(R.id.prefecture_flow_bill_btn);
		skillButton = (Button) findViewById(R.id.prefecture_flow_skill_btn);
		billButton.setOnClickListener(this);
		skillButton.setOnClickListener(this);
		
		correctButton = (Button) findViewById(R.id.prefecture_flow_correct_btn);
		correctButton.setOnClickListener(this);
		
		//页脚柱形图，根据配置显示或隐藏
		histogramScroll = (HorizontalScrollView) findViewById(R.id.prefecture_flow_ll_histogram);
		// Leaves the histogram at its layout default if there is still no config.
		if (null != splashData) {
			if (splashData.showFooter) {
				histogramScroll.setVisibility(View.VISIBLE);
			} else {
				histogramScroll.setVisibility(View.GONE);
			}
		}
		
		
		// 省内流量订购信息列表
		packageList = (ServicePackageStateListView) findViewById(R.id.prefecture_flow_list);
	
		// 每日流量图的容器
		chartContainer = (LinearLayout) findViewById(R.id.chartview_linearlayout);
	}

	/**
	 * 加载数据
	 * 
	 * @param title
	 *            接口名
	 * @param requestCode
	 *            请求码
	 */
	public void requestData(String title, int requestCode) {
		// Each call re-prepares the shared helper and sets a new listener before posting, because
		// the chained requests reuse the same instance.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new PrefectureFlowCallback(this));
		// The handler carries the request code, so each reply is dispatched to the matching case
		// in onMessage.
		requestHelper.post(title, buildRequestBody(requestCode), new PrefectureFlowResponseHandler(this, requestCode));
	}
	
	/**
	 * Also shows the loading indicator. The body is the same for all three requests, e.g.
	 * {"body":{"mobileNo":"<number>"}}; requestCode does not change it.
	 */
	private String buildRequestBody(int requestCode){
		showRandomLoading();
		JSONObject mainJSON = new JSONObject();
		JSONObject reqBody = new JSONObject();
		try {
			mainJSON.put("mobileNo", mobileNumber);
			reqBody.put("body", mainJSON);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reqBody.toString();
	}
	

	@Override
	public void onMessage(Message message) {
		// Codes 20010 and 1 show fixed error toasts from resources; the request codes read the
		// shared response field.
		super.onMessage(message);
		switch (message.what) {
		case 20010:
			MessageUtil.showToast(ServicePrefectureFlowActivity.this, getResources().getString(R.string.exception_json_parse),
					1);
			break;
		case 1:
			MessageUtil.showToast(ServicePrefectureFlowActivity.this, getResources().getString(R.string.exception_data_is_null),
					1);
			break;
		case flowRequestCode:
			// On failure the toast shows the message from status.msg, and no later request is
			// sent.
			if (response.optBoolean("success")) {
				JSONArray array = response.optJSONObject("data").optJSONArray("moniFlowList");
				// Appends "M" to the raw value, e.g. "120" becomes "120M"; optString returns an
				// empty string for a missing key, so that case gives "M".
				remainSkillValue = response.optJSONObject("data").optString("remainValForUseSkill") + "M";
				JSONArray useSkillArray = response.optJSONObject("data").optJSONArray("UseSkill");
				useSkillList.clear();
				// A missing UseSkill array leaves useSkillList empty instead of stopping the loop.
				for(int i=0; useSkillArray != null && i<useSkillArray.length(); i++) {
					JSONObject obj = useSkillArray.optJSONObject(i);
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("code", obj.optString("code"));
					map.put("fname", obj.optString("fname"));
					map.put("name", obj.optString("name"));
					map.put("icon", obj.optString("icon"));
					map.put("useSkl", obj.optString("useSkl"));
					useSkillList.add(map);
				}
				// packageItems is always emptied, and the spinner is given an empty list when the
				// reply has no entries, so earlier spinner entries never stay showing.
				packageItems.clear();
				if(array.length()>0){
				for(int i=0; i<array.length(); i++){
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("name", array.optJSONObject(i).optString("name"));
					map.put("ratio", array.optJSONObject(i).optString("ratio"));
					map.put("remain_value", array.optJSONObject(i).optString("remain_value"));
					map.put("resourceId", array.optJSONObject(i).optString("resourceId"));
					map.put("total_value", array.optJSONObject(i).optString("total_value"));
					map.put("unit", array.optJSONObject(i).optString("unit"));
					map.put("used_value", array.optJSONObject(i).optString("used_value"));
					packageItems.add(map);
				}
				
				// Spinner labels come from cname2 in the same order as packageItems, so spinner
				// position i matches packageItems entry i.
				String[] mobiles = new String[array.length()];
				for (int i = 0; i < array.length(); i++) {
					mobiles[i] = array.optJSONObject(i).optString("cname2");
				}

				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, mobiles);
				//设置下拉列表的适配器
				packageSpinner.setAdapter(adapter);
			 } else {
				packageSpinner.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, new String[0]));
			 }

				// Sent only after a successful summary reply, and sent even when that reply had no
				// entries.
				requestData(getResources().getString(R.string.dlyGprs), dailyRequestCode);
			} else {
				MessageUtil.showToast(ServicePrefectureFlowActivity.this, response.optJSONObject("status").optString("msg"),
						2);
			}
			break;
		case dailyRequestCode:
			if (response.optBoolean("success")) {
				dailyFlowList.clear();
				JSONArray array = response.optJSONObject("data").optJSONArray("dailyFreeGPRS");
				for (int i = 0; i < array.length(); i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("date", array.optJSONObject(i).optString("date"));
					map.put("unit", array.optJSONObject(i).optString("unit"));
					map.put("used", array.optJSONObject(i).optString("used"));
					dailyFlowList.add(map);
				}
				// The chart is rebuilt from the new list before the recommendation request goes
				// out.
				bindDailyChart();

				requestData(getResources().getString(R.string.recBizs), recommendRequestCode);
			} else {
				MessageUtil.showToast(ServicePrefectureFlowActivity.this, response.optJSONObject("status").optString("msg"),
						2);
			}
			break;
		case recommendRequestCode:
			if (response.optBoolean("success")) {
				recommendList.clear();
				JSONArray array = response.optJSONObject("data").optJSONArray("recBizeList");
				for (int i = 0; i < array.length(); i++) {
					HashMap<String, Object> map = new HashMap<String, Object>();
					map.put("code", array.optJSONObject(i).optString("code"));
					map.put("name", array.optJSONObject(i).optString("name"));
					recommendList.add(map);
				}
				// The last step of the chain; nothing further is requested from here.
				bindPackageList();
			} else {
				MessageUtil.showToast(ServicePrefectureFlowActivity.this, response.optJSONObject("status").optString("msg"),
						2);
			}
			break;
		/**
		 * 提示对话框
		 */
		case 8208:
			// The dialog text comes from message.obj. The first button gets the dismiss listener
			// and the second gets the login listener.
			dialog = new MessageDialog(this, "\u6e29\u99a8\u63d0\u793a", (String) message.obj,
					new String[] { "\u53d6\u6d88", "\u786e\u5b9a" },
					new android.view.View.OnClickListener[] {
							new PrefectureFlowDialogDismissListener(this),
							new PrefectureFlowLoginClickListener(this) });
			dialog.show();
			break;
		default:
			break;
		}
	}

	/**
	 * 事件侦听器
	 */
	@Override
	public void onClick(View v) {
		// Only the skill button puts anything in this map; the bill button passes null.
		Map<String, String> datas = new HashMap<String, String>();
		switch (v.getId()) {
		case R.id.prefecture_flow_correct_btn:
			// Re-runs the whole chain, so the daily chart and the recommendation list are also
			// reloaded.
			requestData(getResources().getString(R.string.mntGprs), flowRequestCode);
			break;
		case R.id.prefecture_flow_bill_btn:
			FloorNavigator.startActivityByClassName(this, null, FlowBillActivity.CLASS_NAME);
			break;
		case R.id.prefecture_flow_skill_btn:
			// The next screen receives the remaining value under the key "flow", e.g. "120M".
			datas.put("flow", remainSkillValue);
			FloorNavigator.startActivityByClassName(this, datas, ServicePackageStateGrid.className);
			break;
		default:
			break;
		}
	}

	/**
	 * 加载推荐业务到列表中
	 */
	private void bindPackageList() {
		// Removes rows from an earlier binding before the new adapter is set.
		packageList.removeAllViews();
		listAdapter = new PackageListAdapter(recommendList, this, null, null);
		// The listener is set again on every bind, together with a new adapter built over
		// recommendList.
		packageList.setOnclickLinstener(new PrefectureFlowItemClickListener(this));
		packageList.setAdapter(listAdapter);
	}

	/**
	 * 加载每日流量信息到图表中
	 */
	private void bindDailyChart() {
		// Removes the previous chart, so a repeated daily reply does not stack a second chart in
		// the container.
		if (null != chartView) {
			chartContainer.removeView(chartView);
		}
		chartView = new ChartViewOfDailyFreeGPRS(this, dailyFlowList);

		int dailyW = getResources().getDisplayMetrics().widthPixels;
		// Rounds the screen width down to a multiple of 100, then subtracts 20. For example, 1080
		// px becomes 1080 - 80 - 20 = 980.
		dailyW = dailyW - (dailyW % 100) - 20;
		int recordCount = 7;
		// One column slot per day for a visible week: 980 / 7 = 140 px.
		int step = dailyW / recordCount;
		int needWidth = dailyW;
		if (null != dailyFlowList && dailyFlowList.size() > recordCount) {
			// Each day beyond seven widens the chart by one slot. With 10 days this gives 980 + 3
			// × 140 = 1400 px, and the horizontal scroll view shows the rest.
			needWidth = needWidth + (dailyFlowList.size() - recordCount) * step;
		}
		// The height is fixed at 430 pixels, whatever the screen density.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(needWidth, 430);
		chartView.setLayoutParams(params);

		chartContainer.addView(chartView);
	}

	/**
	 * 旋转指针
	 * 
	 * @param degree
	 *            角度
	 */
	public void rotatePointer(int degree) {
		// Rotates from 0 to the given angle around the image's centre. With fillAfter set, the
		// pointer stays at the end angle once the animation ends.
		RotateAnimation animation = new RotateAnimation(0f, degree, Animation.RELATIVE_TO_SELF, 0.5f,
				Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setFillAfter(true);
		animation.setStartTime(100);
		signsecPointer.startAnimation(animation);
	}
	/**
	 * Field initializers run during construction, before onCreate, so this listener already exists
	 * when onInitPage registers it on the spinner.
	 */
	private AdapterView.OnItemSelectedListener spinnerSelectedListener = new PrefectureFlowItemSelectListener(this);
}
