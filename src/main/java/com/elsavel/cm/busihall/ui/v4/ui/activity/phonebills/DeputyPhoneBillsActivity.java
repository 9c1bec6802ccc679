/*
 * Shows the phone bill page for one secondary number passed in the launching intent, with a banner
 * carousel, a survey button and a pager of monthly bill fragments. Every resume shows the loading
 * indicator and sends the survey and bill requests. Each response comes back through
 * callbackHandler into onMessage, keyed by msg.what, and some cases post follow-up messages to the
 * same handler. A successful bill reply builds monthList once and then posts 0x3003, which builds
 * the ViewPager. The public showAccountDetail and showBillDetails fill the fee lists and the
 * expandable item rows from data supplied by the caller.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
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
import com.elsavel.cm.busihall.ui.v4.bean.FloorBean;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.floor.FloorLoader;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.ui.v4.ui.activity.ChargeDetailHome;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.model.BillDetail;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.model.BillRecord;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.TabFragmentPagerAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.widget.HistoricalConsumeView;
import com.elsavel.cm.busihall.ui.v4.ui.widget.RollViewPager;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.ui.v4.ui.widget.tabLayout.TabLayoutTwo;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.sh.cm.busihall.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 副号详单页面
 *
 */
public class DeputyPhoneBillsActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 页面标识
	 */
	public static final String CLASS_NAME = DeputyPhoneBillsActivity.class.getName();

	/**
	 * Parallel lists filled in the same order from the banner floor items, so index i in each list
	 * refers to the same item.
	 */
	private List<String> titles = new ArrayList<String>();
	private List<String> subtitles = new ArrayList<String>();
	private List<String> links = new ArrayList<String>();

	/**
	 * One indicator dot per banner title, rebuilt by addDotIndicators and handed to the
	 * RollViewPager.
	 */
	private List<View> dotViews = new ArrayList<View>();
	/** 选中的账单月份位置（从最近月份倒数） */
	private int position = 0;
	/**
	 * Declared here but never assigned or read in this class.
	 */
	HomeFloorRenderer tagHelper;

	/** 广告父布局 */
	private RelativeLayout pagerContainer;
	private LinearLayout topNewsContainer;
	private LinearLayout dotsLayout;
	private TitleBar titleBar;
	private TabLayoutTwo tabLayout;

	/**
	 * 账单月份ViewPager
	 */
	private ViewPager viewPager;

	/**
	 * 副号码
	 */
	private String deputyNum;
	/**
	 * 查询月份
	 */
	private String currentMonth;

	/*
	 * 查询时间List
	 */
	private List<String> monthList;

	/**
	 * 副号码
	 */
	private TextView deputyNumView;
	/** 副号比对信息布局 */
	private LinearLayout deputyLayout;
	/** 副号比对信息布局横线 */
	private View underlineView;
	/**
	 * 查询月份
	 */
	private TextView deputyMonthView;

	/** 账单数据 */
	private JSONObject billData;
	/**
	 * Stored from a 0x3004 message and not read anywhere else in this class.
	 */
	private JSONObject customerSurveyData;
	/**
	 * Raw survey response from the 0x3001 case, kept only as the last reply received.
	 */
	private JSONObject floorData;

	/**
	 * Banner items from the last floor of type M_2_5. It keeps its previous value when a later
	 * floor list has no such floor.
	 */
	private List<FloorItemBean> floorItems;

	/**
	 * Application instance cast once in initServices and not used elsewhere in this class.
	 */
	private ElsaVelApplication app99;
	/**
	 * 账单月份对应的fragment
	 */
	List<BaseFragment> billFragments;

	/** 账单详情标题 */
	private TextView detailView;
	/** 账单详情信息 */
	private LinearLayout detailListLayout;
	/** 副号码账目布局 */
	private LinearLayout deputyAccountLayout;
	/** 付费账目布局 */
	private LinearLayout accountDetailLayout;
	/** 查看详情按钮 */
	private TextView showAccountView;
	/** 查看详情父布局 */
	private LinearLayout showAccountLayout;
	/** 精细账单列表名目 */
	private ListView feeListView;
	/** 精细账单列表 */
	private ListView specialListView;
	/** 历史账单查看父布局 */
	private LinearLayout historyLayout;
	/** 历史账单查看按钮 */
	private TextView historyView;
	/** 客户调查按钮 */
	private TextView customerView;
	/** 副号码列表 */
	private ListView deputyListView;
	/** 周期查询标题 */
	private TextView cycleTitleView;
	/** 是否展开付费账目 */
	private boolean accountExpanded = false;
	/** 是否显示历史账单 */
	private boolean historyExpanded = false;

	/**
	 * Handler obtained from HandlerManager for this activity. Every request callback and internal
	 * follow-up message is delivered through it to onMessage.
	 */
	private HandlerManager.CallbackHandler callbackHandler;

	/**
	 * Created lazily with floor code SF010, so repeated calls to onInitPage reuse one loader.
	 */
	private FloorLoader surfaceHelper;

	private RequestHelper requestHelper;
	private PhoneBillDetailsAdapter feeAdapter;
	private PhoneBillWideDetailsAdapter specialAdapter;

	private ScrollView scrollView;
	/**
	 * Not read or written anywhere else in this class.
	 */
	private int pageIndex = 0;

	private HistoricalConsumeView historicalView;
	private LinearLayout historyContainer;

	/**
	 * The order matters: services come first so callbackHandler exists before any request is
	 * built, and views come before the banner height is set and the floors load. Bill data itself
	 * is requested in onResume, not here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_phone_bills);

		// 初始化Service和其他跟界面初始化无关的数据
		initServices();
		// 提取页面跳转过来所携带的数据
		Bundle b = getIntent().getExtras();
		// The extras are optional. With no "p_n", deputyNum stays null and is sent as such; with
		// no "position", the latest returned month is used.
		if (b != null) {
			if (b.containsKey("p_n")) {
				deputyNum = b.getString("p_n");
			}
			if (b.containsKey("position")) {
				position = b.getInt("position", 0);
			}
		}

		// 设置当前的日期
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
		// The month sent with the bill query is the device's current month in yyyy-MM form.
		// removeDash and formatMonth are the helpers that reformat this kind of value.
		Date date = new Date();
		currentMonth = sdf.format(date);

		initViews();
		// 设置轮播图的高度
		ScreenUtils.setHeightToScreenRatio(topNewsContainer, this);

		// 加载广告数据
		onInitPage();
	}

	/**
	 * Loads the banner floors. The loader reports back on callbackHandler, and the 0x666 case in
	 * onMessage reads FloorLoader.floors.
	 */
	private void onInitPage() {
		if (surfaceHelper == null) {
			surfaceHelper = new FloorLoader(this, "SF010", callbackHandler);
		}
		String path = this.getResources().getString(R.string.getSurface);
		surfaceHelper.load(path);
	}

	/**
	 * 刷新数据
	 */
	private void onRefresh() {
		// The loading indicator is shown before both requests. It is dismissed in the 0x3002,
		// 0x2713 and 0x3003 paths.
		showRandomLoading();
		// 客户调查按钮
		requestCustomerSurvey();
		// 查询日期
		requestBillQuery(deputyNum, currentMonth);

		// The number label is set right away, without waiting for the bill reply.
		deputyNumView.setText("副号：" + deputyNum);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {
		topNewsContainer = (LinearLayout) findViewById(R.id.top_news_viewpager);
		dotsLayout = (LinearLayout) findViewById(R.id.dots_ll);

		pagerContainer = (RelativeLayout) findViewById(R.id.rl_pager_contain);
		titleBar = (TitleBar) findViewById(R.id.activity_phone_bills_titlebar);
		tabLayout = (TabLayoutTwo) findViewById(R.id.activity_phone_bills_ll_tabs);
		// The tab strip starts hidden and nothing in this class shows it again.
		tabLayout.setVisibility(View.GONE);
		viewPager = (ViewPager) findViewById(R.id.activity_phone_bills_viewpager);
		detailView = (TextView) findViewById(R.id.activity_phone_bills_tv_detail);
		detailListLayout = (LinearLayout) findViewById(R.id.activity_phone_bills_ll_detail_list);

		deputyAccountLayout = (LinearLayout) findViewById(R.id.activity_phone_bills_deputy_account);
		accountDetailLayout = (LinearLayout) findViewById(R.id.activity_phone_bills_ll_account_detail);

		showAccountView = (TextView) findViewById(R.id.activity_phone_bills_tv_show_account);
		showAccountLayout = (LinearLayout) findViewById(R.id.activity_phone_bills_ll_show_account_detail);

		feeListView = (ListView) findViewById(R.id.activity_phone_bills_list1);

		specialListView = (ListView) findViewById(R.id.activity_phone_bills_list2);

		historyLayout = (LinearLayout) findViewById(R.id.activity_phone_bills_ll_history);

		historyView = (TextView) findViewById(R.id.activity_phone_bills_tv_history);

		customerView = (TextView) findViewById(R.id.activity_phone_bills_tv_customer);

		deputyListView = (ListView) findViewById(R.id.activity_phone_bills_list_deputy);

		cycleTitleView = (TextView) findViewById(R.id.activity_phone_bills_tv_cycle_title);

		deputyNumView = (TextView) findViewById(R.id.activity_phone_bills_deputy_num);
		deputyMonthView = (TextView) findViewById(R.id.activity_phone_bills_deputy_month);

		deputyLayout = (LinearLayout) findViewById(R.id.activity_phone_bills_ll_deputy);
		// The secondary-number header is shown and its underline hidden, so the layout reads as
		// the secondary-number variant.
		deputyLayout.setVisibility(View.VISIBLE);
		underlineView = findViewById(R.id.activity_phone_bills_view_underline);
		underlineView.setVisibility(View.GONE);

		scrollView = (ScrollView) findViewById(R.id.activity_phone_bills_scrollbar);

		historyContainer = (LinearLayout) findViewById(R.id.activity_phone_bills_ll_ll_history);

		// 历史账单view
		historicalView = (HistoricalConsumeView) findViewById(R.id.activity_phone_bills_jostoricalconsumeview_history);

		titleBar.setTitle("话费账单");
		// Back goes to a separate listener, and the right-side "充值" text opens the service page
		// through ServiceOpenClickListener.
		titleBar.setOnBackClickListener(new DeputyBackClickListener(DeputyPhoneBillsActivity.this));
		titleBar.setRightContent("充值");
		titleBar.setRightContentVisible(View.VISIBLE);
		titleBar.setOnRightContentClickListener(new ServiceOpenClickListener(DeputyPhoneBillsActivity.this));

		detailView.setOnClickListener(this);
		showAccountView.setOnClickListener(this);
		historyView.setOnClickListener(this);
	}

	/* 初始化Service */
	private void initServices() {
		// handlerManager is assigned without a declaration here, so it comes from the superclass.
		handlerManager = HandlerManager.getInstance();
		requestHelper = RequestHelper.getInstance();
		callbackHandler = handlerManager.getHandler(this);
		app99 = (ElsaVelApplication) getApplication();
	}

	/**
	 * 构建请求的Body
	 * 
	 * @param what
	 * @return
	 */
	private String buildRequestBody(int what, String param1, String param2) {
		// The result is always a JSON object with a single "body" key. An unknown what value, or a
		// JSONException, still yields {"body":{}} or whatever was put before the failure.
		JSONObject body = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			// 0x3002 sends the number and the yyyy-MM month unchanged. 0x3004 sends the month with
			// dashes stripped, so "yyyy-MM" becomes "yyyyMM".
			if (what == 0x3002) {
				param.put("mobileNo", param1);
				param.put("date", param2);
			} else if (what == 0x3001) {
				param.put("categoryCode", "2002");
			} else if (what == 0x3004) {
				param.put("billNo", param1);
				param.put("billMonth", removeDash(param2));
			}
			body.put("body", param);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return body.toString();
	}

	/**
	 * Handle接受消息回调处理方法
	 */
	@Override
	public void onMessage(Message msg) {
		// The superclass sees every message first. Cases not listed here, such as the 0x4E2A sent
		// on a bad survey reply, fall to default in this switch.
		super.onMessage(msg);
		switch (msg.what) {
		/**
		 * 账单加载成功统计
		 */
		case 0x0:
			// Sent with what 0 after a bill reply with code "0" is parsed. Only the tracking event
			// is fired here; the BillDetails in msg.obj is not used in this case.
			WebtrendsUtil.trackBizTrans("IQ_ZDCX", "99", "");
			break;
		/**
		 * 账单请求失败提示
		 */
		case 0x1:
			JSONObject jObject = (JSONObject) msg.obj;
			JSONObject jstatus = null;
			if (jObject != null) {
				jstatus = jObject.optJSONObject("status");
			}

			// The error dialog appears only when no month list exists yet. Once a previous reply
			// has built the pager, later failures stay silent here.
			if (monthList == null || monthList.size() == 0) {
				if (jstatus != null) {
					String error_msg = jstatus.optString("msg");
					if (TextUtils.isEmpty(error_msg)) {
						error_msg = "系统繁忙，请稍后再试";
					}
					// A status message that is not empty is shown as is; otherwise a generic busy
					// text is used. The dialog itself is raised by the 0x22201 case.
					Message dismissLoading2 = callbackHandler.obtainMessage();
					dismissLoading2.what = 0x22201;
					dismissLoading2.obj = error_msg;
					callbackHandler.sendMessage(dismissLoading2);
				}
			}
			break;
		/**
		 * 底部广告设置
		 */
		case 0x666:

			// The banner container is shown first and hidden again below if no items are found.
			pagerContainer.setVisibility(View.VISIBLE);

			titles.clear();
			subtitles.clear();
			links.clear();

			List<FloorBean> floors = FloorLoader.floors.getFloors();
			// The loop does not stop at the first match, so when several floors have type M_2_5
			// the last one wins.
			for (FloorBean floor : floors) {
				if ("M_2_5".equals(floor.getType())) {
					floorItems = floor.getItems();
				}
			}
			if (floorItems == null || floorItems.size() == 0) {
				pagerContainer.setVisibility(View.GONE);
				break;
			} else {
				// Item title, content and web URL are collected into the three parallel lists in
				// item order.
				for (FloorItemBean ficb : floorItems) {
					titles.add(ficb.getTitle());
					subtitles.add(ficb.getContent());
					links.add(ficb.getWebUrl());
				}
				// Dots are added to dotsLayout, one per collected title. This must run before the
				// pager is created because the pager receives the populated dotViews.
				addDotIndicators(dotsLayout);

				RollViewPager rollpager = new RollViewPager(DeputyPhoneBillsActivity.this, dotViews,
						new DeputyPageListener(this));

				rollpager.setImageUrls(titles);
				rollpager.setImageLinks(subtitles);
				rollpager.setImageTitles(links);
				rollpager.setFloorItems(floorItems);

				rollpager.refreshPages();
				topNewsContainer.removeAllViews();
				topNewsContainer.addView(rollpager);
				// The starting index is a multiple of the dot count, for example 3 dots gives 300,
				// so index mod count is 0.
				rollpager.setCurrentItem(dotViews.size() * 100);
				break;
			}

		case 0x2713:
			// The text comes from the 2001 branch of the bill reply. A null message is replaced by
			// the string resource before the toast, so the ternary in the tracking call always
			// takes the nodata branch.
			String nodata = (String) msg.obj;
			if (nodata == null) {
				nodata = this.getString(R.string.exception_data_is_null);
			}
			MessageUtil.showToast(this, nodata, 2);
			dismissLoading();
			WebtrendsUtil.trackBizTrans("IQ_ZDCX", "-99", nodata == null ? this
					.getString(R.string.exception_data_is_null) : nodata);
			break;
		case 0x3001:
			// Survey reply: each btInfo entry becomes a FloorItemBean, and the button shows the
			// first entry's btName. Clicking it passes the whole list to DeputyFloorClickListener.
			floorData = (JSONObject) msg.obj;
			if (floorData != null) {
				try {
					JSONObject data = floorData.optJSONObject("data");
					if (data != null) {
						List<FloorItemBean> floorItems = new ArrayList<FloorItemBean>();

						// getJSONArray throws when btInfo is missing or not an array. The catch
						// below then sends 0x4E2A and leaves the button as it was.
						JSONArray btInfo = data.getJSONArray("btInfo");
						if (btInfo != null && btInfo.length() > 0) {
							for (int i = 0; i < btInfo.length(); i++) {
								JSONObject item = btInfo.getJSONObject(i);
								if (item != null) {
									FloorItemBean fb = new FloorItemBean();
									fb.setTitle(item.optString("title"));
									fb.setCategory(item.optString("category"));
									fb.setController(item.optString("controller"));
									fb.setId(item.optInt("id"));
									fb.setNeedLogin(item.optString("needLogin"));
									fb.setWebUrl(item.optString("webUrl"));
									fb.setActivityMark(item.optString("activityMark"));
									fb.setName(item.optString("btName"));
									floorItems.add(fb);
								}
							}

							if (floorItems != null && floorItems.size() > 0) {
								customerView.setVisibility(View.VISIBLE);
								customerView.setText(floorItems.get(0).getName());
								customerView.setOnClickListener(new DeputyFloorClickListener(this, floorItems));
							}

						} else {
							// Only an empty but present btInfo hides the button. A missing data
							// object leaves its visibility unchanged.
							customerView.setVisibility(View.GONE);
						}
					}
				} catch (Exception e) {
					// 服务器返回数据异常
					callbackHandler.sendEmptyMessage(0x4E2A);
				}
			}
			break;
		/**
		 * 请求账单详情
		 */
		case 0x3002:
			// Loading is dismissed as soon as the bill reply arrives, before it is checked.
			dismissLoading();
			billData = (JSONObject) msg.obj;
			if (billData != null) {
				JSONObject status = billData.optJSONObject("status");
				JSONObject jsonResult = billData.optJSONObject("data");

				/*
				 * 验证访问权限
				 */
				if (new SessionExpiryChecker(this).isSessionExpired(billData)) {
					Message dissmiss = callbackHandler.obtainMessage();
					dissmiss.obj = status.optString("msg");
					dissmiss.what = 0x22201;
					callbackHandler.sendMessage(dissmiss);
					break;
				}

				/* ***************查询周期********************* */
				if (jsonResult != null) {
					JSONArray returnedMonthsJsonArray = jsonResult.optJSONArray("returnedMonths");
					if (returnedMonthsJsonArray != null && returnedMonthsJsonArray.length() > 0) {
						// The month list is built only while monthList is still null, so later
						// resumes neither rebuild it nor post 0x3003 again.
						if (monthList == null) {
							monthList = new ArrayList<String>();
							for (int i = 0; i < returnedMonthsJsonArray.length(); i++) {
								// Exactly one month is kept: the one at index length-1-position.
								// With 6 returned months and position 0, index 5 (the last) is
								// kept; with position 2, index 3. A position at or beyond the
								// length matches no index, leaving the list empty.
								if (returnedMonthsJsonArray.length() - 1 - position == i) {
									monthList.add(returnedMonthsJsonArray.optString(i));

									String s = formatMonth(returnedMonthsJsonArray.optString(i));
									if (!TextUtils.isEmpty(s)) {
										s = s + "账单";
									}
									// The header shows the chosen month as yyyy年MM月 followed by
									// 账单. An empty value gets no suffix.
									deputyMonthView.setText(s);

								}
							}

							// Building the pager is posted as 0x3003 rather than done inline, so
							// it runs after this message is fully handled.
							Message setDatas = callbackHandler.obtainMessage();
							setDatas.obj = monthList;
							setDatas.what = 0x3003;
							callbackHandler.sendMessage(setDatas);
						}
					} else {
						// An empty or missing returnedMonths only shows a toast. The bill code is
						// still evaluated below.
						MessageUtil.showToast(this, "数据获取异常", 2);
					}
				}
				/* **********************end********************** */

				if ("0".equals(status.optString("code")) && jsonResult != null) {

					JSONArray bills = jsonResult.optJSONArray("bills");
					String billTotal = jsonResult.optString("billTotal");
					JSONArray tags = jsonResult.optJSONArray("subNo");
					BillDetails d = new BillDetails();
					d.title = billTotal;
					// The item and tag parsers are methods of an inner BillItem, so a BillDetails
					// instance is needed to create one.
					BillDetails.BillItem parser = d.new BillItem();
					d.items = parser.parseItems(bills);
					// 副号码处理
					if (tags != null && !tags.toString().equals("")) {
						d.tags = parser.parseTags(tags);
					}
					Message msg0 = callbackHandler.obtainMessage();
					msg0.obj = d;
					msg0.what = 0;
					callbackHandler.sendMessage(msg0);
				} else if ("2001".equals(status.optString("code"))) {
					Message dissmiss2 = callbackHandler.obtainMessage();
					dissmiss2.obj = status.optString("msg");
					dissmiss2.what = 0x2713;
					callbackHandler.sendMessage(dissmiss2);
				} else {
					Message msg1 = callbackHandler.obtainMessage();
					msg1.obj = billData;
					msg1.what = 1;
					callbackHandler.sendMessage(msg1);
				}
			}
			break;
		case 0x3003:
			// Uses the field, which the 0x3002 case has just filled.
			setupBillPager(monthList);
			break;
		case 0x3004:
			// No request with code 0x3004 is sent in this class. The value is only stored when
			// such a message arrives.
			customerSurveyData = (JSONObject) msg.obj;
			break;
		case 0x22201:
			// The dialog has cancel and confirm buttons wired to the close and login listeners,
			// and every time it is shown a -99 tracking event is recorded.
			showDialog(true, this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" },
					new DeputyCloseClickListener(DeputyPhoneBillsActivity.this), new DeputyLoginClickListener(
							DeputyPhoneBillsActivity.this));
			WebtrendsUtil.trackBizTrans("IQ_ZDCX", "-99", "没有访问权限，加载数据失败");
			break;
		default:
			break;
		}
	}

	/**
	 * 在LinearLayout中添加底部广告切换圆点
	 * 
	 * @param accountDetailLayout
	 */
	private void addDotIndicators(LinearLayout accountDetailLayout) {
		// The parameter shadows the field of the same name. The only caller passes dotsLayout, so
		// the account layout is not touched.
		accountDetailLayout.removeAllViews();
		dotViews.clear();
		// 添加底部指示器
		for (int i = 0; i < titles.size(); i++) {
			ImageView view = new ImageView(this);
			if (i == 0) {
				view.setBackgroundResource(R.drawable.banner_select);
			} else {
				view.setBackgroundResource(R.drawable.banner_default);
			}
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			mParams.setMargins(0, 0, DensityUtil.dip2px(this, 7.0F), 0);
			accountDetailLayout.addView(view, mParams);
			dotViews.add(view);
		}
	}

	/**
	 * 解析费用明细数据
	 * 
	 * @param jsonArray
	 * @return
	 */
	private List<BillDetail> parseFeeAccounts(JSONArray jsonArray) {
		// A missing or empty array yields a single row of "--" values, so the list never ends up
		// empty. Otherwise each entry maps fund, kind, time and type to id, name, date and value.
		List<BillDetail> billDetails = new ArrayList<BillDetail>();
		if (jsonArray == null || jsonArray.length() == 0) {
			BillDetail detail = new BillDetail();
			detail.setItemId("--");
			detail.setItemName("--");
			detail.setItemDate("--");
			detail.setItemValue("--");
			billDetails.add(detail);
		} else {
			BillDetail detail = null;
			for (int i = 0; i < jsonArray.length(); i++) {
				detail = new BillDetail();
				detail.setItemId(jsonArray.optJSONObject(i).optString("fund"));
				detail.setItemName(jsonArray.optJSONObject(i).optString("kind"));
				detail.setItemDate(jsonArray.optJSONObject(i).optString("time"));
				detail.setItemValue(jsonArray.optJSONObject(i).optString("type"));

				billDetails.add(detail);
			}
		}
		return billDetails;
	}

	/**
	 * 数据解析
	 * 
	 * @param numberAccountsArray
	 * @return
	 */
	private List<BillRecord> parseSpecialAccounts(JSONArray numberAccountsArray) {
		// Same placeholder rule as parseFeeAccounts. Each entry maps fund, kind, time, type and
		// name to type, month, late fee, remark and fee.
		List<BillRecord> billRecords = new ArrayList<BillRecord>();
		if (numberAccountsArray == null || numberAccountsArray.length() == 0) {
			BillRecord record = new BillRecord();
			record.setType("--");
			record.setMonth("--");
			record.setLateFee("--");
			record.setRemark("--");
			record.setFee("--");
			billRecords.add(record);
		} else {
			BillRecord record = null;
			for (int i = 0; i < numberAccountsArray.length(); i++) {
				record = new BillRecord();
				record.setType(numberAccountsArray.optJSONObject(i).optString("fund"));
				record.setMonth(numberAccountsArray.optJSONObject(i).optString("kind"));
				record.setLateFee(numberAccountsArray.optJSONObject(i).optString("time"));
				record.setRemark(numberAccountsArray.optJSONObject(i).optString("type"));
				record.setFee(numberAccountsArray.optJSONObject(i).optString("name"));

				billRecords.add(record);
			}
		}
		return billRecords;
	}

	/**
	 * 设置费用明细列表
	 * 
	 * @param billDetails
	 */
	private void updateFeeList(List<BillDetail> billDetails) {
		// The adapter is created once and then only has its items replaced. setAdapter runs on
		// every call, and the height is measured after the new items are in place.
		if (feeAdapter == null) {
			feeAdapter = new PhoneBillDetailsAdapter(this, billDetails);
		} else {
			feeAdapter.setItems(billDetails);
			feeAdapter.notifyDataSetChanged();
		}
		feeListView.setAdapter(feeAdapter);
		CommonUtils.measureListHeight(feeListView);
	}

	/**
	 * 设置精细账单列表
	 * 
	 * @param records
	 */
	private void updateSpecialList(List<BillRecord> records) {
		// Same reuse pattern as updateFeeList, for the detailed bill list.
		if (specialAdapter == null) {
			specialAdapter = new PhoneBillWideDetailsAdapter(this, records);
		} else {
			specialAdapter.setItems(records);
			specialAdapter.notifyDataSetChanged();
		}
		specialListView.setAdapter(specialAdapter);
		CommonUtils.measureListHeight(specialListView);
	}

	/**
	 * Button点击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.activity_phone_bills_tv_detail:

			// The tracking event code is XDCX_02 when the previous page name is 首页 and XDCX_03
			// otherwise. Navigation to ChargeDetailHome follows either way.
			if ("首页".equals(WebtrendsUtil.lastPageName)) {
				WebtrendsUtil.trackServiceEvent("/ContentView ",
						WebtrendsUtil.lastPageName, WebtrendsUtil.lastEventName, "XDCX_02", "IQ_XDCX", "20", "", "");
			} else {
				WebtrendsUtil.trackServiceEvent("/ContentView ",
						WebtrendsUtil.lastPageName, WebtrendsUtil.lastEventName, "XDCX_03", "IQ_XDCX", "20", "", "");
			}

			// 话费详单查询
			FloorNavigator.startActivityByClassName(DeputyPhoneBillsActivity.this, null, ChargeDetailHome.TAG);
			break;
		case R.id.activity_phone_bills_tv_show_account:// 付费帐目的查看详情
			// The flag records the state before the click. When it is true the section collapses
			// to "查看详情" with the down arrow; when false it expands to "收起" with the up arrow.
			// setBounds is required because setCompoundDrawables does not size the drawable
			// itself.
			if (accountExpanded) {
				showAccountView.setText("查看详情");
				Drawable top = getResources().getDrawable(R.drawable.activity_phone_bills_detail_down);
				top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
				showAccountView.setCompoundDrawables(null, null, top, null);
				showAccountLayout.setVisibility(View.GONE);
			} else {
				showAccountView.setText("收起");
				Drawable top = getResources().getDrawable(R.drawable.activity_phone_bills_detail_up);
				top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
				showAccountView.setCompoundDrawables(null, null, top, null);
				showAccountLayout.setVisibility(View.VISIBLE);
			}
			accountExpanded = !accountExpanded;
			break;
		case R.id.activity_phone_bills_tv_history:// 历史账单的查看详情
			// The same toggle as the account section, applied to historyContainer with its own
			// flag.
			if (historyExpanded) {
				historyView.setText("查看详情");
				Drawable top = getResources().getDrawable(R.drawable.activity_phone_bills_detail_down);
				top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
				historyView.setCompoundDrawables(null, null, top, null);
				historyContainer.setVisibility(View.GONE);
			} else {
				historyView.setText("收起");
				Drawable top = getResources().getDrawable(R.drawable.activity_phone_bills_detail_up);
				top.setBounds(0, 0, top.getMinimumWidth(), top.getMinimumHeight());
				historyView.setCompoundDrawables(null, null, top, null);
				historyContainer.setVisibility(View.VISIBLE);
			}
			historyExpanded = !historyExpanded;
			break;
		default:
			break;
		}
	}

	/**
	 * 客户调查请求
	 */
	private void requestCustomerSurvey() {
		// The survey body carries only categoryCode 2002, and the reply returns as 0x3001.
		String path = this.getResources().getString(R.string.getCustomerSurvey);
		String body = buildRequestBody(0x3001, "", "");
		CommonRequester.getInstance().sendFormRequest(DeputyPhoneBillsActivity.this, path, body, 0x3001,
				callbackHandler);
	}

	/**
	 * 请求账单详情
	 * 
	 * @param billDate
	 */
	private void requestBillQuery(String billNo, String billDate) {
		// The bill reply returns as 0x3002 on callbackHandler.
		String path = this.getResources().getString(R.string.billQuery);
		/* 发送请求 */
		String body = buildRequestBody(0x3002, billNo, billDate);
		CommonRequester.getInstance().sendOfferRequest(this, path, callbackHandler, body, 0x3002);
	}

	/**
	 * resume时，每次都加载
	 */
	@Override
	protected void onResume() {
		// Refreshing here rather than in onCreate means both requests are sent again each time the
		// page comes back into view.
		super.onResume();
		onRefresh();
	}

	/**
	 * 创建账单页面Fragment实例列表
	 * 
	 * @param list
	 */
	private void buildBillFragments(List<String> list) {
		// The same list instance is reused across calls. It is cleared before refilling, so its
		// size equals the month count.
		if (billFragments == null) {
			billFragments = new ArrayList<BaseFragment>();
		} else {
			billFragments.clear();
		}

		for (int i = 0; i < list.size(); i++) {
			// One fragment per month, each built with the secondary number, its month string and
			// the constant 2.
			BillInfoFragment f = new BillInfoFragment(deputyNum, list.get(i), 2);
			billFragments.add(f);
		}

	}

	/**
	 * 配置FragmentPager
	 * 
	 * @param list
	 *            显示的月份
	 */
	private void setupBillPager(List<String> list) {

		buildBillFragments(list);

		TabFragmentPagerAdapter adapter = new TabFragmentPagerAdapter(getSupportFragmentManager(), billFragments);

		viewPager.setClipChildren(false);
		// The off-screen limit equals the month count, so every month page stays alive once
		// created. A fresh adapter is set on each call.
		viewPager.setOffscreenPageLimit(list.size());
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new PageChangeListener(DeputyPhoneBillsActivity.this));
		dismissLoading();
	}

	/**
	 * 设置账户信息
	 * 
	 * @param data
	 * @param isExpand
	 */
	public void showAccountDetail(JSONObject data, boolean isExpand, String deputyNum) {
		// 累计欠费
		JSONArray billFeeHis = null;
		// 费用帐目
		JSONArray feeAccount = null;
		// 精细账单
		JSONArray specialAccount = null;
		if (data != null) {
			JSONObject dataStatus = data.optJSONObject("status");
			JSONObject jsonResult = data.optJSONObject("data");
			if (dataStatus == null || dataStatus.optInt("code") != 0) {
				// A null status gives a null message, which then falls back to the generic text.
				String error_msg = dataStatus == null ? null : dataStatus.optString("msg");
				if (TextUtils.isEmpty(error_msg)) {
					error_msg = "系统出小差，请稍后再试";
				}
				MessageUtil.showToast(this, error_msg, 2);
			} else if (jsonResult != null) {
				// Read here but not used afterwards.
				billFeeHis = jsonResult.optJSONArray("billFeeHis");

				feeAccount = jsonResult.optJSONArray("feeAccount");
				specialAccount = jsonResult.optJSONArray("specialAccount");
			}
		}
		// 设置费用帐目
		updateFeeList(parseFeeAccounts(feeAccount));
		// 精细脉账单
		updateSpecialList(parseSpecialAccounts(specialAccount));

		// The history section is always hidden here, and isExpand alone decides whether the
		// account section is shown.
		historyLayout.setVisibility(View.GONE);
		if (isExpand) {
			accountDetailLayout.setVisibility(View.VISIBLE);
		} else {
			accountDetailLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 获取精细脉账单详情
	 * 
	 * @param details
	 */
	public void showBillDetails(BillDetails details) {
		// 先清除视图，再添加
		detailListLayout.removeAllViews();
		// The secondary-number accounts section is hidden first and shown again by
		// showDeputyAccounts only when tags exist.
		deputyAccountLayout.setVisibility(View.GONE);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.setMargins(DensityUtil.dip2px(this, 15.0F), 0, 0, 0);
		// With null details, the rows stay cleared and only the scroll reset runs.
		if (details != null) {
			List<BillDetails.BillItem> itemList = details.items;
			for (int i = 0; i < itemList.size(); i++) {

				// Each bill item gets a freshly inflated row with a 15dp left margin.
				View itemView = View.inflate(this, R.layout.item_activity_phone_bills_details, null);
				itemView.setLayoutParams(params);
				TextView itemTextViewTitle = (TextView) itemView
						.findViewById(R.id.item_activity_phone_bills_details_tv_title);
				LinearLayout itemLinearLayout = (LinearLayout) itemView
						.findViewById(R.id.item_activity_phone_bills_details_ll);
				TextView itemTextViewValue = (TextView) itemView
						.findViewById(R.id.item_activity_phone_bills_details_tv_amount);
				ImageView itemImageViewIndicator = (ImageView) itemView
						.findViewById(R.id.item_activity_phone_bills_details_img);
				ListView itemListSub = (ListView) itemView
						.findViewById(R.id.item_activity_phone_bills_details_list);
				View viewUnderline = itemView.findViewById(R.id.item_activity_phone_bills_details_view);

				itemTextViewTitle.setText(itemList.get(i).itemName);
				itemTextViewValue.setText(itemList.get(i).totalAmount);

				// The tag "0" marks the row as collapsed, matching the down arrow.
				itemImageViewIndicator.setTag("0");
				itemImageViewIndicator.setImageResource(R.drawable.item_activity_phone_bills_down);
				// 子列表赋值
				bindDetailList(itemList.get(i).details, itemListSub);
				// bindDetailList makes a non-empty sub-list visible in order to bind it, so it is
				// hidden again here. Every row starts collapsed.
				itemListSub.setVisibility(View.GONE);

				// The first row's divider is INVISIBLE rather than GONE, so it still takes its
				// space.
				if (i == 0) {
					viewUnderline.setVisibility(View.INVISIBLE);
				} else {
					viewUnderline.setVisibility(View.VISIBLE);
				}

				try {
					// Rows with a zero or empty total cannot expand. "0.00" parses to 0.0, so it
					// hides the arrow and attaches no listener, while "12.5" shows the arrow and
					// attaches DeputyExpandClickListener. A non-numeric total is caught below and
					// also hides the arrow.
					if (TextUtils.isEmpty(itemList.get(i).totalAmount)
							|| Double.parseDouble(itemList.get(i).totalAmount) == 0.0) {
						itemImageViewIndicator.setVisibility(View.INVISIBLE);
					} else {
						itemImageViewIndicator.setVisibility(View.VISIBLE);
						itemLinearLayout.setOnClickListener(new DeputyExpandClickListener(
								DeputyPhoneBillsActivity.this, itemImageViewIndicator, itemListSub));
					}
				} catch (NumberFormatException e) {
					e.printStackTrace();
					itemImageViewIndicator.setVisibility(View.INVISIBLE);
				}
				detailListLayout.addView(itemView);
			}
			// 副号信息绑定
			showDeputyAccounts(details);

		}
		// Scrolls back to the top after every rebuild, including when details is null.
		scrollView.smoothScrollTo(0, 0);

	}

	/**
	 * 副号信息绑定
	 * 
	 * @param details
	 */
	private void showDeputyAccounts(BillDetails details) {
		// Null details leave the section's visibility unchanged. An empty or missing tag list
		// hides it.
		if (details != null) {
			List<BillDetails.BillTag> tags = details.tags;
			if (tags != null && tags.size() > 0) {

				deputyAccountLayout.setVisibility(View.VISIBLE);
				DeputyNumberAdapter adapter = new DeputyNumberAdapter(this, tags);
				deputyListView.setAdapter(adapter);
				CommonUtils.measureListHeight(deputyListView);
			} else {
				deputyAccountLayout.setVisibility(View.GONE);
			}
		}

	}

	/**
	 * ListView子列表绑定
	 * 
	 * @param details
	 */
	private void bindDetailList(List<BillDetails.BillFee> details, ListView listView) {
		// Empty or null fee lists return early and leave the ListView untouched.
		if (details == null || details.size() == 0) {
			return;
		}
		listView.setVisibility(View.VISIBLE);
		PhoneBillSublistAdapter adapter = new PhoneBillSublistAdapter(this, details);
		listView.setAdapter(adapter);
		CommonUtils.measureListHeight(listView);
	}

	/**
	 * 去掉字符串里得"-"
	 * 
	 * @param s
	 * @return
	 */
	private String removeDash(String s) {
		// Removes every dash, for example "yyyy-MM" becomes "yyyyMM". Null or empty input is
		// returned unchanged.
		try {
			if (!TextUtils.isEmpty(s)) {
				if (s.contains("-")) {
					s = s.replace("-", "");
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}

	/**
	 * 月份格式改变
	 * 
	 * @param s
	 * @return
	 */
	private String formatMonth(String s) {
		// Replaces every dash with 年 and appends 月 when a dash is present, so "yyyy-MM" becomes
		// "yyyy年MM月". Input with no dash is returned unchanged, with no 月 appended.
		try {
			if (!TextUtils.isEmpty(s)) {
				if (s.contains("-")) {
					s = s.replace("-", "年") + "月";
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return s;
	}
}
