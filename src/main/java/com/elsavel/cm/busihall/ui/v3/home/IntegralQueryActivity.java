/*
 * Queries the points of the logged-in number and shows them in a tabbed pager. onCreate posts one
 * request through the shared RequestHelper, and replies come back as handler messages in
 * onMessage. Code 1111 checks whether the data holds a non-empty noEffectiveScoreList, then queues
 * 3333, which finds the views, binds the listeners and builds the pages. That flag decides whether
 * the middle tab and page exist, so the pager holds two or three pages, and the views must not be
 * set up before the flag is known. Code 2222 offers a refresh after a failure, and 8193 shows a
 * two-button dialog.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager.CallbackHandler;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.ServiceBusiPagerAdapter;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.service.ServiceBasePage;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class IntegralQueryActivity extends BaseActivity {
	public static final String TAG = IntegralQueryActivity.class.getName();

	private TitleBar titleBar;// 标题栏
	private TextView exchangeTab;// 可兑换积分
	private TextView noEffectiveTab;// 待生效积分
	private TextView historyTab;// 兑换积分历史
	/**
	 * Reached by TabClickListener through this activity; it holds the pager initViews found.
	 */
	private ViewPager pager;// 展示页面
	private ExchangeIntegralView exchangePage;// 可兑换积分页面
	private ExchangeIntegralView2 noEffectivePage;// 待生效积分页面
	private IntegralHistoryView historyPage;// 兑换积分历史页面
	

	JSONObject responseJson;
	private RequestHelper requestHelper;
	private ElsaVelApplication app;
	MessageDialog messageDialog;
	/**
	 * Used as the width of one tab by the page listener. The listener copies it once, when
	 * bindListeners creates it, so later changes to this field never reach that listener.
	 */
	private int tabOffset = 0;
	/**
	 * initViews, bindListeners, createPages and onPageSelected all read this flag, so it must be
	 * set in the 1111 step before the 3333 step builds anything.
	 */
	private Boolean hasNoEffectiveScore=false;//待生效积分标志，用来控制待生效积分对应的页面和导航条是否显示
	CallbackHandler messageHandler;

	// tab菜单选中点击监听器，可跳转至对应的页面
	public class TabClickListener implements View.OnClickListener {
		/**
		 * This is a pager position, not the tab's place on screen. Without the middle tab, the
		 * history tab maps to position 1.
		 */
		private int tabIndex = 0;

		public TabClickListener(int index) {
			this.tabIndex = index;
		}

		@Override
		public void onClick(View v) {
			// When the page actually changes, the pager calls onPageSelected, and that is where
			// the tabs get recolored.
			pager.setCurrentItem(tabIndex);
		}
	}

	// viewPager页面滑动监听器
	@SuppressWarnings("deprecation")
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		/**
		 * indicatorOffset holds the last target x, so the next move starts there. For example,
		 * with tabWidth 100, going from page 2 to page 0 calls moveIndicator(200, 0, 0, 0) and
		 * resets the offset to 0.
		 */
		int tabWidth = tabOffset;
		int indicatorOffset = 0;

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int index) {
			// The meaning of an index depends on hasNoEffectiveScore. With only two pages, index 1
			// is the history page, so case 1 branches on the flag and case 2 is reached only when
			// three pages exist.
			switch (index) {
			case 0:
				moveIndicator(0 + indicatorOffset, 0, 0, 0);// 移动指示线y 轴不变
				indicatorOffset = 0;
				exchangeTab.setTextColor(getResources().getColor(R.color.white));
				noEffectiveTab.setTextColor(getResources().getColor(
						R.color.tab_blue));
				historyTab.setTextColor(getResources().getColor(
						R.color.tab_blue));

				exchangeTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shap_blue_recharge_left));
				noEffectiveTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shap_white_recharge));
				historyTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shap_white_recharge));
				break;
			case 1:
				moveIndicator(0 + indicatorOffset, tabWidth, 0, 0);// 移动指示线y 轴不变
				indicatorOffset = tabWidth;
				// With three pages, position 1 is the middle tab, which gets the center drawable.
				// Otherwise position 1 is history, which gets the right-hand drawable, just as in
				// case 2.
				if(hasNoEffectiveScore){
					exchangeTab.setTextColor(getResources().getColor(
							R.color.tab_blue));
					noEffectiveTab.setTextColor(getResources().getColor(
							R.color.white));
					historyTab.setTextColor(getResources().getColor(
							R.color.tab_blue));
					
					exchangeTab.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shap_white_recharge));
					noEffectiveTab.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shap_blue_recharge_center));
					historyTab.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shap_white_recharge));
				}else{
					exchangeTab.setTextColor(getResources().getColor(
							R.color.tab_blue));
					noEffectiveTab.setTextColor(getResources().getColor(
							R.color.tab_blue));
					historyTab.setTextColor(getResources().getColor(
							R.color.white));
					
					exchangeTab.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shap_white_recharge));
					noEffectiveTab.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shap_white_recharge));
					historyTab.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.shap_blue_recharge_right));
				}
				break;
			case 2:
				moveIndicator(0 + indicatorOffset, 2 * tabWidth, 0, 0);// 移动指示线y
																		// 轴不变
				indicatorOffset = 2 * tabWidth;
				exchangeTab.setTextColor(getResources()
						.getColor(R.color.tab_blue));
				noEffectiveTab.setTextColor(getResources().getColor(
						R.color.tab_blue));
				historyTab.setTextColor(getResources().getColor(R.color.white));

				exchangeTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shap_white_recharge));
				noEffectiveTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shap_white_recharge));
				historyTab.setBackgroundDrawable(getResources().getDrawable(
						R.drawable.shap_blue_recharge_right));
				break;
			default:
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_intergral_query_layout);
		// messageHandler is the handler onMessage later uses to queue the 3333 setup step.
		messageHandler = handlerManager.getHandler(this);
		requestHelper = RequestHelper.getInstance();
		app = (ElsaVelApplication) this.getApplication();

		// The request goes out at once. Views are looked up only after the reply, in the 3333
		// step, because their visibility depends on the reply.
		onRefresh();
	}

	// 初始化控件
	@SuppressWarnings("deprecation")
	private void initViews() {
		titleBar = (TitleBar) findViewById(R.id.activity_integral_query_titlebar);
		exchangeTab = (TextView) findViewById(R.id.tv_tab_exchange_integral);
		noEffectiveTab = (TextView) findViewById(R.id.tv_tab_noeffective_integral);
		historyTab = (TextView) findViewById(R.id.tv_tab_change_integral_history);
		pager = (ViewPager) findViewById(R.id.integral_query_viewPager);
		if(hasNoEffectiveScore){
			noEffectiveTab.setVisibility(View.VISIBLE);
		}else{
			// GONE removes the tab from layout, so the remaining two tabs take up its space.
			noEffectiveTab.setVisibility(View.GONE);
		}
	}

	// 添加监听器
	private void bindListeners() {
		titleBar.setArrowBackButtonListener(new IntegralQueryCloseListener(this));

		exchangeTab.setOnClickListener(new TabClickListener(0));
		// These indices must match the page order that createPages builds: exchange, then the
		// optional middle page, then history.
		if(hasNoEffectiveScore){
			noEffectiveTab.setOnClickListener(new TabClickListener(1));
			historyTab.setOnClickListener(new TabClickListener(2));
		}else{
			historyTab.setOnClickListener(new TabClickListener(1));
		}
		pager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	// 设置展示页面
	private void setupPager(JSONObject data) {
		// A new adapter replaces any earlier one, so a second 3333 pass rebuilds every page from
		// the new data.
		ServiceBusiPagerAdapter adapter = new ServiceBusiPagerAdapter(createPages(data));
		pager.setAdapter(adapter);
	}

	private List<ServiceBasePage> createPages(JSONObject data) {
		List<ServiceBasePage> pages = new ArrayList<ServiceBasePage>();

		exchangePage = new ExchangeIntegralView(this, data);
		// The middle page is always constructed from the data, even when the flag leaves it out of
		// the list.
		noEffectivePage = new ExchangeIntegralView2(this, data);
		historyPage = new IntegralHistoryView(this);

		pages.add(exchangePage);
		if(hasNoEffectiveScore){
			pages.add(noEffectivePage);
		}
		pages.add(historyPage);
		return pages;
	}

	/**
	 * Builds a 300 ms TranslateAnimation with fill-after set. Every caller passes 0 for both Y
	 * values, so only the horizontal position varies.
	 */
	private void moveIndicator(int fromX, int toX, int fromY, int toY) {
		TranslateAnimation animation = new TranslateAnimation(fromX, toX, fromY, toY);
		animation.setDuration(300);
		animation.setFillAfter(true);
	}

	/**
	 * 请求接口所带的报文体
	 */
	public String onInitPage() {

		// The loading indicator is shown while the body is built, so each onRefresh shows it.
		showRandomLoading();
		JSONObject bodyJo = new JSONObject();
		JSONObject requestJo = new JSONObject();
		try {
			// The session's currentLoginNumber is sent as {"body":{"mobileNo":...}}. A
			// JSONException is only printed, and whatever was built is still returned.
			bodyJo.put("mobileNo", app.getSession().get("currentLoginNumber"));
			requestJo.put("body", bodyJo);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return requestJo.toString();

	}

	public void onRefresh() {
		// The RequestHelper is a shared singleton that NewsCentreActivity also uses. Each post
		// therefore re-inits it with this activity and a fresh retry listener first.
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new IntegralQueryRetryCallback(this));
		requestHelper.post(getResources().getString(R.string.exchangeScore),
				onInitPage(), new IntegralQueryResponseHandler(this));
	}

	/**
	 * 处理handler消息
	 */
	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 1111:
			JSONObject jsonDataObj = responseJson.optJSONObject("data");
			// The flag is only ever set to true here, never back to false. After a refresh on the
			// same activity it stays true even if the new list is empty.
			if(jsonDataObj.optJSONArray("noEffectiveScoreList")!=null&&jsonDataObj.optJSONArray("noEffectiveScoreList").length()>0){
				hasNoEffectiveScore = true;
			}
			// The view setup runs in a later handler pass instead of inline.
			messageHandler.sendEmptyMessage(3333);
			break;
		case 2222:
			// The warning's listener refreshes, which posts the whole request again.
			showWarningWithListener("数据获取失败", new IntegralQueryRefreshListener(this));
			break;
		case 3333:
			JSONObject jsonData = responseJson.optJSONObject("data");
			// initViews must run before bindListeners because it fills the view fields. setupPager
			// comes last, once the pager and its listener exist.
			initViews();
			bindListeners();
			setupPager(jsonData);
			break;
		case 8193:
			// msg.obj must be a String. The two listeners attach to the cancel and confirm buttons
			// in that order.
			messageDialog = new MessageDialog(IntegralQueryActivity.this,"温馨提示",
					(String)msg.obj, new String[]{"取消","确定"}, new View.OnClickListener[]{
				new IntegralQueryDialogCloseListener(this),
					new IntegralQueryLoginListener(this)});
			messageDialog.show();
			break;
		default:
			break;
		}
	}
}
