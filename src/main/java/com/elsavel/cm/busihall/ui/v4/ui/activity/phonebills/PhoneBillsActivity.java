/*
 * Shows the phone bill page. On every resume it asks the server for a survey button and for the
 * current month's bill. The replies come back as Messages to onMessage, keyed by the same codes
 * that buildRequestBody uses to pick the request fields. The first bill reply that carries
 * returnedMonths fills months once. Those months are sorted oldest-first and become one
 * BillInfoFragment per month in the ViewPager, with matching tabs, opened at the last page. The
 * public showBillResult and showBillInfo render the history chart, account lists, bill item rows
 * and account summary from data the caller passes in, while the banner and the share/more items
 * are loaded once in onCreate.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.bean.service.BillDetails;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.more.scratch.util.DensityUtil;
import com.elsavel.cm.busihall.ui.v4.floor.FloorLoader;
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.ui.v4.ui.activity.ChargeDetailHome;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.model.BillDetail;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.model.BillRecord;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.model.BillSummary;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.TabFragmentPagerAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.widget.HistoricalConsumeView;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.ui.v4.ui.widget.tabLayout.TabLayoutTwo;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 话费账单查询页面
 */
public class PhoneBillsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Both constants hold the fully qualified class name of this activity.
	 */
	public static final String PAGE_CLASS_NAME = PhoneBillsActivity.class.getName();
	public static final String ACTIVITY_KEY = PAGE_CLASS_NAME;
	public static String title = "话费账单";

	// 账户信息区域
	private LinearLayout accountLayout;
	private TextView gotoAccountView;
	private TextView accountNumberLabel;
	private TextView accountNumberValue;
	private LinearLayout accountUnpayLayout;
	private TextView accountUnpayName;
	private TextView accountUnpayValue;
	private TextView accountPayedView;

	// 话费账单查询model
	private String userNumber;
	/**
	 * Set once in onCreate from the device clock in "yyyy-MM" form, and sent unchanged as the
	 * "date" of every bill query.
	 */
	private String currentMonth;
	/**
	 * Null until a bill reply carries a non-empty returnedMonths array. After that it is only
	 * replaced by sortMonths' reversed copy, so the tabs and pages are built once per activity
	 * instance even though onResume asks for the bill again.
	 */
	List<String> months;

	// viewpager聚层fragment
	List<BaseFragment> fragments;

	/** 历史消费数据 ListView */
	private ListView feeListView;
	/** 历史消费数据 adapter */
	private PhoneBillDetailsAdapter feeAdapter;
	/** 特殊账户数据 ListView */
	private ListView specialAccountListView;
	/** 特殊账户数据 adapter */
	private PhoneBillWideDetailsAdapter specialAccountAdapter;

	private List<String> tabTitles;
	// 话费详单数据
	private JSONObject customerSurveyResponse;
	private JSONObject billResponse;
	private JSONObject detailResponse;

	private HandlerManager handlerManager;
	private HandlerManager.CallbackHandler handler;
	private RequestHelper requestHelper;
	private ElsaVelApplication app100;

	// banner
	private LinearLayout bannerLayout;
	private LinearLayout dotsLayout;
	private FloorLoader surfaceRequest;
	HomeFloorRenderer itemHelper;
	private RelativeLayout pagerContainer;
	private List<FloorItemBean> floorItems;
	private FloorItemBean floorItem;
	List<BillDetails.BillTag> deputyAccounts;

	private TitleBar titleBar;
	TabLayoutTwo tabLayout;
	private ViewPager viewPager;
	private TextView detailButton;
	private LinearLayout detailList;
	private LinearLayout deputyLayout;
	private LinearLayout accountDetailLayout;
	TextView showAccountButton;
	private LinearLayout showAccountLayout;
	private LinearLayout historyLayout;
	TextView historyButton;
	private TextView customerButton;

	private ListView deputyListView;
	private ScrollView scrollView;
	private LinearLayout historyContainer;
	private HistoricalConsumeView historicalConsumeView;

	/**
	 * Each flag records whether its section is open; onClick flips it after every tap, so false
	 * means the next tap expands.
	 */
	boolean accountExpanded = false;
	boolean historyExpanded = false;
	/**
	 * These three lists are filled in parallel from the same floor items, so one index refers to
	 * one banner in all of them; case 1638 clears them before each refill.
	 */
	private List<String> bannerTitles = new ArrayList<String>();
	private List<String> bannerUrls = new ArrayList<String>();
	private List<String> bannerTypes = new ArrayList<String>();

	/**
	 * One indicator view per banner, rebuilt by addDots; its size also picks the banner pager's
	 * starting item.
	 */
	private List<View> dotViews = new ArrayList<View>(); // 点
	/**
	 * Set to the last month index when the tabs are built for more than one month.
	 */
	int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_bills);

		// Must run before anything that uses handler, app100 or the request helpers, which
		// includes the floor loader, the share request and the session read below.
		initData();
		floorItem = (FloorItemBean) getIntent().getSerializableExtra("floorItemBean");
		if (floorItem != null && !TextUtils.isEmpty(floorItem.getTitle())) {
			// title is static, so it is set on every launch; launches that carry no floorItemBean
			// use the default title.
			title = floorItem.getTitle();
		} else {
			title = "话费账单";
		}
		// When not logged in, userNumber stays null, and that value is what the bill query and
		// each BillInfoFragment receive.
		if (isLoggedIn()) {
			userNumber = (String) app100.getSession().get("currentLoginNumber");
		}
		currentMonth = new SimpleDateFormat("yyyy-MM").format(new Date());

		// initViews reads the static title, so the title must be chosen before this call.
		initViews();
		// Banner height is fixed before the banner content is loaded.
		ScreenUtils.setHeightToScreenRatio(bannerLayout, this);
		// The banner and the share request run once per creation, whereas bill data is requested
		// from onResume every time the page returns.
		onInitPage();
		requestShare();
	}

	/**
	 * Creates the FloorLoader only once, with code "SF009" and this activity's handler, then
	 * starts a load; case 1638 of onMessage reads the banner floors from the static
	 * FloorLoader.floors.
	 */
	private void onInitPage() {
		// banner
		if (surfaceRequest == null)
			surfaceRequest = new FloorLoader(this, "SF009", handler);
		surfaceRequest.load(getResources().getString(R.string.getSurface));
	}

	/**
	 * Shows the loading mask before both requests. The mask is dismissed when the bill reply
	 * (12290) arrives, by case 10003, or in setupViewPager.
	 */
	private void onRefresh() {
		showRandomLoading();
		requestCustomerSurvey();
		requestBillQuery(userNumber, currentMonth);
	}

	/**
	 * Binds every view the page uses and sets up the title bar, including a recharge entry on its
	 * right side.
	 */
	private void initViews() {
		// banner
		bannerLayout = (LinearLayout) findViewById(R.id.top_news_viewpager);
		dotsLayout = (LinearLayout) findViewById(R.id.dots_ll);
		pagerContainer = (RelativeLayout) findViewById(R.id.rl_pager_contain);

		titleBar = (TitleBar) findViewById(R.id.activity_phone_bills_titlebar);
		tabLayout = (TabLayoutTwo) findViewById(R.id.activity_phone_bills_ll_tabs);
		viewPager = (ViewPager) findViewById(R.id.activity_phone_bills_viewpager);
		detailButton = (TextView) findViewById(R.id.activity_phone_bills_tv_detail);
		detailList = (LinearLayout) findViewById(R.id.activity_phone_bills_ll_detail_list);
		deputyLayout = (LinearLayout) findViewById(R.id.activity_phone_bills_deputy_account);

		accountDetailLayout = (LinearLayout) findViewById(R.id.activity_phone_bills_ll_account_detail);
		showAccountButton = (TextView) findViewById(R.id.activity_phone_bills_tv_show_account);
		showAccountLayout = (LinearLayout) findViewById(R.id.activity_phone_bills_ll_show_account_detail);

		feeListView = (ListView) findViewById(R.id.activity_phone_bills_list1);
		specialAccountListView = (ListView) findViewById(R.id.activity_phone_bills_list2);
		historyLayout = (LinearLayout) findViewById(R.id.activity_phone_bills_ll_history);
		historyButton = (TextView) findViewById(R.id.activity_phone_bills_tv_history);
		customerButton = (TextView) findViewById(R.id.activity_phone_bills_tv_customer);

		deputyListView = (ListView) findViewById(R.id.activity_phone_bills_list_deputy);
		scrollView = (ScrollView) findViewById(R.id.activity_phone_bills_scrollbar);
		historyContainer = (LinearLayout) findViewById(R.id.activity_phone_bills_ll_ll_history);

		historicalConsumeView = (HistoricalConsumeView) findViewById(R.id.activity_phone_bills_jostoricalconsumeview_history);

		accountLayout = (LinearLayout) findViewById(R.id.activity_phone_bills_ll_account);
		gotoAccountView = (TextView) findViewById(R.id.activity_phone_bills_tv_goto_account);

		accountNumberLabel = (TextView) findViewById(R.id.activity_phone_bills_tv_account_number);
		accountNumberValue = (TextView) findViewById(R.id.activity_phone_bills_tv_account_number_value);

		accountUnpayLayout = (LinearLayout) findViewById(R.id.activity_phone_bills_ll_account_unpay);
		accountUnpayName = (TextView) findViewById(R.id.activity_phone_bills_tv_account_unpay_name);
		accountUnpayValue = (TextView) findViewById(R.id.activity_phone_bills_tv_account_unpay_value);

		accountPayedView = (TextView) findViewById(R.id.activity_phone_bills_tv_account_payed);

		titleBar.setTitle(title);
		titleBar.setOnBackClickListener(new BackClickListener(this));
		titleBar.setRightContent("充值");
		titleBar.setRightContentVisible(View.VISIBLE);
		titleBar.setOnRightContentClickListener(new OpenServiceClickListener(this));

		// Only these three views use this activity as click listener, and onClick switches on
		// their ids.
		detailButton.setOnClickListener(this);
		showAccountButton.setOnClickListener(this);
		historyButton.setOnClickListener(this);

	}

	private void initData() {
		handlerManager = HandlerManager.getInstance();
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		app100 = (ElsaVelApplication) getApplication();
	}

	/**
	 * Wraps mode-specific fields as {"body": {...}}. Mode 12290 sends mobileNo and date as given,
	 * and 12289 sends a fixed categoryCode. Mode 12292 sends billNo and billMonth with dashes
	 * removed, so "yyyy-MM" becomes "yyyyMM". Any other mode yields {"body":{}}. A JSONException
	 * is only printed, and whatever was built so far is returned.
	 */
	private String buildRequestBody(int mode, String number, String month) {
		JSONObject requestObject = new JSONObject();
		JSONObject bodyObject = new JSONObject();

		try {
			if (mode == 12290) {
				requestObject.put("mobileNo", number);
				requestObject.put("date", month);
			} else if (mode == 12289) {
				requestObject.put("categoryCode", "2002");
			} else if (mode == 12292) {
				requestObject.put("billNo", number);
				requestObject.put("billMonth", stripDashes(month));
			}
			bodyObject.put("body", requestObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bodyObject.toString();
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {
		// A successful bill parse ends up here. Only the success is tracked; the BillDetails in
		// msg.obj is not used by this case.
		case 0:
			WebtrendsUtil.trackBizTrans("IQ_ZDCX", "99", "");
			break;
		// Reached for a bill reply whose status code is neither "0" nor "2001". The dialog appears
		// only while no months have been loaded, so once tabs exist later failures of this kind
		// show nothing; an empty status msg falls back to the busy text.
		case 1:
			JSONObject json = (JSONObject) msg.obj;

			JSONObject jsonStatus = null;
			if (null != json) {
				jsonStatus = json.optJSONObject("status");
			}
			if ((months == null || months.size() == 0) && null != jsonStatus) {
				String resultStr = jsonStatus.optString("msg");
				if (TextUtils.isEmpty(resultStr)) {
					resultStr = "系统繁忙，请稍后再试";
				}
				
				Message mseg = handler.obtainMessage();
				mseg.what = 139777;
				mseg.obj = resultStr;
				handler.sendMessage(mseg);
			}
			break;
		// Banner floors are loaded. If several floors have type "M_2_5", the last one wins; if
		// none does, floorItems keeps whatever it held before, and the container is hidden when
		// that is null or empty.
		case 1638:
			pagerContainer.setVisibility(View.VISIBLE);
			bannerTitles.clear();
			bannerUrls.clear();
			bannerTypes.clear();
			// 获取floor数据
			for (FloorBean fb : FloorLoader.floors.getFloors()) {
				if ("M_2_5".equals(fb.getType())) {
					floorItems = fb.getItems();
				}
			}
			if (null != floorItems && floorItems.size() != 0) {
				for (FloorItemBean fib : floorItems) {
					bannerTitles.add(fib.getIcon());
					bannerUrls.add(fib.getTitle());
					bannerTypes.add(fib.getWebUrl());
				}

				// 设置轮播条
				addDots(dotsLayout);
				// This local RollViewPager hides the month ViewPager field inside this case; the
				// month pager is not touched here.
				RollViewPager viewPager = new RollViewPager(PhoneBillsActivity.this, dotViews, new BannerClickListener(PhoneBillsActivity.this));
				viewPager.setImageUrls(bannerTitles);
				viewPager.setImageLinks(bannerUrls);
				viewPager.setImageTitles(bannerTypes);
				viewPager.setFloorItems(floorItems);
				viewPager.refreshPages();
				bannerLayout.removeAllViews();
				bannerLayout.addView(viewPager);
				// Starts at a multiple of the banner count, for example 3 banners give item 300,
				// which lines up with the first dot that addDots marks as selected.
				viewPager.setCurrentItem(dotViews.size() * 100);
			} else {
				pagerContainer.setVisibility(View.GONE);
			}
			break;
		// Shows the server message, or a fallback string when it is null, then clears the mask and
		// records the failure with the same text.
		case 10003:
			String _str = (String) msg.obj;
			MessageUtil.showToast(this, _str == null ? getString(R.string.exception_data_is_null) : _str, 2);
			// 停止遮罩
			dismissLoading();
			WebtrendsUtil.trackBizTrans("IQ_ZDCX", "-99", _str == null ? getString(R.string.exception_data_is_null) : _str);
			break;
		// Survey reply. Each object in data.btInfo becomes a FloorItemBean, and the button shows
		// the first item's btName. An empty btInfo hides the button. getJSONArray throws when
		// btInfo is missing, and that or any other parse error posts 20010. The local floorItems
		// list here hides the banner field of the same name.
		case 12289:
			customerSurveyResponse = (JSONObject) msg.obj;
			if (customerSurveyResponse != null) {
				try {
					JSONObject data;
					data = customerSurveyResponse.optJSONObject("data");
					if (data != null) {
						List<FloorItemBean> floorItems = new ArrayList<FloorItemBean>();
						JSONArray btInfo = data.getJSONArray("btInfo");
						if (btInfo != null && btInfo.length() > 0) {
							for (int i = 0; i < btInfo.length(); i++) {
								JSONObject btItemJson = btInfo.getJSONObject(i);
								if (btItemJson != null) {
									FloorItemBean item = new FloorItemBean();
									item.setTitle(btItemJson.optString("title"));
									item.setCategory(btItemJson.optString("category"));
									item.setController(btItemJson.optString("controller"));
									item.setId(btItemJson.optInt("id"));
									item.setNeedLogin(btItemJson.optString("needLogin"));
									item.setWebUrl(btItemJson.optString("webUrl"));
									item.setActivityMark(btItemJson.optString("activityMark"));
									item.setName(btItemJson.optString("btName"));
									floorItems.add(item);

								}
							}
							if (floorItems != null && floorItems.size() > 0) {
								customerButton.setVisibility(View.VISIBLE);
								customerButton.setText(floorItems.get(0).getName());
								customerButton.setOnClickListener(new SurveyClickListener(PhoneBillsActivity.this, floorItems));
							}
						} else {
							customerButton.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(20010);
				}
			}
			break;
		// Bill reply. The mask is cleared first. An expired session posts the status msg as a
		// 139777 dialog; otherwise the months are read, then the status code decides which
		// follow-up message is posted.
		case 12290:

			// 停止遮罩
			dismissLoading();
			billResponse = (JSONObject) msg.obj;
			JSONObject status = null;

			if (null != billResponse) {
				status = billResponse.optJSONObject("status");
				JSONObject dataJson = billResponse.optJSONObject("data");

				SessionExpiryChecker checker = new SessionExpiryChecker(this);
				if (checker.isSessionExpired(billResponse)) {
					Message monthMsg = handler.obtainMessage();
					monthMsg.obj = status.optString("msg");
					monthMsg.what = 139777;
					handler.sendMessage(monthMsg);
				} else {
					JSONArray monthsJson = null;
					if (null != dataJson) {
						monthsJson = dataJson.optJSONArray("returnedMonths");
						if (monthsJson != null && monthsJson.length() > 0) {
							// The months list is filled only on the first reply that carries
							// months, and only then is 12291 posted, so refreshes never rebuild
							// the pager.
							if (months == null) {
								months = new ArrayList<String>();
								for (int i = 0; i < monthsJson.length(); i++) {
									months.add(monthsJson.optString(i));
								}
								Message mseg = handler.obtainMessage();
								mseg.obj = months;
								mseg.what = 12291;
								handler.sendMessage(mseg);
							}
						} else {
							// Shown on every reply whose data lacks a non-empty returnedMonths,
							// including refreshes after the tabs exist.
							MessageUtil.showToast(this, "数据获取异常", 2);
						}
					}

					// Code "0" with data builds a BillDetails: billTotal becomes its title, bills
					// become its items, and subNo becomes its tags; the result is posted as
					// message 0.
					if ("0".equals(status.optString("code")) && null != dataJson) {
						JSONArray itemsJson = dataJson.optJSONArray("bills");
						BillDetails data = new BillDetails();
						String title = dataJson.optString("billTotal");
						JSONArray tagsJson = dataJson.optJSONArray("subNo");
						data.title = title;
						BillDetails.BillItem billItem = data.new BillItem();
						data.items = billItem.parseItems(itemsJson);
						// Tags are parsed only when subNo is present, so data.tags keeps its
						// default otherwise.
						if (tagsJson != null && !tagsJson.toString().equals("")) {
							data.tags = billItem.parseTags(tagsJson);
						}
						Message mseg = handler.obtainMessage();
						mseg.obj = data;
						mseg.what = 0;
						handler.sendMessage(mseg);
					} else if ("2001".equals(status.optString("code"))) {
						Message smseg = handler.obtainMessage();
						smseg.obj = status.optString("msg");
						smseg.what = 10003;
						handler.sendMessage(smseg);
					} else {
						Message mseg = handler.obtainMessage();
						mseg.obj = billResponse;
						mseg.what = 1;
						handler.sendMessage(mseg);
					}
				}
			}
			break;
		// Months arrive newest-first or oldest-first; after sortMonths the pager and tabs are
		// built in the same order. With more than one month the pager opens on the last page, and
		// a single month stays on page 0.
		case 12291:
			sortMonths();
			setupViewPager(months);
			setupTabs(months);
			if (months != null && months.size() > 1) {
				currentPage = months.size() - 1;
				viewPager.setCurrentItem(currentPage);
			}
			break;
		// The detail reply is only stored here; nothing in this class renders it.
		case 12292:
			detailResponse = (JSONObject) msg.obj;
			break;
		// Share/more reply. The title bar items are bound only when the launch carried a floor
		// item, which is also the only case in which requestShare sends anything.
		case 16386:

			JSONObject shareResponse = (JSONObject) msg.obj;
			if (floorItem != null)
				// 渲染title栏的分享和更多
				titleBar.bindRightItems(shareResponse, floorItem.getSurfaceCode(), floorItem.getItemsId(), floorItem.getId() + "", floorItem.getCategory(), "", "");
			break;

		// Shows a two-button dialog with the reason text; the confirm button's listener receives
		// that same text.
		case 139777:
			String agentReason = (String) msg.obj;
			showDialog(true, this, "温馨提示", agentReason, new String[] { "取消", "确定" }, new CloseClickListener(this), new LoginRedirectClickListener(this,
					agentReason));
			WebtrendsUtil.trackBizTrans("IQ_ZDCX", "-99", "没有访问权限，加载数据失败");
			break;
		default:
			break;
		}
	}

	/**
	 * 向ly添加轮播指示点
	 */
	private void addDots(LinearLayout ly) {
		// Old dots are removed first, so repeated banner replies do not stack indicators.
		ly.removeAllViews();
		dotViews.clear();
		for (int i = 0; i < bannerTitles.size(); i++) {
			ImageView dot = new ImageView(this);
			if (i == 0) {
				dot.setBackgroundResource(R.drawable.banner_select);// 默认显示
			} else {
				dot.setBackgroundResource(R.drawable.banner_default);
			}
			LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			// Each dot gets a 7dp right margin as spacing.
			ll.setMargins(0, 0, DensityUtil.dip2px(this, 7), 0);
			// add点
			ly.addView(dot, ll);
			dotViews.add(dot);
		}
	}

	/**
	 * 将月份根据早期或者后期排序
	 */
	private void sortMonths() {
		List<String> resortMonths = new ArrayList<String>();
		if (months != null) {
			// Months compare as text, which follows date order because "yyyy-MM" is zero-padded.
			// Lists of two or more entries are reversed to oldest-first; a single entry stays as
			// received.
			if (months.size() >= 2) {
				// Only the first two entries are compared. If the first is later, the whole list
				// is reversed, so three months received newest-first come out oldest-first. Later
				// entries are not inspected.
				if (months.get(0).compareTo(months.get(1)) > 0) {
					for (int i = 0; i < months.size(); i++) {
						resortMonths.add(months.get(months.size() - 1 - i));
					}
					months = resortMonths;
				}
			}
		}
	}

	/**
	 * Maps each object to a BillSummary: billMonth becomes code, intBillMonth becomes name, and
	 * totalFee becomes amount, with missing keys read as "". A null or empty array gives an empty
	 * list, unlike the two account parsers, which add a placeholder row.
	 */
	private List<BillSummary> parseBillFees(JSONArray arrays) {
		List<BillSummary> historyList = new ArrayList<BillSummary>();
		if (arrays != null && arrays.length() != 0) {
			for (int i = 0; i < arrays.length(); i++) {
				BillSummary bh = new BillSummary();
				bh.setCode(arrays.optJSONObject(i).optString("billMonth"));
				bh.setName(arrays.optJSONObject(i).optString("intBillMonth"));
				bh.setAmount(arrays.optJSONObject(i).optString("totalFee"));
				historyList.add(bh);
			}
		}
		return historyList;
	}

	/**
	 * 解析历史消费的Account数据
	 */
	private List<BillDetail> parseFundAccounts(JSONArray arrays) {
		List<BillDetail> billRecords = new ArrayList<BillDetail>();
		BillDetail bd;
		if (arrays != null && arrays.length() != 0) {
			for (int i = 0; i < arrays.length(); i++) {
				bd = new BillDetail();
				bd.setItemId(arrays.optJSONObject(i).optString("fund"));
				bd.setItemName(arrays.optJSONObject(i).optString("kind"));
				bd.setItemDate(arrays.optJSONObject(i).optString("time"));
				bd.setItemValue(arrays.optJSONObject(i).optString("type"));
				billRecords.add(bd);
			}
		} else {
			// 此时应该加载默认列表
			bd = new BillDetail();
			bd.setItemId("--");
			bd.setItemName("--");
			bd.setItemDate("--");
			bd.setItemValue("--");
			billRecords.add(bd);
		}
		return billRecords;
	}

	/**
	 * 解析特殊账户数据
	 */
	private List<BillRecord> parseSpecialAccounts(JSONArray arrays) {
		List<BillRecord> billRecords = new ArrayList<BillRecord>();
		BillRecord br;
		if (arrays != null && arrays.length() != 0) {
			for (int i = 0; i < arrays.length(); i++) {
				br = new BillRecord();
				br.setType(arrays.optJSONObject(i).optString("fund"));
				br.setMonth(arrays.optJSONObject(i).optString("kind"));
				br.setLateFee(arrays.optJSONObject(i).optString("time"));
				br.setRemark(arrays.optJSONObject(i).optString("type"));
				br.setFee(arrays.optJSONObject(i).optString("name"));
				billRecords.add(br);
			}
		} else {
			// 此时应该加载默认列表
			br = new BillRecord();
			br.setType("--");
			br.setMonth("--");
			br.setLateFee("--");
			br.setRemark("--");
			br.setFee("--");
			billRecords.add(br);
		}
		return billRecords;
	}

	/**
	 * 显示历史消费条形图
	 */
	private void showBillFees(List<BillSummary> arrays, String selected) {
		// parseBillFees never returns null, so in practice the chart is always given data
		// (possibly empty) and redrawn with the selected month.
		if (arrays != null) {
			historicalConsumeView.setData(arrays, selected);
			historicalConsumeView.invalidate();
		}
	}

	/**
	 * 显示历史消费数据
	 */
	private void showFundAccounts(List<BillDetail> items) {
		// The adapter is created on first use and refilled afterwards. The list's height is
		// recomputed after each update so every row is laid out.
		if (feeAdapter == null) {
			feeAdapter = new PhoneBillDetailsAdapter(this, items);
		} else {
			feeAdapter.setItems(items);
			feeAdapter.notifyDataSetChanged();
		}
		feeListView.setAdapter(feeAdapter);
		CommonUtils.measureListHeight(feeListView);
	}

	/**
	 * 显示特殊账户
	 */
	private void showSpecialAccounts(List<BillRecord> items) {
		// Same create-or-refill pattern as showFundAccounts, for the special account list.
		if (specialAccountAdapter == null) {
			specialAccountAdapter = new PhoneBillWideDetailsAdapter(this, items);
		} else {
			specialAccountAdapter.setItems(items);
			specialAccountAdapter.notifyDataSetChanged();
		}
		specialAccountListView.setAdapter(specialAccountAdapter);
		CommonUtils.measureListHeight(specialAccountListView);
	}

	@Override
	public void onClick(View v) {
		Drawable drawable = null;
		switch (v.getId()) {
		// webtrends
		case R.id.activity_phone_bills_tv_detail:
			// The tracked event code depends on whether the previous tracked page was "首页".
			if ("首页".equals(WebtrendsUtil.lastPageName)) {
				WebtrendsUtil.trackServiceEvent("/ContentView ", WebtrendsUtil.lastPageName, WebtrendsUtil.lastEventName, "XDCX_02", "IQ_XDCX", "20", "", "");
			} else {
				WebtrendsUtil.trackServiceEvent("/ContentView ", WebtrendsUtil.lastPageName, WebtrendsUtil.lastEventName, "XDCX_03", "IQ_XDCX", "20", "", "");
			}
			WebtrendsUtil.trackNavigation(title + "_详单", "详单");
			// Opens the detail page by class name without passing any extras.
			FloorNavigator.startActivityByClassName(this, null, ChargeDetailHome.TAG);
			break;
		// 显示账户详情
		case R.id.activity_phone_bills_tv_show_account:
			// Collapse and expand each swap the text, the arrow drawable and the section
			// visibility. setBounds is required because setCompoundDrawables does not size the
			// drawable itself.
			if (accountExpanded) {
				showAccountButton.setText("查看详情");
				drawable = getResources().getDrawable(R.drawable.activity_phone_bills_detail_down);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				showAccountButton.setCompoundDrawables(null, null, drawable, null);
				showAccountLayout.setVisibility(View.GONE);
			} else {
				showAccountButton.setText("收起");
				drawable = getResources().getDrawable(R.drawable.activity_phone_bills_detail_up);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				showAccountButton.setCompoundDrawables(null, null, drawable, null);
				showAccountLayout.setVisibility(View.VISIBLE);
			}
			accountExpanded = !accountExpanded;
			break;
		// 显示历史消费详情
		case R.id.activity_phone_bills_tv_history:
			if (historyExpanded) {
				historyButton.setText("查看详情");
				drawable = getResources().getDrawable(R.drawable.activity_phone_bills_detail_down);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				historyButton.setCompoundDrawables(null, null, drawable, null);
				historyContainer.setVisibility(View.GONE);
			} else {
				historyButton.setText("收起");
				drawable = getResources().getDrawable(R.drawable.activity_phone_bills_detail_up);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
				historyButton.setCompoundDrawables(null, null, drawable, null);
				historyContainer.setVisibility(View.VISIBLE);
			}
			historyExpanded = !historyExpanded;
			break;

		default:
			break;
		}
	}

	/**
	 * Survey request; its reply comes back to onMessage as 12289.
	 */
	private void requestCustomerSurvey() {
		CommonRequester.getInstance().sendFormRequest(this, getResources().getString(R.string.getCustomerSurvey),
				buildRequestBody(12289, "", ""), 12289, handler);
	}

	/**
	 * Bill query for the given number and month; its reply comes back to onMessage as 12290.
	 */
	private void requestBillQuery(String number, String month) {
		CommonRequester.getInstance().sendOfferRequest(this, getResources().getString(R.string.billQuery), handler,
				buildRequestBody(12290, number, month), 12290);
	}

	/**
	 * Runs after onCreate and on every return to the page, so each resume shows the mask and
	 * re-requests the survey and the bill.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		onRefresh();
		WebtrendsUtil.trackPageTitle(title);
	}

	/**
	 * 初始化fragment 用于切换
	 */
	private void initFragments(List<String> topMonths) {
		// Reuses one list, building one BillInfoFragment per month with the user number, the month
		// text and its index.
		if (fragments == null) {
			fragments = new ArrayList<BaseFragment>();
		} else
			fragments.clear();
		for (int i = 0; i < topMonths.size(); i++) {
			BillInfoFragment fragment = new BillInfoFragment(userNumber, topMonths.get(i), i);
			fragments.add(fragment);
		}
	}

	/**
	 * 设置adapter
	 */
	private void setupViewPager(List<String> topMonths) {
		initFragments(topMonths);
		TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setClipChildren(false);
		// The limit equals the month count, so every month page stays alive instead of being
		// recreated when swiped away.
		viewPager.setOffscreenPageLimit(topMonths.size());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new MonthPageChangeListener(this));
		// Clears the loading mask once the pages exist.
		dismissLoading();
	}

	/**
	 * Each tab title is the text after the last dash plus "月", so a month ending "-05" gives
	 * "05月". A null list leaves the tabs untouched.
	 */
	private void setupTabs(List<String> topMonths) {
		if (topMonths != null) {
			if (tabTitles == null) {
				tabTitles = new ArrayList<String>();
			} else {
				tabTitles.clear();
			}

			for (String month : topMonths) {
				tabTitles.add(extractMonth(month) + "月");
			}
			// The tab layout is linked to the pager before the titles are added.
			tabLayout.setViewPager(viewPager);
			tabLayout.populateTabs(tabTitles);
		}
	}

	/**
	 * 渲染账单详情
	 */
	public void showBillResult(JSONObject billJson, boolean hasData, String month) {
		// The three arrays are read only when status.code is 0 and data exists. optInt also reads
		// a string "0" or a missing code as 0. Otherwise the chart is cleared and both lists show
		// their "--" placeholder row. hasData alone decides whether the account and history
		// sections are visible.
		JSONArray billFeesArray = null;
		JSONArray feeAccountArray = null;
		JSONArray specialAccountArray = null;
		if (billJson != null) {
			JSONObject status = billJson.optJSONObject("status");
			JSONObject data = billJson.optJSONObject("data");
			if (status != null && status.optInt("code") == 0 && data != null) {
				billFeesArray = data.optJSONArray("billFeeHis");
				feeAccountArray = data.optJSONArray("feeAccount");
				specialAccountArray = data.optJSONArray("specialAccount");
			}
		}
		showBillFees(parseBillFees(billFeesArray), month);
		showFundAccounts(parseFundAccounts(feeAccountArray));
		showSpecialAccounts(parseSpecialAccounts(specialAccountArray));
		if (hasData) {
			accountDetailLayout.setVisibility(View.VISIBLE);
			historyLayout.setVisibility(View.VISIBLE);
		} else {
			accountDetailLayout.setVisibility(View.GONE);
			historyLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 「点击展示数据表格」
	 */
	public void showBillInfo(BillDetails billData) {
		// Rows from the previous render are removed, and the deputy block is hidden until
		// showDeputyAccounts decides.
		detailList.removeAllViews();
		deputyLayout.setVisibility(View.GONE);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// Each bill row is indented 15dp from the left.
		layoutParams.setMargins(DensityUtil.dip2px(this, 15), 0, 0, 0);

		if (billData != null) {
			List<BillDetails.BillItem> items = billData.items;
			for (int i = 0; i < items.size(); i++) {
				View item = View.inflate(this, R.layout.item_activity_phone_bills_details, null);
				item.setLayoutParams(layoutParams);
				TextView title = (TextView) item.findViewById(R.id.item_activity_phone_bills_details_tv_title);
				LinearLayout details = (LinearLayout) item.findViewById(R.id.item_activity_phone_bills_details_ll);
				TextView count = (TextView) item.findViewById(R.id.item_activity_phone_bills_details_tv_amount);
				ImageView imageView = (ImageView) item.findViewById(R.id.item_activity_phone_bills_details_img);

				ListView deputyAccountList = (ListView) item.findViewById(R.id.item_activity_phone_bills_details_list);
				View divideView = item.findViewById(R.id.item_activity_phone_bills_details_view);

				title.setText(items.get(i).itemName);
				count.setText(items.get(i).totalAmount);
				// Each row starts with tag "0" and a down arrow.
				imageView.setTag("0");
				imageView.setImageResource(R.drawable.item_activity_phone_bills_down);
				// 填充详单数据
				showAccountItems(items.get(i).details, deputyAccountList);
				deputyAccountList.setVisibility(View.GONE);

				// The divider is hidden only above the first row.
				if (i == 0) {
					divideView.setVisibility(View.INVISIBLE);
				} else {
					divideView.setVisibility(View.VISIBLE);
				}

				try {
					// The arrow and the expand listener are added only when the amount parses to a
					// non-zero number. For example "12.5" shows them, while "", "0.00" or
					// unparseable text hide the arrow and leave the row unclickable.
					if (TextUtils.isEmpty(items.get(i).totalAmount) || Double.parseDouble(items.get(i).totalAmount) == 0.0) {
						imageView.setVisibility(View.INVISIBLE);
					} else {

						imageView.setVisibility(View.VISIBLE);
						details.setOnClickListener(new ExpandToggleListener(this, imageView, deputyAccountList));

					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					imageView.setVisibility(View.INVISIBLE);
				}

				detailList.addView(item);
			}

			showDeputyAccounts(billData);

			// 以下是account数据显示
			String feeType = billData.message;
			JSONObject paidJson = billData.rawData;
			JSONObject unpaidJson = billData.extra;

			if (TextUtils.isEmpty(feeType)) {
				accountLayout.setVisibility(View.GONE);
			} else {
				if ("true".equals(feeType)) {
					if (unpaidJson != null) {
						accountLayout.setVisibility(View.VISIBLE);
						String accountFlag = unpaidJson.optString("payFeeRow");
						String accountValue = unpaidJson.optString("pay_fee");
						String accountPayedFlag = unpaidJson.optString("point");
						gotoAccountView.setVisibility(View.GONE);
						accountNumberLabel.setText(accountFlag);
						accountNumberValue.setText(accountValue);
						accountUnpayLayout.setVisibility(View.GONE);
						accountPayedView.setVisibility(View.VISIBLE);
						accountPayedView.setText(Html.fromHtml(accountPayedFlag));
					}
				} else if ("false".equals(feeType) && paidJson != null) {
					accountLayout.setVisibility(View.VISIBLE);
					// The goto link's target is parsed from the same rawData object.
					FloorItemBean button = HomeFloorRenderer.parseFloorItemJson(paidJson);
					String accountFlag = paidJson.optString("billFeeRow");
					String accountValue = paidJson.optString("bill_fee");
					String accountUnpayFlag = paidJson.optString("payFeeRow");
					String accountUnpayValue = paidJson.optString("pay_fee");
					gotoAccountView.setVisibility(View.VISIBLE);
					gotoAccountView.setOnClickListener(new FloorItemClickListener(this, button));
					accountNumberLabel.setText(accountFlag);
					accountNumberValue.setText(accountValue);
					accountUnpayLayout.setVisibility(View.VISIBLE);
					accountUnpayName.setText(accountUnpayFlag);
					this.accountUnpayValue.setText(accountUnpayValue);
					accountPayedView.setVisibility(View.GONE);
				}
			}
		}
		// Each render scrolls the page back to the top.
		scrollView.smoothScrollTo(0, 0);
	}

	/**
	 * Stores the tags in deputyAccounts and builds a new adapter each time. The block is shown
	 * only for a non-empty list, and a null billData changes nothing.
	 */
	private void showDeputyAccounts(BillDetails billData) {
		if (billData != null) {
			deputyAccounts = billData.tags;
			if (deputyAccounts != null && deputyAccounts.size() > 0) {
				deputyLayout.setVisibility(View.VISIBLE);
				DeputyNumberAdapter adapter = new DeputyNumberAdapter(this, deputyAccounts);
				deputyListView.setAdapter(adapter);
				CommonUtils.measureListHeight(deputyListView);
				deputyListView.setOnItemClickListener(new BillItemClickListener(this));
			} else {
				deputyLayout.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 填充详单信息等
	 */
	private void showAccountItems(List<BillDetails.BillFee> items, ListView listView) {
		// For a null or empty list the ListView is left as it was. Otherwise it gets a new adapter
		// and a recomputed height.
		if (items == null || items.size() == 0) {
			// 暂无数据，什么都不显示可用
		} else {
			// 显示费用数据
			listView.setVisibility(View.VISIBLE);
			listView.setAdapter(new PhoneBillSublistAdapter(this, items));
			CommonUtils.measureListHeight(listView);
		}
	}

	// 工具函数，取最后一个-之后的部分
	String extractMonth(String base) {
		String result = "";
		try {
			if (!TextUtils.isEmpty(base) && base.contains("-")) {
				result = base.substring(base.lastIndexOf("-") + 1, base.length());
			}
		} catch (Exception e) {
			e.printStackTrace();
			result = "";
		}
		return result;
	}

	// 工具函数，去除-
	private String stripDashes(String base) {
		String result = base;
		try {
			if (!TextUtils.isEmpty(base) && base.contains("-")) {
				result = base.replace("-", "");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Sends only when the launch carried a floor item. The body is built from its controller, "1",
	 * its id and its category, and the reply returns as 16386.
	 */
	private void requestShare() {
		if (floorItem != null) {
			String ruquestBody = CommonRequester.getInstance().buildSimpleRequestBody(floorItem.getController(), "1", floorItem.getId() + "", floorItem.getCategory());
			CommonRequester.getInstance().sendPlainRequest(getResources().getString(R.string.getShareAndMore), ruquestBody, 16386, this, handler);
		}
	}
}
