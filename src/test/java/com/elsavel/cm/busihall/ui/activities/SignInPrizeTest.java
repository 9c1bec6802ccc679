package com.elsavel.cm.busihall.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.elsavel.cm.busihall.util.RotateImageView;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/** 签到抽奖: signing in (package page, floor code 5019) gives one draw on the wheel; the history lists it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInPrizeTest {
	@Test
	public void signInGivesOneDraw() throws Exception {
		ElsaVelApplication app = Offers.start("13900139000", "111111");
		((HomeConfig) app.getDataMap().get("splash_data")).autoRefresh = true; // the splash reply's signON_OFF 1
		Activity page = Offers.floor("8003", "5019");
		assertTrue(Screens.click(page.getWindow().getDecorView(), "签到"));
		assertTrue(Offers.dialog(), Offers.dialog().contains("签到成功"));
		assertTrue(Screens.clickDialogButton("去抽奖"));
		Activity wheel = Offers.next(page);
		assertEquals("您还有1次机会", ((TextView) wheel.findViewById(R.id.signin_tx)).getText().toString());
		assertTrue(Screens.click(wheel.getWindow().getDecorView(), "开始抽奖"));
		String result = Offers.dialog();
		if (result.contains("中奖啦")) {
			assertTrue(result, result.contains("恭喜您获得话费券"));
			assertTrue(Screens.clickDialogButton("500MB流量"));
			Screens.idle();
			assertTrue(Screens.click(wheel.getWindow().getDecorView(), "开始抽奖")); // the page still counts its one draw: the server's miss says none is left
			assertTrue(Offers.dialog(), Offers.dialog().contains("您的抽奖次数已用完"));
		} else {
			assertTrue(result, result.contains("很遗憾，没有抽中"));
		}
		assertTrue(Screens.clickDialogButton("确定"));
		assertEquals("您还有0次机会", ((TextView) wheel.findViewById(R.id.signin_tx)).getText().toString()); // the miss's count of draws left
		assertTrue(Screens.click(wheel.getWindow().getDecorView(), "中奖纪录")); // the title bar's right word
		Activity history = Offers.next(wheel);
		String rows = ServerLogin.texts(history.getWindow().getDecorView());
		assertTrue(rows, rows.contains(result.contains("中奖啦") ? "500MB流量" : "谢谢参与"));
	}

	@Test
	public void noDrawWithoutSignIn() throws Exception {
		Offers.start("13800138001", "654321");
		Activity wheel = Offers.open(SignInPrizeActivity.class, null);
		assertTrue(wheel.findViewById(R.id.signin_layout_titlebar).getTop() < wheel.findViewById(R.id.Lottery).getBottom()); // title bar on top
		assertEquals("您还有0次机会", ((TextView) wheel.findViewById(R.id.signin_tx)).getText().toString());
		assertTrue(Screens.reachable(wheel.findViewById(R.id.begin_btn))); // the page scrolls to 开始抽奖 and 查流量
		assertTrue(Screens.reachable(wheel.findViewById(R.id.signin_xq_ib)));
		assertTrue(ServerLogin.texts(wheel.getWindow().getDecorView()).contains("开始抽奖\n查流量\n")); // the word on the 查流量 button
		wheel.findViewById(R.id.begin_btn).performClick();
		assertTrue(Offers.dialog(), Offers.dialog().contains("签到后可抽奖一次"));
	}

	@Test
	public void openingWithoutNetworkSaysFailed() throws Exception {
		Offers.start("13800138001", "654321");
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(connectivity).clearAllNetworks(); // offline before the page asks for its config
		shadowOf(connectivity).setActiveNetworkInfo(null);
		Offers.open(SignInPrizeActivity.class, null);
		Screens.idle();
		assertTrue(Offers.toast(), Offers.toast().contains("获取数据失败"));
	}

	/** Leaving the wheel page ends the thread that turns its wheel. */
	@Test
	public void leavingTheWheelEndsItsThread() throws Exception {
		Offers.start("13800138001", "654321");
		Set<Thread> others = wheelThreads();
		ActivityController<SignInPrizeActivity> wheel = Robolectric.buildActivity(SignInPrizeActivity.class).setup();
		Screens.idle();
		Set<Thread> own = wheelThreads();
		own.removeAll(others);
		assertEquals(1, own.size());
		wheel.pause().stop().destroy();
		Thread thread = own.iterator().next();
		thread.join(2000);
		assertFalse(thread.isAlive());
	}

	private static Set<Thread> wheelThreads() {
		Set<Thread> threads = new HashSet<>();
		for (Map.Entry<Thread, StackTraceElement[]> e : Thread.getAllStackTraces().entrySet()) {
			for (StackTraceElement frame : e.getValue()) {
				if (frame.getClassName().equals(RotateImageView.class.getName())) {
					threads.add(e.getKey());
				}
			}
		}
		return threads;
	}
}
