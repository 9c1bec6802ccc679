package com.elsavel.cm.busihall.ui.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.GridView;
import android.widget.TextView;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.service.ServicePointHistory;
import com.elsavel.cm.busihall.ui.v4.ui.activity.MarkDetailActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.MarkUseFragment;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** Points: the points query (10013), the points detail (20170620) and the points mall (7003) of 13800138000. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PointsTest {
	@Test
	public void queryShowsEarnedAndPendingPoints() throws Exception {
		Floors.logIn("13800138000", "123456");
		String shown = Floors.texts(Floors.open("10013"));
		assertTrue(shown, shown.contains("120\n待生效积分") && shown.contains("消费积分\n" + Screens.shifted("2026-11-30") + "\n85"));
	}

	@Test
	public void detailListsRecordsAndAnEmptyUsedTab() throws Exception {
		Floors.logIn("13800138000", "123456");
		FragmentActivity detail = (FragmentActivity) Floors.open("20170620");
		assertTrue(Floors.texts(detail).startsWith("< 返回\n积分明细\n全部\n获取\n使用\n消费积分\n" + Screens.shifted("2026-11-30") + "\n+85\n消费积分\n" + Screens.shifted("2026-10-31") + "\n+83\n"));
		for (Fragment page : detail.getSupportFragmentManager().getFragments()) {
			if (page instanceof MarkUseFragment) {
				assertTrue(page.getView().findViewById(R.id.mark_fail).isShown());
			}
		}
	}

	@Test
	public void detailKeepsItsRecordsWhenTurned() throws Exception {
		Floors.logIn("13800138000", "123456");
		ActivityController<MarkDetailActivity> detail = Robolectric.buildActivity(MarkDetailActivity.class).setup();
		Screens.idle();
		detail.recreate(); // the system rebuilds the pages, as when the phone is turned
		Screens.idle();
		assertTrue(Floors.texts(detail.get()).contains("+85\n消费积分\n" + Screens.shifted("2026-10-31") + "\n+83\n"));
	}

	@Test
	public void mallShowsGoodsForTheBalance() throws Exception {
		Floors.logIn("13800138000", "123456");
		Activity mall = Floors.open("7003");
		String shown = Floors.texts(mall);
		assertTrue(shown, shown.contains("1000积分起\n兑换\n代金券10元\n5000积分起\n积分不足\n百联购物卡50元"));
		mall.findViewById(R.id.mark_detail).performClick(); // 积分明细
		Intent history = shadowOf(mall).getNextStartedActivity();
		assertEquals(ServicePointHistory.class.getName(), history.getComponent().getClassName());
		GridView goods = mall.findViewById(R.id.gv_mark);
		assertTrue(Screens.reachable(goods.getChildAt(goods.getChildCount() - 1)));
		goods.performItemClick(null, 0, 0);
		assertTrue(ServerLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("代金券10元"));
		assertEquals("积分明细", ((TextView) Screens.open(history).findViewById(R.id.title_bar_title)).getText().toString());
	}

	/** A history whose first load failed (logged out) shows the list when 全部 then loads it. */
	@Test
	public void historyFilterAfterAFailedFirstLoadShowsTheList() throws Exception {
		Activity history = Screens.open(new Intent(Floors.logIn(null, null), ServicePointHistory.class));
		Floors.logIn("13800138000", "123456");
		history.findViewById(R.id.title_bar_right_button).performClick();
		assertTrue(Screens.clickDialogButton("全部"));
		android.widget.ListView list = history.findViewById(R.id.service_point_history_list);
		assertTrue(list.getAdapter() != null && list.getAdapter().getCount() > 0);
	}

	/** 兑换 in the activities page's drawer opens the points exchange page, which comes without a floor item. */
	@Test
	public void exchangeFromTheDrawerOpensThePointsExchange() throws Exception {
		Activity list = Screens.open(new Intent(Floors.logIn("13800138000", "123456"), com.elsavel.cm.busihall.ui.ActivitiesActivity.class));
		list.findViewById(R.id.left_button_exchange).performClick();
		Activity exchange = Screens.follow(list, com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvertActivity.class);
		assertEquals(com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvertActivity.class, exchange.getClass());
		assertTrue(Floors.texts(exchange), Floors.texts(exchange).contains("积分兑换"));
	}

	/** 兑换 on the data query page opens the points exchange with no floor item, as first in a process. */
	@Test
	public void exchangeWithoutAFloorItemShowsTheGoods() throws Exception {
		com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvert20170608Activity.exchangeFloorItem = null; // as a new process has it
		Activity mall = Screens.open(new Intent(Floors.logIn("13800138000", "123456"), com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvert20170608Activity.class));
		assertTrue(Floors.texts(mall), Floors.texts(mall).contains("代金券10元"));
	}

	/** Coming back to the points mall shows its scrolling market floor once, not once per visit. */
	@Test
	public void mallResumedShowsOneMarketFloor() throws Exception {
		org.robolectric.android.controller.ActivityController<com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvert20170608Activity> mall = org.robolectric.Robolectric.buildActivity(
				com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvert20170608Activity.class, new Intent(Floors.logIn("13800138000", "123456"), com.elsavel.cm.busihall.ui.v3.home.SerivceMarkConvert20170608Activity.class)).setup();
		Screens.idle();
		mall.pause().resume();
		Screens.idle();
		assertEquals(1, ((android.view.ViewGroup) mall.get().findViewById(R.id.line_scroll)).getChildCount());
	}

	@Test
	public void mallWithoutLoginAsksToLogIn() throws Exception {
		Floors.logIn(null, null);
		Floors.open("7003");
		Screens.idle();
		assertTrue(ServerLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("登录已失效，请重新登录"));
	}
}
