/*
 * Lets the user arrange home-page entries in a DragListView. On creation it builds the section
 * labels and entry strings of the form "title@icon@1" for cached floor items and "title@icon@2"
 * for splash tabs not among them. It then loads any order saved in the "define" preferences and
 * hands the merged list to HomeCustomListAdapter. onInitPage writes the adapter's selection back
 * to those preferences in List.toString form, copies it to the static selectedItems and sends 4004
 * to HomeFragment's handler. onMessage handles 10006 and passes every message on to BaseActivity.
 */
package com.elsavel.cm.busihall.ui;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.cache.CacheDatabase;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.adapter.HomeCustomListAdapter;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.custom.DragListView;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.HomeFragment;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeCustom extends BaseActivity {

	public static final String className = HomeCustom.class.getName();
	/**
	 * Equal to the class's fully qualified name.
	 */
	public static final String ACTIVITY_KEY = className;

	/**
	 * Static, so the last saved selection stays readable after this page closes. onInitPage
	 * replaces it only with a non-empty list.
	 */
	public static List<String> selectedItems = new ArrayList<String>();

	/** 可见节点数量 **/
	private static int itemCount = 0;

	private final int defaultIndex = 0;
	/**
	 * Sent to the handler 300 ms after creation. This class's onMessage has no case for it and
	 * passes it to the base class.
	 */
	private final int refreshMessageWhat = 17;

	/** 拖拽列表 **/
	private DragListView dragListView;
	/** 存储本地保存的自定义添加，以此作动态显示 **/
	private SharedPreferences prefs;
	/** 全部条目数据 **/
	private List<String> displayItems = null;
	/** 启动页数据 **/
	private HomeConfig splashData;

	/** 大标签名称 **/
	private List<String> labels = new ArrayList<String>();
	/** 表示添加的成员 **/
	private List<String> selectedList = new ArrayList<String>();
	/** 表示剩余的可添加的成员 **/
	private List<String> unselectedList = new ArrayList<String>();

	/** 标题栏 **/
	private TitleBar titleBar;
	/** 当前登录的号码 **/
	private String loginNumber;

	/**
	 * Splash tabs keyed by title; a later tab with the same title replaces an earlier one.
	 */
	private Map<String, HomeConfig.TabItem> splashItemMap = null;

	private HandlerManager.CallbackHandler handler;
	private ArrayList<String> extraItems = new ArrayList<String>();
	private ArrayList<String> currentItems = null;
	private ElsaVelApplication app;
	private CacheDatabase dataHelper;
	private List<String> savedItems = new ArrayList<String>();
	private Map<String, String> savedItemMap = new HashMap<String, String>();
	private boolean changed = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_custom_layout);
		prefs = getSharedPreferences("define", android.content.Context.MODE_PRIVATE);
		// The launching intent must carry extras holding a "currentItems" list; onRefresh edits
		// this list in place.
		currentItems = getIntent().getExtras().getStringArrayList("currentItems");
		itemCount = currentItems.size();
		app = (ElsaVelApplication) this.getApplication();
		splashData = (HomeConfig) app.getDataMap().get("splash_data");
		// Falls back to BeanHolder when the application's data map has no "splash_data" entry.
		if (splashData == null) {
			splashData = BeanHolder.getBean();
		}
		loginNumber = (String) app.getDataMap().get("currentLoginNumber");
		handler = handlerManager.getHandler(this);
		dataHelper = app.getCacheDatabase();
		splashItemMap = new HashMap<String, HomeConfig.TabItem>();
		initViews();
		// Order matters: initViews creates dragListView, buildItemLists fills labels, and
		// onRefresh then builds the adapter with both.
		buildItemLists();
		onRefresh();
		handler.sendEmptyMessageDelayed(refreshMessageWhat, 300);
	}

	/** 保存当前选择并通知首页刷新 **/
	void onInitPage() {
		HomeCustomListAdapter adapter = (HomeCustomListAdapter) dragListView.getAdapter();
		List<String> currentNames = adapter.getSelectedItems();
		// An empty selection leaves the static selectedItems unchanged. It is still saved below as
		// "[]", which onRefresh later reads as no saved order.
		if (currentNames.size() > 0) {
			int k = currentNames.size();
			if (currentNames != null) {
				selectedItems = currentNames;
			}
		}
		// Stored as List.toString text such as "[A, B]". commit writes it synchronously before
		// HomeFragment is told to reload.
		prefs.edit().putString("define", currentNames.toString().trim()).commit();
		HomeFragment.handler.sendEmptyMessage(4004);
		adapter.notifyDataSetChanged();
	}

	/** 根据本地保存的自定义顺序加载列表 **/
	private void onRefresh() {
		String customName = prefs.getString("define", "");
		if (!TextUtils.isEmpty(customName)) {
			savedItems.clear();
			// Strips the brackets added by List.toString, so "[A, B]" becomes "A, B", which splits
			// into "A" and " B" and is then trimmed. Blank pieces, such as the one from "[]", are
			// skipped.
			customName = customName.substring(1, customName.length() - 1);
			String[] names = customName.split(",");
			for (String name : names) {
				if (!TextUtils.isEmpty(name.trim())) {
					savedItems.add(name.trim());
				}
			}
		}
		// Trace with saved [B] and currentItems [A, B, C]: currentItems becomes [自定义添加, A, C], and
		// the adapter gets [我的自定义, B, 自定义添加, A, C].
		if (savedItems.size() > 0) {
			currentItems.removeAll(savedItems);
			// Both header strings are removed before being re-added, so each appears once, at the
			// head of its part.
			currentItems.remove("自定义添加");
			currentItems.remove("我的自定义");
			currentItems.add(0, "自定义添加");
			savedItems.remove("自定义添加");
			savedItems.remove("我的自定义");
			savedItems.add(0, "我的自定义");
			savedItems.addAll(currentItems);

			HomeCustomListAdapter adapter = new HomeCustomListAdapter(HomeCustom.this, savedItems, labels);
			dragListView.setAdapter(adapter);
			adapter.setListener(handler);
		} else {
			// With nothing saved, the adapter shows currentItems in the order passed in.
			HomeCustomListAdapter adapter = new HomeCustomListAdapter(HomeCustom.this, currentItems, labels);
			dragListView.setAdapter(adapter);
			adapter.setListener(handler);
		}
	}

	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.home_custom_layout_titlebar);
		titleBar.setArrowBackButtonListener(clickListener);
		titleBar.setRightButtonLinstener(clickListener);
		dragListView = (DragListView) findViewById(R.id.home_custom_list);
		dragListView.setFlag(1);
	}

	private View.OnClickListener clickListener = new HomeCustomClickListener(this);

	private void buildItemLists() {
		displayItems = new ArrayList<String>();
		String selected = getResources().getString(R.string.selected);
		String unselect = getResources().getString(R.string.unselect);
		labels.add(selected);
		labels.add(unselect);

		// Floor items cached for the current login number form the selected part.
		List<FloorItemBean> baseFloorBeans = dataHelper.getFloorItems(loginNumber);
		List<FloorItemBean> floorBeans = baseFloorBeans;

		// Zero when there is no splash data or no tabs, so the loop below adds nothing.
		int splashSize = (splashData != null && splashData.tabs != null) ? splashData.tabs.size() : 0;

		splashItemMap.clear();
		if (splashData != null) {
			for (int i = 0; i < splashSize; i++) {
				splashItemMap.put(splashData.tabs.get(i).title, splashData.tabs.get(i));
			}
		}

		int floorSize = floorBeans.size();
		selectedList.clear();
		for (int q = 0; q < floorSize; q++) {
			selectedList.add(floorBeans.get(q).getTitle() + "@" + floorBeans.get(q).getIcon() + "@" + "1");
		}

		// Works on a copy so splashItemMap keeps every tab while tabs whose title matches a floor
		// item are removed.
		Map<String, HomeConfig.TabItem> copyDatas = new HashMap<String, HomeConfig.TabItem>();
		copyDatas.putAll(splashItemMap);

		for (FloorItemBean floorBean : floorBeans) {
			copyDatas.remove(floorBean.getTitle());
		}
		List<HomeConfig.TabItem> leftTabs = new ArrayList<HomeConfig.TabItem>();
		// HashMap key order is unspecified, so the unselected entries have no fixed order.
		for (Object obj : copyDatas.keySet()) {
			leftTabs.add(copyDatas.get(obj));
		}
		// Final layout: the selected label, the selected entries, the unselect label, then the
		// unselected entries.
		displayItems.add(selected);
		displayItems.addAll(selectedList);
		for (int c = 0; c < leftTabs.size(); c++) {
			unselectedList.add(leftTabs.get(c).title + "@" + leftTabs.get(c).icon + "@" + "2");
		}
		displayItems.add(unselect);
		displayItems.addAll(unselectedList);
	}

	@Override
	public void onMessage(Message message) {
		switch (message.what) {
		case 10006:
			MessageUtil.showToast(HomeCustom.this, "参数异常", 2);
			break;
		default:
			break;
		}
		// Every message, including 10006, also reaches the base class.
		super.onMessage(message);
	}

}
