/*
 * Shows the base tariff packages in three category sections, and lets the user switch between
 * every package and only those the logged-in number can change to. onRefresh picks the mode from
 * network and login state. loadPackages, loadSummary or loadChangeOffers then posts a request
 * through the shared RequestHelper. onMessage with what 0 hands the response text to
 * parseResponse, which fills the cache map for the current mode, and showOffers rebuilds the three
 * lists from it. The mode field and the two cache maps are the shared state: refreshContent sends
 * a request only when the current mode's map is empty, otherwise it redraws from the cache.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.adapter.PackageListAdapter2;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.custom.LinearLayoutForListView;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.service.ServiceAllBusiness;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.JsonValidator;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class PhonePackageListActivity extends BaseActivity implements OnClickListener {
	/**
	 * The fully qualified class name; FloorNavigator starts screens by such tags, as
	 * openOfferDetail does with the detail screen's tag.
	 */
	public static final String tag = PhonePackageListActivity.class.getName();
	public static final String ACTIVITY_KEY = tag;
	private RelativeLayout infoBar;
	private Button loginButton;
	private Button contrastButton;
	private ImageView onIcon;
	private ImageView offIcon;
	private TextView titleTip;
	private TextView choiceTip;
	private TextView tipsText;
	private RelativeLayout infoBarLayout;
	private LinearLayout unloginLayout;
	private LinearLayout loginLayout;
	private TextView busiTypeTitle;
	private TextView thisMonth;
	private TextView nextMonth;
	private Button listButton;
	MessageDialog dialog;

	private LinearLayoutForListView easyOwnList;
	private LinearLayoutForListView gotOneList;
	private LinearLayoutForListView mZoneList;
	ElsaVelApplication application;
	CallbackHandler handler;
	private RelativeLayout failLayout;
	private ImageView failIcon;
	private ScrollView scrollView;
	/**
	 * 0 shows every package and fills packagesByCategory; 1 shows changeable offers and fills
	 * changeByCategory. parseResponse, showOffers, onMessage and refreshContent all branch on it,
	 * so it must be set before a request is sent.
	 */
	private int mode = 0;
	/**
	 * Checked by every row click listener built in showOffers; while it is false, taps on rows do
	 * nothing.
	 */
	public boolean enabled = true;
	private String currentNumber = "";
	/**
	 * Read by loadChangeOffers and buildChangeBody; without an offerId entry, the summary request
	 * is sent instead of the changeable one.
	 */
	Map<String, Object> params = new HashMap<String, Object>();
	/**
	 * Keyed by each offer group's category string, and each value is a list of row maps with name,
	 * id, pkgCode and status. Filled only while mode is 0.
	 */
	private Map<String, ArrayList<HashMap<String, Object>>> packagesByCategory = new HashMap<String, ArrayList<HashMap<String, Object>>>();
	/**
	 * Same shape as packagesByCategory, filled while mode is 1; an empty map makes refreshContent
	 * request again.
	 */
	private Map<String, ArrayList<HashMap<String, Object>>> changeByCategory = new HashMap<String, ArrayList<HashMap<String, Object>>>();
	String defaultMode = "0";
	/**
	 * Passed on to the detail screen by openOfferDetail whenever it is not null.
	 */
	private String retrieveAll = "true";
	private String changeablePath = "/package/changeable";
	private String packageListPath = "/package/list";
	private String titleDefault = "所有基础资费套餐";
	private String titleLoggedIn = "仅显示可办理套餐";
	private String titleAll = "显示所有套餐";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_package_list);
		application = (ElsaVelApplication) getApplication();
		// Registers this activity with HandlerManager; onDestroy removes it again, and the login
		// button hands this handler to the login screen.
		handler = HandlerManager.getInstance().getHandler(this);
		failLayout = (RelativeLayout) findViewById(R.id.fail_rl);
		failIcon = (ImageView) findViewById(R.id.fail_iv);
		scrollView = (ScrollView) findViewById(R.id.pp_sv_package_list);
		infoBar = (RelativeLayout) findViewById(R.id.info_bar);
		infoBar.setOnClickListener(this);
		listButton = (Button) findViewById(R.id.activity_phone_package_list_btn);
		listButton.setOnClickListener(this);
		easyOwnList = (LinearLayoutForListView) findViewById(R.id.pp_ls_easyown);
		gotOneList = (LinearLayoutForListView) findViewById(R.id.pp_ls_gotone);
		mZoneList = (LinearLayoutForListView) findViewById(R.id.pp_ls_mzone);
		failIcon.setOnClickListener(this);

		onIcon = (ImageView) findViewById(R.id.on);
		offIcon = (ImageView) findViewById(R.id.off);
		onIcon.setOnClickListener(this);
		offIcon.setOnClickListener(this);
		titleTip = (TextView) findViewById(R.id.title_tip1);
		tipsText = (TextView) findViewById(R.id.tips);

		choiceTip = (TextView) findViewById(R.id.choice_tip);
		infoBarLayout = (RelativeLayout) findViewById(R.id.info_bar_rl);
		unloginLayout = (LinearLayout) findViewById(R.id.unlogin_ll);
		loginLayout = (LinearLayout) findViewById(R.id.login_ll);
		thisMonth = (TextView) findViewById(R.id.this_month);
		nextMonth = (TextView) findViewById(R.id.next_month);
		busiTypeTitle = (TextView) findViewById(R.id.service_busi_type_title);
		busiTypeTitle.setText("基础资费套餐");
		loginButton = (Button) findViewById(R.id.service_index_unlogin_login_btn);
		loginButton.setOnClickListener(this);
		contrastButton = (Button) findViewById(R.id.contrast);
		contrastButton.setOnClickListener(this);
		onRefresh(); // the first load: "a logged-in user always starts in the changeable mode"
	}

	/**
	 * 初始化数据
	 */
	@SuppressWarnings("unchecked")
	private void onInitPage() {
		// The brand labels come from the home-menu data cached in the application; if that key is
		// absent, the labels keep their layout text.
		if (application.getDataMap().containsKey("homeData")) {
			MenuItem2 homeData = (MenuItem2) application.getDataMap().get("homeData");
			thisMonth.setText(homeData.detail.brandName.toString());
			nextMonth.setText(homeData.detail.brandNextName.toString());
		}
	}

	/**
	 * Without a network, only the fail layout is shown and nothing is requested; tapping the fail
	 * icon calls this again. A logged-in user forces mode 1 and reuses any cached changeable
	 * offers through refreshContent. A logged-out user forces mode 0 and always requests the full
	 * list.
	 */
	private void onRefresh() {
		if (!CommonUtils.isNetworkConnected(this)) {

			failLayout.setVisibility(View.VISIBLE);

		} else {
			failLayout.setVisibility(View.GONE);

			if (isLoggedIn()) {
				unloginLayout.setVisibility(View.GONE);
				loginLayout.setVisibility(View.VISIBLE);
				infoBarLayout.setVisibility(View.VISIBLE);
				currentNumber = (String) application.getDataMap().get("currentLoginNumber");
				mode = 1;
				titleTip.setText(titleLoggedIn);
				onInitPage();
				refreshContent();
			} else {
				unloginLayout.setVisibility(View.VISIBLE);
				loginLayout.setVisibility(View.GONE);
				infoBarLayout.setVisibility(View.INVISIBLE);
				mode = 0;
				titleTip.setText(titleDefault);
				loadPackages();
			}
		}
	}

	private void loadPackages() {

		// The guard avoids showing a second loading indicator while one is already up.
		if (!isLoadingShowing()) {
			showRandomLoading();
		}
		// RequestHelper is a shared instance, so it is re-initialised with this activity and set
		// to sync before every post; the list request sends an empty body.
		RequestHelper helper = RequestHelper.getInstance();
		helper.init(this);
		helper.setSync(true); 
		helper.post(packageListPath, "", new PackageListQueryCallback(this));

	}

	final void loadChangeOffers() {
		// With no offerId, the summary endpoint is asked instead of the changeable one.
		if (params.get("offerId") == null) {
			loadSummary();
		} else {
			if (!isLoadingShowing()) {
				showRandomLoading();
			}

			RequestHelper helper = RequestHelper.getInstance();
			helper.init(this);
			helper.setSync(true); 
			helper.post(changeablePath, buildChangeBody(), new PackageListSubmitCallback(this));
		}
	}

	private void loadSummary() {
		if (!isLoadingShowing()) {
			showRandomLoading();
		}
		RequestHelper helper = RequestHelper.getInstance();
		helper.setSync(true); 
		helper.init(this);
		helper.post("/package/summary", buildSummaryBody(), new PackageListCallback(this));
	}

	/**
	 * Wraps the number as a nested body object; for example, currentNumber "12345" gives
	 * {"body":{"mobileNo":"12345"}}. currentNumber stays "" until a logged-in refresh sets it.
	 */
	private String buildSummaryBody() {
		Map<String, Object> head = new HashMap<String, Object>();
		head.put("mobileNo", currentNumber);
		Object body = JSON.toJSON(head);
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("body", body);
		return JSON.toJSON(result).toString();

	}

	private String buildChangeBody() {
		Map<String, Object> head = new HashMap<String, Object>();
		// offerId must be present, because toString on a missing entry throws; loadChangeOffers
		// checks for it first. The number is read straight from the application map rather than
		// from currentNumber.
		head.put("offerId", params.get("offerId").toString());
		head.put("mobileNo", application.getDataMap().get("currentLoginNumber"));

		Object body = JSON.toJSON(head);
		Map<String, Object> result = new HashMap<String, Object>();
		result.put("body", body);
		return JSON.toJSON(result).toString();
	}

	/**
	 * Returns the JSON-parse error string for invalid JSON, and null when a well-formed reply has
	 * no status key. Returns "" when the status code is "0" and the cache for the current mode was
	 * refilled, and the status msg for any other code. onMessage branches on exactly these kinds.
	 */
	private String parseResponse(Object msg) {
		String hintMsg = null;
		if (!JsonValidator.isValidJson((String) msg)) {
			hintMsg = getResources().getString(R.string.exception_json_parse);
		} else {
			JSONObject responseJson = JSON.parseObject(msg.toString());
			if (responseJson.containsKey("status")) {
				JSONObject statusJson = (JSONObject) responseJson.get("status");
				if (statusJson.get("code").toString().equals("0")) {
					// The cache is cleared only on success, so a failed reply leaves the previous
					// lists in place.
					if (mode == 0) {
						packagesByCategory.clear();
					} else if (mode == 1) {
						changeByCategory.clear();
					}

					JSONObject bodyData = (JSONObject) responseJson.get("data");
					JSONArray offerArray = (JSONArray) bodyData.get("offers");
					// Each offer group becomes one map entry, and a repeated category replaces the
					// earlier one. Example: offers [{category:A, items:[x,y]}] give the map
					// {A:[x,y]}, holding two row maps.
					for (int i = 0; i < offerArray.size(); i++) {
						ArrayList<HashMap<String, Object>> arrayList = new ArrayList<HashMap<String, Object>>();

						JSONObject packageJson = (JSONObject) offerArray.get(i);
						String category = packageJson.get("category").toString();
						JSONArray items = JSON.parseArray(packageJson.get("items").toString());
						for (int j = 0; j < items.size(); j++) {
							JSONObject itemJson = (JSONObject) items.get(j);
							HashMap<String, Object> dataMap = new HashMap<String, Object>();
							dataMap.put("name", itemJson.get("name"));
							dataMap.put("id", itemJson.get("id"));
							dataMap.put("pkgCode", itemJson.get("pkgCode"));
							dataMap.put("status", itemJson.get("status"));
							arrayList.add(dataMap);
						}
						if (mode == 0) {
							packagesByCategory.put(category, arrayList);
						} else if (mode == 1) {
							changeByCategory.put(category, arrayList);
						}
					}
					hintMsg = "";
				} else {
					hintMsg = statusJson.get("msg").toString();
				}
			}
		}

		return hintMsg;
	}

	@SuppressWarnings({ "deprecation", "rawtypes" })
	private void showOffers(boolean forPackage) {
		easyOwnList.removeAllViews();
		gotOneList.removeAllViews();
		mZoneList.removeAllViews();
		if (forPackage) {
			if (packagesByCategory.containsKey("神州行")) {
				ArrayList<HashMap<String, Object>> list = packagesByCategory.get("神州行");

				PackageListAdapter2 packageListAdapter2 = new PackageListAdapter2(this, list, 0, this, null, null);
				easyOwnList.setOnclickLinstener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {

						if (enabled) {
							// The row's tag is cast to its row map. Only a status equal to the
							// string "1" opens the detail screen, so a numeric 1 or a null status
							// does nothing.
							HashMap<String, Object> data = (HashMap<String, Object>) arg0.getTag();

							if (data.get("status") != null && data.get("status").equals("1")) {
								openOfferDetail((String) data.get("id"), (String) data.get("pkgCode"));
							}
						}

					}
				});
				easyOwnList.setAdapter(packageListAdapter2);

			}
			if (packagesByCategory.containsKey("全球通")) {
				ArrayList<HashMap<String, Object>> list = packagesByCategory.get("全球通");

				PackageListAdapter2 packageListAdapter2 = new PackageListAdapter2(this, list, 0, this, null, null);

				gotOneList.setOnclickLinstener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (enabled) {
							HashMap<String, Object> data = (HashMap<String, Object>) arg0.getTag();
							if (data.get("status") != null && data.get("status").equals("1")) {
								openOfferDetail((String) data.get("id"), (String) data.get("pkgCode"));
							}
						}
					}
				});
				gotOneList.setAdapter(packageListAdapter2);
			}
			if (packagesByCategory.containsKey("动感地带")) {
				ArrayList<HashMap<String, Object>> list = packagesByCategory.get("动感地带");

				PackageListAdapter2 packageListAdapter2 = new PackageListAdapter2(this, list, 0, this, null, null);

				mZoneList.setOnclickLinstener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (enabled) {
							HashMap<String, Object> data = (HashMap<String, Object>) arg0.getTag();
							if (data.get("status") != null && data.get("status").equals("1")) {
								openOfferDetail((String) data.get("id"), (String) data.get("pkgCode"));
							}
						}
					}
				});
				mZoneList.setAdapter(packageListAdapter2);
			}

		} else {
			if (changeByCategory.containsKey("神州行")) {
				ArrayList<HashMap<String, Object>> list = changeByCategory.get("神州行");

				PackageListAdapter2 packageListAdapter2 = new PackageListAdapter2(this, list, 0, this, null, null);

				easyOwnList.setOnclickLinstener(new OnClickListener() {

					@Override
					public void onClick(View arg0) {
						if (enabled) {
							HashMap<String, Object> data = (HashMap<String, Object>) arg0.getTag();
							if (data.get("status") != null && data.get("status").equals("1")) {
								openOfferDetail((String) data.get("id"), (String) data.get("pkgCode"));
							}
						}
					}
				});

				easyOwnList.setAdapter(packageListAdapter2);
			}
			if (changeByCategory.containsKey("全球通")) {
				ArrayList<HashMap<String, Object>> list = changeByCategory.get("全球通");

				PackageListAdapter2 packageListAdapter2 = new PackageListAdapter2(this, list, 0, this, null, null);

				gotOneList.setOnclickLinstener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						if (enabled) {
							HashMap<String, Object> data = (HashMap<String, Object>) arg0.getTag();
							if (data.get("status") != null && data.get("status").equals("1")) {
								openOfferDetail((String) data.get("id"), (String) data.get("pkgCode"));
							}
						}
					}
				});
				gotOneList.setAdapter(packageListAdapter2);
			}
			if (changeByCategory.containsKey("动感地带")) {
			}

		}

		// Scrolls back to the top after rebuilding, so the new lists start from their first row.
		scrollView.scrollTo(0, 0);
	}

	@SuppressWarnings("static-access")
	final void openOfferDetail(String offerId, String pkgCode) {
		if (CommonUtils.isNetworkConnected(this)) {
			Map<String, String> params = new HashMap<String, String>();
			params.put("offerId", offerId);
			params.put("pkgCode", pkgCode);
			if (retrieveAll != null) {
				params.put("retrieveAll", retrieveAll);
			}
			FloorNavigator.startActivityByClassName(this, params, PhonePackageDetailActivity.tag);
		} else {
			MessageUtil.showToast(this, "网络异常~~", 2);
		}
	}

	/**
	 * true shows the changeable-only title and hides the tips text; false shows the show-all title
	 * and the tips.
	 */
	public void setTitleState(Boolean loggedIn) {
		if (loggedIn) {
			titleTip.setText(titleLoggedIn);
			tipsText.setVisibility(View.GONE);
		} else {
			titleTip.setText(titleAll);
			tipsText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.fail_iv:
			onRefresh();
			break;
		case R.id.service_index_unlogin_login_btn:
			// The login screen gets this handler through its static field before it starts, and
			// source 7 goes in the extras.
			LoginActivityWithShortMessage.mainHandler = handler;
			// 还没有登录，那么就跳转到登陆页面，让用户登陆
			Intent intent = new Intent(this, LoginActivityWithShortMessage.class);
			Bundle mBundle = new Bundle();
			mBundle.putInt("source", 7);
			intent.putExtras(mBundle);
			startActivity(intent);
			break;
		case R.id.contrast:
			FloorNavigator.startActivityByClassName(this, null, PhonePackageMonthContrastActivity.tag);
			break;
		// The info bar and both icons all flip the mode, whichever one is tapped.
		case R.id.info_bar:
			toggleMode();
			break;
		case R.id.off:
			toggleMode();
			break;
		case R.id.on:
			toggleMode();
			break;
		case R.id.activity_phone_package_list_btn:
			FloorNavigator.startActivityByClassName(this, null, ServiceAllBusiness.TAG);
		default:
			break;
		}

	}

	/**
	 * Flips between the two modes, swapping the on/off icons and the title, then lets
	 * refreshContent choose between a request and the cache. Example: in mode 0 with a filled
	 * changeByCategory, a tap switches to mode 1 and redraws with no network call.
	 */
	private void toggleMode() {
		if (mode == 0) {
			onIcon.setVisibility(View.VISIBLE);
			offIcon.setVisibility(View.GONE);
			setTitleState(true);
			mode = 1;
			refreshContent();
		} else {
			setTitleState(false);
			onIcon.setVisibility(View.GONE);
			offIcon.setVisibility(View.VISIBLE);
			mode = 0;
			refreshContent();
		}
	}

	/**
	 * Requests only when the current mode's cache is empty, otherwise redraws from memory. A mode
	 * other than 0 or 1 does nothing.
	 */
	private void refreshContent() {
		if ((mode == 0) && (packagesByCategory.size() == 0)) {
			loadPackages();
		} else if ((mode == 1) && (changeByCategory.size() == 0)) {
			loadChangeOffers();
		} else if (mode == 0) {
			showOffers(true);
		} else if (mode == 1) {
			showOffers(false);
		}
	}

	@Override
	public boolean isLoggedIn() {
		return CommonUtils.isLoggedIn(application);
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		// 成功
		case 0:
			// null means the reply lacked a status, "" means success, and anything else is a
			// message to show.
			String str = parseResponse(msg.obj);
			if (str == null) {
				failLayout.setVisibility(View.VISIBLE);
				scrollView.setVisibility(View.GONE);
				showDialogDeprecated("温馨提示", "数据返回错误", new String[] { "确定" }, new OnClickListener() {
					@Override
					public void onClick(View arg0) {
					}
				});
			} else if (str.equals("")) {
				if (mode == 0) {
					showOffers(true);
				} else {
					showOffers(false);
				}
				scrollView.setVisibility(View.VISIBLE);
			} else {
				// One specific server message for no changeable packages still draws the lists
				// from changeByCategory instead of showing the fail layout. Every non-empty
				// message is also shown in a dialog.
				if (!str.toString().equals("没有可换套餐信息")) {
					failLayout.setVisibility(View.VISIBLE);
					scrollView.setVisibility(View.GONE);
				} else {
					showOffers(false);
				}
				String[] btn = { "确定" };
				showDialogDeprecated("温馨提示", str.toString(), btn, new OnClickListener() {

					@Override
					public void onClick(View v) {
					}
				});

			}
			dismissLoading();
			break;
		case 1:
			dismissLoading();
			failLayout.setVisibility(View.VISIBLE);
			scrollView.setVisibility(View.GONE);
			MessageUtil.showToast(this, getString(R.string.exception_data_is_null), 2);
			break;
		case 2:
			// mode is set to 1 here, but onRefresh then sets it again from the login state.
			mode = 1;
			onRefresh();
			break;
		case 3:
			onRefresh();
			break;
		case 6:
			// After the toast, a user who is no longer logged in gets a full refresh in mode 0.
			// The method then returns early, so super.onMessage is skipped on that path.
			MessageUtil.showToast(app, msg.obj == null ? app.getString(R.string.exception_data_is_null) : msg.obj.toString(), 2);

			if (!CommonUtils.isLoggedIn(application)) {
				dismissLoading();
				onRefresh();
				return;
			} else {
				dismissLoading();
			}

			break;
		case 8193:
			// Both dialog buttons only dismiss it. The dialog field is read inside the listeners,
			// so it must still hold this dialog when they fire.
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" }, new OnClickListener[] { new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					// 关闭窗口
					dialog.dismiss();
				}
			}, new OnClickListener() {

				@Override
				public void onClick(View arg0) {
					dialog.dismiss();
				}
			}

			});
			dialog.show();
			break;
		default:
			break;
		}
		// Every case except the early return in case 6 also passes the message on to BaseActivity.
		super.onMessage(msg);
	}

	@Override
	protected void onDestroy() {
		// Undoes the getHandler registration from onCreate.
		HandlerManager.getInstance().removeHandler(this);
		super.onDestroy();
	}
}
