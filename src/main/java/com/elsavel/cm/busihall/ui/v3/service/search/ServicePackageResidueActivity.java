/*
 * Shows the remaining package allowance for the current login number, along with brand names, a
 * banner pager, a flow-share link and recommendation shortcuts. onCreate reads shared application
 * data, wires the views, then starts several requests: flow-share display, whitelist, customer
 * survey, share-and-more and surface floors. Results come back as Messages on the shared
 * CallbackHandler and are dispatched by msg.what in onMessage. The whitelist reply chains into the
 * flow-package query, whose raw result onResult turns into message 0, 1, 20000, 8449 or 10006.
 * pendingRequests decides when the loading indicator is shown and dismissed, and onResume repeats
 * the queries on every return except the first.
 */
package com.elsavel.cm.busihall.ui.v3.service.search;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.TelFeeListAdapter;
import com.elsavel.cm.busihall.ui.bean.FreeResParser;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.bean.menu.BalanceMessage;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.floor.FloorLoader;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;
import com.elsavel.cm.busihall.ui.v4.ui.widget.PullToRefreshView;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.BusinessRequester;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 *  服务与营销        业务受理-查询-流量及套餐     实例类
 */
public class ServicePackageResidueActivity extends BaseActivity implements OnClickListener, ResultCallback, ErrorCallback {

	/**
	 * Static, so each onCreate overwrites it with the handler HandlerManager gives for the newest
	 * instance; the messages handled in onMessage are sent through it.
	 */
	public static CallbackHandler handler;

	public static final String TAG = ServicePackageResidueActivity.class.getName();
	public static final String ACTIVITY_KEY = TAG, CLASS_NAME = TAG;

	/**
	 * Set from the whitelist reply field "trafficOver_tipe"; static, so the value outlives this
	 * instance.
	 */
	public static int trafficOverType = 0;

	/**
	 * Static default that onCreate replaces with the floor item's title when one is given; being
	 * static, a replaced title stays for later instances whose floor item has no title.
	 */
	public static String pageTitle = "套餐余量";

	/**
	 * Raw replies read in onMessage for MSG_FREE_REST, MSG_WHITE_LIST and 8193; those cases
	 * dereference them without a null check, so each must hold its reply before its message is
	 * handled.
	 */
	JSONObject freeRestResponse, whiteListResponse, flowShareResponse;

	/**
	 * Read by message 1380; only a status code of 0 copies its brand names into brandBean.
	 */
	JSONObject brandResponse;

	/**
	 * Reports request timing: requestFlowPackage stamps the start, and message 0 or 1 stamps the
	 * end and sends "1" for success or "2" for failure.
	 */
	private BusinessRequester statistics;
	private long requestStartTime;
	private long requestEndTime;

	MessageDialog dialog;

	private TextView tvCustomer;//在线客服
	private String serviceCode;
	private LinearLayout topNewsContainer; // 新闻图片容器
	private LinearLayout dotsContainer; // 游标容器
	private FloorLoader surfaceLoader; // 主题楼层
	HomeFloorRenderer shareLoader;
	private List<FloorItemBean> bannerItems;

	private ImageLoader2 imageLoader;

	private FloorItemBean floorItem;

	ImageView flowIcon;
	private TitleBar titleBar;
	private ListView listView; // 余量列表
	private RelativeLayout exceptionLayout; // 异常布局
	private TextView tvValue;
	private TextView tvStrplueFee;
	private TextView tvOutFreeRes;
	private ImageView exceptionImage;
	private ElsaVelApplication app;
	private HomeConfig splashData;
	private MenuItem2 homeData;
	private BalanceMessage brandBean;
	private TextView tvGotoFlowShare;
	private RelativeLayout rlPagerContainer;    //新闻图片层

