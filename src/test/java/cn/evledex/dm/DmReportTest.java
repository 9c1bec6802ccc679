package cn.evledex.dm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.evledex.dm.service.SdkService;
import cn.evledex.dm.util.SPUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.sdk.DmReportServer;

@RunWith(RobolectricTestRunner.class)
public class DmReportTest {
	Application app = RuntimeEnvironment.getApplication();
	Activity activity;

	@Before
	public void setUp() {
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** DMSDK.init starts SdkService; runs it and waits until its request has been answered. */
	void startAndRun() throws Exception {
		DMSDK.init(activity);
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(SdkService.class.getName(), started.getComponent().getClassName());
		Robolectric.buildService(SdkService.class, started).create().startCommand(0, 1);
		for (int i = 0; i < 100 && shadowOf(app).getNextStoppedService() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * A report the server never got leaves the day open; one it took closes it (second start sends
	 * nothing); on a later day unchanged device data is not sent again.
	 */
	@Test
	public void reportsOnceADay() throws Exception {
		startAndRun();
		assertEquals(0, SPUtils.getReportSuccessTime(app));
		DmReportServer.start();
		try {
			startAndRun();
			assertEquals(1, DmReportServer.reports().size());
			assertEquals("自注册成功", ShadowToast.getTextOfLatestToast());
			for (int i = 0; i < 100 && SPUtils.getReportSuccessTime(app) == 0; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			assertTrue(SPUtils.getReportSuccessTime(app) > 0);
			DMSDK.init(activity);
			assertNull(shadowOf(app).getNextStartedService());
			SPUtils.saveReportSuccessTime(app, System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
			startAndRun();
			assertEquals(1, DmReportServer.reports().size());
		} finally {
			DmReportServer.stop();
		}
	}
}
