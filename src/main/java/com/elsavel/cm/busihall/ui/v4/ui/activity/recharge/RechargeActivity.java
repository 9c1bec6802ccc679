/*
 * Builds a tabbed payment screen whose tabs come from the server. readIntentExtras sends the
 * surface request (what 8193). onMessage takes the first floor's items from that reply and then
 * requests other-pay data (what 8194). Only when that second reply arrives does it build one
 * fragment per item, the tab titles and the starting tab. Tab positions are kept in static fields
 * so that selectTabByKey, fed by the launch extra or a broadcast, can turn a key into a page
 * index.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.recharge;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.ContactsContract;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.BaseFragment;
import com.elsavel.cm.busihall.ui.v4.ui.adapter.TabFragmentPagerAdapter;
import com.elsavel.cm.busihall.ui.v4.ui.widget.TitleBar;
import com.elsavel.cm.busihall.ui.v4.ui.widget.tabLayout.TabLayout;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的缴费
 */
public class RechargeActivity extends BaseActivity {
	/**
	 * Also used as ACTIVITY_KEY below, so both constants hold the class name.
	 */
	public static final String TAG = RechargeActivity.class.getName();
	public static final String ACTIVITY_KEY = TAG;
	/** tab的索引 */
	public static int phoneRechargeTabIndex; // 话费充值的位置
	/**
	 * These indices are static, so they are shared by every instance and set by the latest
	 * createFragments run; a category missing from the floor keeps its earlier value, or 0 in a
	 * new process.
	 */
	public static int easilyTabIndex; // 便捷业务的位置
	public static int cardTabIndex; // 充值卡的位置
	public static int payTabIndex; // 后付费的位置

	/**
	 * Refilled on each contact pick with every number of the chosen contact, then copied into an
	 * array for the phone-recharge fragment.
	 */
	private List<String> selectedPhones = new ArrayList<String>();
	/**
	 * Tab shown when no key is given, and the last index picked by selectTabByKey; an unknown key
	 * leaves it unchanged.
	 */
	private int selectedTabIndex = 0;
	/**
	 * Key from the positionOfCurrentTab extra; when empty the screen opens on selectedTabIndex.
	 */
	private String initialTab = "";