	/**
	 * Flow-share display endpoint; its reply is handled as message 8193.
	 */
	private String flowShareShowPath = "/servicedeal/flowShareShow";
	public final int MSG_FREE_REST = 8194, MSG_WHITE_LIST = 8195;
	/**
	 * Overwritten by the "isMainNumber" field of the flow-share reply.
	 */
	boolean isMainNumber = true;
	/**
	 * Taken from splashData.showBanner; it gates both the flow-share request in onCreate and
	 * whether tvGotoFlowShare can become visible.
	 */
	private boolean showFlowShare = false;
	private boolean flowShowInfo = false;
	private boolean hasFreeData = true;
	/**
	 * Count of requests started through requestFlowPackage or requestWithMsg and not yet answered
	 * in onResult; the loading indicator is shown when it rises from zero and dismissed when it
	 * falls back to zero.
	 */
	int pendingRequests = 0;
	/**
	 * Makes the business-transaction tracking in message 0 fire once per instance, not on every
	 * refresh.
	 */
	boolean firstLoad = true;
	/**
	 * Index in the btInfo list of the item whose siteMarker is "1", or -1 when none has been seen;
	 * secondaryIndex does the same for "2".
	 */
	int primaryIndex = -1;//在线客服位置
	private int secondaryIndex = -1;//信息库位置
	/**
	 * Reply read by message 84 when it is non-null.
	 */
	JSONObject btInfoResponse = null;
	PullToRefreshView pullToRefreshView;
	/**
	 * Set in onCreate so the first onResume, which follows creation directly, does not repeat the
	 * requests onCreate just sent; every onResume clears it.
	 */
	private boolean skipResumeRefresh = false;
	/**
	 * Parallel lists filled per banner item in message 1638: this one holds icon URLs, marks holds
	 * titles, siteMarkers holds web URLs; each is passed to the pager setter matching its content.
	 */
	private List<String> titles = new ArrayList<String>();
	private List<String> marks = new ArrayList<String>();
	private List<String> siteMarkers = new ArrayList<String>();
	private List<View> dotViews = new ArrayList<View>();

