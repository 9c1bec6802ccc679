/*
 * Shows the details of one share-member business and the buttons that lead to its follow-on
 * screens. onCreate only reads serviceId and controller and binds views; each onResume posts the
 * detail request, so the page reloads whenever it returns to the front. The reply, held in the
 * response field, is handled in onMessage under requestCode: it fills four web tabs, takes the
 * first offer's offerId, sets the state text and then calls loadShareInfo, whose 16386 reply fills
 * the title bar together with that offerId. The buttons either open another screen with offerId
 * or, when smsLogin is set, show a login dialog carrying notApplyTip.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TabBar;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.elsavel.cm.busihall.ui.service.businessed.BusinessWebAdPage;
import com.elsavel.cm.busihall.ui.service.businessed.BusinessWebPage;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * @Description: 共享成员业务详情页
 */
public class ShareMemberDetail extends BaseActivity implements OnClickListener {
	public static final String className = ShareMemberDetail.class.getName();
	/**
	 * Same string as className.
	 */
	public static final String THIS_KEY = className;
	private TitleBar titleBar;
	private ViewPager viewPager;
	private TabBar tabBar;
	private List<ServiceBasePage> tabs = new ArrayList<ServiceBasePage>();
	private JSONObject responseBody;
	private TextView busiNameView,stateView;
	private Button simpleButton, setButton;
	private RequestHelper requestHelper;
	HandlerManager.CallbackHandler handler;
	private ElsaVelApplication app;
	private ImageView failImage;
	private RelativeLayout failLayout;
	private String offerId;
	/**
	 * Static, so the last loaded value is shared by every instance and visible to other classes;
	 * it is set from data.smsLogin on each successful detail reply.
	 */
	public static boolean smsLogin = false;
	/**
	 * Static like smsLogin; filled from data.notApplyTip and copied into
	 * SessionExpiryChecker.errorMessage before the login dialog is shown.
	 */
	public static String notApplyTip ="";
	/**
	 * A constant expression, so it can serve as a case label; it tags the detail request and its
	 * reply.
	 */
	private final int requestCode = 1000;
	//用来传递业务id给详情请求。
	private String serviceId;
	MessageDialog dialog;
	JSONObject response;
	/**
	 * Passed as the first argument of buildSimpleRequestBody in loadShareInfo.
	 */
	private String controller;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.share_member_detail_activity);
		requestHelper = RequestHelper.getInstance();
		handler = HandlerManager.getInstance().getHandler(this);
		app = (ElsaVelApplication) getApplication();
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("serviceId")) {
				serviceId = bundle.getString("serviceId");
				bundle.remove("serviceId");
			}
			if (bundle.containsKey("controller")) {
				controller = bundle.getString("controller");
				bundle.remove("controller");
			}
		}
		onRefresh();
		WebtrendsUtil.logPageView(
				WebtrendsUtil.businessDetailTitle, "20");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on every return to this screen, so the detail is fetched again
		// each time; the views the reply updates are already bound by onRefresh.
		sendRequest(getResources().getString(R.string.serviceDetail), requestCode);
	}

	private void onRefresh() {
		titleBar = (TitleBar) findViewById(R.id.share_member_detail_titlebar);
		titleBar.setTitle("业务详情");
		titleBar.setOnBackClickListener(new ShareMemberDetailBackClickListener(this));
		busiNameView = (TextView) findViewById(R.id.share_member_detail_is_loging);
		stateView = (TextView) findViewById(R.id.share_member_detail_state);
		simpleButton = (Button) findViewById(R.id.share_member_detail_btn_simple);
		setButton = (Button) findViewById(R.id.share_member_detail_btn_set);
		viewPager = (ViewPager) findViewById(R.id.share_member_detail_view_pager);
		tabBar = (TabBar) findViewById(R.id.share_member_detail_tabbar);
		simpleButton.setOnClickListener(this);
		setButton.setOnClickListener(this);
		failLayout = (RelativeLayout) findViewById(R.id.fail_rl);
		failImage = (ImageView) findViewById(R.id.fail_iv);
		failImage.setOnClickListener(this);
	}

	public void sendRequest(String url, int requestCode) {
		requestHelper.setSync(true);
		requestHelper.init(ShareMemberDetail.this);
		requestHelper.setListener(new ShareMemberDetailRefreshCallback(this));
		requestHelper.post(url, buildRequestBody(requestCode), new ShareMemberDetailRequestCallback(this, requestCode));
		
	}

	private String buildRequestBody(int requestCode) {
		// The loading indicator starts as a side effect of building the body.
		showRandomLoadingWithContext(this, null);
		JSONObject bodyJson = new JSONObject();
		JSONObject json = new JSONObject();
		try {
			bodyJson.put("serviceId", serviceId);
			// The login number is read from the session map at build time, so a login made while
			// the screen was away is picked up at the next onResume.
			bodyJson.put("mobileNo", app.getSessionMap().get("currentLoginNumber"));
			json.put("body", bodyJson);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		case 8193:
			dialog = new MessageDialog(ShareMemberDetail.this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" }, new OnClickListener[] { new ShareMemberDetailDismissClickListener(this), new ShareMemberDetailLoginClickListener(this) });
			dialog.show();
			break;
		case 20010: // json解释产生异常
			MessageUtil.showToast(ShareMemberDetail.this, getResources().getString(R.string.exception_json_parse), Toast.LENGTH_LONG);
			break;
		case 1: // 服务器返回 的json数据为空
			MessageUtil.showToast(ShareMemberDetail.this, getResources().getString(R.string.exception_data_is_null), Toast.LENGTH_LONG);
			break;
		case requestCode:
			if (response.optBoolean("success")) {
				// smsLogin ends up true only when data.smsLogin is true; a missing key gives
				// false.
				if(response.optJSONObject("data").optBoolean("smsLogin"))
				{smsLogin=response.optJSONObject("data").optBoolean("smsLogin");}
				else {
					smsLogin=false;
				}
				// optString gives an empty string when notApplyTip is absent.
				if(response.optJSONObject("data").optString("notApplyTip")!= null)
				{notApplyTip=response.optJSONObject("data").optString("notApplyTip");}
				else {
					notApplyTip="";
				}
				failLayout.setVisibility(View.GONE);
				// If data is missing, bindTabs shows the default error dialog instead of tabs.
				bindTabs(response);
				// Only the first element of offers is used; an empty or missing array leaves
				// offerId at its earlier value.
				if(response.optJSONObject("data").optJSONArray("offers") != null && response.optJSONObject("data").optJSONArray("offers").length()>0)
				{offerId = response.optJSONObject("data").optJSONArray("offers").optJSONObject(0).optString("offerId");}
				if (isLoggedIn()) {
					busiNameView.setText(response.optJSONObject("data").optString("busiName"));
					// operType "1" shows the set button and a state of "已开通" plus busiName, so
					// busiName "X" gives "已开通X"; any other value gives "未开通".
					if(response.optJSONObject("data").optString("operType").equals("1"))
					{
						setButton.setVisibility(View.VISIBLE);
						stateView.setText("已开通"+response.optJSONObject("data").optString("busiName"));
					}
					else {
						stateView.setText("未开通");
					}
				} 
			} else {
				// A failed reply still gets the same tab, offerId and state handling, here guarded
				// by null checks, followed by a toast with status.msg.
				bindTabs(response);
				if(response != null && null != response.optJSONObject("data") && response.optJSONObject("data").optJSONArray("offers") != null && response.optJSONObject("data").optJSONArray("offers").length()>0)
				{offerId = response.optJSONObject("data").optJSONArray("offers").optJSONObject(0).optString("offerId");}
					if (response != null && null != response.optJSONObject("data") &&  isLoggedIn()) {
						busiNameView.setText(response.optJSONObject("data").optString("busiName"));
						if(response.optJSONObject("data").optString("operType").equals("1"))
						{
							setButton.setVisibility(View.VISIBLE);
							stateView.setText("已开通"+response.optJSONObject("data").optString("busiName"));
						}
						else {
							stateView.setText("未开通");
						}
					} 
				failLayout.setVisibility(View.GONE);
				String msgError = response.optJSONObject("status").optString("msg");
				MessageUtil.showToast(ShareMemberDetail.this, msgError, Toast.LENGTH_LONG);
			}
			// Runs on both branches after offerId is chosen, so the 16386 reply binds the title
			// bar with the current offerId.
			loadShareInfo();
			break;
		case 16386:
		  // msg.obj is cast to a JSONObject and kept as responseBody.
		  responseBody = (JSONObject)msg.obj;
		  titleBar.bindRightItems(responseBody,"","","",serviceId,"1",offerId);
		  break;
		default:
			break;
		}
	}

	private void bindTabs(JSONObject response) {
		if (response != null) {
			if (null != response.optJSONObject("data")) {
				// Clearing first makes a repeat reply replace the pages instead of adding to them;
				// the four pages (summary, detail, tips, deal) follow the order of the tab title
				// array.
				tabs.clear();
				tabs.add(new BusinessWebAdPage(this, response.optJSONObject("data").optString("summary")));
				tabs.add(new BusinessWebPage(this, response.optJSONObject("data").optString("detail")));
				tabs.add(new BusinessWebPage(this, response.optJSONObject("data").optString("tips")));
				tabs.add(new BusinessWebPage(this, response.optJSONObject("data").optString("deal")));
				tabBar.setTabTitle(getResources().getStringArray(R.array.service_business_detail_tab));
				tabBar.setViewPager(viewPager);
				tabBar.setPageData(tabs);
			} else {
				showErrorDialog(null);
			}
		} else {
			showErrorDialog(null);
		}
	}

	private void showErrorDialog(String message) {
		// A null or empty message falls back to the default text; every call here passes null.
		showContextDialogDeprecated(ShareMemberDetail.this, "温馨提示", TextUtils.isEmpty(message) ? "系统出小差，请稍后再试!" : message, new String[] { "确定" },
				new ShareMemberDetailExitClickListener(this));
	}

	@Override
	public void onClick(View view) {
		// The map is filled only on the branches that open another screen.
		Map<String, String> data = new HashMap<String, String>();
		switch (view.getId()) {
		case R.id.fail_iv:
			WebtrendsUtil.logError(WebtrendsUtil.businessDetailTitle, "点击屏幕  重新加载");
			sendRequest(getResources().getString(R.string.serviceDetail), requestCode);
			break;
		case R.id.share_member_detail_btn_simple:
			// 自助受理页面
			try {
				WebtrendsUtil.logError(WebtrendsUtil.businessDetailTitle, response.optJSONObject("data").optString("busiName") + "/办理");
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (isLoggedIn())//判断是否登录
			{
				// With smsLogin set, the stored notApplyTip becomes the dialog text instead of
				// opening the next screen.
				if(smsLogin)
				{
					SessionExpiryChecker.errorMessage=notApplyTip;
					onInitPage();	
				}
				else {
				// The grade action screen receives offerId and serviceId.
				data.put("offerId", offerId);
				data.put("serviceId", serviceId);
				FloorNavigator.startActivityByClassName(ShareMemberDetail.this, data, ShareMemberGradeActionActivity.className);		
			}
			}
			else {
				showLoginPrompt();
			}
			break;
		case R.id.share_member_detail_btn_set:
			// 设置页面
			try {
				WebtrendsUtil.logError(WebtrendsUtil.businessDetailTitle, response.optJSONObject("data").optString("busiName") + "设置");
			} catch (Exception e) {
				e.printStackTrace();
			}
			// This branch has no isLoggedIn check; it hands shareNo to the setup screen as JSON
			// array text under "data".
			if(smsLogin)
			{
				SessionExpiryChecker.errorMessage=notApplyTip;
				onInitPage();	
			}
			else {
				data.put("offerId", offerId);
				data.put("data", response.optJSONObject("data").optJSONArray("shareNo").toString());
				FloorNavigator.startActivityByClassName(ShareMemberDetail.this, data, ShareMemberSetUpActivity.className);
			}
			break;
		default:
			break;
		}
	}

	public void onInitPage() {
			// The first button goes to the refresh listener, the second to the login listener.
			showDialogDeprecated("", SessionExpiryChecker.errorMessage, new String[] { "取消", "登录" },
					new ShareMemberDetailRefreshClickListener(this),
					new ShareMemberDetailLoginListener(this));
	}
	@Override
	public void showDialogDeprecated(String title, String message, String[] buttonTexts,
			OnClickListener... listeners) {
		// Each call builds a new dialog that replaces the base class's alertDialog and is marked
		// non-cancelable.
		super.alertDialog = new MessageDialog(this, title, message, buttonTexts, listeners);
		super.alertDialog.setCancelable(false);
		if (!super.alertDialog.isShowing()) {
			super.alertDialog.show();
		}
	}
	@Override
	public void dismissDialog() {
		// Does nothing when no dialog was ever created or it is already hidden.
		if (super.alertDialog != null) {
			if (super.alertDialog.isShowing()) {
				super.alertDialog.dismiss();
			}
		}
	}
	private void loadShareInfo() {
		String body = CommonRequester.getInstance().buildSimpleRequestBody(controller, "1", "", serviceId);
		// The reply is delivered to handler with what 16386, which onMessage uses to fill the
		// title bar items.
		CommonRequester.getInstance().sendPlainRequest(getResources().getString(R.string.getShareAndMore), body, 16386, this, handler);
	}
}
