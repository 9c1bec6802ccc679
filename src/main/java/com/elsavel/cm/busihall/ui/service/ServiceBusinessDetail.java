/*
 * Shows one service's detail screen: it loads the detail reply for the service code passed in the
 * intent, fills shared maps and lists from it, builds four web-page tabs and the get-business
 * buttons, and handles like, favourite and share taps. The handler obtained in onCreate feeds
 * onMessage, which hides the loading indicator and then dispatches by the message's what code.
 * onCreate posts message 10002 with a 500 ms delay, so the detail request starts only after the
 * views and the login receiver are set up, and the root layout stays hidden until a success reply
 * arrives. parseDetailJson writes into static fields, so their contents outlive this activity and
 * are replaced or extended by each parse.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TabBar;
import com.elsavel.cm.busihall.ui.service.businessed.BusinessWebAdPage;
import com.elsavel.cm.busihall.ui.service.businessed.BusinessWebPage;
import com.elsavel.cm.busihall.ui.service.businessed.GetBusinessButton;
import com.elsavel.cm.busihall.ui.service.forms.request.MobileServiceRequester;
import com.elsavel.cm.busihall.ui.service.forms.request.PagedRequester;
import com.elsavel.cm.busihall.ui.service.forms.request.RequestParams2;
import com.elsavel.cm.busihall.ui.service.forms.request.RequestSender;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.JsonValidator;
import com.elsavel.cm.busihall.util.share.ShareData;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 业务详情
 * 
 */
public class ServiceBusinessDetail extends BaseActivity implements View.OnClickListener, MessageCallback {
	/**
	 * 类名称
	 */
	public static final String CLASS_NAME = ServiceBusinessDetail.class.getName();
	/**
	 * Both TAG and THIS_KEY hold the same value as CLASS_NAME, the fully qualified class name.
	 */
	public static final String TAG = CLASS_NAME, THIS_KEY = CLASS_NAME;

	/**
	 * 消息处理器
	 */
	public static HandlerManager.CallbackHandler handler;
	/**
	 * 业务参数集合
	 */
	public static Map<String, String> detailInfo = new HashMap<String, String>();
	/**
	 * 业务详情返回中的type集合
	 */
	public static List<HashMap<String, String>> offerList = new ArrayList<HashMap<String, String>>();
	/**
	 * 推荐业务集合
	 */
	public static List<HashMap<String, String>> crossRecBusiList = new ArrayList<HashMap<String, String>>();
	/**
	 * 校园卡当前学校的groupId
	 */
	public static String curSchoolId;
	/**
	 * 校园卡所有学校
	 */
	public static List<HashMap<String, String>> allSchoolList;

	/**
	 * 新业务ID
	 */
	public static String newOfferId;

	/**
	 * 应用对象
	 */
	private ElsaVelApplication application;
	/**
	 * 登录号码
	 */
	private String loginNumber;
	/**
	 * 页面传来的数据
	 */
	private Bundle extras;
	/**
	 * 业务名称
	 */
	String title;
	/**
	 * 业务编码
	 */
	private String serviceCode;
	/**
	 * 页面根布局
	 */
	private LinearLayout rootLayout;
	/**
	 * 副标题栏信息
	 */
	TextView barInfoView;
	/**
	 * 业务开通状态
	 */
	private TextView barBusinessNameView;
	/**
	 * 获取业务按钮模块类型
	 */
	private int modelType;
	/**
	 * 确认对话框
	 */
	MessageDialog confirmDialog;
	/**
	 * 登录状态动态广播
	 */
	private BroadcastReceiver loginReceiver;
	/**
	 * Holds the reply that cases 1004, 1005 and 1006 of onMessage read, so it must be set before
	 * one of those messages is handled.
	 */
	JSONObject response;//点赞收藏返回结果
	/**
	 * Used as a case label in onMessage, so it must stay a compile-time constant; message what 101
	 * takes the detail-reply path.
	 */
	private final int dataMsgCode = 101; // 接口数据返回消息

	private ViewPager viewPager;
	private TabBar tabBar;
	private TitleBar titleBar;
	/**
	 * Filled by setupTabs in the fixed order summary, detail, tips, deal and then handed to the
	 * tab bar.
	 */
	private List<ServiceBasePage> pageFragments = new ArrayList<ServiceBasePage>();

	private JSONObject detailResponse;
	private TextView shareView;
	private TextView goodView;
	private TextView favouriteView;
	private JSONObject shareData;
	/**
	 * Once true, tapping favourite does nothing; it is set by a successful 1005 reply or by the
	 * 1006 status query.
	 */
	private boolean collected = false;// 是否收藏过
	/**
	 * Once true, tapping like only shows a toast; it is set by a successful 1004 reply or by the
	 * 1006 status query.
	 */
	private boolean liked = false;// 是否点过赞
	private String controller;
	private String shareType;
	private String iosLink;
	private RequestHelper requestHelper;

