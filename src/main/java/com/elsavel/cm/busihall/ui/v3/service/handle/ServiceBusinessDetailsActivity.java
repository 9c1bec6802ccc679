/*
 * Screen that shows a service's or package's details as up to four swipeable web pages with
 * matching tabs. onCreate reads serviceId, iosLink and title from the launch extras, builds the
 * views and posts a detail request whose URL depends on iosLink. Results are handled by message
 * code in onMessage. On success, buildPagerItems turns the non-empty fields of the returned data
 * into pages and showDetail puts them into the ViewPager. Failures show a toast or a warning, and
 * message 8208 opens a two-button dialog. Tab clicks and swipes both end in onPageSelected, which
 * restyles the four tabs.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ServiceBusiPagerAdapter;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.elsavel.cm.busihall.ui.service.businessed.BusinessWebAdPage;
import com.elsavel.cm.busihall.ui.service.businessed.BusinessWebPage;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ServiceBusinessDetailsActivity extends BaseActivity {

	/**
	 * Fully qualified name of this activity class.
	 */
	public static final String CLASS_NAME = ServiceBusinessDetailsActivity.class.getName();

	private TitleBar titleBar;
	/**
	 * The four tab labels, in pager order 0 to 3; onPageSelected restyles every one of them on
	 * each page change.
	 */
	private TextView tabOverview, tabIntroduce, tabHint, tabHelp;

	/**
	 * Reached by TabClickListener through this activity; it holds this instance's pager.
	 */
	private ViewPager viewPager;

	/**
	 * Shared list that buildPagerItems appends to; nothing in this class clears it, so each call
	 * adds to what is already there.
	 */
	private List<ServiceBasePage> pagerItems = new ArrayList<ServiceBasePage>();

	/**
	 * Set in onCreate from HandlerManager for this activity; it is package-private so other
	 * classes in this package can reach it.
	 */
	CallbackHandler handler;

	private RequestHelper requestHelper;
	private String loginNumber;
	private ElsaVelApplication app;
	/**
	 * This class never assigns it, yet onMessage reads it for detailRequestCode without a null
	 * check, so it must be set before that message is handled.
	 */
	JSONObject detailData;

	private String serviceId;
	private String title;
	/**
	 * Chooses both the request URL and the fourth page's field: "6002" (also used when the extra
	 * is absent) means serviceDetail and deal, and anything else means packageDetail and handle.
	 */
	private String iosLink;

	/**
	 * Read only once, when a MyOnPageChangeListener is built and copies it into two.
	 */
	private int currentPage = 0;

	/**
	 * Created and shown for message 8208, with the close listener on the first button and the
	 * login listener on the second.
	 */
	MessageDialog messageDialog;

	/**
	 * This must run after setContentView, because it looks up views in the inflated layout, and
	 * after title is read from the extras, because it passes title to the title bar.
	 */
	public void onInitPage() {
		titleBar = (TitleBar) findViewById(R.id.service_business_detail_titlebar);
		titleBar.setTitle(title);
		titleBar.setArrowBackButtonListener(new DetailsBackListener(this));

		tabOverview = (TextView) findViewById(R.id.tv_tab_busi_overview);
		tabIntroduce = (TextView) findViewById(R.id.tv_tab_busi_introduce);
		tabHint = (TextView) findViewById(R.id.tv_tab_busi_hint);
		tabHelp = (TextView) findViewById(R.id.tv_tab_busi_help);
		viewPager = (ViewPager) findViewById(R.id.service_business_detail_view_pager);
	}

	/**
	 * Tab i moves the pager to page i, and the pager's change listener then restyles the tabs, so
	 * clicks and swipes share one styling path.
	 */
	private void bindTabListeners() {
		tabOverview.setOnClickListener(new TabClickListener(0));
		tabIntroduce.setOnClickListener(new TabClickListener(1));
		tabHint.setOnClickListener(new TabClickListener(2));
		tabHelp.setOnClickListener(new TabClickListener(3));
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	/**
	 * one holds the indicator's last x offset and two the size of one tab step; selecting position
	 * p animates from one to p times two and stores that as the new one, so going from tab 1 to
	 * tab 3 runs from two to 3 times two.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		int one = 0;
		int two = currentPage;

		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			// The selected tab gets white text on a blue shape (left, center or right by its place
			// in the row), and the others get tab_blue text on a white shape.
			switch (position) {
			case 0:
				animateTabIndicator(one, 0, 0, 0);
				one = 0;
				tabOverview.setTextColor(getResources().getColor(R.color.white));
				tabIntroduce.setTextColor(getResources().getColor(R.color.tab_blue));
				tabHint.setTextColor(getResources().getColor(R.color.tab_blue));
				tabHelp.setTextColor(getResources().getColor(R.color.tab_blue));
				tabOverview.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_blue_recharge_left));
				tabIntroduce.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));
				tabHint.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));
				tabHelp.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));
				break;
			case 1:
				animateTabIndicator(one, two, 0, 0);
				one = two;
				tabOverview.setTextColor(getResources().getColor(R.color.tab_blue));
				tabIntroduce.setTextColor(getResources().getColor(R.color.white));
				tabHint.setTextColor(getResources().getColor(R.color.tab_blue));
				tabHelp.setTextColor(getResources().getColor(R.color.tab_blue));
				tabOverview.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));
				tabIntroduce.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_blue_recharge_center));
				tabHint.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));
				tabHelp.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));
				break;
			case 2:
				animateTabIndicator(one, 2 * two, 0, 0);
				one = 2 * two;
				tabOverview.setTextColor(getResources().getColor(R.color.tab_blue));
				tabIntroduce.setTextColor(getResources().getColor(R.color.tab_blue));
				tabHint.setTextColor(getResources().getColor(R.color.white));
				tabHelp.setTextColor(getResources().getColor(R.color.tab_blue));
				tabOverview.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));
				tabIntroduce.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));
				tabHint.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_blue_recharge_center));
				tabHelp.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));
				break;
			case 3:
				animateTabIndicator(one, 3 * two, 0, 0);
				one = 3 * two;
				tabOverview.setTextColor(getResources().getColor(R.color.tab_blue));
				tabIntroduce.setTextColor(getResources().getColor(R.color.tab_blue));
				tabHint.setTextColor(getResources().getColor(R.color.tab_blue));
				tabHelp.setTextColor(getResources().getColor(R.color.white));
				tabOverview.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));
				tabIntroduce.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));
				tabHint.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_white_recharge));
				tabHelp.setBackgroundDrawable(getResources().getDrawable(R.drawable.shap_blue_recharge_right));
				break;
			default:
				break;
			}
		}
	}

	// builds the indicator animation; it is never attached to a view
	private void animateTabIndicator(int start, int end, int d, int e) {
		// Translates from start to end along x and from d to e along y over 300 ms, keeping the
		// final position.
		TranslateAnimation trans = new TranslateAnimation(start, end, d, e);
		trans.setDuration(300);
		trans.setFillAfter(true);
	}

	/**
	 * Drives the pager of the activity that created it.
	 */
	public class TabClickListener implements View.OnClickListener {
		private int tabIndex = 0;

		public TabClickListener(int index) {
			tabIndex = index;
		}

		@Override
		public void onClick(View v) {
			// Changing the current item makes the pager call onPageSelected, which updates the tab
			// colours.
			viewPager.setCurrentItem(tabIndex);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.service_business_details_activity);

		// getExtras is dereferenced directly, so the launching intent must carry extras.
		Bundle bundle = getIntent().getExtras();

		// Each key is optional: a missing key leaves its field null, and a key that is present is
		// removed after it is read.
		if (bundle.containsKey("serviceId")) {
			serviceId = bundle.getString("serviceId");
			bundle.remove("serviceId");
		}

		if (bundle.containsKey("iosLink")) {
			iosLink = bundle.getString("iosLink");
			bundle.remove("iosLink");
		}

		if (bundle.containsKey("title")) {
			title = bundle.getString("title");
			bundle.remove("title");
		}

		requestHelper = RequestHelper.getInstance();
		handler = com.elsavel.cm.busihall.service.HandlerManager.getInstance().getHandler(this);

		app = (ElsaVelApplication) getApplication();
		// The login number comes from application-wide data and becomes mobileNo in the request
		// body.
		loginNumber = (String) app.getGlobalData().get("currentLoginNumber");

		// Views must exist before listeners are bound, so onInitPage runs before bindTabListeners.
		onInitPage();
		bindTabListeners();

		// A missing iosLink is treated as "6002", which selects the service-detail URL here and
		// the deal field in buildPagerItems.
		if (iosLink == null) {
			iosLink = "6002";
		}

		if (iosLink.equals("6002")) {
			requestDetail(getResources().getString(R.string.serviceDetail), detailRequestCode);
		} else {
			requestDetail(getResources().getString(R.string.packageDetail), detailRequestCode);
		}
	}

	/**
	 * Being final with a constant initializer makes this a compile-time constant, so onMessage can
	 * use it as a case label; the same value is passed as the request's failWhat.
	 */
	public final int detailRequestCode = 1000;

	/**
	 * The shared RequestHelper is set up (sync mode, this context, the retry listener) before
	 * post. buildRequestBody runs while post's arguments are evaluated, so the loading indicator
	 * shows before the request is sent. failWhat goes to BusinessDetailsResponseHandler.
	 */
	public void requestDetail(String url, int failWhat) {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new BusinessDetailsRetryCallback(this));
		requestHelper.post(url, buildRequestBody(failWhat), new BusinessDetailsResponseHandler(this, failWhat));
	}

	/**
	 * Builds {"body":{mobileNo, serviceId, pkgCode, title}}, with serviceId filling both serviceId
	 * and pkgCode, and shows the loading indicator as a side effect.
	 */
	private String buildRequestBody(int requestCode) {
		showRandomLoading();

		JSONObject body = new JSONObject();
		JSONObject json = new JSONObject();

		try {
			// JSONObject.put with a null value drops the key, so a missing login number, serviceId
			// or title is simply absent from body.
			body.put("mobileNo", loginNumber);
			body.put("serviceId", serviceId);
			body.put("pkgCode", serviceId);
			body.put("title", title);
			json.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	@Override
	public void onMessage(Message msg) {
		// The base class sees every message first, then this switch handles the codes it knows.
		super.onMessage(msg);

		switch (msg.what) {
		case 1:
			MessageUtil.showToast(this, getResources().getString(R.string.exception_data_is_null), 1);
			break;

		case detailRequestCode:
			// A success flag means data is turned into pages; otherwise status must be present,
			// since its msg is read without a null check.
			if (detailData.optBoolean("success")) {
				buildPagerItems(detailData.optJSONObject("data"));
				showDetail(detailData);
			} else {
				// The server's status message is shown with BusinessDetailsBackListener attached
				// to the warning.
				showWarningWithListener(detailData.optJSONObject("status").optString("msg"),
						new BusinessDetailsBackListener(this));
			}
			break;

		case 8208:
			// Button labels pair by index with the listener array: the first gets the close
			// listener and the second gets the login listener.
			messageDialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
					new View.OnClickListener[] { new BusinessDetailsDialogCloseListener(this),
							new BusinessDetailsDialogLoginListener(this) });
			messageDialog.show();
			break;

		case 20010:
			MessageUtil.showToast(this, getResources().getString(R.string.exception_json_parse), 1);
			break;
		}
	}

	/**
	 * Adds one page for each non-empty field, in the order summary, detail, tips, then deal or
	 * handle depending on iosLink, and returns the shared list. optString returns "" for a missing
	 * field, so missing and empty fields are both skipped. For example, data with only detail and
	 * deal and iosLink "6002" adds two BusinessWebPages.
	 */
	private List<ServiceBasePage> buildPagerItems(JSONObject data) {
		if (!TextUtils.isEmpty(data.optString("summary"))) {
			// crossRecBusi is optional; when it is absent, null is passed to the ad page instead
			// of its JSON text.
			JSONArray crossRecBusi = data.optJSONArray("crossRecBusi");
			String jsonStr = null;
			if (crossRecBusi != null) {
				jsonStr = crossRecBusi.toString();
			}
			BusinessWebAdPage page = new BusinessWebAdPage(this, data.optString("summary"), jsonStr);
			pagerItems.add(page);
		}

		if (!TextUtils.isEmpty(data.optString("detail"))) {
			BusinessWebPage page = new BusinessWebPage(this, data.optString("detail"));
			pagerItems.add(page);
		}

		if (!TextUtils.isEmpty(data.optString("tips"))) {
			String tipsStr = data.optString("tips");
			BusinessWebPage page = new BusinessWebPage(this, tipsStr);
			pagerItems.add(page);
		}

		String htmlStr = null;
		// Same test as the URL choice in onCreate, so the fourth page comes from the field that
		// matches the request that was sent.
		if (iosLink.equals("6002")) {
			htmlStr = data.optString("deal");
			if (!TextUtils.isEmpty(htmlStr)) {
				BusinessWebPage page = new BusinessWebPage(this, htmlStr);
				pagerItems.add(page);
			}
		} else {
			htmlStr = data.optString("handle");
			if (!TextUtils.isEmpty(htmlStr)) {
				BusinessWebPage page = new BusinessWebPage(this, data.optString("handle"));
				pagerItems.add(page);
			}
		}

		return pagerItems;
	}

	/**
	 * Wraps the list returned by buildPagerItems in a ServiceBusiPagerAdapter and gives it to the
	 * pager.
	 */
	private void showDetail(JSONObject jsonObject) {
		List<ServiceBasePage> PagerItemsData = buildPagerItems(jsonObject);
		ServiceBusiPagerAdapter adapter = new ServiceBusiPagerAdapter(PagerItemsData);
		viewPager.setAdapter(adapter);
	}
}
