/*
 * Shows the detail screen for one business or package, chosen by the iosLink extra: "6002" selects
 * the business endpoints and any other value the package endpoints. onCreate reads the title,
 * serviceId, iosLink and controller extras, binds the views, then requests the detail pages and
 * the share config, while onResume requests the offer lists each time the screen is shown. Most
 * requests go through loadData with a code, and onMessage switches on that code to fill the
 * header, the two offer lists and four web pages in a ViewPager, or to start the next step.
 * Adapters, dialogs and listeners drive multi-step flows by posting codes to the static handler;
 * for example 1003 starts the twice-confirm request, whose 1001 reply shows the confirm dialog.
 * Like and favourite taps send a request only for a logged-in user and mark their state once the
 * server reports success.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ServiceBusiPagerAdapter;
import com.elsavel.cm.busihall.ui.custom.ButtonListDialog;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.packages.PhonePackageContrastActivity;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.elsavel.cm.busihall.ui.service.businessed.BusinessWebAdPage;
import com.elsavel.cm.busihall.ui.service.businessed.BusinessWebPage;
import com.elsavel.cm.busihall.ui.v3.adapter.BusinessGradeAdapter;
import com.elsavel.cm.busihall.ui.v3.home.HTMLActivity;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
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
 * 业务的详细页：上边的快捷功能入口区域是服务器动态配置的.
 * 
 */
