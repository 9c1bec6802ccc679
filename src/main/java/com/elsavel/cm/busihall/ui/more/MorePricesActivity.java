/*
 * Shows maritime and aviation roaming prices on two swipeable tabs, with an underline that slides
 * under the selected tab. onCreate posts the request through onInitPage, then looks up the views,
 * sizes the underline to half the screen width, and wires the tabs and the pager listener. When
 * onMessage receives code 1 it builds one page from data.maritimeRoam and one from
 * data.aviationRoam and hands them to the ViewPager; code 8193 offers login. Tab clicks move the
 * pager, and the pager's selection callback animates the underline.
 */
package com.elsavel.cm.busihall.ui.more;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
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

public class MorePricesActivity extends BaseActivity {
	JSONObject responseJson;
	private RequestHelper requestHelper;
	HandlerManager.CallbackHandler handler;
	private TitleBar titleBar;
	private TextView activityTab, groupsTab;
	private ImageView bottomLine;
	private List<ServiceBasePage> tabFragments;
	private ViewPager viewPager;

	MessageDialog dialog;
	/**
	 * Half the screen width once onRefresh has run; zero until then.
	 */
	private int lineWidth = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_prices);
		requestHelper = RequestHelper.getInstance();
		// handlerManager is inherited from BaseActivity.
		handler = handlerManager.getHandler(this);
		onInitPage();
		initViews();
		// bindPageListener must follow initViews, because it uses viewPager and its listener
		// copies lineWidth when it is constructed.
		bindPageListener();
	}

	private void onRefresh() {
		bottomLine = (ImageView) findViewById(R.id.more_haishi_bottom_line);
		DisplayMetrics displayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		// Example: a display 1080 pixels wide gives 540, the offset the underline moves to for the
		// second tab.
		lineWidth = displayMetrics.widthPixels / 2;

		bottomLine.getLayoutParams().width = lineWidth;
	}

	private void initTabs() {
		activityTab = (TextView) findViewById(R.id.more_haishi_tv_tab_activity);
		groupsTab = (TextView) findViewById(R.id.more_haishi_tv_tab_groups);
		activityTab.setOnClickListener(new TabClickListener(0));
		groupsTab.setOnClickListener(new TabClickListener(1));
	}

	private void bindPageListener() {
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.more_haishi_view_pager);
		titleBar = (TitleBar) findViewById(R.id.more_haishi_titlebar);
		titleBar.setArrowBackButtonListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		onRefresh();
		initTabs();
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		/**
		 * Copied when the listener is constructed, so onRefresh must have set lineWidth before
		 * bindPageListener runs.
		 */
		int tabWidth = MorePricesActivity.this.lineWidth;
		/**
		 * The x offset where the underline currently rests, used as the start of the next
		 * animation.
		 */
		int currentOffset = 0;

		public void onPageScrollStateChanged(int state) {

		}

		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}

		/**
		 * Positions other than 0 and 1 leave the underline where it is.
		 */
		public void onPageSelected(int position) {
			switch (position) {
			case 0:
				animateLine(currentOffset, 0, 0, 0);
				currentOffset = 0;
				break;
			case 1:
				animateLine(currentOffset, tabWidth, 0, 0);
				currentOffset = tabWidth;
				break;
			}
		}
	}

	/**
	 * Setting the pager's current item fires onPageSelected when the page changes, and that moves
	 * the underline.
	 */
	public class TabClickListener implements View.OnClickListener {
		private int tabIndex = 0;

		public TabClickListener(int i) {
			this.tabIndex = i;
		}

		@Override
		public void onClick(View v) {
			MorePricesActivity.this.viewPager.setCurrentItem(tabIndex);
		}
	}

	private void animateLine(int startX, int endX, int startY, int endY) {
		TranslateAnimation animation = new TranslateAnimation(startX, endX, startY, endY);
		animation.setDuration(300);
		// setFillAfter keeps the line drawn at endX after the 300 ms run while its layout position
		// stays unchanged, which is why currentOffset tracks where the next animation starts.
		animation.setFillAfter(true);
		bottomLine.startAnimation(animation);
	}

	private String buildRequestBody() {
		// Shows the loading indicator and builds {"body":{"area":"maritimeAndAviation"}}.
		showRandomLoading();
		JSONObject tret = new JSONObject();
		JSONObject result = new JSONObject();
		try {
			tret.put("area", "maritimeAndAviation");
			result.put("body", tret);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result.toString();
	}

	public void onInitPage() {
		requestHelper.setSync(true);
		requestHelper.init(this);
		requestHelper.setListener(new PricesRefreshListener(this));

		requestHelper.post(getResources().getString(R.string.prices), buildRequestBody(), new PricesResponseHandler(this));
	}

	@Override
	public void onMessage(Message msg) {
		// BaseActivity handling runs first here, before the local switch.
		super.onMessage(msg);
		switch (msg.what) {
		case 1:
			// Precondition: responseJson holds data with maritimeRoam and aviationRoam objects.
			// Page 0 shows maritime and page 1 aviation, matching tab indexes 0 and 1.
			JSONObject maritime = responseJson.optJSONObject("data").optJSONObject("maritimeRoam");
			JSONObject aviation = responseJson.optJSONObject("data").optJSONObject("aviationRoam");

			tabFragments = new ArrayList<ServiceBasePage>();
			tabFragments.add(new OceanDetailPage(this, maritime));
			tabFragments.add(new OceanProductView(this, aviation));
			ServiceBusiPagerAdapter pagerAdapter = new ServiceBusiPagerAdapter(tabFragments);
			viewPager.setAdapter(pagerAdapter);
			break;
		case 8193:
			// Shows msg.obj as the prompt text; the first button only dismisses the dialog, and
			// the second starts login with a Messenger wrapping this screen's handler.
			dialog = new MessageDialog(this, "温馨提示", (String) msg.obj, new String[] { "取消", "确定" }, new View.OnClickListener[] { new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.dismiss();
				}
			}, new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					execLogin(new Messenger(handler));
				}
			} });
			dialog.show();
			break;
		default:
			break;
		}
	}
}
