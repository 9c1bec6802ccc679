package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.bean.menu.BalanceMessage;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.more.MoreGeneralMapActivity20160303;
import com.elsavel.cm.busihall.ui.v4.ui.activity.ChannelActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.SettingActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.RechargeActivity;
import com.sh.cm.busihall.R;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The home page's tabs, logged in as 13800138000: balance tiles and floors from the server's answers. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabsTest {
	private HomeActivity home;

	@Before
	public void setUp() throws Exception {
		ServerLogin.startServer();
		Screens.bindServices();
		ElsaVelApplication app = (ElsaVelApplication) RuntimeEnvironment.getApplication();
		ServerLogin.logIn(app, "13800138000", "123456");
		HomeConfig start = new HomeConfig();
		start.headerTitle = "1"; // what the start keeps from launch's sf001Status "1": the M_2_6 floor gets its balance boxes
		app.getCache().put("splash_data", start);
		JSONObject info = serverAnswer("/user/getInfo").getJSONObject("data");
		BalanceMessage kept = ((MenuItem2) app.getCache().get("homeData")).detail; // the balance a login keeps
		kept.usableBalance = info.getString("usableBalance");
		kept.realFee = info.getString("realFee");
		kept.countGprs = info.getString("count_gprs");
		home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		Screens.idle();
		Screens.idle();
		while (shadowOf(home).getNextStartedActivity() != null) {
			// what the start opened (services, pushes) is not under test here
		}
	}

	@Test
	public void homeShowsBalanceTilesAndAShortcutOpensItsTarget() throws Exception {
		Screens.shot(home);
		JSONObject fee = serverAnswer("/user/getInfo").getJSONObject("data"); // what the server holds now (other tests may recharge)
		assertEquals(fee.getString("usableBalance"), ((TextView) home.findViewById(R.id.tv_money1)).getText().toString());
		assertEquals(fee.getString("realFee"), ((TextView) home.findViewById(R.id.tv_money2)).getText().toString());
		ViewGroup boxes = home.findViewById(R.id.ll_building).findViewById(R.id.ll_contain); // the M_2_6 floor's three boxes
		assertTrue(ServerLogin.texts(boxes), ServerLogin.texts(boxes).startsWith(fee.getString("usableBalance") + "\n元\n" + fee.getString("realFee") + "\n元\n"));
		for (int i = 0; i < 3; i++) { // side by side, each number with its unit on its right
			ViewGroup box = (ViewGroup) boxes.getChildAt(i);
			assertTrue(i + "", box.getLeft() >= i * boxes.getWidth() / 3 && box.getChildAt(1).getLeft() >= box.getChildAt(0).getRight() && box.getChildAt(1).getTop() < box.getChildAt(0).getBottom());
		}
		assertTrue(ServerLogin.texts(home.findViewById(R.id.ll_building)).contains("热门活动"));
		GridView shortcuts = home.findViewById(R.id.ll_building).findViewById(R.id.gridview_logined_home);
		assertTrue(ServerLogin.texts(shortcuts).startsWith("话费充值\n账单查询\n"));
		shortcuts.performItemClick(shortcuts.getChildAt(0), 0, 0); // 话费充值: controller 8003, category 201508
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(RechargeActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("positonOfPhoneRecharge", next.getStringExtra("positionOfCurrentTab"));
	}

	@Test
	public void theAddCellOpensTheChannelEditorWithTheServersChannels() {
		GridView shortcuts = home.findViewById(R.id.ll_building).findViewById(R.id.gridview_logined_home);
		shortcuts.performItemClick(shortcuts.getChildAt(7), 7, 7); // after the 7 shortcuts of a logged-in user
		Activity editor = Screens.open(shadowOf(home).getNextStartedActivity());
		assertTrue(editor instanceof ChannelActivity);
		GridView mine = editor.findViewById(R.id.userGridView);
		GridView others = editor.findViewById(R.id.otherGridView);
		assertEquals(7, mine.getAdapter().getCount());
		assertTrue(ServerLogin.texts(mine).contains("积分兑换"));
		assertEquals("消息中心\n", ServerLogin.texts(others));
		others.performItemClick(others.getChildAt(0), 0, 0); // moves to 我的频道
		Screens.idle();
		assertEquals(8, mine.getAdapter().getCount());
		assertTrue(ServerLogin.texts(mine).contains("消息中心"));
		assertEquals("", ServerLogin.texts(others));
		String out = ServerLogin.texts(mine.getChildAt(2));
		mine.performItemClick(mine.getChildAt(2), 2, 2); // and one of 我的频道 to the other list
		Screens.idle();
		assertEquals(out, ServerLogin.texts(others));
		editor.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // saves and returns home
		assertTrue(editor.isFinishing());
		String saved = editor.getSharedPreferences("define", 0).getString("define", "");
		assertTrue(saved, saved.contains("消息中心@") && !saved.contains(out.trim() + "@"));
		Screens.idle();
		String shown = ServerLogin.texts(home.findViewById(R.id.ll_building).findViewById(R.id.gridview_logined_home));
		assertTrue(shown, shown.contains("消息中心") && !shown.contains(out)); // the home page shows the saved channels
	}

	/** A channel saved without its icon ("消息中心@") is listed under 我的频道 when the editor opens again. */
	@Test
	public void theChannelEditorOpensAgainWithAChannelSavedWithoutItsIcon() {
		home.getSharedPreferences("define", 0).edit().putString("define", "[消息中心@]").commit();
		GridView shortcuts = home.findViewById(R.id.ll_building).findViewById(R.id.gridview_logined_home);
		shortcuts.performItemClick(shortcuts.getChildAt(7), 7, 7);
		Activity editor = Screens.open(shadowOf(home).getNextStartedActivity());
		assertEquals("消息中心\n", ServerLogin.texts(editor.findViewById(R.id.userGridView)));
	}

	/** The fragment's own grid, reset on a login change (66064), offers every channel in its editor. */
	@Test
	public void theResetGridsAddCellOffersTheServersChannels() {
		HomeFragment.handler.sendEmptyMessage(66064);
		Screens.idle();
		GridView grid = home.findViewById(R.id.logined_home_viewpager).findViewById(R.id.gridview_logined_home);
		grid.performItemClick(grid.getChildAt(0), 0, 0); // the add cell after no items
		Activity editor = Screens.open(shadowOf(home).getNextStartedActivity());
		assertTrue(ServerLogin.texts(editor.findViewById(R.id.otherGridView)).contains("积分兑换"));
	}

	@Test
	public void eachTabShowsWhatTheServerSent() throws Exception {
		ViewGroup tabs = home.findViewById(R.id.bottom_menu);
		String[] expected = {"业务办理", null, "咪咕音乐 听歌享流量", "138****8000"};
		for (int i = 1; i < 5; i++) {
			tabs.getChildAt(i).performClick();
			Screens.idle();
			assertEquals(i, home.viewPager.getCurrentItem());
			String shown = ServerLogin.texts(home.viewPager.getChildAt(i));
			if (expected[i - 1] != null) {
				assertTrue(i + ": " + shown, shown.contains(expected[i - 1]));
			}
		}
		assertTrue(ServerLogin.texts(home.viewPager.getChildAt(1)).contains("流量加油包10元1GB"));
		ViewGroup offers = home.viewPager.getChildAt(1).findViewById(R.id.item_fragment_business_handing_right_ll_forlist);
		assertEquals(offers.getWidth(), offers.getChildAt(3).getWidth()); // 流量可选包30元6GB in its own row, under the others
		assertTrue(ServerLogin.texts(home.viewPager.getChildAt(4)).contains(serverAnswer("/user/getInfo").getJSONObject("data").getString("usableBalance") + "元"));
		assertTrue(ServerLogin.texts(home.viewPager.getChildAt(4)), ServerLogin.texts(home.viewPager.getChildAt(4)).contains("我的账单\n我的活动\n"));
		android.widget.ListView mine = home.viewPager.getChildAt(4).findViewById(R.id.fragment_mine_fl_twittercoverlistview);
		for (int i = 1; i < mine.getAdapter().getCount(); i++) {
			if (ServerLogin.texts(mine.getAdapter().getView(i, null, mine)).startsWith("设置\n")) {
				mine.performItemClick(null, i, i); // 我的: 设置
			}
		}
		assertEquals(SettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		home.viewPager.getChildAt(3).findViewById(R.id.model_1_1_1_img0).performClick(); // 生活: 营业厅查询
		assertEquals(MoreGeneralMapActivity20160303.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		android.webkit.WebView promotion = home.viewPager.getChildAt(2).findViewById(R.id.wv_content);
		assertEquals("搜索业务、活动", ((TextView) home.viewPager.getChildAt(2).findViewById(R.id.tv_search)).getText().toString());
		assertTrue(shadowOf(promotion).getLastLoadedUrl(), shadowOf(promotion).getLastLoadedUrl().contains("token="));
		Screens.shot(home);
	}

	/** 商城: a drag that starts on the business list and is taken over by the page (the list gets CANCEL, no UP) leaves pull-to-refresh working. */
	@Test
	public void marketStillPullsToRefreshAfterTheListLostATouch() {
		ViewGroup tabs = home.findViewById(R.id.bottom_menu);
		tabs.getChildAt(1).performClick();
		Screens.idle();
		ViewGroup market = (ViewGroup) home.viewPager.getChildAt(1);
		android.view.View list = market.findViewById(R.id.fragment_business_handing_list);
		list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
		list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_CANCEL, 10, 60, 0));
		ViewGroup refresh = market.findViewById(R.id.fragment_market_20170211_pulltorefresh);
		android.widget.ImageView loading = refresh.findViewById(R.id.pull_to_refresh_image_center);
		refresh.dispatchTouchEvent(MotionEvent.obtain(100, 100, MotionEvent.ACTION_DOWN, 10, 10, 0)); // a pull from the top of the page
		for (int y = 30; y <= 2010; y += 40) {
			refresh.dispatchTouchEvent(MotionEvent.obtain(100, 100 + y, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		refresh.dispatchTouchEvent(MotionEvent.obtain(100, 2200, MotionEvent.ACTION_UP, 10, 2010, 0));
		assertTrue(String.valueOf(loading.getDrawable()), loading.getDrawable() instanceof android.graphics.drawable.AnimationDrawable); // the refresh header's loading animation: the page reloads
	}

	private static JSONObject serverAnswer(String path) throws Exception {
		JSONObject[] answer = new JSONObject[1];
		RequestHelper.getInstance().post(path, "{\"body\":{\"mobileNo\":\"13800138000\"}}", result -> {
			try {
				answer[0] = new JSONObject(result.data.toString());
			} catch (org.json.JSONException e) {
				throw new AssertionError(e);
			}
		});
		ServerLogin.idle();
		return answer[0];
	}
}
