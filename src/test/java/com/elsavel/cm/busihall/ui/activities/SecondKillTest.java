package com.elsavel.cm.busihall.ui.activities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** 0元秒百兆流量 (floor code 5018): today's round is open; one grab a day; the history lists the prize. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SecondKillTest {
	private static Activity grab() throws Exception {
		Offers.start("13800138000", "123456");
		Activity page = Offers.floor("8003", "5018");
		ListView rounds = page.findViewById(R.id.second_kill_list_view);
		assertTrue(ServerLogin.texts(rounds).contains("100MB流量"));
		assertTrue(ServerLogin.texts(page.getWindow().getDecorView()).startsWith("< 返回\n0元秒百兆流量\n历史记录")); // title row first
		assertTrue(Screens.click(rounds, "秒杀"));
		return page;
	}

	@Test
	public void grabShowsPrizeInHistory() throws Exception {
		Activity page = grab();
		assertTrue(Offers.dialog(), Offers.dialog().contains("恭喜您获得100MB流量") || Offers.dialog().contains("您的抽奖次数已用完"));
		assertTrue(Screens.click(page.getWindow().getDecorView(), "历史记录"));
		Activity history = Offers.next(page);
		String rows = ServerLogin.texts(history.findViewById(R.id.second_kill_history_list));
		assertTrue(rows, rows.contains("100MB流量") && rows.contains("13800138000"));
	}

	@Test
	public void secondGrabTheSameDayIsRefused() throws Exception {
		Activity page = grab();
		Screens.click(page.findViewById(R.id.second_kill_list_view), "秒杀");
		assertTrue(Offers.dialog(), Offers.dialog().contains("您的抽奖次数已用完"));
	}

	@Test
	public void historyWithoutNetworkSaysSo() throws Exception {
		Offers.start("13800138000", "123456");
		Activity page = Offers.floor("8003", "5018");
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).clearAllNetworks(); // the phone goes offline before 历史记录 is tapped
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertTrue(Screens.click(page.getWindow().getDecorView(), "历史记录"));
		SecondKillHistoryActivity history = (SecondKillHistoryActivity) Offers.next(page);
		Screens.idle();
		assertFalse(history.loadingDialog.isShowing()); // the screen is not left behind its loading dialog
		assertTrue(Offers.toast(), Offers.toast().contains("网络异常"));
	}

	@Test
	public void grabWithoutNetworkSaysBusy() throws Exception {
		Offers.start("13800138000", "123456");
		Activity page = Offers.floor("8003", "5018");
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).clearAllNetworks(); // the phone goes offline before 秒杀 is tapped
		shadowOf(connectivity).setActiveNetworkInfo(null);
		assertTrue(Screens.click(page.findViewById(R.id.second_kill_list_view), "秒杀"));
		Screens.idle();
		assertTrue(Offers.toast(), Offers.toast().contains("现在等待秒杀活动的人太多"));
	}

	@Test
	public void openingWithoutNetworkSaysBusy() throws Exception {
		Offers.start("13800138000", "123456");
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).clearAllNetworks(); // offline before the page asks for its rounds
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Offers.floor("8003", "5018");
		Screens.idle();
		assertTrue(Offers.toast(), Offers.toast().contains("现在等待秒杀活动的人太多"));
	}
}