public class ServiceBusinessGrade4GSelectionActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Fully qualified class name; the FloorNavigator calls in this class navigate by such TAG
	 * values, and THIS_KEY reuses the same string.
	 */
	public static final String TAG = ServiceBusinessGrade4GSelectionActivity.class
			.getName();
	public static final String THIS_KEY = TAG;

	/** 业务名称 */
	private TextView businessName;
	/** 业务简介 */
	private TextView businessIntro;
	/** 查看 */
	private TextView inspectButton;

	/** 点赞 */
	private TextView goodView;
	/** 分享 */
	private TextView shareView;
	/** 收藏 */
	private TextView favouriteView;
	/** 也为自己的标题 */
	static String title;
	/** 业务详情的分页 */
	static ViewPager detailPager;
	/**
	 * Request codes that are also the Message what values onMessage switches on: codeSelect loads
	 * the offer lists, codeTwiceConfirm the confirm text, codeQuestionnaire the survey prompt and
	 * codeDetail the tab pages.
	 */
	public final int codeSelect = 1000;
	public final int codeTwiceConfirm = 1001;
	public final int codeQuestionnaire = 1002;
	public final int codeDetail = 1010;

	/**
	 * Copied into MyOnPageChangeListener.one when that listener is built; the tab indicator
	 * offsets are multiples of it.
	 */
	private int currentPosition = 0;
	/** 流量包和其他业务的唯一标识 */
	String serviceId;
	/**
	 * Bound to this instance through handlerManager.getHandler(this) in onCreate; being static,
	 * the adapters and the share request given it reach the instance created last.
	 */
	public static CallbackHandler handler;
	/** 请求数据的路由 */
	String iosLink;
	/** 存的返回数据 */
	JSONObject response;
	/** 保存用户点击对应的用户数据 */
	private JSONObject offerInfo;

	/** 已开通列表 */
	private ListView alreadyListView;
	/** 未开通列表 */
	private ListView notListView;

	/** 问卷弹框标题 */
	String questionnaireTitle = "";
	/** 问卷弹框按钮1文字 */
	String button1Text = "";
	/** 问卷弹框按钮2文字 */
	String button2Text = "";
	/** 问卷弹框按钮3文字 */
	String button3Text = "";
	/** 1为业务，2为套餐 */
	private String detailType = "2";
	/** 获取配置信息 */
	private String controller = "8005";
	/**
	 * Taken from BusiInfo.modleType in the business codeSelect reply and sent only with the 1005
	 * favourite request; it is null until that reply arrives.
	 */
	private String modelType;
	/**
	 * Created once in registerLoginReceiver, registered in onCreate and unregistered in onDestroy;
	 * unregisterReceiver throws if the receiver was never registered, so the two calls must stay
	 * paired.
	 */
	private BroadcastReceiver loginReceiver;

	/**
	 * loadData resets this helper's sync flag, context and retry listener before every post.
	 */
	private RequestHelper requestHelper;
	ButtonListDialog dialog;
	/** 问卷调查状态 */
	String questionnaireStatus;
	/** 问卷调查的链接 */
	private String url;
	/** 用于获取当前登录号码 */
	ElsaVelApplication app;
	/** 登录提示对话框 */
	MessageDialog loginPromptDialog;
	/** 分享配置数据 */
	private JSONObject shareData;
	/** 分享请求用的业务id */
	private String shareServiceId;

	/** ----------业务详情的标签 */
	private TextView overviewTab;
	private TextView introduceTab;
	private TextView hintTab;
	private TextView helpTab;
	/** 业务助手图标，服务器配置了才显示 */
	ImageView assistantIcon;
	/** 线 */
	private View assistantView;
	HomeFloorRenderer actionHelper;

	/**
	 * Gets its right-hand items from the share config delivered as message 16386.
	 */
	private TitleBar titleBar;
	/** 业务图标 */
	ImageView businessIcon;
	/** 当前登录号码 */
	private String loginNumber;
	/**
	 * Shows data.point from the business codeSelect reply.
	 */
	private TextView pointView;
	/**
	 * Set to 档次 in onInitPage only for one specific serviceId.
	 */
	private TextView detailsView;
	/**
	 * Returns a drawable at once when it has one; otherwise the code shows a default image and
	 * hands the URL and a handler to the loader.
	 */
	private ImageLoader2 imageLoader;

	/**
	 * Filled from the codeSelect reply: for a logged-in business view dredged and undredged feed
	 * the two lists, otherwise the reply's offers array goes into dredgedOffers and the already
	 * list.
	 */
	private JSONArray undredgedOffers;
	private JSONArray dredgedOffers;
	/**
	 * Reassigned for each list that is built, so after codeSelect it refers to the adapter of the
	 * last list set.
	 */
	private BusinessGradeAdapter offerAdapter;

	/** 是否收藏过 */
	private boolean collected = false;
	/** 是否点赞过 */
	private boolean liked = false;

	/**
	 * Extras are read before onInitPage because the title bar and the serviceId check there need
	 * them; the extras must carry iosLink and serviceId, since equals is called on them directly.
	 * The detail and share requests are made once here, while the offer lists are loaded in
	 * onResume, which runs right after.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_business_grade_4g_selection_activity);
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		app = (ElsaVelApplication) getApplication();
		imageLoader = new ImageLoader2();
		actionHelper = new HomeFloorRenderer(this);
		// 取出信息
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			if (extras.containsKey("title")) {
				title = extras.getString("title");
				extras.remove("title");
			}
			if (extras.containsKey("serviceId")) {
				serviceId = extras.getString("serviceId");
				shareServiceId = serviceId;
				extras.remove("serviceId");
			}
			if (extras.containsKey("iosLink")) {
				iosLink = extras.getString("iosLink");
				extras.remove("iosLink");
			}
			// Overrides the default 8005, which only loadShareData uses.
			if (extras.containsKey("controller")) {
				controller = extras.getString("controller");
				extras.remove("controller");
			}

		}
		// Read before the requests, since buildRequestBody sends it as mobileNo.
		loginNumber = (String) app.getGlobalData().get("currentLoginNumber");
		onInitPage();
		bindTabListeners();
		registerLoginReceiver();
		// detailType is set here before loadShareData, whose 16386 reply passes it on to the title
		// bar.
		if (iosLink.equals("6002")) {

			loadData(getResources().getString(R.string.serviceDetail),
					codeDetail);
			detailType = "1";
		} else {

			loadData(getResources().getString(R.string.packageDetail),
					codeDetail);
			detailType = "2";
		}
		// 添加统计
		WebtrendsUtil.trackCodeEvent("/BizTrans",
				WebtrendsUtil.custom4GPackage, null, "20", null);

		loadShareData();
	}

	/**
	 * Runs after onCreate and on every return, re-reading the login number; since the codeSelect
	 * branch picks its lists by login state, a login made elsewhere shows up when the user comes
	 * back.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		loginNumber = (String) app.getGlobalData().get("currentLoginNumber");
		if (iosLink.equals("6002")) {

			loadData(getResources().getString(R.string.select), codeSelect);
		} else {

			loadData(getResources().getString(R.string.packageSelect),
					codeSelect);
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(loginReceiver);
		super.onDestroy();
	}

	/**
	 * Must run before bindTabListeners, which uses the tab views and the detailPager assigned
	 * here; serviceId must not be null because of the equals check.
	 */
	public void onInitPage() {
		detailsView = (TextView) findViewById(R.id.service_business_detalis_tv);
		if (serviceId.equals("1000010_34_177")) {
			detailsView.setText("档次");
		}
		assistantIcon = (ImageView) findViewById(R.id.business_hand_icon);
		// 业务助手的那一条线
		assistantView = findViewById(R.id.view_view);
		pointView = (TextView) findViewById(R.id.point_tv);
		titleBar = (TitleBar) findViewById(R.id.service_business_titlebar);
		titleBar.setTitle(title);
		titleBar.setOnBackClickListener(new Grade4GBackListener(this));
		goodView = (TextView) findViewById(R.id.service_business_detalis_good_tv);
		shareView = (TextView) findViewById(R.id.service_business_detalis_share_tv);
		favouriteView = (TextView) findViewById(R.id.service_business_detalis_favourite_tv);
		goodView.setOnClickListener(this);
		shareView.setOnClickListener(this);
		favouriteView.setOnClickListener(this);
		businessIcon = (ImageView) findViewById(R.id.business_icon);
		businessName = (TextView) findViewById(R.id.business_name);
		businessIntro = (TextView) findViewById(R.id.business_introduce);
		inspectButton = (TextView) findViewById(R.id.business_inspect);
		inspectButton.setOnClickListener(new Grade4GOpenDetailListener(this));

		alreadyListView = (ListView) findViewById(R.id.service_business_detalis_already_listview);

		notListView = (ListView) findViewById(R.id.service_business_detalis_not_listview);

		// 业务详细的几项
		overviewTab = (TextView) findViewById(R.id.tv_tab_busi_overview);// 业务概览
		introduceTab = (TextView) findViewById(R.id.tv_tab_busi_introduce);// 业务详介
		hintTab = (TextView) findViewById(R.id.tv_tab_busi_hint);// 温馨提示
		helpTab = (TextView) findViewById(R.id.tv_tab_busi_help);// 办理方法

		detailPager = (ViewPager) findViewById(R.id.service_business_detail_view_pager);
	}

	/**
	 * 点击事件
	 */
	private void bindTabListeners() {
		// Tab indices 0 to 3 match the page order built in buildServiceItems: summary, detail,
		// tips, then deal or handle.
		overviewTab.setOnClickListener(new TabClickListener(0));
		introduceTab.setOnClickListener(new TabClickListener(1));
		hintTab.setOnClickListener(new TabClickListener(2));
		helpTab.setOnClickListener(new TabClickListener(3));
		// A ViewPager calls onPageSelected both on swipes and on setCurrentItem, so tab clicks
		// restyle the tabs through this same listener.
		detailPager
				.setOnPageChangeListener(new MyOnPageChangeListener());

	}

	/**
	 * Posts url with the body for code what; BusinessGradeResponseHandler is built with the same
	 * what, which ties the reply to the matching onMessage branch. Example: a like tap calls
	 * loadData with the good endpoint and 1004, and the answer is handled under case 1004.
	 */
	public void loadData(String url, int what) {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new Grade4GRetryCallback(this));
		requestHelper.post(url, buildRequestBody(what),
				new BusinessGradeResponseHandler(ServiceBusinessGrade4GSelectionActivity.this,
						what));
	}

	/**
	 * 数据封包
	 */
	private String buildRequestBody(int what) {
		// Shows the loading indicator while packing, so every loadData call shows it.
		showRandomLoadingWithContext(this, null);
		JSONObject body = new JSONObject();
		JSONObject request = new JSONObject();
		try {
			switch (what) {
			// For these two codes the offer fields come from offerInfo, which must already be set
			// (case 1003 sets it before the twice-confirm request); count is sent only when
			// present and newOfferId repeats offerId.
			case codeTwiceConfirm:
			case codeQuestionnaire:
				body.put("period", offerInfo.optString("period"));
				body.put("operType", offerInfo.optString("operType"));
				body.put("offerId", offerInfo.optString("offerId"));
				if (offerInfo.has("count"))
					body.put("count", offerInfo.optString("count"));
				body.put("newOfferId", offerInfo.optString("offerId"));
				break;
			default:
				// Only the favourite request (1005) carries the model type, under the key
				// modleType; Android's org.json removes a key put with a null value, so it is left
				// out until codeSelect has filled modelType.
				if (what == 1005) {
					body.put("modleType", modelType);
				}
				break;
			}
			// retrieveAll is sent only for packages; pkgCode is put again just below for every
			// request, so both kinds carry it.
			if (!iosLink.equals("6002")) {// 不是业务才传这个值
				body.put("pkgCode", serviceId);
				body.put("retrieveAll", "true");
			}
			// Example: a business codeSelect request packs to
			// {"body":{"pkgCode":id,"title":title,"code":id,"serviceId":id,"mobileNo":number}}; a
			// null loginNumber leaves mobileNo out.
			body.put("pkgCode", serviceId);
			body.put("title", title);
			body.put("code", serviceId);
			body.put("serviceId", serviceId);
			body.put("mobileNo", loginNumber);
			request.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request.toString();
	}

	/**
	 * Reply branches read the response field rather than msg.obj, so it must hold the reply to the
	 * request with that code; 1003, 1007 and 8208 instead take their data from msg.obj. Most
	 * failure branches show status.msg as a toast.
	 */
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		// Codes 1 and 20010 only show a toast for an empty reply or a JSON parse error.
		case 1:
			MessageUtil.showToast(this, getResources().getString(
					R.string.exception_data_is_null), 1);
			break;
		case 20010:
			MessageUtil.showToast(this, getResources().getString(
					R.string.exception_json_parse), 1);
			break;
		case codeSelect:
			// 查询业务信息
			if (response.optBoolean("success")) {
				JSONObject data = null;
				if (iosLink.equals("6002")) {
					data = response.optJSONObject("data")
							.optJSONObject("BusiInfo");
					if (response.optJSONObject("data").optString("point") != null) {
						pointView.setText(response.optJSONObject("data")
								.optString("point"));
					}
					modelType = data == null ? null : data.optString("modleType");
					// Logged in: dredged fills the already list and undredged the not-yet list,
					// and the reply must carry dredged here since its length is read without a
					// null check.
					if (isLoggedIn()) {
						dredgedOffers = response.optJSONObject("data")
								.optJSONArray("dredged");
						if (response.optJSONObject("data").optJSONArray(
								"undredged") != null) {
							undredgedOffers = response.optJSONObject("data")
									.optJSONArray("undredged");
							if (undredgedOffers.length() > 0) {

								offerAdapter = new BusinessGradeAdapter(this,
										undredgedOffers, handler, iosLink);
								notListView.setAdapter(offerAdapter);
								// Called right after setAdapter so the height is measured with the
								// new rows.
								CommonUtils.measureListHeight(notListView);
							}
						}

						if (dredgedOffers.length() > 0) {
							offerAdapter = new BusinessGradeAdapter(this,
									dredgedOffers, handler, iosLink);
							alreadyListView.setAdapter(offerAdapter);
							CommonUtils.measureListHeight(alreadyListView);
						}
					} else {

						// Not logged in: the reply lists offers instead, shown in the already
						// list.
						dredgedOffers = response.optJSONObject("data")
								.optJSONArray("offers");
						if (dredgedOffers != null && dredgedOffers.length() > 0) {

							offerAdapter = new BusinessGradeAdapter(this,
									dredgedOffers, handler, iosLink);
							alreadyListView.setAdapter(offerAdapter);
							CommonUtils.measureListHeight(alreadyListView);
						}
					}
				} else {
					data = response.optJSONObject("data").optJSONObject(
							"PackageInfo");
					dredgedOffers = response.optJSONObject("data")
							.optJSONArray("offers");
					if (dredgedOffers != null && dredgedOffers.length() > 0) {
						offerAdapter = new BusinessGradeAdapter(this,
								dredgedOffers, handler, iosLink);
						alreadyListView.setAdapter(offerAdapter);
						CommonUtils.measureListHeight(alreadyListView);
					}
				}
				if (data != null) {
					businessName.setText(data.optString("name"));
					String introduceInfo = data.optString("introduce");
					// Intros of 38 or more characters keep only the first 37: a 40-character intro
					// shows 37, a 37-character one is shown whole.
					if (introduceInfo != null && introduceInfo.length() >= 38) {
						introduceInfo = introduceInfo.substring(0, 37);
					}
					businessIntro.setText(introduceInfo);
					// When the loader has no drawable yet, the default image is shown and
					// LogoImageHandler is passed along with the icon URL.
					Drawable drawable = imageLoader.loadDrawable(
							data.optString("icon"), new LogoImageHandler(
									this));
					if (drawable != null) {
						businessIcon.setImageDrawable(drawable);
					} else {
						businessIcon
								.setImageResource(R.drawable.activities_default);
					}
				}
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status")
						.optString("msg"), 1);
			}
			break;

		case codeTwiceConfirm:
			// 二次确认
			if (response.optBoolean("success")) {

				// The confirm dialog's two buttons go to Grade4GApplyListener and
				// Grade4GDateListener, in that order.
				showOkCancelDialog(
						this,
						response.optJSONObject("data").optString(
								"twiceConfirm"), new View.OnClickListener[] {
								new Grade4GApplyListener(this),
								new Grade4GDateListener(this) });
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status")
						.optString("msg"), 1);
			}
			break;
		case codeQuestionnaire:
			// 问卷调查状态
			if (response.optBoolean("success")) {
				// The survey link and button texts are kept in fields for later messages; case
				// 8193 builds its page address from url.
				questionnaireStatus = response.optJSONObject("data").optString(
						"questionnaireStatus");
				url = response.optJSONObject("data").optString("url");
				questionnaireTitle = response.optJSONObject("data").optString(
						"title");
				button1Text = response.optJSONObject("data").optString(
						"button1");
				button2Text = response.optJSONObject("data").optString(
						"button2");
				button3Text = response.optJSONObject("data").optString(
						"button3");
				showWarningWithListener(
						response.optJSONObject("data").optString("tips"),
						new Grade4GPackageListener(this));
			} else {
				showWarningWithListener(response.optJSONObject("status")
						.optString("msg"), new Grade4GDateRefreshListener(this));

			}
			break;
		case 1003:
			// 处理选取业务之前的回调函数
			offerInfo = (JSONObject) msg.obj;
			loadData(getResources().getString(R.string.getTwice), codeTwiceConfirm);
			break;
		case 1004:
			// 点赞操作
			if (response.optBoolean("success")) {
				MessageUtil.showToast(this, "点赞成功！", 1);
				liked = true;
				goodView.setCompoundDrawablesWithIntrinsicBounds(0,
						R.drawable.service_business_detalis_good, 0, 0);
				goodView.setText("赞("
						+ response.optJSONObject("data").optString("goodNum")
						+ ")");
				goodView.setTextColor(getResources().getColor(
						R.color.text_8ec31f));

			} else {
				MessageUtil.showToast(this, response.optJSONObject("status")
						.optString("msg"), 2);
			}
			break;
		case 1005:
			// 收藏操作
			if (response.optBoolean("success")) {
				// collected stays true for this instance, so later taps toast instead of
				// requesting again.
				collected = true;
				favouriteView
						.setCompoundDrawablesWithIntrinsicBounds(
								0,
								R.drawable.service_business_detalisfavourite,
								0, 0);
				favouriteView.setTextColor(getResources().getColor(
						R.color.text_8ec31f));
				MessageUtil.showToast(this, response.optJSONObject("status")
						.optString("msg"), 1);

			} else {
				MessageUtil.showToast(this, response.optJSONObject("status")
						.optString("msg"), 2);
			}
			break;
		case 1006:
			// 收藏和点赞状态
			if (response.optBoolean("success")) {
				// Both flags are copied, but only a true flag changes a view; a false one leaves
				// the icon and colour as they are.
				collected = response.optJSONObject("data").optBoolean("collect");
				liked = response.optJSONObject("data").optBoolean("good");
				if (collected) {
					favouriteView.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.service_business_detalisfavourite, 0, 0);
					favouriteView.setTextColor(getResources().getColor(
							R.color.text_8ec31f));
				}
				if (liked) {
					goodView.setCompoundDrawablesWithIntrinsicBounds(0,
							R.drawable.service_business_detalis_good, 0, 0);
					goodView.setText("赞("
							+ response.optJSONObject("data").optString("goodNum")
							+ ")");
					goodView.setTextColor(getResources().getColor(
							R.color.text_8ec31f));
				}
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status")
						.optString("msg"), 1);
			}
			break;
		case 1007:
			// 套餐对比
			offerInfo = (JSONObject) msg.obj;
			Map<String, String> compareParams = new HashMap<String, String>();
			// The compare screen gets the offer's id key, not offerId, with the page title as the
			// new name.
			compareParams.put("newOfferId", offerInfo.optString("id"));
			compareParams.put("newName", title);
			FloorNavigator.startActivityByClassName(this, compareParams,
					PhonePackageContrastActivity.TAG);
			break;
		case 1008:
			// 查询开通类型
			loadData(
					getResources().getString(R.string.message),
					1009);

			break;
		case 1009:
			// 根据开通类型跳转
			if (response.optBoolean("success")) {
				// Type 1 opens card activation, while any other type, a missing one included,
				// opens the not-registered screen; a failed reply does nothing.
				if ("1".equals(response.optJSONObject("data").optString("type"))) {
					FloorNavigator.startActivityByClassName(
							ServiceBusinessGrade4GSelectionActivity.this, null,
							ServiceCardActivationActivity.TAG);
				} else {
					FloorNavigator.startActivityByClassName(
							ServiceBusinessGrade4GSelectionActivity.this, null,
							ServiceCardNotRegisteredActivity.TAG);
				}
			}
			break;
		case codeDetail:

			// The pages are built before setupPager, which hands the filled serviceItems list to
			// the pager adapter.
			if (response != null && response.optBoolean("success")) {
				JSONObject data = response.optJSONObject("data");
				if (data != null) {
					buildServiceItems(data);
					setupPager(response);

				}
				if (data != null) {
					// 是否显示icon
					JSONObject assistantItem = data
							.optJSONObject("pkgAssistantItem");
					// 判断是否为空
					if (assistantItem != null
							&& assistantItem.keys().hasNext()) {// 服务器处理好了
						assistantIcon.setVisibility(View.VISIBLE);
						assistantView.setVisibility(View.VISIBLE);
						Drawable drawable = imageLoader.loadDrawable(
								assistantItem.optString("icon"),
								new BannerImageHandler(this));
						if (drawable != null) {
							assistantIcon.setImageDrawable(drawable);
						} else {
							assistantIcon
									.setImageResource(R.drawable.activities_default);
						}
						assistantIcon
								.setOnClickListener(new FloorItemClickListener2(
										this, assistantItem));
					} else {// 服务器还未配置好
						assistantView.setVisibility(View.GONE);
						assistantIcon.setVisibility(View.GONE);
					}
				}
			} else {

				JSONObject statusInfo = response.optJSONObject("status");
				if (statusInfo != null) {

					String errorString = statusInfo.optString("msg");
					// An empty msg falls back to a generic text closed through BackClickListener;
					// a server text is closed through ExitClickListener.
					if (TextUtils.isEmpty(errorString)) {
						showContextDialogDeprecated(ServiceBusinessGrade4GSelectionActivity.this,
								"温馨提示", "系统出小差，请稍后再试!",
								new String[] { "确定" },
								new BackClickListener(this));
					} else {
						showContextDialogDeprecated(ServiceBusinessGrade4GSelectionActivity.this,
								"温馨提示", errorString,
								new String[] { "确定" },
								new ExitClickListener(this));
					}

				}
			}
			break;
		case 8193:

			// Opens the survey page at the fixed prefix plus the url kept from the
			// codeQuestionnaire reply, so that reply must come first; string concatenation turns a
			// null url into the text null.
			Map<String, String> data = new HashMap<String, String>();
			String webPageUrl = "https://portal.example:1443/app3/"
					+ url;
			data.put("title", "推荐度调研");
			data.put("webUrl", webPageUrl);
			FloorNavigator.startActivityByClassName(this, data,
					HTMLActivity.TAG);

			break;
		case 8194:
			// Sends the shieldingUsers request; its reply is shown under 8195 with toast style 0
			// on success and 1 on failure.
			this.loadData(
					getResources()
							.getString(R.string.shieldingUsers),
					8195);
			break;
		case 8195:

			if (response.optBoolean("success")) {
				MessageUtil.showToast(this, response.optJSONObject("status")
						.optString("msg"), 0);
			} else {
				MessageUtil.showToast(this, response.optJSONObject("status")
						.optString("msg"), 1);
			}
			break;
		case 8208:
			// 登录提示
			loginPromptDialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" }, new View.OnClickListener[] {
							new Grade4GDialogCloseListener(this),
							new Grade4GDialogLoginListener(this) });
			loginPromptDialog.show();
			break;
		case 16386:
			// The share config comes back under this code from loadShareData, through the static
			// handler, and feeds the title bar's right-hand items.
			shareData = (JSONObject) msg.obj;
			// detailType was set in onCreate before loadShareData ran, so here it is 1 for a
			// business and 2 for a package.
			titleBar.bindRightItems(shareData, "", "", "", serviceId, detailType,
					"");
			break;
		case 200705:
			// Finishes only if the activity is not already finishing.
			if (this != null && !this.isFinishing()) {
				finish();
			}
			break;
		default:
			break;
		}

	}


	/** 设置全部的页面的数据源的 */
	private List<ServiceBasePage> serviceItems = new ArrayList<ServiceBasePage>();

	/** 组装详情各标签的页面 */

	private List<ServiceBasePage> buildServiceItems(JSONObject data) {
		// Appends four pages to the serviceItems field in tab order: summary as an ad page, then
		// detail and tips, then deal for a business or handle for a package; a missing key gives
		// an empty string from optString.
		serviceItems
				.add(new BusinessWebAdPage(this, data.optString("summary")));
		serviceItems.add(new BusinessWebPage(this, data.optString("detail")));
		serviceItems.add(new BusinessWebPage(this, data.optString("tips")));
		if (iosLink.equals("6002")) {
			serviceItems
					.add(new BusinessWebPage(this, data.optString("deal")));
		} else {
			serviceItems.add(new BusinessWebPage(this, data
					.optString("handle")));
		}
		return serviceItems;
	}

	/**
	 * Static, so it reaches the pager through the static detailPager field, which holds the pager
	 * bound by the latest onInitPage; a click on tab index k selects page k.
	 */
	public static class TabClickListener implements View.OnClickListener {

		private int index = 0;

		public TabClickListener(int i) {
			this.index = i;
		}

		@Override
		public void onClick(View v) {

			detailPager.setCurrentItem(index);
		}
	}

	/**
	 * For each selected page it logs the tab name, asks for an indicator move and restyles the
	 * four tabs: the selected one gets white text on a blue background (left-rounded first,
	 * right-rounded last, centre otherwise), the others blue text on white.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * The step per tab; with currentPosition at 0 every move runs from 0 to 0, so selecting
		 * page 2 calls animateTabIndicator(0, 0, 0, 0).
		 */
		int one = currentPosition;
		/**
		 * Indicator x position of the previous tab, used as the start of the next move.
		 */
		int currentItem = 0;

		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int arg0) {
			switch (arg0) {
			case 0:
				WebtrendsUtil.logError(WebtrendsUtil.eventPrefix + title,
						"业务概览");
				animateTabIndicator(currentItem, 0, 0, 0);
				currentItem = 0;
				overviewTab.setTextColor(getResources().getColor(R.color.white));
				introduceTab.setTextColor(getResources().getColor(
						R.color.tab_blue));
				hintTab.setTextColor(getResources().getColor(R.color.tab_blue));
				helpTab.setTextColor(getResources().getColor(R.color.tab_blue));
				overviewTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shap_blue_recharge_left));
				introduceTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shap_white_recharge));
				hintTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shap_white_recharge));
				helpTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shap_white_recharge));
				break;
			case 1:
				WebtrendsUtil.logError(WebtrendsUtil.eventPrefix + title,
						"详细介绍");
				animateTabIndicator(currentItem, one * 1, 0, 0);
				currentItem = one;
				overviewTab.setTextColor(getResources().getColor(
						R.color.tab_blue));
				introduceTab
						.setTextColor(getResources().getColor(R.color.white));
				hintTab.setTextColor(getResources().getColor(R.color.tab_blue));
				helpTab.setTextColor(getResources().getColor(R.color.tab_blue));
				overviewTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shap_white_recharge));
				introduceTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shap_blue_recharge_center));
				hintTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shap_white_recharge));
				helpTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shap_white_recharge));
				break;
			case 2:
				WebtrendsUtil.logError(WebtrendsUtil.eventPrefix + title,
						"温馨提示");
				animateTabIndicator(currentItem, one * 2, 0, 0);
				currentItem = one * 2;
				overviewTab.setTextColor(getResources().getColor(
						R.color.tab_blue));
				introduceTab.setTextColor(getResources().getColor(
						R.color.tab_blue));
				hintTab.setTextColor(getResources().getColor(R.color.white));
				helpTab.setTextColor(getResources().getColor(R.color.tab_blue));
				overviewTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shap_white_recharge));
				introduceTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shap_white_recharge));
				hintTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shap_blue_recharge_center));
				helpTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shap_white_recharge));
				break;
			case 3:
				WebtrendsUtil.logError(WebtrendsUtil.eventPrefix + title,
						"办理方法");
				animateTabIndicator(currentItem, one * 3, 0, 0);
				currentItem = one * 3;
				overviewTab.setTextColor(getResources().getColor(
						R.color.tab_blue));
				introduceTab.setTextColor(getResources().getColor(
						R.color.tab_blue));
				hintTab.setTextColor(getResources().getColor(R.color.tab_blue));
				helpTab.setTextColor(getResources().getColor(R.color.white));
				overviewTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shap_white_recharge));
				introduceTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shap_white_recharge));
				hintTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shap_white_recharge));
				helpTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shap_blue_recharge_right));
				break;
			default:
				break;
			}
		}
	}

	/**
	 * The receiver is created only once and listens for both the logout and the login success
	 * broadcasts.
	 */
	private void registerLoginReceiver() {
		if (loginReceiver == null) {
			loginReceiver = new Grade4GPagerReceiver(this);
		}
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.elsavel.cm.logout");
		intentFilter.addAction("com.elsavel.cm.login.success");
		registerReceiver(loginReceiver, intentFilter);
	}

	/** 用详情页面设置分页的适配器 */
	private void setupPager(JSONObject result) {
		// A new adapter wraps the serviceItems list that the codeDetail branch filled just before.
		ServiceBusiPagerAdapter adapter = new ServiceBusiPagerAdapter(serviceItems);
		detailPager.setAdapter(adapter);
	}

	/**
	 * Like and favourite each send one request only when not yet done and the user is logged in;
	 * otherwise they show a toast or the login prompt. Share needs no login and passes iosLink and
	 * title.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.service_business_detalis_good_tv:

			WebtrendsUtil.logError(WebtrendsUtil.eventPrefix + title, "点赞");
			if (!liked) {// 是否点赞过
				// 判断用户是否登录
				if (isLoggedIn()) {
					loadData(getResources().getString(R.string.good),
							1004);
				} else {
					showLoginPrompt();
				}
			} else {

				MessageUtil.showToast(this, "已经点过赞啦！", 1);
			}
			break;
		case R.id.service_business_detalis_share_tv:
			WebtrendsUtil.logError(WebtrendsUtil.eventPrefix + title, "分享");
			ShareData shareData = new ShareData();
			shareData.shareWithDefaults(this, iosLink, title, null, null);
			break;
		case R.id.service_business_detalis_favourite_tv:

			WebtrendsUtil.logError(WebtrendsUtil.eventPrefix + title, "收藏");
			// 收藏业务
			if (!collected) {
				if (isLoggedIn()) {
					// 收藏业务
					loadData(getResources().getString(R.string.addcollect),
							1005);
				} else {
					showLoginPrompt();
				}
			} else {

				MessageUtil.showToast(this, "已经收藏过啦！", 1);
			}
			break;
		default:
			break;
		}
	}

	// 添加动画，平移动画
	private void animateTabIndicator(int startX, int endX, int startY, int endY) {
		// Builds a 300 ms translation from (startX, startY) to (endX, endY) that holds its end
		// position after finishing.
		TranslateAnimation animation = new TranslateAnimation(startX, endX,
				startY, endY);
		animation.setDuration(300);
		animation.setFillAfter(true);
	}

	/**
	 * 加载分享信息
	 */
	private void loadShareData() {

		// Sends controller, the fixed value 2, an empty value and shareServiceId to the share
		// endpoint; the reply arrives as message 16386 through the static handler.
		String body = CommonRequester.getInstance().buildSimpleRequestBody(
				controller, "2", "", shareServiceId);
		CommonRequester.getInstance().sendPlainRequest(
				getResources().getString(R.string.getShareAndMore), body,
				16386, this, handler);

	}
}