	/**
	 * One list of button maps (operType, period) for each type entry that has a button array, so
	 * its indexes match offerList only when every type entry carries buttons.
	 */
	public static List<List<Map<String, String>>> buttonGroups;
	/**
	 * Collects subNumber entries across all type entries of one reply; it is recreated at the
	 * start of each type parse.
	 */
	public static List<Map<String, String>> subNumberList;
	/**
	 * Replaced by each type entry that has a curMember array, so the last such entry wins.
	 */
	public static List<String> curMemberList;
	public static List<String> nextMemberList;
	/**
	 * Taken from data.setData of a success reply in cases 0 and 101; it becomes null when the key
	 * is absent.
	 */
	public static JSONArray setData;
	/**
	 * Set in case 0 from data.smsLogin; when true a login dialog with notApplyTip is shown after
	 * that reply is handled.
	 */
	public static boolean smsLogin = false;
	public static String notApplyTip = "";

	@SuppressWarnings("unchecked")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout must be set before the findViewById calls below, or they return null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_busi_detail_layout);
		application = (ElsaVelApplication) this.getApplication();
		extras = getIntent().getExtras();

		requestHelper = RequestHelper.getInstance();

		// Registers this activity with the shared handler manager; the handler is stored in a
		// static field so the request helpers and callbacks given it can post back to onMessage.
		handler = HandlerManager.getInstance().getHandler(ServiceBusinessDetail.this);
		rootLayout = (LinearLayout) findViewById(R.id.service_detail_root_id);
		barInfoView = (TextView) findViewById(R.id.service_busi_detail_second_bar_info);
		barBusinessNameView = (TextView) findViewById(R.id.service_busi_detail_second_bar_info_businame);
		// The page stays hidden until a success reply in case 0 or 101 makes it visible.
		rootLayout.setVisibility(View.GONE);
		// Message 10002 reaches onMessage after 500 ms and calls loadDetail; by then the rest of
		// onCreate, including view binding in onInitPage, has run.
		handler.sendEmptyMessageDelayed(10002, 500);

		// Read once here and reused by buildActionBody; buildDetailBody reads the global map again
		// when it runs.
		loginNumber = (String) application.getGlobalMap().get("currentLoginNumber");
		// Each extra is copied to a field and then removed from the bundle, so later reads of
		// extras no longer see it.
		if (extras.containsKey("pkgCode")) {
			serviceCode = extras.getString("pkgCode");
			extras.remove("pkgCode");
		}
		if (extras.containsKey("title")) {
			title = extras.getString("title");
			// The title is written to the bar only for a logged-in user; onResume repeats this
			// check so the title appears after a later login.
			if (CommonUtils.isLoggedIn(app)) {
				barInfoView.setText(title);
			}
			extras.remove("title");
		} else if (CommonUtils.isLoggedIn(ServiceBusinessDetail.this)) {
			barInfoView.setText("");
		}
		if (extras.containsKey("controller")) {
			controller = extras.getString("controller");
			extras.remove("controller");
		}
		if (extras.containsKey("iosLink")) {
			iosLink = extras.getString("iosLink");
			extras.remove("iosLink");
		}
		// The iosLink extra picks the share type and a default controller: 6002 gives share type 1
		// and controller 8004, 8002 gives share type 2 and controller 8005, and a controller
		// passed in the intent is kept. Any other iosLink leaves shareType null until a reply sets
		// it.
		if ("6002".equals(iosLink)) {
			shareType = "1";
			if (TextUtils.isEmpty(controller)) {
				controller = "8004";
			}
		} else if ("8002".equals(iosLink)) {
			shareType = "2";
			if (TextUtils.isEmpty(controller)) {
				controller = "8005";
			}
		}
		// The receiver is registered first, then the clickable views are bound, and then the share
		// request is sent with what 16386; the detail load itself waits for the delayed 10002
		// message.
		onRefresh();
		onInitPage();
		requestShareInfo();
	}

	/**
	 * 初始化组件
	 */
	private void onInitPage() {

		// Binds the view pager, tab bar and title bar that setupTabs later needs.
		initTitleBar();

		goodView = (TextView) findViewById(R.id.service_business_detail_good_tv);
		shareView = (TextView) findViewById(R.id.service_business_detail_share_tv);
		favouriteView = (TextView) findViewById(R.id.service_business_detail_favourite_tv);

		goodView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		favouriteView.setOnClickListener(this);
	}

	/**
	 * 初始化刷新广播
	 */
	private void onRefresh() {

		// Listens for the two login-success actions below; the receiver is unregistered in
		// onDestroy.
		loginReceiver = new ServiceDetailLoginReceiver(this);
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.elsavel.cm.login.success.query.btn");
		filter.addAction("com.elsavel.cm.login.success.query.group.status");
		registerReceiver(loginReceiver, filter);

	}

	/**
	 * 请求业务详情
	 */
	final void requestDetail() {
		// Uses the RequestHelper singleton held in the field, set to sync mode with a dismiss
		// callback, and posts the body from buildDetailBody to the serviceDetail URL.
		requestHelper.init(ServiceBusinessDetail.this);
		requestHelper.setSync(true);
		requestHelper.setListener(new ServiceDetailDismissCallback(this));
		String detailURL = getResources().getString(R.string.serviceDetail);
		requestHelper.post(detailURL, buildDetailBody(serviceCode), new DetailResponseHandler(this));
	}

	/**
	 * 加载业务详情
	 */
	private void loadDetail() {
		// Type 0 is passed through to the detail callbacks.
		loadDetailByType(0);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Rewrites the saved title on every resume for a logged-in user.
		if (CommonUtils.isLoggedIn(ServiceBusinessDetail.this)) {
			barInfoView.setText(title);
		}
	}

	/**
	 * 组装业务详情报文
	 * 
	 * @param serviceCode
	 * @return
	 */
	private String buildDetailBody(String serviceCode) {
		// Showing the loading indicator here means every caller that builds a body also starts the
		// indicator; onMessage dismisses it.
		showRandomLoading();

		// The global login number is used when present, otherwise an empty string is sent as
		// mobileNo.
		String loginNumber = "";
		if (app.getGlobalMap().containsKey("currentLoginNumber")) {
			loginNumber = app.getGlobalMap().get("currentLoginNumber").toString();
		}

		// The result has the shape {"body":{"serviceId":...,"mobileNo":...}}.
		com.alibaba.fastjson.JSONObject paramsObject = new com.alibaba.fastjson.JSONObject();
		com.alibaba.fastjson.JSONObject bodyObject = new com.alibaba.fastjson.JSONObject();

		try {
			bodyObject.put("serviceId", serviceCode);
			bodyObject.put("mobileNo", loginNumber);
			paramsObject.put("body", bodyObject);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return paramsObject.toString();
	}

	/**
	 * 处理业务详情返回对象
	 * 
	 * @param response
	 */
	private void handleDetailResponse(String response) {

		// parseDetailJson refills detailInfo and the static lists; only then are the tabs and
		// buttons built from them.
		if (parseDetailJson(response)) {
			try {
				// Keeps the reply as an org.json object so setupTabs can read data.crossRecBusi.
				detailResponse = new JSONObject(response);
			} catch (Exception e) {
				e.printStackTrace();
			}
			setupTabs();
			showButtons();
		} else {
			// A reply that fails parsing is turned into message 1, which onMessage shows as a
			// toast with this text.
			Message msg = handler.obtainMessage();
			msg.what = 1;
			msg.obj = "数据解析异常";
			handler.sendMessage(msg);
		}
	}

	/**
	 * 为对应的按钮模型按钮赋值
	 */
	private void showButtons() {
		// Buttons are drawn into the service_btn_group layout from the modelType set by the last
		// parse.
		GetBusinessButton getBusinessButton = new GetBusinessButton(ServiceBusinessDetail.this,
				(LinearLayout) findViewById(R.id.service_btn_group));
		// For a download model with an android link the sub-title is replaced with a download
		// hint.
		if (toModelType(modelType) == GetBusinessButton.ModelType.DOWNLOAD && detailInfo.get("androidLink") != null) {
			barInfoView.setText("点击可下载应用");
		}

		getBusinessButton.showButton(toModelType(modelType), serviceCode, title);
	}

	/**
	 * 解析报文转换为android 可用json,若业务详情报文成功将业务详情参数存储在
	 * 
	 * @param response
	 * @return
	 */
	private boolean parseDetailJson(String response) {
		// Returns true for any reply that passes JSON validation and parses to a non-null object,
		// even when data is missing; in that case detailInfo holds only serviceCode.
		boolean ret = false;

		if (JsonValidator.isValidJson(response)) {
			ret = true;
			// detailInfo is static, so it is cleared first to drop keys from the previous
			// service's reply.
			detailInfo.clear();
			detailInfo.put("serviceCode", serviceCode);
			com.alibaba.fastjson.JSONObject jsonObj = JSON.parseObject(response.toString());
			if (jsonObj == null || jsonObj.equals("")) {
				String msg = "获取数据失败";
				showDialog(msg.toString());
				return false;
			}

			// 从json中获取data属性，并赋值
			com.alibaba.fastjson.JSONObject dataObject = (com.alibaba.fastjson.JSONObject) jsonObj.get("data");
			if (dataObject == null) {
				return ret;
			}

			// Some keys (point, summary, openTimes, selectedCreditLevel) are stored only when
			// present, while others default to an empty string, so readers must handle a missing
			// key for the first group.
			if (dataObject.containsKey("point")) {
				detailInfo.put("point", dataObject.getString("point").toString());
			}
			if (dataObject.containsKey("summary")) {
				detailInfo.put("summary", dataObject.get("summary").toString());
			}
			if (dataObject.containsKey("detail") && dataObject.get("detail") != null) {
				detailInfo.put("detail", dataObject.get("detail").toString());
			} else {
				detailInfo.put("detail", "");
			}
			if (dataObject.containsKey("tips") && dataObject.get("tips") != null) {
				detailInfo.put("tips", dataObject.get("tips").toString());
			} else {
				detailInfo.put("tips", "");
			}
			if (dataObject.containsKey("deal") && dataObject.get("deal") != null) {
				detailInfo.put("deal", dataObject.get("deal").toString());
			} else {
				detailInfo.put("deal", "");
			}
			if (dataObject.containsKey("offerCommit")) {
				detailInfo.put("offerCommit", dataObject.get("offerCommit").toString());
			} else {
				detailInfo.put("offerCommit", "");
			}

			if (dataObject.containsKey("offerName")) {
				detailInfo.put("offerName", dataObject.get("offerName").toString());
			} else {
				detailInfo.put("offerName", "");
			}
			if (dataObject.containsKey("offerSet")) {
				detailInfo.put("offerSet", dataObject.get("offerSet").toString());
			} else {
				detailInfo.put("offerSet", "");
			}
			if (dataObject.containsKey("openTimes")) {
				detailInfo.put("openTimes", dataObject.get("openTimes").toString());
			}
			if (dataObject.containsKey("offerPrice")) {
				detailInfo.put("offerPrice", dataObject.get("offerPrice").toString());
			} else {
				detailInfo.put("offerPrice", "");
			}
			if (dataObject.containsKey("transferedNumber")) {
				detailInfo.put("transferedNumber", dataObject.get("transferedNumber").toString());
			} else {
				detailInfo.put("transferedNumber", "");
			}
			// 流量包预警状态
			if (dataObject.containsKey("flowWarnStatus")) {
				detailInfo.put("flowWarnStatus", dataObject.get("flowWarnStatus").toString());
			} else {
				detailInfo.put("flowWarnStatus", "");
			}
			if (dataObject.containsKey("selectedCreditLevel")) {
				detailInfo.put("selectedCreditLevel", dataObject.get("selectedCreditLevel").toString());

			}
			// The reply spells the key modleType; its value is stored under modelType and also
			// kept as an int for toModelType. When absent, modelType keeps its earlier value, 0 on
			// a fresh activity.
			if (dataObject.get("modleType") != null) {
				detailInfo.put("modelType", dataObject.get("modleType").toString());
				modelType = dataObject.getInteger("modleType");
			}
			if (dataObject.get("transferNumber") != null) {
				detailInfo.put("transferNumber", dataObject.get("transferNumber").toString());
			}
			if (dataObject.get("offerId") != null) {
				detailInfo.put("offerId", dataObject.get("offerId").toString());
			}
			if (dataObject.get("androidLink") != null) {
				detailInfo.put("androidLink", dataObject.get("androidLink").toString());
			}
			// A shareType in the reply replaces the value chosen from iosLink in onCreate.
			if (dataObject.containsKey("shareType")) {
				shareType = dataObject.getString("shareType");
			}
			// crossRecBusiList is cleared only when the key is present, so a reply without it
			// keeps the previous list.
			if (dataObject.containsKey("crossRecBusi")) {
				crossRecBusiList.clear();
				com.alibaba.fastjson.JSONArray busList = dataObject.getJSONArray("crossRecBusi");
				if (busList != null && busList.size() != 0) {
					for (int i = 0; i < busList.size(); i++) {
						HashMap<String, String> map = new HashMap<String, String>();
						map.put("code", busList.getJSONObject(i).getString("code"));
						map.put("introduce", busList.getJSONObject(i).getString("introduce"));
						map.put("title", busList.getJSONObject(i).getString("title"));
						map.put("picUrl", busList.getJSONObject(i).getString("picUrl"));
						map.put("iosLink", busList.getJSONObject(i).getString("iosLink"));

						crossRecBusiList.add(map);
					}
				}
			}
			// offerList is cleared only when the reply has a type key; offers added further below
			// are otherwise appended to the earlier contents.
			if (dataObject.containsKey("type")) {
				offerList.clear();
				com.alibaba.fastjson.JSONArray jsonArray = (com.alibaba.fastjson.JSONArray) dataObject.get("type");
				if (jsonArray != null) {
					// Both lists are recreated for every parse that has a type array.
					subNumberList = new ArrayList<Map<String, String>>();
					buttonGroups = new ArrayList<List<Map<String, String>>>();
					for (int i = 0; i < jsonArray.size(); i++) {
						com.alibaba.fastjson.JSONObject typeObject = (com.alibaba.fastjson.JSONObject) jsonArray.get(i);
						// The school list is static and filled only while it is still null, so the
						// first reply with allSchools fixes it for the rest of the process.
						if (typeObject.containsKey("allSchools") && allSchoolList == null) {
							allSchoolList = new ArrayList<HashMap<String, String>>();
							com.alibaba.fastjson.JSONArray schoolArray = typeObject
									.getJSONArray("allSchools");
							for (int j = 0; j < schoolArray.size(); j++) {
								HashMap<String, String> conditionObject = new HashMap<String, String>();
								conditionObject.put("schoolName", schoolArray.getJSONObject(j).getString("name"));
								conditionObject.put("schoolId", schoolArray.getJSONObject(j).getString("groupId"));
								allSchoolList.add(conditionObject);
							}

						}
						HashMap<String, String> conditionObject = new HashMap<String, String>();
						if (typeObject.containsKey("code")) {
							conditionObject.put("code", typeObject.getString("code"));
						} else {
							conditionObject.put("code", "");
						}
						if (typeObject.containsKey("name")) {
							conditionObject.put("name", typeObject.getString("name"));
						} else {
							conditionObject.put("name", "");
						}
						if (typeObject.containsKey("maxMember")) {
							conditionObject.put("maxMember", typeObject.getString("maxMember"));
						} else {
							conditionObject.put("maxMember", "");
						}
						if (typeObject.containsKey("limitValue")) {
							conditionObject.put("limitValue", typeObject.getString("limitValue"));
						} else {
							conditionObject.put("limitValue", "");
						}
						if (typeObject.containsKey("warnType")) {
							conditionObject.put("warnType", typeObject.getString("warnType"));
						}
						// Each type entry also carries the page title taken from the intent
						// extras.
						conditionObject.put("title", title);

						// A type entry without a button array adds nothing to buttonGroups, so
						// index i of buttonGroups can differ from index i of offerList.
						com.alibaba.fastjson.JSONArray buttonArray = typeObject.getJSONArray("button");
						if (buttonArray != null) {
							List<Map<String, String>> mapList = new ArrayList<Map<String, String>>();
							for (int j = 0; j < buttonArray.size(); j++) {
								Map<String, String> map = new HashMap<String, String>();
								com.alibaba.fastjson.JSONObject object = (com.alibaba.fastjson.JSONObject) buttonArray.get(j);
								if (object.containsKey("operType")) {
									map.put("operType", object.getString("operType"));
								}
								if (object.containsKey("period")) {
									map.put("period", object.getString("period"));
								}
								mapList.add(map);
							}
							buttonGroups.add(mapList);
						}

						// The last type entry with a curSchool object sets the current school
						// group id.
						if (typeObject.containsKey("curSchool")) {
							curSchoolId = typeObject.getJSONObject("curSchool").getString("groupId");
						}

						com.alibaba.fastjson.JSONArray jsonArray3 = typeObject.getJSONArray("subNumber");
						if (jsonArray3 != null) {
							for (int j = 0; j < jsonArray3.size(); j++) {
								Map<String, String> map = new HashMap<String, String>();
								com.alibaba.fastjson.JSONObject object = (com.alibaba.fastjson.JSONObject) jsonArray3.get(j);
								if (object.containsKey("phone")) {
									map.put("phone", object.getString("phone"));
								}
								if (object.containsKey("msg")) {
									map.put("msg", object.getString("msg"));
								}
								subNumberList.add(map);
							}
						}

						com.alibaba.fastjson.JSONArray jsonArray5 = typeObject.getJSONArray("curMember");
						if (jsonArray5 != null) {
							curMemberList = new ArrayList<String>();
							for (int j = 0; j < jsonArray5.size(); j++) {
								curMemberList.add(jsonArray5.get(j).toString());
							}
						}

						com.alibaba.fastjson.JSONArray jsonArray6 = typeObject.getJSONArray("nextMember");
						if (jsonArray6 != null) {
							nextMemberList = new ArrayList<String>();
							for (int j = 0; j < jsonArray6.size(); j++) {
								nextMemberList.add(jsonArray6.get(j).toString());
							}
						}

						// The type entry's map is added after its buttons and sub-numbers are
						// processed, one map per entry in reply order.
						offerList.add(conditionObject);
					}
				}
			}
			// The opening state shown in the second bar is worked out again with org.json from the
			// same reply.
			try {
				JSONObject jsonObject = new JSONObject(response.toString());

				// For modleType 2 the state comes from the first type entry's first button.
				// Example: data.type[0].button[0].operType equal to "1" shows 已开通 and appends one
				// more map with data's offerId, offerName and offerPrice to offerList; any other
				// value, or no type array, shows 未开通.
				if (jsonObject.optJSONObject("data").optString("modleType").equals("2")) {
					if (jsonObject.optJSONObject("data").optJSONArray("type") != null) {
						if (jsonObject.optJSONObject("data").optJSONArray("type").optJSONObject(0)
								.optJSONArray("button") != null && jsonObject.optJSONObject("data").optJSONArray("type").optJSONObject(0)
								.optJSONArray("button").optJSONObject(0).optString("operType").equals("1")) {
							HashMap<String, String> conditionObject = new HashMap<String, String>();
							barBusinessNameView.setText("已开通");
							conditionObject.put("offerId", jsonObject.optJSONObject("data").optString("offerId"));
							conditionObject.put("offerName", jsonObject.optJSONObject("data").optString("offerName"));
							conditionObject.put("offerPrice", jsonObject.optJSONObject("data").optString("offerPrice"));
							offerList.add(conditionObject);
						} else {
							barBusinessNameView.setText("未开通");
						}

					} else {
						barBusinessNameView.setText("未开通");
					}
				} else {
					// For other model types each entry of data.offers is appended to offerList; an
					// empty or missing offers array shows 未开通.
					if (dataObject.containsKey("offers")) {
						com.alibaba.fastjson.JSONArray offers = (com.alibaba.fastjson.JSONArray) dataObject.get("offers");
						if (offers.size() > 0) {
							for (int i = 0; i < offers.size(); i++) {
								com.alibaba.fastjson.JSONObject jsonObj2 = (com.alibaba.fastjson.JSONObject) offers.get(i);
								HashMap<String, String> conditionObject = new HashMap<String, String>();
								if (jsonObj2.containsKey("offerId")) {
									conditionObject.put("offerId", jsonObj2.getString("offerId"));
								} else {
									conditionObject.put("offerId", "");
								}

								// The bar text is rewritten for every offer, so the last offer's
								// name is the one shown; an empty name leaves the bar blank.
								barBusinessNameView.setText(TextUtils.isEmpty(jsonObj2.getString("offerName")) ? "" : ("已开通:" + jsonObj2.getString("offerName")));
								conditionObject.put("offerName", jsonObj2.getString("offerName"));
								conditionObject.put("offerPrice", jsonObj2.getString("offerPrice"));
								offerList.add(conditionObject);
							}
						} else {
							barBusinessNameView.setText("未开通");
						}

					} else {
						barBusinessNameView.setText("未开通");
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return ret;
	}

	/**
	 * 显示对话框
	 * 
	 * @param tip
	 */
	private void showDialog(String tip) {
		// Shows a single-button dialog whose click is handled by DetailRefreshClickListener.
		String title = "温馨提示";
		String confirm = "确定";
		showDialogDeprecated(title, tip, new String[] { confirm }, new DetailRefreshClickListener(this));
	}

	/**
	 * 初始化标题栏
	 */
	private void initTitleBar() {

		viewPager = (ViewPager) findViewById(R.id.business_detail_view_pager);
		tabBar = (TabBar) findViewById(R.id.business_tabbar);
		titleBar = (TitleBar) findViewById(R.id.service_busi_detail_titlebar);
		titleBar.setTitle("业务详情");
	}

	/**
	 * 设置Tab组件
	 */
	private void setupTabs() {
		JSONArray crossRecJsonArray = null;
		// Recommended services are passed to the first page only when the stored reply reports
		// success and has a non-empty crossRecBusi array.
		if (detailResponse != null && detailResponse.optBoolean("success") && detailResponse.optJSONObject("data") != null) {
			crossRecJsonArray = detailResponse.optJSONObject("data").optJSONArray("crossRecBusi");
		}
		if (crossRecJsonArray != null && crossRecJsonArray.length() > 0) {
			pageFragments.add(new BusinessWebAdPage(this, detailInfo.get("summary"), crossRecJsonArray.toString()));
		} else {
			pageFragments.add(new BusinessWebAdPage(this, detailInfo.get("summary")));
		}
		// The detail, tips and deal pages read detailInfo, which parseDetailJson sets to an empty
		// string when these keys are missing or null.
		pageFragments.add(new BusinessWebPage(this, detailInfo.get("detail")));
		pageFragments.add(new BusinessWebPage(this, detailInfo.get("tips")));
		pageFragments.add(new BusinessWebPage(this, detailInfo.get("deal")));
		// The back listener is set here, so it is attached only after a successful detail parse.
		titleBar.setOnBackClickListener(new DetailSecondaryClickListener(this));

		// The titles are set before the pager and pages, with pages added in the fixed order built
		// above.
		tabBar.setTabTitle(getResources().getStringArray(R.array.service_business_detail_tab));
		tabBar.setViewPager(viewPager);
		tabBar.setPageData(pageFragments);
	}

	/**
	 * 消息处理器
	 */
	@Override
	public void onMessage(Message msg) {
		// Every message, including those not handled below, dismisses the loading indicator first.
		dismissLoading();

		switch (msg.what) {
		case dataMsgCode:
			// The reply is parsed and buttons drawn before the success check; on success
			// handleDetailResponse parses it again, refilling detailInfo and the static lists.
			parseDetailJson(msg.obj.toString());
			showButtons();
			try {
				JSONObject json = new JSONObject(msg.obj.toString());
				if (json.optBoolean("success")) {

					handleDetailResponse(msg.obj.toString());

					try {
						// An absent newOfferId gives an empty string, since optString falls back
						// to empty.
						newOfferId = new JSONObject(msg.obj.toString()).optJSONObject("data").optString("newOfferId");

						setData = new JSONObject(msg.obj.toString()).optJSONObject("data").optJSONArray("setData");

					} catch (JSONException e) {
						e.printStackTrace();
					}

					rootLayout.setVisibility(View.VISIBLE);
				} else {
					// A failed reply closes the page through finishWithRedirect and shows the
					// status message as a toast.
					finishWithRedirect();
					MessageUtil.showToast(this, json.optJSONObject("status").optString("msg"), 2);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			break;
		case 0:
			try {
				JSONObject json = new JSONObject(msg.obj.toString());
				// smsLogin and notApplyTip are static, so they are reset here on every case-0
				// reply whatever it contains.
				if (json.optJSONObject("data") != null && json.optJSONObject("data").optBoolean("smsLogin")) {
					smsLogin = json.optJSONObject("data").optBoolean("smsLogin");
				} else {
					smsLogin = false;
				}

				if (json.optJSONObject("data") != null && json.optJSONObject("data").optString("notApplyTip") != null) {
					notApplyTip = json.optJSONObject("data").optString("notApplyTip");
				} else {
					notApplyTip = "";
				}
				// Unlike case 101, this path parses and draws only when the reply reports success.
				if (json.optBoolean("success")) {
					handleDetailResponse(msg.obj.toString());

					try {
						newOfferId = new JSONObject(msg.obj.toString()).optJSONObject("data").optString("newOfferId");
						setData = new JSONObject(msg.obj.toString()).optJSONObject("data").optJSONArray("setData");
						// A non-empty type in the reply that is not an array replaces the shareType chosen in onCreate.
						String type = new JSONObject(msg.obj.toString()).optJSONObject("data").optString("type");
						// Example: data.type "3" sets shareType to "3"; an array or an empty value
						// leaves shareType unchanged.
						if (!TextUtils.isEmpty(type) && !(new JSONObject(msg.obj.toString()).optJSONObject("data").opt("type") instanceof JSONArray)) {
							shareType = type;
						} 
					} catch (JSONException e) {
						e.printStackTrace();
					}

					rootLayout.setVisibility(View.VISIBLE);
				} else {
					finishWithRedirect();
					MessageUtil.showToast(this, json.optJSONObject("status").optString("msg"), 2);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}

			// The login dialog is shown after the success or failure handling above, using the tip
			// taken from this reply.
			if (smsLogin) {
				showLoginDialog(notApplyTip);
			}
			break;
		case 1004:// 点赞
			// Reads the response field; on success the like counter shows data.goodNum and the
			// icon and color switch to the liked state.
			if (response.optBoolean("success")) {
				MessageUtil.showToast(this, "点赞成功！", 1);
				liked = true;
				goodView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.service_business_detalis_good, 0, 0);
				goodView.setText("赞(" + response.optJSONObject("data").optString("goodNum") + ")");
				goodView.setTextColor(getResources().getColor(R.color.text_8ec31f));
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 1);
			}
			break;
		case 1005:// 添加收藏
			// A successful favourite only changes the icon and color, without a toast.
			if (response.optBoolean("success")) {
				collected = true;
				favouriteView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.service_business_detalisfavourite, 0, 0);
				favouriteView.setTextColor(getResources().getColor(R.color.text_8ec31f));
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 1);
			}
			break;
		case 1006:// 查询收藏点赞情况
			// Each flag is taken from data.collect and data.good; only true values restyle the
			// views, so views already restyled stay that way when a flag is false.
			if (response != null && response.optBoolean("success")) {
				collected = response.optJSONObject("data").optBoolean("collect");
				liked = response.optJSONObject("data").optBoolean("good");
				if (collected) {
					favouriteView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.service_business_detalisfavourite, 0, 0);
					favouriteView.setTextColor(getResources().getColor(R.color.text_8ec31f));
				}
				if (liked) {
					goodView.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.service_business_detalis_good, 0, 0);
					goodView.setText("赞(" + response.optJSONObject("data").optString("goodNum") + ")");
					goodView.setTextColor(getResources().getColor(R.color.text_8ec31f));
				}
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status").optString("msg"), 1);
			}
			break;
		case 1:
			// Shows the message text when present, otherwise the string resource for empty data.
			if ((msg.obj != null) && (msg.obj.toString() != null)) {
				MessageUtil.showToast(this, msg.obj.toString(), 2);
			} else {
				MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
			}
			break;

		case 10002:
			loadDetail();
			break;

		case 10006:
			MessageUtil.showToast(this, "请将网络切换至cmnet环境下再使用此功能", 2);
			break;

		case 8193:
			// The cancel and confirm buttons are handled by the dismiss and login listeners
			// created with this activity; the dialog text comes from msg.obj.
			confirmDialog = new MessageDialog(ServiceBusinessDetail.this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" }, new View.OnClickListener[] { new DetailDialogDismissListener(this),
					new DetailDialogLoginListener(this) });
			confirmDialog.show();
			break;
		case 8194:
			// Closes the page unless it is already finishing.
			if (this != null && !this.isFinishing()) {
				this.finish();
			}
			break;
		case 16386:
			// The share reply requested with what 16386 in requestShareInfo is bound to the title
			// bar's right items together with the service code and the current shareType.
			shareData = (JSONObject) msg.obj;
			titleBar.bindRightItems(shareData, "", "", "", serviceCode + "", shareType, "");
			break;
		}
	}

	/**
	 * 请求统一方法
	 * 
	 * @param url
	 * @param action
	 */
	public void requestAction(String url, int action) {
		// Reuses the field's RequestHelper in sync mode; the action code is passed to the response
		// handler so the reply comes back with the matching 1004 or 1005 meaning.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new DetailRetryListener(this));
		requestHelper.post(url, buildActionBody(action), new DetailCodeResponseHandler(this, action));
	}

	/**
	 * 组装点赞、收藏请求报文
	 * 
	 * @return
	 */
	private String buildActionBody(int action) {
		// Starts the loading indicator, which onMessage later dismisses.
		showRandomLoading();
		JSONObject bodyObject = new JSONObject();
		JSONObject paramsObject = new JSONObject();
		try {
			// serviceId and code both carry the service code; mobileNo is the number read in
			// onCreate.
			bodyObject.put("serviceId", serviceCode);
			bodyObject.put("mobileNo", loginNumber);
			bodyObject.put("code", serviceCode);

			paramsObject.put("body", bodyObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return paramsObject.toString();
	}

	/**
	 * 解绑广播
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with registerReceiver in onRefresh.
		unregisterReceiver(loginReceiver);
	}

	/**
	 * 业务详情模型类型转换
	 * 
	 * @param model
	 * @return
	 */
	private GetBusinessButton.ModelType toModelType(int model) {
		GetBusinessButton.ModelType type;
		// Maps the model code to a button model: 0 gives COMMON, 1 gives DOWNLOAD, and any other
		// value, for example 2, gives SETUP.
		switch (model) {
		case 0:
			type = GetBusinessButton.ModelType.COMMON;
			break;
		case 1:
			type = GetBusinessButton.ModelType.DOWNLOAD;
			break;
		default:
			type = GetBusinessButton.ModelType.SETUP;
			break;
		}
		return type;
	}

	/**
	 * 请求业务详情数据
	 */
	private void loadDetailByType(final int type) {
		// The request path depends on the network type: on a cmwap network a PagedRequester
		// posting to the handler is used, otherwise a MobileServiceRequester. Both receive the
		// same endpoint, service code and login number.
		showRandomLoading();
		boolean net = CommonUtils.isCmwapNetwork(ServiceBusinessDetail.this);
		RequestHelper requestHelper = RequestHelper.getInstance();
		requestHelper.init(ServiceBusinessDetail.this);
		requestHelper.setListener(new ServiceDetailEmptyCallback(this));

		RequestParams2 params = new RequestParams2();
		// The request parameters name the UTF-8 charset and the /servicedeal/detail endpoint for
		// the chosen sender.
		params.extraParam = "UTF-8";
		params.endpoint = "/servicedeal/detail";
		params.serviceId = serviceCode;
		params.mobileNo = getLoginNumber();

		RequestSender sender;
		if (net) {
			StringBuilder sb = new StringBuilder();
			// The StringBuilder is created fresh for each request and passed into the text
			// callback together with the type.
			sender = new PagedRequester(new ServiceDetailTextCallback(this, sb, type), handler);
		} else {
			sender = new MobileServiceRequester(new ServiceDetailDataCallback(this, type));
		}
		sender.send(requestHelper, params);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.service_business_detail_favourite_tv:// 收藏
			// A favourite request is sent only when not yet collected and logged in; otherwise the
			// login prompt is shown, and taps after a successful favourite do nothing.
			if (!collected) {
				if (isLoggedIn()) {
					requestAction(getResources().getString(R.string.addcollect), 1005);
				} else {
					showLoginPrompt();
				}
			}
			break;
		case R.id.service_business_detail_good_tv:// 点赞
			if (!liked) {
				// A like request goes to the good URL with action 1004; a logged-out user gets the
				// login prompt instead.
				if (isLoggedIn()) {
					requestAction(getResources().getString(R.string.good), 1004);
				} else {
					showLoginPrompt();
				}
			} else {
				MessageUtil.showToast(this, "已经点过赞啦！", 1);
			}
			break;
		case R.id.service_business_detail_share_tv:// 分享
			// Sharing uses the defaults for the service code with the title 业务详情, independent of
			// the share data bound in case 16386.
			new ShareData().shareWithDefaults(ServiceBusinessDetail.this, serviceCode, "业务详情", null, null);
			break;
		}
	}

	/**
	 * 请求分享按钮信息
	 */
	private void requestShareInfo() {
		// The controller chosen in onCreate goes into the request body, and the reply comes back
		// to onMessage as what 16386.
		String body = CommonRequester.getInstance().buildSimpleRequestBody(controller, "1", null, serviceCode);
		CommonRequester.getInstance().sendPlainRequest(getResources().getString(R.string.getShareAndMore), body, 16386, ServiceBusinessDetail.this, handler);
	}

	/**
	 * 显示登录提示对话框
	 */
	private void showLoginDialog(String tip) {
		// The cancel button is handled by ServiceDetailCloseListener and the login button by
		// ServiceDetailLoginListener.
		showDialog(true, this, "", tip, new String[] { "取消", "登录" }, new ServiceDetailCloseListener(this), new ServiceDetailLoginListener(this));
	}
}
