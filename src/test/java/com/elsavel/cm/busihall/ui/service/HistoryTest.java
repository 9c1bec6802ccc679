package com.elsavel.cm.busihall.ui.service;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.v3.service.recharge.ServiceRechargeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.elsavel.cm.busihall.Screens;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Recharge and payment history, points history and business-handled history, opened from their floor items. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest {
	private static String rows(Activity page, int list) {
		ListView view = page.findViewById(list);
		StringBuilder all = new StringBuilder();
		for (int i = 0; view.getAdapter() != null && i < view.getAdapter().getCount(); i++) {
			all.append(ServerLogin.texts(view.getAdapter().getView(i, null, view)));
		}
		return all.toString();
	}

	@Test
	public void rechargeAndPaymentHistory() throws Exception {
		Floors.logIn();
		String recharges = rows(Floors.open("8003", "2013", "充值历史", ""), R.id.service_recharge_histoey_list);
		assertTrue(recharges, recharges.contains(Screens.shifted("2026-11-05 09:12:00")) && recharges.contains("100.00") && !recharges.contains("月租"));
		String payments = rows(Floors.open("8003", "201504", "话费历史", ""), R.id.service_recharge_histoey_list);
		assertTrue(payments, payments.contains("月租") && payments.contains("58.00"));
	}

	/** The recharge tab's 充值历史 (opened without a floor item) lists recharges, also after the 话费历史 floor item was opened. */
	@Test
	public void rechargeTabHistoryAfterPaymentHistory() throws Exception {
		ElsaVelApplication app = Floors.logIn();
		Floors.open("8003", "201504", "话费历史", "");
		Activity tab = Screens.open(new Intent(app, ServiceRechargeActivity.class));
		tab.findViewById(R.id.recharge_history).performClick();
		String recharges = rows(Floors.next(tab), R.id.service_recharge_histoey_list);
		assertTrue(recharges, recharges.contains("100.00") && !recharges.contains("月租"));
	}

	@Test
	public void pointsHistory() throws Exception {
		Floors.logIn();
		Activity pointsPage = Floors.open("8003", "201505", "积分历史", "");
		assertTrue(Floors.shown(pointsPage), Floors.shown(pointsPage).contains("筛选"));
		String points = rows(pointsPage, R.id.service_point_history_list);
		assertTrue(points, points.contains(Screens.shifted("2026-11-30") + "\n项目说明：\n消费积分\n积分变化：\n+85\n剩余积分：\n2680"));
	}

	@Test
	public void businessHandledHistory() throws Exception {
		Floors.logIn();
		String handled = rows(Floors.open("8003", "2011", "业务办理记录", ""), R.id.service_busi_history_listview);
		assertTrue(handled, handled.contains("来电提醒\n" + Screens.shifted("2025-08-01 10:00:00") + "\n订购"));
	}

	@Test
	public void historyWithoutLoginAsksToLogIn() throws Exception {
		Floors.app();
		Floors.open("8003", "2013", "充值历史", "");
		assertTrue(Floors.dialog(), Floors.dialog().contains("登录已失效，请重新登录"));
	}
}
