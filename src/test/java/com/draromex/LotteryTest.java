package com.draromex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.draromex.activity.BetMainlayout;
import com.draromex.activity.DoubleColorBallsVote;
import com.draromex.activity.HistoryLottery;
import com.draromex.activity.LotteryDetailActivity;
import com.draromex.activity.LotterySelectionActivity;
import com.draromex.activity.LotteryTabfragment;
import com.draromex.activity.MyBuyLottery;
import com.draromex.thread.UpdateDateService;
import com.draromex.utility.DataBufferSave;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.lottery.LotteryServer;

/** 手机彩票: the home page starts, the user logs in and the lottery opens as the search screens open it (phoneNum = login number). */
@RunWith(RobolectricTestRunner.class)
public class LotteryTest {
	Application app = RuntimeEnvironment.getApplication();
	UpdateDateService service;

	@Before
	public void setUp() throws Exception {
		DataBufferSave.currentLotteryInfo.clear();
		DataBufferSave.latestLotteryInfo.clear();
		DataBufferSave.myBetLottery.clear();
		ServerLogin.startServer();
		LotteryServer.start();
		// The sub-app binds its UpdateDateService; as the system would, the bind reaches the service.
		service = Robolectric.setupService(UpdateDateService.class);
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, UpdateDateService.class),
				new ComponentName(app, UpdateDateService.class), service.onBind(null));
	}

	@After
	public void tearDown() {
		service.onDestroy();
		LotteryServer.stop();
	}

	/** Starts the home page, logs number in and opens the lottery with the intent SearchResultActivity builds on a 1001 reply. */
	LotteryTabfragment open(String number, String password) throws Exception {
		Screens.bindServices();
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		ServerLogin.logIn((ElsaVelApplication) app, number, password);
		while (shadowOf(app).getNextStartedActivity() != null) { } // the home page's permission requests
		Intent intent = new Intent();
		intent.setClass(home, LotteryTabfragment.class);
		intent.putExtra("phoneNum", number);
		return (LotteryTabfragment) Screens.open(intent);
	}

	static void until(java.util.function.BooleanSupplier condition) throws Exception {
		for (int k = 0; k < 100 && !condition.getAsBoolean(); k++) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertTrue(condition.getAsBoolean());
	}

	int id(String name) {
		return app.getResources().getIdentifier(name, "id", app.getPackageName());
	}

	void click(Activity a, String name) throws Exception {
		a.findViewById(id(name)).performClick();
		spin();
	}

	static void spin() throws Exception {
		for (int k = 0; k < 20; k++) {
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/** The screen that from started, brought up. */
	<T extends Activity> T next(Activity from, Class<T> type) throws Exception {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T screen = Robolectric.buildActivity(type, intent).setup().get();
		spin();
		return screen;
	}

	long balance(int account) {
		return LotteryServer.store().getJSONArray("accounts").getJSONObject(account).getLongValue("balance");
	}

	/** Text of the latest toast (the sub-app's toasts carry it in their own view). */
	static String toast() {
		View view = ShadowToast.getLatestToast().getView();
		TextView text = view == null ? null : (TextView) view.findViewById(view.getResources().getIdentifier("textView_message", "id", view.getContext().getPackageName()));
		return text != null ? text.getText().toString() : ShadowToast.getTextOfLatestToast();
	}

	/** Text of the latest one-button notice (DialogTool.createToast). */
	static String notice() {
		Dialog d = ShadowDialog.getLatestDialog();
		View text = d == null ? null : d.findViewById(d.getContext().getResources().getIdentifier("text_popwindows_content", "id", d.getContext().getPackageName()));
		return text == null ? null : ((TextView) text).getText().toString();
	}

	void confirmBet(BetMainlayout bet, String button) throws Exception {
		click(bet, button);
		ShadowDialog.getLatestDialog().findViewById(id("button_pop_onebutton_ok")).performClick();
		spin();
	}

	/** Ticks every bet row's check box under view. */
	static void tick(View view) {
		if (view instanceof android.widget.CheckBox) view.performClick();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) tick(((ViewGroup) view).getChildAt(i));
	}

	int rows(Activity a, String list) {
		return ((ListView) a.findViewById(id(list))).getAdapter().getCount();
	}

	@Test
	public void termsDrawsHistoryAndHelp() throws Exception {
		LotteryTabfragment tab = open("13800138000", "123456");
		assertEquals("返回 手机彩票", ((TextView) tab.findViewById(id("top_left"))).getText() + " " + ((TextView) tab.findViewById(id("top_center"))).getText());
		TextView term = (TextView) tab.findViewById(id("term_lottery"));
		until(() -> term.getText().toString().matches("\\d{7}")); // the open term, year and number
		String open = term.getText().toString();
		click(tab, "opennotice");
		ListView draws = (ListView) tab.findViewById(id("listView_totalhistory"));
		until(() -> draws.getAdapter().getCount() > 0 && draws.getAdapter().getView(draws.getHeaderViewsCount(), null, draws)
				.findViewById(id("button_history")).hasOnClickListeners());
		draws.getAdapter().getView(draws.getHeaderViewsCount(), null, draws).findViewById(id("button_history")).performClick();
		assertEquals(12, rows(next(tab, HistoryLottery.class), "listView_history"));
		click(tab, "help");
		ListView help = (ListView) tab.findViewById(id("listView_item"));
		assertTrue(help.getCount() > 0 && help.getAdapter().getView(0, null, help).findViewById(id("tv_customer")) == null); // a topic, no address form
		// Server gone: a second visit shows the terms it kept.
		LotteryServer.stop();
		Intent again = new Intent(app, LotteryTabfragment.class).putExtra("phoneNum", "13800138000");
		TextView cached = (TextView) Screens.open(again).findViewById(id("term_lottery"));
		until(() -> cached.getText().toString().equals(open));
	}

	@Test
	public void drawsRefreshAfterFirstFetchFailed() throws Exception {
		DataBufferSave.historyLotteryInfo.clear();
		LotteryTabfragment tab = open("13800138000", "123456");
		click(tab, "opennotice");
		ListView draws = (ListView) tab.findViewById(id("listView_totalhistory"));
		until(() -> draws.getAdapter().getCount() > 0 && draws.getAdapter().getView(draws.getHeaderViewsCount(), null, draws)
				.findViewById(id("button_history")).hasOnClickListeners());
		draws.getAdapter().getView(draws.getHeaderViewsCount(), null, draws).findViewById(id("button_history")).performClick();
		LotteryServer.stop(); // the draws' first fetch fails
		HistoryLottery history = next(tab, HistoryLottery.class);
		ShadowDialog.getLatestDialog().cancel(); // back past the timeout notice
		LotteryServer.start();
		ListView list = (ListView) history.findViewById(id("listView_history"));
		for (int action : new int[] { android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP }) {
			list.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, 10, action == android.view.MotionEvent.ACTION_DOWN ? 10 : 400, 0));
		}
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 12); // the pull fetched the draws
	}

	@Test
	public void picksNumbersAndOrders() throws Exception {
		LotteryTabfragment tab = open("13800138000", "123456");
		tab.findViewById(id("imm_buylottery")).performClick();
		BetMainlayout bet = next(tab, BetMainlayout.class);
		assertEquals("返回", ((TextView) bet.findViewById(id("top_left"))).getText().toString()); // the back button has its word
		confirmBet(bet, "button_betmainlayout_randombet");
		assertEquals("投注成功！", toast());
		assertEquals(98, balance(0));
		click(bet, "button_betmainlayout_manualselect");
		LotterySelectionActivity select = next(bet, LotterySelectionActivity.class);
		click(select, "button_completed_choose");
		assertNull(shadowOf(select).getNextStartedActivity());
		assertNotNull(notice());
		ViewGroup sections = (ViewGroup) select.findViewById(id("layout_selections"));
		for (int i = 0; i < sections.getChildCount(); i++) {
			sections.getChildAt(i).findViewById(id("button_machinered")).performClick();
		}
		click(select, "button_completed_choose");
		DoubleColorBallsVote vote = next(select, DoubleColorBallsVote.class);
		tick(vote.getWindow().getDecorView());
		click(vote, "button_vote_gotobet");
		assertEquals("投注成功！", toast());
		assertEquals(96, balance(0));
		click(vote, "button_vote_gotobet"); // the same basket once more: a second order
		assertEquals("投注成功！", toast());
		assertEquals(94, balance(0));
	}

	@Test
	public void betInTermsLastMinuteKeepsTermsRefreshing() throws Exception {
		// 双色球's open term ends within the minute, so the bet screen keeps asking for the terms.
		LotteryServer.store().getJSONArray("lotteries").getJSONObject(0).put("end_time",
				new java.text.SimpleDateFormat("yyyyMMddHHmmss").format(new java.util.Date(System.currentTimeMillis() + 50000)));
		LotteryTabfragment tab = open("13800138000", "123456");
		tab.findViewById(id("imm_buylottery")).performClick();
		BetMainlayout bet = next(tab, BetMainlayout.class);
		confirmBet(bet, "button_betmainlayout_randombet");
		assertEquals("投注成功！", toast());
		int toasts = ShadowToast.shownToastCount();
		ViewGroup lastDraw = (ViewGroup) bet.findViewById(id("relativelayout_betnumber"));
		View shown = lastDraw.getChildAt(0);
		for (int k = 0; k < 600 && lastDraw.getChildAt(0) == shown; k++) { // the next refresh comes within 20 s
			shadowOf(android.os.Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		assertNotSame(shown, lastDraw.getChildAt(0)); // the terms' reply drew the screen again
		assertEquals(toasts, ShadowToast.shownToastCount()); // and was not taken for a second order
		assertEquals(98, balance(0));
	}

	@Test
	public void myBetsListedWithDetail() throws Exception {
		LotteryTabfragment tab = open("13800138000", "123456");
		click(tab, "person");
		click(tab, "button_mylottery_mybuylottery");
		MyBuyLottery mine = next(tab, MyBuyLottery.class);
		ListView list = (ListView) mine.findViewById(id("listView_buy_lottery"));
		until(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 3);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		LotteryDetailActivity detail = next(mine, LotteryDetailActivity.class);
		assertTrue(ServerLogin.texts(detail.getWindow().getDecorView()), ServerLogin.texts(detail.getWindow().getDecorView()).contains("福彩3D")
				&& ServerLogin.texts(detail.getWindow().getDecorView()).contains("100002")); // its order number
	}

	@Test
	public void myBetsWithoutServerAreStillDrawn() throws Exception {
		LotteryTabfragment tab = open("13800138000", "123456");
		click(tab, "person");
		click(tab, "button_mylottery_mybuylottery");
		LotteryServer.stop(); // the bets' fetch fails
		MyBuyLottery mine = next(tab, MyBuyLottery.class);
		ListView list = (ListView) mine.findViewById(id("listView_buy_lottery"));
		until(() -> list.getAdapter() != null); // the list is drawn, not left waiting for a reply
	}

	@Test
	public void numberWithoutLotteryAccountIsTold() throws Exception {
		LotteryTabfragment tab = open("13800138001", "654321");
		click(tab, "person");
		click(tab, "button_mylottery_mybuylottery");
		assertEquals("请重新确认是否开通彩票！", notice());
		assertNull(shadowOf(tab).getNextStartedActivity());
		tab.findViewById(id("imm_buylottery")).performClick();
		confirmBet(next(tab, BetMainlayout.class), "button_betmainlayout_randombet");
		assertEquals("请重新确认是否开通彩票！", notice());
		assertEquals(2, LotteryServer.store().getJSONArray("orders").size());
	}

	@Test
	public void insufficientBalanceRefusesOrder() throws Exception {
		LotteryTabfragment tab = open("13900139000", "111111");
		tab.findViewById(id("imm_buylottery")).performClick();
		confirmBet(next(tab, BetMainlayout.class), "button_betmainlayout_machinefive");
		assertEquals("请确认您的余额是否充足！", notice());
		assertEquals(2, balance(1));
	}
}
