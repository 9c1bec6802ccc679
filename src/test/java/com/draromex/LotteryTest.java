package com.draromex;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.draromex.activity.BetMainlayout;
import com.draromex.activity.DoubleColorBallsVote;
import com.draromex.activity.HistoryLottery;
import com.draromex.activity.LotterySelectionActivity;
import com.draromex.activity.LotteryTabfragment;
import com.draromex.activity.MyBuyLottery;
import com.draromex.thread.UpdateDateService;
import com.draromex.utility.DataBufferSave;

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

@RunWith(RobolectricTestRunner.class)
public class LotteryTest {
	Application app = RuntimeEnvironment.getApplication();
	UpdateDateService service;

	@Before
	public void setUp() throws Exception {
		DataBufferSave.currentLotteryInfo.clear();
		DataBufferSave.latestLotteryInfo.clear();
		DataBufferSave.myBetLottery.clear();
		LotteryServer.start();
		service = Robolectric.setupService(UpdateDateService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UpdateDateService.class), service.onBind(null));
	}

	@After
	public void tearDown() {
		service.onDestroy();
		LotteryServer.stop();
	}

	static void spin() throws Exception {
		for (int k = 0; k < 20; k++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
	}

	/** Spins the main looper until the condition holds (at most 10 s). */
	static void until(java.util.function.BooleanSupplier condition) throws Exception {
		for (int k = 0; k < 200 && !condition.getAsBoolean(); k++) {
			shadowOf(Looper.getMainLooper()).idle();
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

	LotteryTabfragment open(String phone) throws Exception {
		LotteryTabfragment tab = Robolectric.buildActivity(LotteryTabfragment.class,
				new Intent(app, LotteryTabfragment.class).putExtra("phoneNum", phone)).setup().get();
		spin();
		return tab;
	}

	/** The screen that from started, brought up. */
	@SuppressWarnings("unchecked")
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
		if (ShadowToast.getLatestToast() == null) return "notice: " + notice();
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

	/** Ticks every bet row's check box under view. */
	static void tick(View view) {
		if (view instanceof android.widget.CheckBox) view.performClick();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) tick(((ViewGroup) view).getChildAt(i));
	}

	int rows(Activity a, String list) {
		return ((ListView) a.findViewById(id(list))).getAdapter().getCount();
	}

	@Test
	public void tabsShowTermsDrawsAndHelp() throws Exception {
		LotteryTabfragment tab = open("13800000000");
		TextView term = (TextView) tab.findViewById(id("term_lottery"));
		until(() -> term.getText().toString().equals("2026146"));
		click(tab, "opennotice");
		ListView draws = (ListView) tab.findViewById(id("listView_totalhistory"));
		until(() -> draws.getAdapter().getCount() > 0 && draws.getAdapter().getView(draws.getHeaderViewsCount(), null, draws)
				.findViewById(id("button_history")).hasOnClickListeners());
		draws.getAdapter().getView(draws.getHeaderViewsCount(), null, draws).findViewById(id("button_history")).performClick();
		assertEquals(12, rows(next(tab, HistoryLottery.class), "listView_history"));
		click(tab, "help");
		assertTrue(rows(tab, "listView_item") > 0);
	}

	@Test
	public void reopenShowsCachedTerms() throws Exception {
		TextView term = (TextView) open("13800000000").findViewById(id("term_lottery"));
		until(() -> term.getText().toString().equals("2026146"));
		LotteryServer.stop();
		TextView again = (TextView) open("13800000000").findViewById(id("term_lottery"));
		until(() -> again.getText().toString().equals("2026146"));
	}

	@Test
	public void randomBetPlacesOrder() throws Exception {
		LotteryTabfragment tab = open("13800000000");
		tab.findViewById(id("imm_buylottery")).performClick();
		BetMainlayout bet = next(tab, BetMainlayout.class);
		click(bet, "button_betmainlayout_randombet");
		ShadowDialog.getLatestDialog().findViewById(id("button_pop_onebutton_ok")).performClick();
		spin();
		assertEquals("投注成功！", toast());
		assertEquals(98, balance(0));
	}

	@Test
	public void basketOrder() throws Exception {
		LotteryTabfragment tab = open("13800000000");
		tab.findViewById(id("imm_buylottery")).performClick();
		BetMainlayout bet = next(tab, BetMainlayout.class);
		click(bet, "button_betmainlayout_manualselect");
		LotterySelectionActivity select = next(bet, LotterySelectionActivity.class);
		ViewGroup sections = (ViewGroup) select.findViewById(id("layout_selections"));
		for (int i = 0; i < sections.getChildCount(); i++) {
			sections.getChildAt(i).findViewById(id("button_machinered")).performClick();
		}
		click(select, "button_completed_choose");
		DoubleColorBallsVote vote = next(select, DoubleColorBallsVote.class);
		tick(vote.getWindow().getDecorView());
		click(vote, "button_vote_gotobet");
		assertEquals("投注成功！", toast());
		assertEquals(98, balance(0));
	}

	@Test
	public void myBetsListed() throws Exception {
		LotteryTabfragment tab = open("13800000000");
		click(tab, "person");
		click(tab, "button_mylottery_mybuylottery");
		next(tab, MyBuyLottery.class);
		assertEquals(2, DataBufferSave.myBetLottery.size());
	}

	@Test
	public void unknownNumberIsTold() throws Exception {
		LotteryTabfragment tab = open("13700000000");
		click(tab, "person");
		click(tab, "button_mylottery_mybuylottery");
		assertEquals("请重新确认是否开通彩票！", notice());
		assertNull(shadowOf(tab).getNextStartedActivity());
		tab.findViewById(id("imm_buylottery")).performClick();
		BetMainlayout bet = next(tab, BetMainlayout.class);
		click(bet, "button_betmainlayout_randombet");
		ShadowDialog.getLatestDialog().findViewById(id("button_pop_onebutton_ok")).performClick();
		spin();
		assertEquals("请重新确认是否开通彩票！", notice());
		assertEquals(2, LotteryServer.store().getJSONArray("orders").size());
	}

	@Test
	public void insufficientBalanceRefusesOrder() throws Exception {
		LotteryTabfragment tab = open("13900000000");
		tab.findViewById(id("imm_buylottery")).performClick();
		BetMainlayout bet = next(tab, BetMainlayout.class);
		click(bet, "button_betmainlayout_machinefive");
		ShadowDialog.getLatestDialog().findViewById(id("button_pop_onebutton_ok")).performClick();
		spin();
		assertEquals("请确认您的余额是否充足！", notice());
		assertEquals(2, balance(1));
	}

	@Test
	public void incompletePickIsRefused() throws Exception {
		Intent intent = new Intent(app, LotterySelectionActivity.class).putExtra("bet_type", 1);
		LotterySelectionActivity select = Robolectric.buildActivity(LotterySelectionActivity.class, intent).setup().get();
		click(select, "button_completed_choose");
		assertNull(shadowOf(select).getNextStartedActivity());
		assertNotNull(notice());
	}
}
