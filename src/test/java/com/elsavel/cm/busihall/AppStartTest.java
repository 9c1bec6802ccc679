package com.elsavel.cm.busihall;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.util.NetworkTypeUtil;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** The program's start: SplashActivity, its dialogs answered as a user would, then every screen up to HomeActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {
	@BeforeClass
	public static void startServers() throws Exception {
		Screens.startServer();
	}

	@Test
	public void startReachesHome() {
		Screens.bindServices();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Screens.idle();
		Screens.shot(splash);
		// The build is not the signed one, so the integrity check warns; a user goes on with 继续.
		Screens.clickDialogButton("继续");
		Activity home = Screens.follow(splash, HomeActivity.class);
		assertTrue("reached " + home, home instanceof HomeActivity);
	}

	@Test
	public void startGivesThePhoneItsOwnDeviceId() {
		Screens.bindServices();
		Robolectric.buildActivity(SplashActivity.class).setup();
		// No IMEI can be read, and the platform answers every app with the same placeholder MAC address.
		assertNotEquals("02:00:00:00:00:00", NetworkTypeUtil.getDeviceId(RuntimeEnvironment.getApplication()));
	}
}
