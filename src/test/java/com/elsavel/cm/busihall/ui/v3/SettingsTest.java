package com.elsavel.cm.busihall.ui.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.more.MoreVersionCourse;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.SettingActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.contactus.ContactUsActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.sh.cm.busihall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** The settings page (floor code 201605010, the 我的 tab's 设置): cache, introduction, version history, contact us. */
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

	/** 功能介绍 opens the page the server's settings name. */
	@Test
	public void introductionOpensServerPage() {
		Activity page = settings();
		page.findViewById(R.id.tv_jieshao).performClick();
		Screens.idle();
		Intent next = Shadows.shadowOf(page).getNextStartedActivity();
		assertEquals(MiniHtmlActivity.class.getName(), next.getComponent().getClassName());
		FloorItemBean item = (FloorItemBean) next.getSerializableExtra("floorItemBean");
		assertEquals("功能介绍", item.getTitle());
		assertEquals("https://portal.example:1443/cmbh3/html5/more/intro.html", item.getContent());
	}

	@Test
	public void versionHistoryAndContactUs() {
		Activity page = settings();
		page.findViewById(R.id.tv_lichenb).performClick();
		Activity course = Screens.follow(page, MoreVersionCourse.class);
		String shown = ServerLogin.texts(course.getWindow().getDecorView());
		assertTrue(shown, shown.contains("充值缴费"));
		page.findViewById(R.id.tv_relaship).performClick();
		assertTrue(Screens.follow(page, ContactUsActivity.class) instanceof ContactUsActivity);
	}
}
