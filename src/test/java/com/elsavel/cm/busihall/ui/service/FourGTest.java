package com.elsavel.cm.busihall.ui.service;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui._4g.UpGrade4GService;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGrade4GSelectionActivity;
import com.elsavel.cm.busihall.ui.v3.home.DemoJavaScriptInterface;
import com.elsavel.cm.busihall.ui.v3.http.InternationTariffDetailActivity;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** 4G area (5013), flash sale (20141120), TaRen 4G (10011), 4G upgrade and the 4G shared plan with its members (8004 1000006_20_1). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FourGTest {
	private static String page(View view) {
		if (view instanceof WebView) {
			return shadowOf((WebView) view).getLastLoadedUrl();
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			String url = page(((ViewGroup) view).getChildAt(i));
			if (url != null) {
				return url;
			}
		}
		return null;
	}

	/** The pages the WebViews under the view show: each one's last URL or HTML. */
	static String pages(View view) {
		if (view instanceof WebView) {
			return shadowOf((WebView) view).getLastLoadDataWithBaseURL() != null ? shadowOf((WebView) view).getLastLoadDataWithBaseURL().data + "\n"
					: shadowOf((WebView) view).getLastLoadedUrl() + "\n";
		}
		StringBuilder all = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(pages(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}

	@Test
	public void areaFor4G() throws Exception {
		Floors.logIn();
		Activity area = Floors.open("8003", "5013", "4G专区", "");
		assertTrue(Floors.shown(area), page(area.getWindow().getDecorView()).startsWith("https://"));
		android.widget.ImageButton back = area.findViewById(R.id._4g_area_titlebar_backicon); // a visible back button, not a blank one
		assertTrue("返回".contentEquals(back.getContentDescription()) && back.getDrawable() != null && Screens.reachable(back));
	}

	@Test
	public void flashSale() throws Exception {
		Floors.logIn();
		Activity sale = Floors.open("8003", "20141120", "秒杀", "", "https://portal.example:1443/cmbh3/html5/activity/miaosha.html?id=20141120");
		Screens.idle();
		assertTrue(Floors.toast() + Floors.dialog(), String.valueOf(page(sale.getWindow().getDecorView())).contains("&forwardapp="));
	}

	/** A flash-sale item whose address is no web address: its toast shows and no loading dialog stays over the page. */
	@Test
	public void flashSaleWithoutWebAddressLeavesNoLoading() throws Exception {
		Floors.logIn();
		Activity sale = Floors.open("8003", "20141120", "秒杀", "", "miaosha.html?id=20141120");
		Screens.idle();
		assertTrue(Floors.toast(), Floors.toast().contains("对不起，找不到对应的页面"));
		assertTrue(!((com.elsavel.cm.busihall.ui.BaseActivity) sale).isLoadingShowing());
	}

	@Test
	public void taRen4GPage() throws Exception {
		Floors.logIn();
		Activity taRen = Floors.open("8003", "10011", "我和他人网", "");
		assertTrue(page(taRen.getWindow().getDecorView()), page(taRen.getWindow().getDecorView()).startsWith("https://portal.example:1443/app/html5/activity/Taren4g_personal.html?"));
	}

	@Test
	public void upgradeTo4G() throws Exception {
		ElsaVelApplication app = Floors.logIn();
		// as the TA人 4G page starts it
		Activity upgrade = Screens.open(new Intent(app, UpGrade4GService.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("title", "4G升级"));
		assertTrue(Floors.shown(upgrade), Floors.shown(upgrade).contains("4G飞享套餐88元"));
		// as its 4G自选套餐 row (ServiceItemClickListener) starts the 4G choice page: 分享, 收藏, 查看详情 and the tabs read their words
		Activity choice = Screens.open(new Intent(app, ServiceBusinessGrade4GSelectionActivity.class).putExtra("iosLink", "8002").putExtra("title", "4G自选套餐").putExtra("serviceId", "380000184301"));
		assertTrue(Floors.shown(choice), Floors.shown(choice).contains("分享\n收藏") && Floors.shown(choice).contains("查看详情") && Floors.shown(choice).contains("业务概述\n业务详情\n温馨提示\n办理方式"));
		ViewGroup pager = choice.findViewById(R.id.service_business_detail_view_pager);
		assertTrue(Screens.reachable(pager) && pager.getChildCount() > 0 && pager.getChildAt(0).getHeight() > 0); // the tab pages get height below the tabs, scrolled into view
		Screens.shot(choice);
	}

	/** Closing the 4G choice page lets go of its login receiver. */
	@Test
	public void choicePageReleasesItsReceiver() throws Exception {
		ElsaVelApplication app = Floors.logIn();
		org.robolectric.android.controller.ActivityController<ServiceBusinessGrade4GSelectionActivity> choice = org.robolectric.Robolectric.buildActivity(ServiceBusinessGrade4GSelectionActivity.class,
				new Intent(app, ServiceBusinessGrade4GSelectionActivity.class).putExtra("iosLink", "8002").putExtra("title", "4G自选套餐").putExtra("serviceId", "380000184301")).setup();
		Screens.idle();
		choice.destroy();
		assertTrue(shadowOf(app).getReceiversForIntent(new Intent("com.elsavel.cm.logout")).isEmpty());
	}

	/** A business select reply without BusiInfo, or one without offers while logged out, leaves the page open. */
	@Test
	public void businessSelectReplyWithoutInfoOrOffers() throws Exception {
		ServiceBusinessGrade4GSelectionActivity grade = (ServiceBusinessGrade4GSelectionActivity) Screens.open(new Intent(Floors.app(), ServiceBusinessGrade4GSelectionActivity.class)
				.putExtra("iosLink", "6002").putExtra("title", "来电提醒").putExtra("serviceId", "1000007_01"));
		java.lang.reflect.Field reply = ServiceBusinessGrade4GSelectionActivity.class.getDeclaredField("response");
		reply.setAccessible(true);
		for (String json : new String[] {"{\"success\":true,\"data\":{\"offers\":[]}}", "{\"success\":true,\"data\":{\"BusiInfo\":{}}}"}) {
			reply.set(grade, new org.json.JSONObject(json));
			grade.onMessage(android.os.Message.obtain(null, grade.codeSelect));
		}
		assertTrue(!grade.isFinishing());
	}

	@Test
	public void roamingTariffPageOpensBusiness() throws Exception {
		ElsaVelApplication app = Floors.logIn();
		// as the roaming page (MoreManYouActivity) starts it; its web page calls the stub bridge to handle a business
		Activity tariff = Screens.open(new Intent(app, InternationTariffDetailActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
		WebView web = tariff.findViewById(R.id.ta_ren_for_4g_content_layout);
		assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/html5/roamingCharge_main.jsp"));
		((DemoJavaScriptInterface) shadowOf(web).getJavascriptInterface("stub")).jumpToApp("6002", "1000007_01", "来电提醒", "0");
		Screens.idle();
		Activity grade = Floors.next(tariff);
		assertTrue(Floors.shown(grade), Floors.shown(grade).contains("关机期间来电短信提醒"));
	}

	/** The shared plan's set-up page, opened by 设置 on its detail. */
	private static Activity sharedPlanSetUp() throws Exception {
		Activity members = Floors.open("8004", "1000006_20_1", "4G家庭共享", "");
		members.findViewById(R.id.share_member_detail_btn_set).performClick();
		return Floors.next(members);
	}

	@Test
	public void sharedPlanMembers() throws Exception {
		Floors.logIn("13900139000", "111111");
		Activity members = Floors.open("8004", "1000006_20_1", "4G家庭共享", "");
		assertTrue(Floors.shown(members), Floors.shown(members).contains("流量加油包10元1GB"));
		members.findViewById(R.id.share_member_detail_btn_simple).performClick(); // 办理: its grades, then this month or next
		Activity grades = Floors.next(members);
		assertTrue(Floors.clickRow(grades.findViewById(R.id.share_member_grade_not_have_listview), "办理"));
		assertTrue(Screens.clickDialogButton("本月生效"));
		Activity add = Floors.next(grades);
		((EditText) ((ViewGroup) add.findViewById(R.id.four_optional_add_ll)).getChildAt(0)).setText("13800138000");
		add.findViewById(R.id.four_optional_next_btn).performClick();
		Screens.idle();
		assertTrue(Floors.dialog(), Floors.dialog().contains("您已成功办理流量加油包10元1GB"));
		Activity setUpPage = sharedPlanSetUp(); // now held: 设置 lists the members
		String setUp = Floors.shown(setUpPage);
		assertTrue(setUp, setUp.contains("13800138000")); // the number entered on the plan's page
		assertTrue(setUp, setUp.contains("添加") && setUp.contains("暂停") && setUp.contains("删除")); // its three buttons
		setUpPage.findViewById(R.id.our_optional_set_up_add_btn).performClick(); // 添加 a member
		add = Floors.next(setUpPage);
		((EditText) ((ViewGroup) add.findViewById(R.id.four_optional_add_ll)).getChildAt(0)).setText("13800138001");
		add.findViewById(R.id.four_optional_next_btn).performClick();
		Screens.idle();
		assertTrue(Floors.dialog(), Floors.dialog().contains("添加成功"));
		setUpPage = sharedPlanSetUp();
		assertTrue(Floors.shown(setUpPage), Floors.shown(setUpPage).contains("13800138000") && Floors.shown(setUpPage).contains("13800138001"));
		setUpPage.findViewById(R.id.our_optional_set_up_stop_btn).performClick(); // 暂停 the added member: it stays on the plan
		Activity stop = Floors.next(setUpPage);
		android.widget.ListView list = stop.findViewById(R.id.share_delete_stop_list);
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		stop.findViewById(R.id.share_delete_stop_btn).performClick();
		Screens.idle();
		assertTrue(Floors.dialog(), Floors.dialog().contains("暂停成员成功"));
		setUpPage = sharedPlanSetUp();
		assertTrue(Floors.shown(setUpPage), Floors.shown(setUpPage).contains("13800138001"));
		setUpPage.findViewById(R.id.our_optional_set_up_add_btn).performClick(); // 添加 again: a tap on the word 添加 adds a field under the first, 下一步 below
		add = Floors.next(setUpPage);
		View more = add.findViewById(R.id.four_optional_add_btn);
		int[] at = new int[2];
		more.getLocationInWindow(at);
		for (int action : new int[] {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
			add.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + more.getWidth() / 2f, at[1] + more.getHeight() / 2f, 0));
		}
		Screens.idle();
		ViewGroup fields = add.findViewById(R.id.four_optional_add_ll);
		assertTrue(fields.getChildCount() == 2 && fields.getChildAt(1).getTop() >= fields.getChildAt(0).getBottom() && Screens.reachable(fields.getChildAt(1)));
		assertTrue(Screens.reachable(more) && Screens.reachable(add.findViewById(R.id.four_optional_next_btn)));
	}
}