	private BroadcastReceiver logoutReceiver;
	boolean resumed = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_package_residue_activity_2017110);
		Intent intent = getIntent();
		imageLoader = new ImageLoader2();
		// Service code passed by the caller under the "code" extra.
		serviceCode = intent.getStringExtra("code");        //获取code
		shareLoader = new HomeFloorRenderer(ServicePackageResidueActivity.this);
		floorItem = (FloorItemBean) intent.getSerializableExtra("floorItemBean");
		skipResumeRefresh = true;
		registerLogoutReceiver();

		statistics = new BusinessRequester(ServicePackageResidueActivity.this);
		app = (ElsaVelApplication) this.getApplication();
		handler = com.elsavel.cm.busihall.service.HandlerManager.getInstance().getHandler(this);
		// Falls back to BeanHolder when the application map has no splash data; if both are null,
		// showFlowShare stays false.
		splashData = (HomeConfig) app.getDataMap().get("splash_data");    //获取请求数据
		if (splashData == null)
			splashData = BeanHolder.getBean();
		if (splashData != null)
			showFlowShare = splashData.showBanner;
		homeData = (MenuItem2) app.getDataMap().get("homeData");
		// The same object message 1380 later writes brand names into, so those updates are visible
		// through homeData.detail too.
		brandBean = homeData.detail;

		rlPagerContainer = (RelativeLayout) findViewById(R.id.rl_pager_contain);
		tvCustomer = (TextView) findViewById(R.id.tv_customer);
		topNewsContainer = (LinearLayout) findViewById(R.id.top_news_viewpager);
		dotsContainer = (LinearLayout) findViewById(R.id.dots_ll);
		//自定义控件,能设置宽高比例
		ScreenUtils.setHeightToScreenRatio(topNewsContainer, this);
		tvCustomer.setVisibility(View.GONE);
		titleBar = (TitleBar) findViewById(R.id.service_package_residue_titlebar1);
		titleBar.setOnBackClickListener(new ResidueBackListener(this));
		// A non-empty floor title replaces the static pageTitle before the title bar is set.
		if (null != floorItem && !TextUtils.isEmpty(floorItem.getTitle())) {
			pageTitle = floorItem.getTitle();
		}
		titleBar.setTitle(pageTitle);
		tvGotoFlowShare = (TextView) findViewById(R.id.goto_flow_share);
		tvGotoFlowShare.setOnClickListener(new ResidueFlowShareListener(this));
		// Must run before the requests below, because their message handlers use the views it
		// finds, and its updateFeeViews call needs brandBean from above.
		initViews();
		// The flow-share request goes out only when the banner flag is on; the whitelist request
		// always goes out, and its reply starts the flow-package query.
		if (showFlowShare)
			requestWithMsg(flowShareShowPath, 8193);
		requestWithMsg(getResources().getString(R.string.whiteListContr), MSG_WHITE_LIST);
		onRefresh();
		shareFlowInfo();
		onInitPage();
	}

	/**
	 * Creates the surface FloorLoader once, with code "SF006" and the shared handler, then loads
	 * the surface endpoint; message 1638 later reads the static FloorLoader.floors.
	 */
	private void onInitPage() {
		if (null == surfaceLoader) {
			surfaceLoader = new FloorLoader(this, "SF006", handler);
		}
		surfaceLoader.load(getResources().getString(R.string.getSurface));

	}

	/**
	 * 请求客户调查信息
	 */
	private void onRefresh() {
		// The helper is a shared singleton, so its listener and sync flag are set again before
		// this post. This request leaves pendingRequests unchanged, and its reply goes to
		// ResidueSecondaryResultHandler.
		RequestHelper helper = RequestHelper.getInstance();
		helper.setListener((ErrorCallback) this);
		helper.setSync(true);
		helper.setListener(new ResidueEmptyCallback(this));
		helper.post(getResources().getString(R.string.getCustomerSurvey), buildSurveyBody(), new ResidueSecondaryResultHandler(this));
	}

	/**
	 * 客户调查请求参数
	 *
	 * @return
	 */
	private String buildSurveyBody() {
		// Builds {"body":{"categoryCode":"201502"}} as a string.
		JSONObject json = new JSONObject();
		JSONObject jsonObject = new JSONObject();
		try {
			json.put("categoryCode", "201502");
			jsonObject.put("body", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * 页面消息处理
	 */
	@Override
	public void onMessage(Message msg) {
		// Dismisses the loading indicator on any message once no counted request is pending.
		if (pendingRequests <= 0)
			dismissLoading();
		switch (msg.what) {
			case 0:// 剩余量包含本地套餐
				hasFreeData = true;
				// Fills the list first; the following block shows only the first outFreeRes entry,
				// as name, used_value and unit joined without spaces, e.g. "Data", "1.5", "GB"
				// gives "Data1.5GB".
				showFeeList((String) msg.obj);
				try {
					JSONObject msgObj = new JSONObject((String) msg.obj);
					msgObj = msgObj.optJSONObject("data");
					// A missing "data" object or an empty outFreeRes array hides the extra line.
					JSONArray msgArr = msgObj == null ? null : msgObj.optJSONArray("outFreeRes");
					if (msgArr != null && msgArr.length() > 0) {
						String msgData = msgArr.optJSONObject(0).optString("name") + msgArr.optJSONObject(0).optString("used_value") + msgArr.optJSONObject(0).optString("unit");
						tvOutFreeRes.setText(msgData);
						tvOutFreeRes.setVisibility(View.VISIBLE);
					} else {
						tvOutFreeRes.setVisibility(View.GONE);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				if (firstLoad) {
					WebtrendsUtil.trackBizTrans("IQ_LLCX", "99", "");
					firstLoad = false;
				}
				// Closes the timing window opened by requestFlowPackage and reports it as a
				// success ("1").
				requestEndTime = System.currentTimeMillis();
				statistics.sendRequest(this.getClass().getName(), AppConfig.userPhone, requestStartTime + "", requestEndTime + "", "1", AppConfig.userToken, handler);
				break;
			// Reached from onResult on an unsuccessful reply and from onError; shows the message
			// or a generic text, reveals the exception layout and reports the timing as failure
			// ("2").
			case 1:// 超时，没数据返回
				MessageUtil.showToast(ServicePackageResidueActivity.this, msg.obj == null ? getString(R.string.exception_data_is_null) : msg.obj.toString(), 2);
				setExceptionVisible(true);
				requestEndTime = System.currentTimeMillis();
				statistics.sendRequest(this.getClass().getName(), AppConfig.userPhone, requestStartTime + "", requestEndTime + "", "2", AppConfig.userToken, handler);
				break;
			// Sent by onResult when the result code is non-zero; shows status.msg if present,
			// otherwise the generic no-data text.
			case 20000: {
				JSONObject status = ((JSONObject) msg.obj).optJSONObject("status");
				String errorMsg;
				if (status != null) {
					errorMsg = status.optString("msg");
				} else {
					errorMsg = null;
				}
				if (!TextUtils.isEmpty(errorMsg)) {
					MessageUtil.showToast(ServicePackageResidueActivity.this, errorMsg, 2);
				} else {
					MessageUtil.showToast(ServicePackageResidueActivity.this, getString(R.string.exception_data_is_null), 2);
				}
				setExceptionVisible(true);
				break;
			}
			case 10006: // 数据解析错误
				MessageUtil.showToast(ServicePackageResidueActivity.this, getResources().getString(R.string.exception_json_parse), 2);
				break;
			// Reply to shareFlowInfo; the right title-bar items are bound only when a floor item
			// was passed in.
			case 16386: {
				JSONObject json = (JSONObject) msg.obj;
				if (floorItem != null) {
					titleBar.bindRightItems(json, floorItem.getSurfaceCode(), floorItem.getItemsId(),
							floorItem.getId() + "", floorItem.getCategory(), "", "");
				}
				break;
			}
			case MSG_FREE_REST: //跳转到流量专区
				dismissDialog();
				// A freerestType of 2 shows the reply text in a dialog; any other type opens the
				// flow zone page in MiniHtmlActivity.
				if (freeRestResponse.optBoolean("success")) {
					JSONObject data = freeRestResponse.optJSONObject("data");
					if (data != null) {
						if (data.optInt("freerestType") == 2)  //弹出提醒
						{
							showContextDialogDeprecated(this, "", data.optString("freerestInfo"), new String[]{"确定"}, new ResidueRetryListener(this));
						} else {
							MenuItem2 mi = (MenuItem2) app.getDataMap().get("homeData");
							try {
								// The token is URL-encoded as UTF-8 so it survives as a query
								// value; with no home data or detail an empty token is used.
								String url = "https://portal.example:1443/cmbh3/bill/zone?ssoFlag=act&token="
										+ (null == mi || null == mi.detail ? "" : URLEncoder.encode(mi.detail.token, "UTF-8"));

								Intent intent = new Intent(this, MiniHtmlActivity.class);
								FloorItemBean floorItemBean = new FloorItemBean();
								floorItemBean.setTitle("流量专区");
								floorItemBean.setWebUrl(url);
								intent.putExtra("fFreeLogin", false);
								intent.putExtra("floorItemBean", floorItemBean);
								startActivity(intent);
							} catch (UnsupportedEncodingException e) {
								e.printStackTrace();
							}
						}
					}
				} else {
					// Assumes the failed reply carries a status object.
					MessageUtil.showToast(ServicePackageResidueActivity.this, freeRestResponse.optJSONObject("status").optString("msg"), 2);
				}
				break;
			// Whatever the outcome, requestFlowPackage runs afterwards, so the flow-package query
			// always follows the whitelist reply.
			case MSG_WHITE_LIST:
				if (whiteListResponse.optBoolean("success")) {
					JSONObject whiteListObj = whiteListResponse.optJSONObject("data");
					if (null != whiteListObj)
						ServicePackageResidueActivity.trafficOverType = whiteListObj.optInt("trafficOver_tipe");
				} else
					MessageUtil.showToast(ServicePackageResidueActivity.this, whiteListResponse.optJSONObject("status").optString("msg"), 2);
				requestFlowPackage();
				break;
			case 8193:
				// The link shows only when the banner flag is on, the reply's "show" is true and
				// "showInfo" is non-empty; with code 0 but no data object, visibility is left
				// unchanged.
				if (flowShareResponse.optJSONObject("status").optInt("code") == 0) {
					JSONObject data = flowShareResponse.optJSONObject("data");
					if (data != null) {
						flowShowInfo = data.optBoolean("show");
						String showInfo = data.optString("showInfo");
						isMainNumber = data.optBoolean("isMainNumber");
						if (showFlowShare && flowShowInfo && !TextUtils.isEmpty(showInfo)) {
							tvGotoFlowShare.setVisibility(View.VISIBLE);
							tvGotoFlowShare.setText(data.optString("showInfo"));
						} else {
							tvGotoFlowShare.setVisibility(View.GONE);
						}
					}
				} else
					MessageUtil.showToast(ServicePackageResidueActivity.this, flowShareResponse.optJSONObject("status").optString("msg", "数据获取失败"), 2);
				break;
			// Starts the free-rest request, whose reply returns as MSG_FREE_REST.
			case 8196:
				requestWithMsg(getResources().getString(R.string.flowNotCleared), MSG_FREE_REST);
				break;
			case 8449://登录失效提示
				// Closes any login dialog already showing, so repeated expiry messages leave only
				// one.
				if (dialog != null && dialog.isShowing())
					dialog.dismiss();
				dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[]{"取消", "确定"},
						new OnClickListener[]{new ResidueDialogCloseListener(this), new ResidueDialogLoginListener(this)});
				dialog.show();
				break;
			// Turns each btInfo entry into a FloorItemBean, storing siteMarker as the share
			// subtitle. A subtitle of "1" picks the customer-service text and "2" picks the icon
			// button; with markers "", "2", "1" secondaryIndex becomes 1 and primaryIndex 2, and a
			// later duplicate wins. Any exception, including a missing btInfo array from
			// getJSONArray, sends message 20010.
			case 84:
				if (btInfoResponse != null) {
					try {
						JSONObject data = btInfoResponse.optJSONObject("data");
						if (data != null) {
							List<FloorItemBean> floorItems = new ArrayList<FloorItemBean>();
							JSONArray json = data.getJSONArray("btInfo");
							if (json != null && json.length() > 0) {
								for (int i = 0; i < json.length(); i++) {
									JSONObject object = json.getJSONObject(i);
									if (null != object) {
										FloorItemBean model = new FloorItemBean();
										model.setTitle(object.optString("title"));
										model.setCategory(object.optString("category"));
										model.setController(object.optString("controller"));
										model.setId(object.optInt("id"));
										model.setNeedLogin(object.optString("needLogin"));
										model.setWebUrl(object.optString("webUrl"));
										model.setActivityMark(object.optString("activityMark"));
										model.setName(object.optString("btName"));
										model.setShareSubtitle(object.optString("siteMarker"));
										model.setIcon(object.optString("icon"));
										floorItems.add(model);
									}
								}
								if (null != floorItems && floorItems.size() > 0) {
									for (int i = 0; i < floorItems.size(); i++) {
										if ("1".equals(floorItems.get(i).getShareSubtitle()))
											primaryIndex = i;
										else if ("2".equals(floorItems.get(i).getShareSubtitle()))
											secondaryIndex = i;
									}
								}
								if (primaryIndex >= 0) {
									tvCustomer.setVisibility(View.VISIBLE);
									tvCustomer.setText(floorItems.get(primaryIndex).getName());
									tvCustomer.setOnClickListener(new ResidueRecommendClickListener(this, floorItems));
								} else {
									tvCustomer.setVisibility(View.GONE);
								}
								if (secondaryIndex >= 0 && null != floorItems && secondaryIndex < floorItems.size()) {
									flowIcon.setVisibility(View.VISIBLE);
									final FloorItemBean floor = floorItems.get(secondaryIndex);
									// While the loader returns null, the default activity image is
									// shown.
									Drawable draw = imageLoader.loadDrawable(floor.getIcon(), new ResidueImageLoadCallback(this));
									if (null != draw)
										flowIcon.setImageDrawable(draw);
									else
										flowIcon.setImageResource(R.drawable.activities_default);
									flowIcon.setOnClickListener(new ResidueFloorClickListener(this, floor));
								} else {
									flowIcon.setVisibility(View.GONE);
								}
							} else {
								flowIcon.setVisibility(View.GONE);
								tvCustomer.setVisibility(View.GONE);
							}
						}
					} catch (Exception e) {
						handler.sendEmptyMessage(20010);
					}
				}
				break;
			// Status code 0 copies both brand names into the shared brandBean and redraws the two
			// fee texts.
			case 1380:
				if (null != brandResponse) {
					int code = brandResponse.optJSONObject("status").optInt("code");
					if (code == 0) {
						JSONObject obj = brandResponse.optJSONObject("data");
						brandBean.brandName = obj.optString("brandName");
						brandBean.brandNextName = obj.optString("brandNextName");
						updateFeeViews();
					}
				}
				break;
			// Uses the items of the last floor of type "M_2_5"; if there is none or it is empty,
			// the banner area is hidden and the case ends early.
			case 1638: {//新闻图片
				rlPagerContainer.setVisibility(View.VISIBLE);
				titles.clear();
				marks.clear();
				siteMarkers.clear();
				List<FloorBean> floors = FloorLoader.floors.getFloors();
				for (int i = 0; floors != null && i < floors.size(); i++) {
					if ("M_2_5".equals(floors.get(i).getType())) {
						bannerItems = floors.get(i).getItems();
					}
				}
				if (bannerItems == null || bannerItems.size() == 0) {
					rlPagerContainer.setVisibility(View.GONE);
					break;
				}
				for (FloorItemBean floorItemBean : bannerItems) {
					titles.add(floorItemBean.getIcon());
					marks.add(floorItemBean.getTitle());
					siteMarkers.add(floorItemBean.getWebUrl());
				}
				// Dots must be created after titles is filled, since one dot is made per entry and
				// dotViews is handed to the pager.
				createDots(dotsContainer);
				RollViewPager rollViewPager = new RollViewPager(this, dotViews, new ResidueFloorSelectListener(this));
				rollViewPager.setImageUrls(titles);
				rollViewPager.setImageLinks(marks);
				rollViewPager.setImageTitles(siteMarkers);
				rollViewPager.setFloorItems(bannerItems);
				rollViewPager.refreshPages();

				topNewsContainer.removeAllViews();
				topNewsContainer.addView(rollViewPager);
				// Starts at a large multiple of the page count; three banners give item 300.
				rollViewPager.setCurrentItem(dotViews.size() * 100);
				break;
			}
			default:
				break;
		}

		int what = msg.what;
	}

	/**
	 * Rebuilds one dot per banner entry, with the first drawn as selected and a 7dp gap on the
	 * right of each.
	 */
	private void createDots(LinearLayout dotsContainer) {
		dotsContainer.removeAllViews();
		dotViews.clear();
		for (int i = 0; i < titles.size(); i++) {
			ImageView imageView = new ImageView(ServicePackageResidueActivity.this);
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.banner_select);
			} else {
				imageView.setBackgroundResource(R.drawable.banner_default);
			}
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(0, 0, ScreenUtils.dpToPx(this, 7.0F), 0);
			dotsContainer.addView(imageView, params);
			dotViews.add(imageView);
		}

	}

	/**
	 * 设置为true，页面显示出现异常情况
	 *
	 * @param show
	 */
	private void setExceptionVisible(boolean show) {
		if (show)
			exceptionLayout.setVisibility(View.VISIBLE);
		else
			exceptionLayout.setVisibility(View.GONE);
	}

	/**
	 * 查询流量及套餐使用情况
	 */
	private void requestFlowPackage() {
		// Records the start time used by the statistics in message 0 or 1. The counter is clamped
		// to zero before the first increment, and its reply goes to this activity's onResult.
		requestStartTime = System.currentTimeMillis();
		if (pendingRequests <= 0) {
			pendingRequests = 0;
			showRandomLoading();
		}
		pendingRequests++;
		setExceptionVisible(false);
		RequestHelper helper = RequestHelper.getInstance();
		helper.setListener((ErrorCallback) this);
		helper.setSync(true);
		helper.post(getString(R.string.flowPrefecture), buildFlowBody(), this);
	}

	/**
	 * Same counting and exception reset as requestFlowPackage, but the reply is wrapped in
	 * ResidueResultHandler with the given message code, and every path gets the mobile-number
	 * body.
	 */
	public void requestWithMsg(String param, final int msg) {
		if (pendingRequests <= 0) {
			pendingRequests = 0;
			showRandomLoading();
		}
		pendingRequests++;
		setExceptionVisible(false);
		RequestHelper helper = RequestHelper.getInstance();
		helper.setListener((ErrorCallback) this);
		helper.setSync(true);
		helper.post(param, buildFlowBody(),
				new ResidueResultHandler(this, msg));
	}


	/**
	 * Builds {"body":{"mobileNo":<current login number>}}; org.json drops the key if the map holds
	 * no number.
	 */
	private String buildFlowBody() {
		JSONObject json = new JSONObject();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("mobileNo", app.getDataMap().get("currentLoginNumber"));
			json.put("body", jsonObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/**
	 * tvValue and tvStrplueFee must be found before updateFeeViews. Tapping the exception image
	 * retries through onClick, and pulling to refresh goes to ResidueRefreshListener.
	 */
	private void initViews() {
		flowIcon = (ImageView) findViewById(R.id.service_package_residue_btn_click_zd);
		tvOutFreeRes = (TextView) findViewById(R.id.service_package_residue_outFreeREs);
		tvValue = (TextView) findViewById(R.id.service_package_residue_vlaue);
		tvStrplueFee = (TextView) findViewById(R.id.service_package_residue_strplue_fee);
		updateFeeViews();
		exceptionLayout = (RelativeLayout) findViewById(R.id.service_package_residue_exception);
		exceptionImage = (ImageView) findViewById(R.id.service_package_residue_exception_img);
		listView = (ListView) findViewById(R.id.service_package_residue_exp_listview);
		listView.setFocusable(false);
		pullToRefreshView = (PullToRefreshView) findViewById(R.id.service_package_pulltoRefresh);
		exceptionImage.setOnClickListener(this);
		pullToRefreshView.setOnHeaderRefreshListener(new ResidueRefreshListener(this));
	}

	/**
	 * 查询套餐信息
	 */
	private void refreshData() {
		// Package-info query used by onResume; it leaves pendingRequests unchanged, and its reply
		// goes to ResidueDetailResultHandler.
		RequestHelper helper = RequestHelper.getInstance();
		helper.setListener((ErrorCallback) this);
		helper.setSync(true);
		helper.setListener(new ResidueErrorCallback(this));
		helper.post("/user/pkgInfo", buildPkgBody(), new ResidueDetailResultHandler(this));
	}

	/**
	 * Same {"body":{"mobileNo":...}} shape as buildFlowBody.
	 */
	private String buildPkgBody() {
		JSONObject json = new JSONObject();
		JSONObject jsonObject = new JSONObject();
		try {
			json.put("mobileNo", app.getDataMap().get("currentLoginNumber"));
			jsonObject.put("body", json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObject.toString();
	}

	/**
	 * brandNextName goes to tvValue and brandName to tvStrplueFee.
	 */
	private void updateFeeViews() {
		tvValue.setText(brandBean.brandNextName);
		tvStrplueFee.setText(brandBean.brandName);
	}

	/**
	 * <p/>
	 * 展示套餐余量列表
	 *
	 * @param result
	 */
	private void showFeeList(String result) {
		// The parser also fills the date view; the list height is then measured to fit the new
		// adapter. A parse failure sends message 10006 to show the parse-error toast.
		try {
			FreeResParser parser = new FreeResParser(result);
			parser.bindView(findViewById(R.id.service_package_residue_fee_date_view));
			TelFeeListAdapter adapter = new TelFeeListAdapter(ServicePackageResidueActivity.this, parser.parse());
			listView.setAdapter(adapter);
			CommonUtils.measureListHeight(listView);

		} catch (JSONException e) {
			e.printStackTrace();
			handler.sendEmptyMessage(10006);
		}
	}

	/**
	 * Receives the replies of requestFlowPackage and reloadFlowData. reloadFlowData never
	 * increments the counter, so the clamp keeps it from going negative. On code 0 an expired
	 * login becomes 8449, success becomes 0 carrying the raw string, and any other reply becomes 1
	 * carrying status.msg.
	 */
	@Override
	public void onResult(Result2 vo) {
		pendingRequests--;
		if (pendingRequests <= 0) {
			pendingRequests = 0;
			dismissLoading();
		}
		if (0 == vo.code) {
			try {
				JSONObject results = new JSONObject(vo.data.toString());
				if (isLoginExpired(ServicePackageResidueActivity.this, results)) {
					Message msg = handler.obtainMessage();
					msg.obj = new JSONObject(vo.data.toString()).optJSONObject("status").optString("msg");
					msg.what = 8449;
					handler.sendMessage(msg);
				} else {
					JSONObject p = results.optJSONObject("status");
					if (results.optBoolean("success")) {
						Message msg = handler.obtainMessage();
						msg.obj = vo.data.toString();
						msg.what = 0;
						handler.sendMessage(msg);
					} else {
						//把错误信息给客户端，以弹出错误
						Message msg = handler.obtainMessage();
						msg.what = 1;
						msg.obj = p.optString("msg");
						handler.sendMessage(msg);
					}
				}
			} catch (JSONException e) {
				// 错误信息返回
				e.printStackTrace();
				handler.sendEmptyMessage(10006);
			}
		} else {
			// A non-zero code whose data is not valid JSON sends nothing; only the loading
			// dismissal above takes effect.
			try {
				Message msg = Message.obtain();
				msg.obj = new JSONObject(vo.data.toString());
				msg.what = 20000;
				handler.sendMessage(msg);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Routes a failed request to message 1 with the generic text, so it takes the same toast,
	 * exception-layout and failure-statistics path.
	 */
	@Override
	public void onError() {
		Message msg = handler.obtainMessage();
		msg.what = 1;
		msg.obj = getString(R.string.exception_data_is_null);
		handler.sendMessage(msg);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.service_package_residue_exception_img:
				requestFlowPackage();
				break;
			default:
				break;
		}

	}

	/**
	 * 判断登录是否失效
	 *
	 * @param context
	 * @param response
	 * @return
	 */
	public boolean isLoginExpired(Context context, JSONObject response) {
		// Delegates to SessionExpiryChecker for the given reply.
		return new SessionExpiryChecker(context).isSessionExpired(response);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After the first resume, a logged-in user gets the package info, flow-share state and
		// whitelist queried again; the whitelist reply in turn re-runs the flow-package query.
		// Here the flow-share request is sent whatever the banner flag, though the link's
		// visibility is still gated by it.
		if (!skipResumeRefresh && isLoggedIn()) {
			refreshData();
			requestWithMsg(flowShareShowPath, 8193);
			requestWithMsg(getResources().getString(R.string.whiteListContr), MSG_WHITE_LIST);
		}
		skipResumeRefresh = false;
	}

	@Override
	protected void onDestroy() {
		// Pairs with the registration made in onCreate.
		unregisterReceiver(logoutReceiver);
		super.onDestroy();
	}

	/**
	 * 注册广播接收器,退出登录广播
	 */
	private void registerLogoutReceiver() {
		// Listens for the "com.elsavel.cm.logout_click" broadcast; ResidueSessionReceiver handles
		// it.
		logoutReceiver = new ResidueSessionReceiver(ServicePackageResidueActivity.this);
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.elsavel.cm.logout_click");
		registerReceiver(logoutReceiver, intentFilter);
	}

	/**
	 * 重新请求流量列表
	 */
	final void reloadFlowData() {
		// Like requestFlowPackage, but it shows no loading indicator, leaves the counter alone and
		// does not stamp the start time.
		setExceptionVisible(false);

		RequestHelper helper = RequestHelper.getInstance();
		helper.setListener((ErrorCallback) this);
		helper.setSync(true);
		helper.post(getString(R.string.flowPrefecture), buildFlowBody(), this);
	}

	/**
	 * 请求分享及更多信息
	 */
	private void shareFlowInfo() {
		// Sent only when a floor item was passed in; the reply arrives on the shared handler as
		// message 16386.
		if (floorItem != null) {
			String body = CommonRequester.getInstance().buildSimpleRequestBody(floorItem.getController(), "1", floorItem.getId() + "", floorItem.getCategory());
			CommonRequester.getInstance().sendPlainRequest(getResources().getString(R.string.getShareAndMore),
					body, 16386, this, handler);
		}
	}

}
