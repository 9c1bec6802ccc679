package com.elsavel.cm.busihall.ui.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v4.ui.activity.fingerprint.FingerPrintSettingActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.sh.cm.busihall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowToast;

/** On a phone with a fingerprint reader, a number's first auto-login offers fingerprint unlock instead of a gesture. */
@RunWith(RobolectricTestRunner.class)
public class FingerprintTest {
	@Before
	public void start() throws Exception {
		ServerLogin.startServer();
	}

	private static ShadowFingerprintManager reader(int fingerprints) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_FINGERPRINT, true);
		shadowOf((KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).setIsKeyguardSecure(true);
		ShadowFingerprintManager manager = Shadow.extract(app.getSystemService(FingerprintManager.class));
		manager.setIsHardwareDetected(true);
		manager.setDefaultFingerprints(fingerprints);
		return manager;
	}

	private static Activity fingerprintPage() throws Exception {
		Activity page = Screens.follow(AccountSwitchTest.logIn("13800138000", "123456"), FingerPrintSettingActivity.class);
		assertTrue(ServerLogin.texts(page.getWindow().getDecorView()).contains("跳过"));
		page.findViewById(R.id.activity_fingerprint_setting_img).performClick();
		return page;
	}

	@Test
	public void fingerprintUnlockTurnsOn() throws Exception {
		ShadowFingerprintManager manager = reader(1);
		Activity page = fingerprintPage();
		assertTrue(ForgetPasswordTest.dialog(), ForgetPasswordTest.dialog().contains("请验证指纹以开通指纹解锁"));
		manager.authenticationSucceeds();
		Screens.idle();
		assertEquals("指纹解锁开启成功", ShadowToast.getTextOfLatestToast());
		assertTrue(page.isFinishing());
	}

	@Test
	public void noEnrolledFingerprintAsksToAddOne() throws Exception {
		reader(0);
		fingerprintPage();
		assertTrue(ForgetPasswordTest.dialog(), ForgetPasswordTest.dialog().contains("请先到手机系统中添加指纹"));
	}
}
