package cn.evledex.dm;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import cn.evledex.dm.service.SdkService;
import cn.evledex.dm.util.SPUtils;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import standin.sdk.DmReportServer;

/** The device self-registration report as HomeActivity.initDmSdk starts it (DMSDK.init), once a day. */
@RunWith(RobolectricTestRunner.class)
public class DmReportTest {
	Application app = RuntimeEnvironment.getApplication();

	@BeforeClass
	public static void startServers() throws Exception {
		Screens.startServer();
	}

	@Before
	public void setUp() throws Exception {
		shadowOf(app).grantPermissions(android.Manifest.permission.READ_PHONE_STATE);
		// One Application per process on a device; a new one for each test here, so the reporters kept for the process go.
		for (Class<?> c : new Class<?>[] {cn.evledex.dm.register.ReportManager.class, cn.evledex.dm.register.RegisterMsgReporter.class}) {
			java.lang.reflect.Field kept = c.getDeclaredField("instance");
			kept.setAccessible(true);
			kept.set(null, null);
		}
	}

	/** Starts HomeActivity; the SdkService intent that its DMSDK.init started, or null. */
	Intent startHome() {
		Screens.bindServices();
		Robolectric.buildActivity(HomeActivity.class).setup();
		Intent i;
		while ((i = shadowOf(app).getNextStartedService()) != null && !SdkService.class.getName().equals(i.getComponent().getClassName())) { }
		return i;
	}

	/** Runs the service as the system would and waits until it has stopped itself. */
	void run(Intent started) throws Exception {
		assertNotNull(started);
		Robolectric.buildService(SdkService.class, started).create().startCommand(0, 1);
		for (int i = 0; i < 100 && shadowOf(app).getNextStoppedService() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A report taken closes the day (second start sends nothing); on a later day unchanged device data is not sent again. */
	@Test
	public void reportsOnceADay() throws Exception {
		DmReportServer.start();
		try {
			run(startHome());
			assertEquals(1, DmReportServer.reports().size());
			assertEquals("自注册成功", ShadowToast.getTextOfLatestToast());
			for (int i = 0; i < 100 && SPUtils.getReportSuccessTime(app) == 0; i++) {
				shadowOf(Looper.getMainLooper()).idle();
				Thread.sleep(50);
			}
			assertTrue(SPUtils.getReportSuccessTime(app) > 0);
			assertNull(startHome());
			SPUtils.saveReportSuccessTime(app, System.currentTimeMillis() - 2 * 24 * 3600 * 1000L);
			run(startHome());
			assertEquals(1, DmReportServer.reports().size());
		} finally {
			DmReportServer.stop();
		}
	}

	/** A report the server never got leaves the day open. */
	@Test
	public void unansweredReportLeavesDayOpen() throws Exception {
		run(startHome());
		assertEquals(0, SPUtils.getReportSuccessTime(app));
	}
}
