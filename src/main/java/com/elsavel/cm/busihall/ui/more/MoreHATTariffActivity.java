/*
 * Shows Hong Kong, Macau and Taiwan roaming tariffs as three swipeable pages under three tabs.
 * onCreate posts a price request through the shared RequestHelper, then finds the views and wires
 * the tab and page listeners. A message with what 1 makes onMessage read the response field, split
 * its items by area and build the three pages for the pager. Tab clicks move the pager, and the
 * pager's page-change callback restyles the tabs, so the tab indices 0, 1 and 2 must match the
 * page order built in onMessage. A message with what 8193 shows a two-button dialog instead.
 */
package com.elsavel.cm.busihall.ui.more;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ServiceBusiPagerAdapter;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *港澳台资费
 */
public class MoreHATTariffActivity extends BaseActivity {
	public static final String TAG = MoreHATTariffActivity.class.getName();
	private ViewPager pager;
	private TextView hongKongTab;
	private TextView macauTab;
	private TextView taiwanTab;
	private List<ServiceBasePage> pageItems;
	private RequestHelper requestHelper;
	MessageDialog warningDialog;
	private TitleBar titleBar;
	/**
	 * Parsed reply read by onMessage; nothing in this class assigns it, so it must hold the object
	 * with data, fields and items before a what 1 message is handled.
	 */
	JSONObject response;
	com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler handler;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_gang_ao_tai_activity);
		requestHelper = RequestHelper.getInstance();
		handler = handlerManager.getHandler(this);
		// The request is posted before initViews looks up pager and the tabs, and onMessage sets
		// the pager's adapter, so a what 1 message must not be handled until initViews has run.
		this.onInitPage();
		this.initViews();
		this.bindPageListener();
	}
	
	/**
	 * 绑定tab切换监听
	 */
	private void onRefresh(){
		hongKongTab = (TextView) this.findViewById(R.id.more_xiang_gang);
		macauTab = (TextView) this.findViewById(R.id.more_ao_men);
		taiwanTab = (TextView) this.findViewById(R.id.more_tai_wan);
		hongKongTab.setOnClickListener(new TabClickListener(0));
		macauTab.setOnClickListener(new TabClickListener(1));
		taiwanTab.setOnClickListener(new TabClickListener(2));
	}
	
	/**
	 * 绑定页卡切换监听
	 */
	private void bindPageListener() {
		pager.setOnPageChangeListener(new MyOnPageChangeListener());
	}
	
	/**
	 * 初始化界面
	 */
	private void initViews() {
		pager = (ViewPager) this.findViewById(R.id.more_gang_ao_tai_pager);
		titleBar = (TitleBar) this.findViewById(R.id.more_gang_ao_tai_titlebar);
		titleBar.setArrowBackButtonListener(new TariffActivityRetryListener(this));
		onRefresh();
	}
	
	// 页卡切换
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * Copied once, when bindPageListener builds this listener; currentIndex is still 0 then,
		 * so i is 0 and the targets i and i * 2 both work out to 0.
		 */
		int i = currentIndex;
		/**
		 * X offset reached by the last switch, used as the start of the next animation.
		 */
		int j = 0;
		@Override
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				animateIndicator(j,0,0,0);
				j = 0;
				hongKongTab.setTextColor(getResources().getColor(R.color.white));
				hongKongTab.setBackground(getResources().getDrawable(R.drawable.shap_blue_left));
				macauTab.setTextColor(getResources().getColor(R.color.menu_blue));
				macauTab.setBackground(getResources().getDrawable(R.drawable.shap_white));
				taiwanTab.setTextColor(getResources().getColor(R.color.menu_blue));
				taiwanTab.setBackground(getResources().getDrawable(R.drawable.shap_white_right));
				break;
			case 1:
				animateIndicator(j,i,0,0);
				j = i;
				hongKongTab.setTextColor(getResources().getColor(R.color.menu_blue));
				hongKongTab.setBackground(getResources().getDrawable(R.drawable.shap_white_left));
				macauTab.setTextColor(getResources().getColor(R.color.white));
				macauTab.setBackground(getResources().getDrawable(R.drawable.shap_blue));
				taiwanTab.setTextColor(getResources().getColor(R.color.menu_blue));
				taiwanTab.setBackground(getResources().getDrawable(R.drawable.shap_white_right));
				break;
			case 2:
				animateIndicator(j,i * 2,0,0);
				j = i;
				hongKongTab.setTextColor(getResources().getColor(R.color.menu_blue));
				hongKongTab.setBackground(getResources().getDrawable(R.drawable.shap_white_left));
				macauTab.setTextColor(getResources().getColor(R.color.menu_blue));
				macauTab.setBackground(getResources().getDrawable(R.drawable.shap_white));
				taiwanTab.setTextColor(getResources().getColor(R.color.white));
				taiwanTab.setBackground(getResources().getDrawable(R.drawable.shap_blue_right));
				break;
			default:
				break;
			}
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		@Override
		public void onPageScrollStateChanged(int state) {
			
		}
	}
	
	/**
	 * Moves the pager to a fixed page; the pager then reports the change through
	 * MyOnPageChangeListener, which restyles the tabs, so a click never restyles them directly.
	 */
	public class TabClickListener implements View.OnClickListener {
		private int tabIndex = 0;
		public TabClickListener(int tabIndex) {
			this.tabIndex = tabIndex;
		}
		@Override
		public void onClick(View v) {
			pager.setCurrentItem(tabIndex);
		}
	}
	
	/**
	 * Read only once, when MyOnPageChangeListener copies it into i.
	 */
	private int currentIndex = 0;
	/**
	 * 设置切换页卡的动画
	 * @param one 上一个选项距离此父容器左边界
	 * @param two 当前选项距离此父容器左边界
	 * @param three 标志切换位置
	 * @param four 标志切换位置
	 */
	private void animateIndicator(int one ,int two ,int three ,int four){
		// Builds a 300 ms move from x one to x two and from y three to y four; setFillAfter keeps
		// the end position once it finishes.
		TranslateAnimation anim = new TranslateAnimation(one, two, three, four);
		anim.setDuration(300);
		anim.setFillAfter(true);
	}
	
	/**
	 * Wraps {"area":"hk"} under "body", giving {"body":{"area":"hk"}}; it also shows the loading
	 * indicator. A JSONException is only printed, and the partly built string is still returned.
	 */
	private String buildRequestBody() {
		this.showRandomLoading();
		JSONObject body = new JSONObject();
		JSONObject data = new JSONObject();
		try {
			body.put("area", "hk");
			data.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return data.toString();
	}
	
	public void onInitPage() {
		// Mode, context and error listener are set on the shared singleton first, so they are in
		// place when post is called.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new TariffActivityErrorCallback(this));
		requestHelper.post(this.getResources().getString(R.string.prices),
				buildRequestBody(), new TariffActivityDataCallback(this));
	}

	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
		JSONArray fields = null;
		JSONArray items = null;
		JSONArray values = null;
		JSONArray prices = null;
		JSONArray huaDong = null;
		switch (msg.what) {
		case 1:
			// optJSONObject gives null when "data" is missing, so such a reply fails on the
			// chained call; a missing items array fails the same way in the loop.
			fields = response.optJSONObject("data").optJSONArray("fields");
			items = response.optJSONObject("data").optJSONArray("items");
			// Each item is sorted by its area name: the Hong Kong name fills prices, the Macau
			// name fills values, and any other area fills huaDong. When two items land in one
			// bucket the later one wins, and a bucket with no item stays null.
			for ( int j = 0; j < items.length(); j++) {
				if (items.optJSONObject(j).optString("area").equals("香港")) {
					prices = items.optJSONObject(j).optJSONArray("prices");
				} else if (items.optJSONObject(j).optString("area").equals("澳门")) {
					values = items.optJSONObject(j).optJSONArray("prices");
				} else {
					huaDong = items.optJSONObject(j).optJSONArray("prices");
				}
			}
			// Page order 0 Hong Kong, 1 Macau, 2 the other area matches the tab indices; every
			// page gets the same fields array, and each what 1 message builds a new adapter.
			pageItems = new ArrayList<ServiceBasePage>();
			pageItems.add(new ManYouAirPage(this, fields, prices));
			pageItems.add(new ManYouAirListPage(this, fields, values));
			pageItems.add(new HongKongListPage(this, fields, huaDong));
			ServiceBusiPagerAdapter pagerAdapter = new ServiceBusiPagerAdapter(pageItems);
			pager.setAdapter(pagerAdapter);
			break;
		case 8193:
			// Shows msg.obj as the text; the first button is handled by
			// TariffActivityDialogCloseListener and the second by TariffActivityLoginListener.
			warningDialog = new MessageDialog(this, "温馨提示", (String) msg.obj,
					new String[] { "取消", "确定" },
					new View.OnClickListener[] { new TariffActivityDialogCloseListener(this),
							new TariffActivityLoginListener(this) });
			warningDialog.show();
			break;
		default:
			break;
		}
	}
}
