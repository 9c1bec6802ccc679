/*
 * Shows a phone package's detail screen. onCreate reads the package code, offer id, retrieve flag
 * and title from the launching intent, checks the network and posts a detail request. The reply
 * reaches onMessage, where parseResponse fills pageData and returns a result code: an empty string
 * for success, a server message for a business error, a format message for bad JSON, or null when
 * the reply has no status. On success, four web pages built from pageData are bound to the tab bar
 * and view pager. The next button opens an operation screen, except that two package codes go to a
 * separate screen.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TabBar;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.fourg.FourGOptional20160112Activity;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.elsavel.cm.busihall.ui.service.businessed.BusinessWebPage;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.JsonValidator;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 
 * @ClassName: PhonePackageDetailActivity
 * @Description: 套餐详情
 * 
 */
public class PhonePackageDetailActivity extends BaseActivity implements
		View.OnClickListener, MessageCallback {
	/** 类名标识 */
	public static final String TAG = PhonePackageDetailActivity.class.getName();
	/**
	 * Both names hold the same class name as TAG.
	 */
	public static final String THIS_KEY = TAG, tag = TAG;

	/** 当前显示的Activity */
	public static Activity activeActivity;

	private ImageView failImage;
	private RelativeLayout failLayout;

	private TitleBar titleBar;
	private TabBar tabBar;
	private TextView gobackHomeView, offerNameView;
	private Button nextButton;

	private ViewPager viewPager;

	/**
	 * Filled from the intent extras in onCreate. Each field stays null when its key is absent,
	 * except title, which gets a default.
	 */
	private String pkgCode, offerId, retrieveAll, title;

	MessageDialog dialog;

	HandlerManager.CallbackHandler handler;

	/** 查询套餐详情接口地址 */
	private String detailPath = "/package/detail";

	/** 导航栏标签 */
	private String[] tabTitles = { "套餐概览", "详细介绍", "温馨提示", "办理办法" };

	/** 接口返回数据 */
	private Map<String, String> pageData = new HashMap<String, String>();

	/** 标签页 */
	private List<ServiceBasePage> pages = new ArrayList<ServiceBasePage>();

	ElsaVelApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_package_detail);
		// Cleared in onDestroy only while it still points to this instance, so a newer instance's
		// reference survives.
		activeActivity = this;
		app = (ElsaVelApplication) getApplication();
		// Registered for this activity and removed in onDestroy.
		handler = HandlerManager.getInstance().getHandler(
				PhonePackageDetailActivity.this);
		// Each key is read, then removed from the extras bundle. A missing key leaves its field
		// null.
		Bundle bundle = super.getIntent().getExtras();
		if (bundle.containsKey("pkgCode")) {
			pkgCode = bundle.getString("pkgCode");
			bundle.remove("pkgCode");
		}
		if (bundle.containsKey("retrieveAll")) {
			retrieveAll = bundle.getString("retrieveAll");
			bundle.remove("retrieveAll");
		}
		if (bundle.containsKey("offerId")) {
			offerId = bundle.getString("offerId");
			bundle.remove("offerId");
		}
		if (bundle.containsKey("title")) {
			title = bundle.getString("title");
			bundle.remove("title");
		}
		// A 10-character title becomes its first 8 characters plus "...". An 8-character title is
		// kept as is, and null becomes the default label.
		if (title != null && title.length() > 8) {
			title = title.substring(0, 8) + "...";
		} else if (title == null) {
			title = "套餐详情";
		}
		gobackHomeView = (TextView) findViewById(R.id.pp_tv_goback_home);
		gobackHomeView.setOnClickListener(this);
		offerNameView = (TextView) findViewById(R.id.user_offer_name);
		failLayout = (RelativeLayout) findViewById(R.id.fail_rl);
		failImage = (ImageView) findViewById(R.id.fail_iv);
		failImage.setOnClickListener(this);
		nextButton = (Button) findViewById(R.id.next_btn);
		nextButton.setOnClickListener(this);
		titleBar = (TitleBar) findViewById(R.id.rl_title);
		tabBar = (TabBar) findViewById(R.id.business_tabbar);
		viewPager = (ViewPager) findViewById(R.id.business_detail_view_pager);
		// The tabs are not built here. They are built in onMessage once the response parses
		// successfully.
		checkNetworkAndLoad();

	}

	/**
	 * 初始化标签页
	 */
	private void onInitPage() {
		// The page order must match tabTitles: overview, detail, tips, approach. A key missing
		// from pageData passes null to its page.
		pages.add(new BusinessWebPage(this, pageData.get("overview")));
		pages.add(new BusinessWebPage(this, pageData.get("detail")));
		pages.add(new BusinessWebPage(this, pageData.get("tips")));
		pages.add(new BusinessWebPage(this, pageData.get("approach")));
		tabBar.setTabTitle(tabTitles);
		tabBar.setViewPager(viewPager);
		tabBar.setPageData(pages);
		// The title bar keeps its current text unless the response supplied pkgName.
		if (pageData.get("pkgName") != null) {
			titleBar.setTitle(pageData.get("pkgName").toString());
		}
		titleBar.setArrowBackButtonListener(new PackageDetailRefreshClickListener(this));
		updateOfferName();
	}

	@SuppressWarnings("unchecked")
	private void updateOfferName() {
		// Uses the home data cached under "homeData". If that entry is absent, the offer label is
		// left unchanged.
		if (app.getCache().containsKey("homeData")) {
			MenuItem2 homeItem = (MenuItem2) app.getCache().get(
					"homeData");
			offerNameView.setText("本月  " + homeItem.detail.brandName.toString());
		}

	}

	/**
	 * 网络检查【1】
	 */
	private void checkNetworkAndLoad() {
		// When offline, only the failure layout is shown. Tapping its image calls this method
		// again to retry.
		if (!CommonUtils.isNetworkConnected(this)) {
			failLayout.setVisibility(View.VISIBLE);
		} else {
			failLayout.setVisibility(View.GONE);
			showLoading("套餐数据加载中...");
			requestDetail();
		}
	}

	/**
	 * 调接口[2-1]
	 */
	private void requestDetail() {
		RequestHelper req = RequestHelper.getInstance();
		// Sync mode is set before init and post. The query callback receives the reply.
		req.setSync(true);
		req.init(this);
		req.post(detailPath, buildRequestBody(),
				new PackageDetailQueryCallback(this));
	}

	/**
	 * 构建body[2-2]
	 */
	private String buildRequestBody() {
		// Wraps the three fields in an outer object, giving
		// {"body":{"offerId":..,"pkgCode":..,"title":..}}.
		Map<String, String> body = new HashMap<String, String>();
		body.put("offerId", offerId);
		body.put("pkgCode", pkgCode);
		body.put("title", title);
		JSONObject param = (JSONObject) JSON.toJSON(body);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("body", param);
		JSONObject request = (JSONObject) JSON.toJSON(map);
		return request.toString();
	}

	/**
	 * 解析接口返回：成功返回空串，业务异常返回提示信息，缺少status返回null
	 */
	public String parseResponse(String content) {
		// Returned if the content is valid JSON but fastjson still fails to parse it.
		String errorMessage = "数据格式发生错误";
		if (!JsonValidator.isValidJson(content))
			return getResources().getString(R.string.exception_json_parse);
		JSONObject result = null;
		try {
			result = JSON.parseObject(content.toString());
		} catch (Exception jsonException) {
			return errorMessage;
		}
		// Only replies that carry a status are read. Some data keys are renamed on the way into
		// pageData: summary becomes overview and handle becomes approach.
		if (result.containsKey("status")) {
			// 【3-1】处理业务异常
			JSONObject status = (JSONObject) result.get("status");
			// A status code of "0" means success. Any other code returns the server's msg text as
			// the error.
			if (status.get("code").toString().equals("0")) {
				JSONObject data = (JSONObject) result.get("data");
				if (data.get("summary") != null) {
					pageData.put("overview", data.get("summary").toString());
				}
				if (data.get("tips") != null) {
					pageData.put("tips", data.get("tips").toString());
				}
				if (data.get("detail") != null) {
					pageData.put("detail", data.get("detail").toString());
				}
				if (data.get("handle") != null) {
					pageData.put("approach", data.get("handle").toString());
				}
				if (data.get("title") != null) {
					pageData.put("title", data.get("title").toString());
				}
				if (data.get("pkgIcon") != null) {
					pageData.put("pkgIcon", data.get("pkgIcon").toString());
				}
				if (data.get("pkgName") != null) {
					pageData.put("pkgName", data.get("pkgName").toString());
				}
				// An empty string tells onMessage that pageData is ready and the tabs can be
				// built.
				errorMessage = "";
			} else {
				return status.get("msg").toString();
			}
		} else {
			// A reply without status yields null, which onMessage reports as a data error.
			errorMessage = null;
		}
		return errorMessage;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pp_tv_goback_home:
			finish();
			break;
		case R.id.next_btn:
			
			// When offline, the operation screen opens at once with this screen's offerId under
			// the key "id". When online, routing depends on pkgCode.
			if(!CommonUtils.isNetworkConnected(PhonePackageDetailActivity.this))
			{
				Intent intent=new Intent(PhonePackageDetailActivity.this,PhonePackageOperationActivity.class);
				Bundle bd=new Bundle();
				bd.putString("id", offerId);
				intent.putExtras(bd);
				startActivity(intent);
			}
			else
			{
				// These two package codes open the optional-package screen, passing only pkgCode.
				if( pkgCode.equals("380000184301")  ||  pkgCode.equals("380000184302")){
					Map<String, String> params11 = new HashMap<String,String>();
					params11.put("pkgCode", pkgCode);
					FloorNavigator.startActivityByClassName(PhonePackageDetailActivity.this, params11, FourGOptional20160112Activity.TAG);
				}else{
					// Here offerId comes from the cached user package info, not from this screen's
					// offerId field. It is omitted when no such cache entry exists.
					@SuppressWarnings("unchecked")
					Map<String, Object> offerMap = (Map<String, Object>) app
							.getCache().get("user_package_info");
					Map<String, String> params = new HashMap<String, String>();

					if (retrieveAll != null) {
						params.put("retrieveAll", retrieveAll);
					}
					
					if (offerMap  != null) {
						params.put("offerId", offerMap.get("offerId").toString());
					} 
					params.put("pkgCode", pkgCode);
					FloorNavigator.startActivityByClassName(PhonePackageDetailActivity.this, params,
							PhonePackageOperationActivity.TAG);
				
				}
			}
			break;
		// The failure image retries the network check and the request.
		case R.id.fail_iv:
			checkNetworkAndLoad();
			break;
		default:
			break;
		}
	}

	@Override
	public void onMessage(Message msg) {
		String messagePrefix = "温馨提示";
		// Case 0 carries the response text, case 1 means no data arrived, and 8193 carries a
		// message to show in a two-button dialog.
		switch (msg.what) {
		case 0:
			String errorMessage = parseResponse((String) msg.obj);
			// A null result shows the failure layout with a dialog using the reload listener.
			// Business errors use the retry listener instead.
			if (errorMessage == null) { // 数据接收异常
				failLayout.setVisibility(View.VISIBLE);
				super.showDialogDeprecated(messagePrefix, "数据返回错误", new String[] { "确定" },
						new PackageDetailReloadClickListener(this));
			} else if (errorMessage.equals("")) { // 数据加载成功
				onInitPage();
			} else { // 业务异常
				failLayout.setVisibility(View.VISIBLE);
				super.showDialogDeprecated(messagePrefix, errorMessage.toString(),
						new String[] { "确定" },
						new PackageDetailRetryClickListener(this));
			}
			// The loading indicator is dismissed after every outcome of case 0.
			super.dismissLoading();
			break;
		case 1:
			super.dismissLoading();
			failLayout.setVisibility(View.VISIBLE);
			MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
			break;
		// Cancel closes the dialog and OK goes through the login listener. The dialog is kept in a
		// field.
		case 8193:
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" },
					new View.OnClickListener[] {
							new PackageDetailDialogCloseListener(this),
							new PackageDetailLoginClickListener(this) });
			dialog.show();
			
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		// The handler is unregistered before super.onDestroy.
		HandlerManager.getInstance().removeHandler(PhonePackageDetailActivity.this);
		if (activeActivity == this) {
			activeActivity = null;
		}
		super.onDestroy();
	}
}