	private TitleBar titleBar;
	private ViewPager viewPager;
	TabLayout tabLayout;
	List<BaseFragment> fragments;
	List<FloorItemBean> floorItems;
	private List<String> tabTitles;
	private JSONObject surfaceResponse, otherPaysResponse;
	// 其他缴费接口返回的数据
	private JSONObject otherPaysData;
	/**
	 * Kept so contact-pick results can be forwarded; stays null when no floor item has category
	 * 201508.
	 */
	private PhoneRecharge20170526Fragment phoneRechargeFragment;
	/**
	 * Static, so a title taken from a floor item stays for later launches that pass none; onResume
	 * reports it for tracking.
	 */
	public static String title = "话费充值";
	/**
	 * Floor item from the intent; when present it sets the title and drives the share-and-more
	 * request and its right-hand buttons.
	 */
	private FloorItemBean floorItem;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge);
		// onRefresh must run first because readIntentExtras sets the title on titleBar.
		// readIntentExtras must come before loadShareAndMore because it creates handler
		// through initServices.
		onRefresh();
		readIntentExtras();
		// Paired with unregisterReceiver in onDestroy.
		registerTabReceiver();
		onInitPage();
		loadShareAndMore();
	}

	private void onInitPage() {
		// The network wait runs on its own daemon thread, so onCreate goes on without waiting for
		// it.
		Thread waitNetConnectedThread = new Thread(
				new NetworkWaitRunnable(this));
		waitNetConnectedThread.setDaemon(true);
		waitNetConnectedThread.start();
	}

	private void onRefresh() {
		onListenerTitle(); // 监听左上角后退
		tabLayout = (TabLayout) findViewById(R.id.activity_recharge_ll_tabs);
		viewPager = (ViewPager) findViewById(R.id.activity_recharge_viewpager);
	}

	private void onListenerTitle() {
		titleBar = (TitleBar) findViewById(R.id.activity_recharge_titlebar);
		titleBar.setTitle(title);
		titleBar.setOnBackClickListener(new RechargeBackClickListener(this));
	}

	private void readIntentExtras() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			if (bundle.containsKey("positionOfCurrentTab")) {
				initialTab = bundle.getString("positionOfCurrentTab");
			}
			if (bundle.containsKey("floorItemBean")) {
				floorItem = (FloorItemBean) bundle
						.getSerializable("floorItemBean");
				// The title is replaced only when the item carries a non-empty one; titleBar is
				// already bound by onRefresh here.
				if (floorItem != null
						&& !TextUtils.isEmpty(floorItem.getTitle())) {
					title = floorItem.getTitle();
					titleBar.setTitle(floorItem.getTitle());
				}
			}
		}
		// Must come before the request below, which passes handler and so needs it created.
		initServices();
		//从服务器得到数据
		CommonRequester.getInstance().sendCategoryRequest(
				this,
				handler,
				getResources().getString(R.string.getSurface),
				buildRequestBody(8193),
				8193);
	}

	// 创建消息体
	private String buildRequestBody(int msgWhat) {
		// Builds {"body": head}. For 8193 head is {"surfaceCode":"CZ001"}; for 8194 head holds one
		// entry with an empty name and value; any other code leaves head empty. A JSONException is
		// only printed and the body is still returned.
		JSONObject headJSONObject = new JSONObject();
		JSONObject bodyJSONObject = new JSONObject();
		try {
			if (msgWhat == 8193) {
				headJSONObject.put("surfaceCode", "CZ001");
			} else if (msgWhat == 8194) {
				headJSONObject.put("", "");
			}
			bodyJSONObject.put("body", headJSONObject);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bodyJSONObject.toString();
	}

	/**
	 * 初始化服务
	 */
	private void initServices() {
		handlerManager = HandlerManager.getInstance();
		requestHelper = RequestHelper.getInstance();
		// handler is passed to every request this activity sends.
		handler = handlerManager.getHandler(this);
		application = (ElsaVelApplication) getApplication();
	}

	/**
	 * 消息回调
	 */
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		switch (msg.what) {

		case 34:
			// One-button popup; DismissPopupClickListener handles the tap.
			showCustomButtons("应用可能被劫持", new String[] { "确定" ,
					}, new DismissPopupClickListener(this));
			break;
		case 8193:
			// Only the first floor is read, and the second request goes out only if that floor has
			// an items array, so a missing or empty reply leaves the screen with no tabs.
			surfaceResponse = (JSONObject) msg.obj;
			if (surfaceResponse != null) {
				JSONObject data = surfaceResponse.optJSONObject("data");
				if (data != null) {
					JSONArray floors = data.optJSONArray("floors");
					if (floors != null && floors.length() > 0) {
						// 第一个楼层
						JSONObject floorObj = floors.optJSONObject(0);
						// 各个图标
						JSONArray jsonArray = floorObj.optJSONArray("items");
						if (jsonArray != null) {
							floorItems = HomeFloorRenderer
									.parseFloorItems(jsonArray);
							// 请求其他缴费业务
							CommonRequester.getInstance().sendCategoryRequest(
									this,
									handler,
									getResources().getString(
											R.string.getOtherPays),
									buildRequestBody(8194),
									8194);
						}
					}
				}
			}
			break;
		case 8194:
			// Pages and tabs are built from floorItems saved by the 8193 branch; otherPaysData is
			// handed to the convenience-business fragments.
			otherPaysResponse = (JSONObject) msg.obj;
			if (otherPaysResponse != null) {
				otherPaysData = otherPaysResponse.optJSONObject("data");
				// 初始化页面
				setupViewPager(floorItems);
				setupTabs(floorItems);
				// 判断初始页面的选择
				if (TextUtils.isEmpty(initialTab)) {
					selectTab(selectedTabIndex);
				} else {
					selectTabByKey(initialTab);
				}
			}
			break;
		// 获取右侧按钮
		case 16386:
			// Reply to loadShareAndMore; buttons are bound only when a floor item exists, with its
			// id passed as text.
			JSONObject object = (JSONObject) msg.obj;
			if (floorItem != null) {
				titleBar.bindRightItems(object, floorItem.getActivityMark(),
						floorItem.getItemsId(), floorItem.getId() + "",
						floorItem.getCategory(), "", "");
			}
			break;
		}
	}

	/**
	 * 根据楼层数据创建各tab的碎片
	 * @param floorItems
	 */
	private void createFragments(List<FloorItemBean> floorItems) {
		// A null list returns at once and leaves any earlier fragments as they were.
		if (floorItems == null) {
			return;
		}
		//添加至碎片轮播
		if (fragments == null) {
			fragments = new ArrayList<BaseFragment>();
		} else {
			fragments.clear();
		}
		// Builds one entry per item so that page i matches tab i. Controller 8001 or 8002 is
		// tested first and gives an HtmlFragment whatever the category; otherwise the category
		// picks the fragment and records its index. Example: categories [201508, 201513,
		// 201608004] give phone 0, easily 1, card 2.
		for (int i = 0; i < floorItems.size(); i++) {
			FloorItemBean item = floorItems.get(i);
			BaseFragment fragment = null;
			if (item != null
					&& ("8002".equals(item
							.getController()) || "8001"
							.equals(item.getController()))) {
				fragment = new HtmlFragment(item);
				//话费充值
			} else if (item != null
					&& "201508".equals(item.getCategory())) {
				fragment = phoneRechargeFragment = new PhoneRecharge20170526Fragment();
				phoneRechargeTabIndex = i;
				//便捷业务
			} else if (item != null
					&& "201513".equals(item.getCategory())) {
				fragment = new RechargeEasilyFragment(otherPaysData);
				easilyTabIndex = i;
				//后付费
			} else if (item != null
					&& "201608003".equals(item.getCategory())) {
				fragment = new BillForPayFragment();
				payTabIndex = i;
				//本地充值卡
			} else if (item != null
					&& "201608004".equals(item.getCategory())) {
				fragment = new RechargeChardFragment();
				cardTabIndex = i;
			} else if (item != null
					&& "201605008".equals(item.getCategory())) {
				// Same fragment as 201513; if both categories appear, easilyTabIndex keeps the
				// later one's position.
				fragment = new RechargeEasilyFragment(otherPaysData);
				easilyTabIndex = i;
			}
			// Items matching no rule add null, so later positions stay aligned with their tabs.
			fragments.add(fragment);
		}
	}
	//初始化viewPager
	private void setupViewPager(List<FloorItemBean> floorItems) {
		createFragments(floorItems);
		TabFragmentPagerAdapter fragmentPagerAdapter = new TabFragmentPagerAdapter(
				getSupportFragmentManager(), fragments);
		viewPager.setClipChildren(false);
		// The limit equals the page count, so every fragment stays loaded while tabs change.
		viewPager.setOffscreenPageLimit(floorItems.size());
		viewPager.setAdapter(fragmentPagerAdapter);
		viewPager.setOnPageChangeListener(new RechargePageChangeListener(this));
	}

	private void setupTabs(List<FloorItemBean> floorItems) {
		if (floorItems == null) {
			return;
		}
		if (tabTitles == null) {
			tabTitles = new ArrayList<String>();
		} else {
			tabTitles.clear();
		}
		for (FloorItemBean item : floorItems) {
			// Empty titles become empty strings so there is one title per page, in the same order.
			if (TextUtils.isEmpty(item.getTitle())) {
				tabTitles.add("");
			} else {
				tabTitles.add(item.getTitle());
			}
		}
		// Tabs are tied to the pager that setupViewPager has just filled.
		tabLayout.setViewPager(viewPager);
		tabLayout.populateTabs(tabTitles);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Result of a contact pick: reads the contact's _id, queries its phone rows by contact_id,
		// takes column data1 from each and passes the numbers to the phone-recharge fragment. Any
		// exception, such as null data or an empty cursor, is caught and nothing is forwarded.
		case 0x201:
			if (resultCode == RESULT_OK) {
				try {
					Uri uri = data.getData();

					ContentResolver cr = getContentResolver();
					Cursor cur = managedQuery(uri, null, null, null, null);
					cur.moveToFirst();
					// A zero count shows a toast; getString below then fails and the catch ends
					// the handling.
					if (cur.getCount() == 0) {
						MessageUtil.showToast(this, "可能没有读取通讯录权限", 2);
					}
					String id = cur.getString(cur
							.getColumnIndex("_id"));
					Cursor pCur = cr
							.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
									null,
									"contact_id = ?",
									new String[] { id },
									null);
					selectedPhones.clear();
					try {
						while (pCur.moveToNext()) {
							String phone = pCur
									.getString(pCur
											.getColumnIndex("data1"));
							selectedPhones.add(phone);
						}
					} finally {
						// Closed in finally so the phone cursor is released even if reading a row
						// throws.
						pCur.close();
					}

					String[] selects = new String[selectedPhones.size()];
					for (int i = 0; i < selectedPhones.size(); i++) {
						selects[i] = selectedPhones.get(i);
					}

					// Null when the floor had no 201508 item.
					if (phoneRechargeFragment != null) {
						phoneRechargeFragment.selectPhoneNumber(selects);
					}
				} catch (Exception e) {
				}
			}
		default:
			break;
		}
	}

	public void selectTab(int position) {
		// Does nothing until onRefresh has bound tabLayout.
		if (tabLayout != null) {
			tabLayout.selectTab(position);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on each resume, so every return to the screen is tracked under the current title.
		WebtrendsUtil.trackPageTitle(title);
	}

	private TabChangeReceiver tabReceiver;

	private void registerTabReceiver() {
		tabReceiver = new TabChangeReceiver();
		IntentFilter filter = new IntentFilter();
		// Any broadcast with this action and a positionOfCurrentTab extra switches the tab while
		// the activity is alive.
		filter.addAction("com.example.corn");
		registerReceiver(tabReceiver, filter);
	}
	//监听某个tab变化的广播
	class TabChangeReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			Bundle bundle = intent.getExtras();
			if (bundle != null) {
				if (bundle.containsKey("positionOfCurrentTab")) {
					String position = bundle.getString("positionOfCurrentTab");
					selectTabByKey(position);
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances registerReceiver in onCreate.
		unregisterReceiver(tabReceiver);
	}

	private void selectTabByKey(String tabKey) {
		// Keys map to indices recorded by createFragments; an unknown key reselects the current
		// selectedTabIndex. Example: positonOfCard with the card tab at position 2 selects tab 2.
		if ("positonOfPhoneRecharge".equals(tabKey)) {
			selectedTabIndex = phoneRechargeTabIndex;
		} else if ("positonOfEasy".equals(tabKey)) {
			selectedTabIndex = easilyTabIndex;
		} else if ("positonOfCard".equals(tabKey)) {
			selectedTabIndex = cardTabIndex;
		} else if ("positonOfAfter".equals(tabKey)) {
			selectedTabIndex = payTabIndex;
		}
		selectTab(selectedTabIndex);
	}

	private void loadShareAndMore() {
		// Skipped without a floor item, so no right-hand buttons are requested; the reply arrives
		// as what 16386.
		if (floorItem != null) {
			String requestBody = CommonRequester.getInstance()
					.buildSimpleRequestBody(floorItem.getController(), "1",
							floorItem.getId() + "", floorItem.getCategory());
			CommonRequester.getInstance().sendPlainRequest(
					getResources().getString(R.string.getShareAndMore),
					requestBody,
					16386, this,
					handler);
		}
	}

	private RequestHelper requestHelper;
	private ElsaVelApplication application;
	/**
	 * Created in initServices before any request is sent.
	 */
	CallbackHandler handler;
	boolean pending = false;
}
