package com.elsavel.cm.busihall.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.adapter.OptionAdapter;
import com.elsavel.cm.busihall.ui.bean.menu.BalanceMessage;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.fourg.FourGOptional20160112Activity;
import com.elsavel.cm.busihall.ui.packages.PhonePackageOptionActivity;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Package list (3003), package exchange (3001), own package (3002), the build-your-own package and the 4G optional plan. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PackagesTest {
	@Test
	public void packageListShowsChangeablePackages() throws Exception {
		ElsaVelApplication app = Floors.logIn();
		// the brand lines of the home data, which the home page holds after a login
		BalanceMessage home = ((MenuItem2) app.getGlobalMap().get("homeData")).detail;
		home.brandName = "全球通";
		home.brandNextName = "全球通";
		Activity list = Floors.open("8003", "3003", "全部套餐", "");
		assertTrue(Floors.shown(list), Floors.shown(list).contains("4G飞享套餐88元") && !Floors.shown(list).contains("4G飞享套餐58元"));
		assertTrue(!list.findViewById(R.id.service_index_unlogin_login_btn).isShown()); // 登录 is for a logged-out user
		// a package's detail, and 下一步 to the packages of its group
		assertTrue(Floors.click(list.getWindow().getDecorView(), "4G飞享套餐88元"));
		Activity detail = Floors.next(list);
		assertTrue(Floors.click(detail.getWindow().getDecorView(), "下一步"));
		Activity operation = Floors.next(detail);
		assertTrue(Floors.shown(operation), Floors.shown(operation).contains("4G飞享套餐58元") && Floors.shown(operation).contains("88元/月"));
	}

	/** 我的套餐 (3002): the user's package, its price and its lines. */
	@Test
	public void ownPackage() throws Exception {
		BalanceMessage home = ((MenuItem2) Floors.logIn().getGlobalMap().get("homeData")).detail; // as the home page holds it
		home.brandName = "全球通";
		home.brandNextName = "全球通";
		Activity mine = Floors.open("8003", "3002", "我的套餐", "");
		assertTrue(Floors.shown(mine), Floors.shown(mine).startsWith("我的套餐\n") && Floors.shown(mine).contains("本月套餐: 4G飞享套餐58元") && Floors.shown(mine).contains("58元/月")
				&& Floors.shown(mine).contains("● 含国内流量3GB\n● 通话200分钟"));
		assertTrue(!mine.findViewById(R.id.pp_ib_login).isShown() && Screens.reachable(mine.findViewById(R.id.pp_ll_package_change)));
		assertTrue(Floors.click(mine.getWindow().getDecorView(), "变更套餐"));
		assertTrue(Floors.shown(Floors.next(mine)).contains("4G飞享套餐88元")); // the packages it can change to
	}

	@Test
	public void buildYourOwnPackage() throws Exception {
		ElsaVelApplication app = Floors.logIn();
		// as the package exchange's item with pkgCode 3005 starts it
		Activity own = Screens.open(new Intent(app, PhonePackageOptionActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		assertEquals("自选套餐", ((TextView) own.findViewById(R.id.title_bar_title)).getText().toString());
		assertTrue(Floors.shown(own), Floors.shown(own).contains("语音通话\n流量上网\n数据业务\n")); // each tab's word on its block
		View voice = ((ViewGroup) own.findViewById(R.id.lv_voice)).getChildAt(0);
		assertTrue(voice.isShown() && voice.getHeight() > 0); // the voice list, drawn in its scroll view
		own.findViewById(R.id.ib_surf).performClick(); // the data tab
		assertTrue(Floors.shown(own), Floors.shown(own).contains("自选流量包1GB (10元/月)"));
		// ticking a data module adds its price to the total
		ViewGroup surf = own.findViewById(R.id.lv_surf);
		for (int i = 0; i < surf.getChildCount(); i++) {
			if ("自选流量包1GB (10元/月)".contentEquals(((TextView) surf.getChildAt(i).findViewById(R.id.name)).getText())) {
				surf.getChildAt(i).findViewById(R.id.rl_tick).performClick();
			}
		}
		Screens.idle();
		assertEquals("10.00元", ((TextView) own.findViewById(R.id.tv_sum)).getText().toString());
	}

	/** Closing the build-your-own page lets go of its option rows (and so of the page). */
	@Test
	public void closedOwnPackagePageKeepsNoRows() throws Exception {
		ElsaVelApplication app = Floors.logIn();
		org.robolectric.android.controller.ActivityController<PhonePackageOptionActivity> own = org.robolectric.Robolectric
				.buildActivity(PhonePackageOptionActivity.class, new Intent(app, PhonePackageOptionActivity.class)).setup();
		Screens.idle();
		assertTrue(OptionAdapter.firstGroupViews.size() > 0);
		own.destroy();
		assertTrue(OptionAdapter.firstGroupViews.isEmpty());
		assertTrue(OptionAdapter.secondGroupViews.isEmpty());
	}

	@Test
	public void optional4GPlan() throws Exception {
		ElsaVelApplication app = Floors.logIn();
		// as the 4G grade page's detail link (Grade4GOpenDetailListener) starts it
		Activity plan = Screens.open(new Intent(app, FourGOptional20160112Activity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
				.putExtra("serviceId", "380000184301").putExtra("iosLink", "8002").putExtra("title", "4G自选套餐"));
		assertEquals("4G自选套餐", ((TextView) plan.findViewById(R.id.title_bar_title)).getText().toString());
		String flow = Floors.rows((GridView) plan.findViewById(R.id.flow_gv));
		assertTrue(Floors.shown(plan) + flow, Floors.shown(plan).contains("4G自选套餐") && flow.contains("10元/月") && flow.contains("自选流量包1GB"));
	}

	@Test
	public void packageExchange() throws Exception {
		Floors.logIn();
		Activity exchange = Floors.open("8003", "3001", "套餐变更", "");
		assertTrue(Floors.shown(exchange), Floors.shown(exchange).contains("4G飞享套餐88元"));
	}
}
