package com.elsavel.cm.busihall.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.SplashActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.advertisement.AdvertisementActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The start with the server's launch ad and version: splash, the ad page with its skip countdown, a tap on the ad, home opens the ad's item and offers the update. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SplashAdTest {
	@Test
	public void launchAdShowsAndItsTapOpensTheAdvertisedPageOverHome() throws Exception {
		ServerLogin.startServer();
		Screens.bindServices();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Screens.idle();
		Screens.clickDialogButton("继续");
		Activity ad = Screens.follow(splash, AdvertisementActivity.class);
		assertEquals("http://images.example:8082/images/launch_ad.png", ad.getIntent().getStringExtra("homeUrl"));
		assertTrue(((TextView) ad.findViewById(R.id.activity_advertisement_start_ll_ll_tv_pass)).getText().toString().startsWith("跳过"));
		assertTrue(Screens.reachable(ad.findViewById(R.id.ll_splash))); // the ad fills the page and takes the tap
		ad.findViewById(R.id.ll_splash).performClick();
		Activity home = Screens.follow(ad, HomeActivity.class);
		Intent next = shadowOf(home).getNextStartedActivity();
		while (next != null && !MiniHtmlActivity.class.getName().equals(next.getComponent().getClassName())) {
			next = shadowOf(home).getNextStartedActivity();
		}
		assertTrue("the ad's item (controller 8001) opened over home", next != null);
		// the launch answer's appVersion is newer than this build: home offers the update with the server's notes
		String shown = "";
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			shown += dialog.isShowing() ? ServerLogin.texts(dialog.getWindow().getDecorView()) : "";
		}
		assertTrue(shown, shown.contains("1. 新增积分签到\n2. 修复已知问题\n立即更新\n"));
	}
}
