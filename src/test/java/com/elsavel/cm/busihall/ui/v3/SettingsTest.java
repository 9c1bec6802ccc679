package com.elsavel.cm.busihall.ui.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.cmcc.aoe.service.database.AOEDatabaseManager;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.more.MoreVersionCourse;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.SettingActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.contactus.ContactUsActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.elsavel.cm.busihall.util.share.ShareDemoActivity;
import com.sh.cm.busihall.R;

import cn.jpush.android.api.JPushInterface;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;

/** The settings page (floor code 201605010, the 我的 tab's 设置): cache, introduction, version history, contact us, push switch. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
	@Before
	public void start() throws Exception {
		ServerLogin.startServer();
	}

	static Activity settings() {
		RequestHelper.getInstance().init(RuntimeEnvironment.getApplication()); // as the home page has done before
		return Screens.open(new Intent(RuntimeEnvironment.getApplication(), SettingActivity.class));
	}

	@Test
	public void clearCacheEmptiesIt() {
		Activity page = settings();
		page.findViewById(R.id.tv_clear).performClick();
		assertTrue(ForgetPasswordTest.dialog(), ForgetPasswordTest.dialog().contains("是否立即清理缓存数据？"));
		assertTrue(Screens.clickDialogButton("确定"));
		assertEquals("0KB", ((TextView) page.findViewById(R.id.tv_show_cache)).getText().toString());
	}

	/** After 清除缓存, 设置 opened again from home keeps the push client's registration, and its switch still sets it. */
	@Test
	public void clearCacheKeepsThePushRegistration() {
		Screens.bindServices();
		Robolectric.buildActivity(HomeActivity.class).setup(); // the home page whose push client 设置 drives
		Screens.idle();
		settings().findViewById(R.id.tv_clear).performClick();
		assertTrue(Screens.clickDialogButton("确定"));
		Activity again = settings();
		again.findViewById(R.id.more_push_bar).performClick();
		Screens.idle();
		assertEquals(0, new AOEDatabaseManager(again).queryAppPushState("YOUR_AOI_APP_ID").mPushState);
	}

	/** 功能介绍 opens the page the server's settings name. */
	@Test
	public void introductionOpensServerPage() {
		Activity page = settings();
		page.findViewById(R.id.tv_jieshao).performClick();
		Screens.idle();
		Intent next = Shadows.shadowOf(page).getNextStartedActivity();
		assertEquals(MiniHtmlActivity.class.getName(), next.getComponent().getClassName());
		Activity intro = Screens.open(next);
		assertTrue(ServerLogin.texts(intro.findViewById(R.id.activity_mini_html_titlebar)).contains("功能介绍"));
		WebView web = intro.findViewById(R.id.activity_mini_html_webview);
		assertEquals("https://portal.example:1443/cmbh3/html5/more/intro.html", Shadows.shadowOf(web).getLastLoadedUrl());
	}

	/** The push switch turned off stays off: reopened, 设置 shows it off and JPush is stopped. */
	@Test
	public void pushSwitchOffIsKept() {
		settings().findViewById(R.id.more_push_bar).performClick();
		Activity again = settings();
		assertEquals(View.VISIBLE, again.findViewById(R.id.circle_off).getVisibility());
		assertTrue(JPushInterface.isPushStopped(again));
	}

	/** The push switch stops JPush when turned off and resumes it when turned on again, without reopening 设置. */
	@Test
	public void pushSwitchActsAtOnce() {
		Activity page = settings();
		page.findViewById(R.id.more_push_bar).performClick();
		assertTrue(JPushInterface.isPushStopped(page));
		page.findViewById(R.id.more_push_bar).performClick();
		assertTrue(!JPushInterface.isPushStopped(page));
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE) // for the PNG of 联系我们
	public void versionHistoryAndContactUs() {
		Activity page = settings();
		assertTrue(ServerLogin.texts(page.getWindow().getDecorView()).startsWith("< 返回\n设置\n")); // the title row first
		View back = page.findViewById(R.id.title_bar_layout_style3_11_left_back);
		assertTrue(Screens.reachable(back) && Screens.reachable(page.findViewById(R.id.tv_relaship)));
		page.findViewById(R.id.tv_lichenb).performClick();
		Activity course = Screens.follow(page, MoreVersionCourse.class);
		String shown = ServerLogin.texts(course.getWindow().getDecorView());
		assertTrue(shown, shown.contains("充值缴费"));
		page.findViewById(R.id.tv_relaship).performClick();
		Activity contact = Screens.follow(page, ContactUsActivity.class);
		Screens.shot(contact);
		assertNull(contact.findViewById(R.id.completed_button)); // none of the lottery page's balls and 完成选号
		View share = contact.findViewById(R.id.iv_share); // 分享 has its image, so it can be tapped
		assertTrue(share.isShown() && share.getWidth() > 0 && share.getHeight() > 0);
		share.performClick();
		assertEquals(ShareDemoActivity.class.getName(), Shadows.shadowOf(contact).getNextStartedActivity().getComponent().getClassName());
		back.performClick();
		assertTrue(page.isFinishing());
	}
}
