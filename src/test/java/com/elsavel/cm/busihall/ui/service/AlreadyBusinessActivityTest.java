package com.elsavel.cm.busihall.ui.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v4.ui.activity.alreadyBusiness.AlreadyBusinessActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;

import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The already-subscribed list shows the businesses the server holds for the logged-in number. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AlreadyBusinessActivityTest {
	@Test
	public void showsSubscribedBusiness() throws Exception {
		ServerLogin.startServer();
		ElsaVelApplication app = (ElsaVelApplication) RuntimeEnvironment.getApplication();
		ServerLogin.logIn(app, "13800138000", "123456");
		Activity page = Robolectric.buildActivity(AlreadyBusinessActivity.class, new Intent(app, AlreadyBusinessActivity.class)).setup().get();
		ServerLogin.idle();
		// The page counts the package and the business in use, and lists the business under 在用业务.
		assertEquals("2", ((TextView) page.findViewById(R.id.activity_already_business_activity_sun_tv)).getText().toString());
		ListView list = page.findViewById(R.id.activity_already_business_list);
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			rows.append(ServerLogin.texts(list.getAdapter().getView(i, null, list)));
		}
		assertTrue(rows.toString(), rows.toString().contains("来电提醒\n2元/月\n取消"));
		// the count, 订购历史, the last operation and the list are drawn in the pull view's scroll, below the title
		Screens.shot(page);
		int windowHeight = page.getWindow().getDecorView().getHeight();
		for (int id : new int[] {R.id.activity_already_business_activity_sun_tv, R.id.already_business_activity_btn,
				R.id.activity_already_business_activity_name_tc, R.id.activity_already_business_list}) {
			View view = page.findViewById(id);
			int[] at = new int[2];
			view.getLocationInWindow(at);
			assertTrue(page.getResources().getResourceEntryName(id) + " " + view.getHeight() + "@" + at[1],
					view.isShown() && view.getHeight() > 0 && at[1] > 0 && at[1] < windowHeight);
		}
		View back = page.findViewById(R.id.title_bar_layout_style3_11_left_back); // the title bar's back, drawn with its word
		assertTrue(Screens.reachable(back) && ServerLogin.texts(back).contains("返回"));
		back.performClick();
		assertTrue(page.isFinishing());
		// a number with no business history yet: its package in use
		ServerLogin.logIn(app, "13800138001", "654321");
		page = Robolectric.buildActivity(AlreadyBusinessActivity.class, new Intent(app, AlreadyBusinessActivity.class)).setup().get();
		ServerLogin.idle();
		assertEquals("1", ((TextView) page.findViewById(R.id.activity_already_business_activity_sun_tv)).getText().toString());
	}
}
