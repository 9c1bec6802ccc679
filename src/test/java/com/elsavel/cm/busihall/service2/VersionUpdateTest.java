package com.elsavel.cm.busihall.service2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.SplashActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

/** The start reports a newer version; "立即更新" downloads it from the server ; the installer opens only for a package signed like the app. */
@RunWith(RobolectricTestRunner.class)
public class VersionUpdateTest {
	@Test
	public void updateIsDownloadedButNotInstalledWithoutTheAppsSignature() throws Exception {
		ServerLogin.startServer();
		Screens.bindServices();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Screens.idle();
		Screens.clickDialogButton("继续");
		Activity home = Screens.follow(splash, HomeActivity.class);
		android.app.Dialog update = null;
		for (android.app.Dialog shown : ShadowDialog.getShownDialogs()) {
			update = shown.isShowing() && ServerLogin.texts(shown.getWindow().getDecorView()).contains("1. 新增积分签到") ? shown : update;
		}
		assertTrue(Screens.click(update.getWindow().getDecorView(), "立即更新"));
		Intent start = shadowOf(home).getNextStartedService();
		while (!VersionDownLoadService.class.getName().equals(start.getComponent().getClassName())) {
			start = shadowOf(home).getNextStartedService();
		}
		ServiceController<VersionDownLoadService> service = Robolectric.buildService(VersionDownLoadService.class, start).create().startCommand(0, 1);
		NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		for (int i = 0; i < 10 && !shadowOf(service.get()).isStoppedBySelf(); i++) {
			Screens.idle();
		}
		// The server's file is no package signed like the app: it is deleted and no installer opens.
		assertTrue(shadowOf(service.get()).isStoppedBySelf());
		assertEquals(null, shadowOf(notifications).getNotification(0));
		assertEquals(0, org.robolectric.shadows.ShadowToast.shownToastCount()); // no "网络异常": the download itself went through
		for (Intent started; (started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null;) {
			assertTrue(!"application/vnd.android.package-archive".equals(started.getType()));
		}
		assertTrue(!new File(AppConfig.StoragePaths.appRootPath, "busihall-5.2.0.apk").exists());
	}
}
