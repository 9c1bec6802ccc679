package com.elsavel.cm.busihall.ui.v3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.SplashActivity;
import com.elsavel.cm.busihall.ui.ForgetPasswordAcivity;
import com.elsavel.cm.busihall.ui.v3.more.GesturePwdForgetActivity;
import com.elsavel.cm.busihall.ui.v3.more.MoreGesturePwdActivity;
import com.elsavel.cm.busihall.ui.v3.home.PersonalInformationActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.GestureStartActivityCheck;
import com.elsavel.cm.busihall.ui.v4.ui.activity.SettingGestureCheck;
import com.elsavel.cm.busihall.ui.v3.more.MoreSetGesturePwd;
import com.elsavel.cm.busihall.ui.v3.more.SplashGesturePwdForgetActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.elsavel.cm.busihall.util.GesturePwdLocusPassWordView;
import com.sh.cm.busihall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Gesture password: once set after an auto-login, the next start asks for it before home. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class GestureTest {
	@Before
	public void start() throws Exception {
		ServerLogin.startServer();
	}

	/** Draws the points (0-8, row by row) on the 3x3 pad. */
	static void draw(Activity page, int id, int... points) {
		GesturePwdLocusPassWordView pad = (GesturePwdLocusPassWordView) page.findViewById(id);
		float cell = Math.min(pad.getWidth(), pad.getHeight()) / 3f;
		float left = (pad.getWidth() - 3 * cell) / 2, top = (pad.getHeight() - 3 * cell) / 2;
		for (int i = 0; i <= points.length; i++) {
			int p = points[Math.min(i, points.length - 1)];
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			pad.onTouchEvent(MotionEvent.obtain(0, 0, action, left + cell * (p % 3 + 0.5f), top + cell * (p / 3 + 0.5f), 0));
		}
		Screens.idle();
	}

	/** Auto-login with 13800138000 and the gesture 0-1-2-5 set on the page the login opens; then the program starts again. */
	static Activity startWithGesture() throws Exception {
		setGesture();
		Screens.bindServices();
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Screens.idle();
		Screens.clickDialogButton("继续");
		return Screens.follow(splash, SplashGesturePwdForgetActivity.class);
	}

	static void setGesture() throws Exception {
		Activity login = AccountSwitchTest.logIn("13800138000", "123456");
		Activity set = Screens.follow(login, MoreGesturePwdActivity.class);
		assertEquals("跳过", ((TextView) set.findViewById(R.id.title_bar_right_button)).getText().toString());
		draw(set, R.id.gesturePwdLocusPassWordView, 0, 1, 2, 5);
		draw(set, R.id.gesturePwdLocusPassWordView, 0, 1, 2, 5);
	}

	/** 设置 > 手势密码 > 修改手势密码: the old one first, then the new one twice. */
	@Test
	public void changeGesture() throws Exception {
		setGesture();
		Activity settings = SettingsTest.settings();
		settings.findViewById(R.id.tv_mima).performClick();
		Activity gesturePage = Screens.follow(settings, MoreSetGesturePwd.class);
		gesturePage.findViewById(R.id.more_setGesture).performClick();
		Activity change = Screens.follow(gesturePage, MoreGesturePwdActivity.class);
		TextView hint = (TextView) change.findViewById(R.id.more_draw_gesture_pwd);
		assertEquals("请绘制原手势密码", hint.getText().toString());
		draw(change, R.id.gesturePwdLocusPassWordView, 0, 1, 2, 5);
		assertEquals("请绘制新的手势密码", hint.getText().toString());
		draw(change, R.id.gesturePwdLocusPassWordView, 0, 3, 6, 7);
		draw(change, R.id.gesturePwdLocusPassWordView, 0, 3, 6, 7);
		assertTrue(change.isFinishing());
	}

	/** 修改手势密码 with a wrong old gesture five times: the password login opens and the gesture page closes. */
	@Test
	public void changeGestureFiveWrongAsksForPassword() throws Exception {
		setGesture();
		Activity settings = SettingsTest.settings();
		settings.findViewById(R.id.tv_mima).performClick();
		Activity gesturePage = Screens.follow(settings, MoreSetGesturePwd.class);
		gesturePage.findViewById(R.id.more_setGesture).performClick();
		Activity change = Screens.follow(gesturePage, MoreGesturePwdActivity.class);
		for (int i = 0; i < 5; i++) {
			draw(change, R.id.gesturePwdLocusPassWordView, 0, 3, 6, 7);
		}
		assertEquals("手势密码绘制错误超过5次，请重新登录\n", SmsLoginTest.toast());
		boolean login = false;
		for (android.content.Intent next; (next = shadowOf(change).getNextStartedActivity()) != null;) {
			login |= SettingGestureCheck.class.getName().equals(next.getComponent().getClassName());
		}
		assertTrue(login);
		assertTrue(change.isFinishing());
	}

	/** 关闭手势密码 with five draws too short for a gesture: the password login opens and the gesture page closes. */
	@Test
	public void closeGestureFiveFailedDrawsAskForPassword() throws Exception {
		setGesture();
		Activity settings = SettingsTest.settings();
		settings.findViewById(R.id.tv_mima).performClick();
		Activity gesturePage = Screens.follow(settings, MoreSetGesturePwd.class);
		gesturePage.findViewById(R.id.more_gesturepwd_info).performClick();
		Activity close = Screens.follow(gesturePage, GesturePwdForgetActivity.class);
		assertEquals("关闭手势密码", ((TextView) close.findViewById(R.id.title_bar_title)).getText().toString());
		for (int i = 0; i < 5; i++) {
			draw(close, R.id.gesturePwdLocusPassWordViewForget, 0, 1);
		}
		assertEquals("手势密码绘制错误超过5次，请重新登录\n", SmsLoginTest.toast());
		boolean login = false;
		for (android.content.Intent next; (next = shadowOf(close).getNextStartedActivity()) != null;) {
			login |= SettingGestureCheck.class.getName().equals(next.getComponent().getClassName());
		}
		assertTrue(login);
		assertTrue(close.isFinishing());
	}

	/** 设置 > 手势密码 > 重置手势密码: the service password proves the owner, then a new gesture is drawn twice. */
	@Test
	public void resetGestureAfterPasswordCheck() throws Exception {
		Activity check = resetPage();
		((EditText) check.findViewById(R.id.addAccount_password)).setText("123456");
		check.findViewById(R.id.addAccount_login).performClick();
		Activity reset = Screens.follow(check, GesturePwdForgetActivity.class);
		draw(reset, R.id.gesturePwdLocusPassWordViewForget, 0, 4, 8, 7);
		draw(reset, R.id.gesturePwdLocusPassWordViewForget, 0, 4, 8, 7);
		assertEquals("手势密码设置成功\n", SmsLoginTest.toast());
	}

	@Test
	public void resetRefusesWrongPassword() throws Exception {
		Activity check = resetPage();
		((EditText) check.findViewById(R.id.addAccount_password)).setText("654321");
		check.findViewById(R.id.addAccount_login).performClick();
		Screens.idle();
		ForgetPasswordTest.assertDialogShows("服务密码错误");
		assertTrue(Screens.click(check.getWindow().getDecorView(), "忘记密码"));
		assertEquals(ForgetPasswordAcivity.class.getName(), shadowOf(check).getNextStartedActivity().getComponent().getClassName());
	}

	private static Activity resetPage() throws Exception {
		setGesture();
		Activity settings = SettingsTest.settings();
		settings.findViewById(R.id.tv_mima).performClick();
		Activity gesturePage = Screens.follow(settings, MoreSetGesturePwd.class);
		gesturePage.findViewById(R.id.more_setGesture_reset).performClick();
		Activity check = Screens.follow(gesturePage, SettingGestureCheck.class);
		assertEquals("13800138000", ((EditText) check.findViewById(R.id.addAccount_phoneNumber)).getText().toString());
		assertEquals("重置手势密码", ((TextView) check.findViewById(R.id.title_bar_title)).getText().toString());
		Screens.shot(check);
		return check;
	}

	@Test
	public void startAsksForGesture() throws Exception {
		Activity check = startWithGesture();
		assertEquals("请绘制手势密码", ((TextView) check.findViewById(R.id.forget_gesture_pwd_tv)).getText().toString()); // says what to do
		draw(check, R.id.gesturePwdLocusPassWordViewForget, 0, 1, 2, 5);
		assertEquals("验证通过\n", SmsLoginTest.toast());
		assertTrue(check.isFinishing());
	}

	/** A wrong gesture is counted; the fifth sends the user to log in with the service password (GestureStartActivityCheck). */
	@Test
	public void fiveWrongGesturesAskForPassword() throws Exception {
		Activity check = startWithGesture();
		draw(check, R.id.gesturePwdLocusPassWordViewForget, 0, 3, 6, 7);
		assertEquals("手势密码错误1次，还剩4次\n", SmsLoginTest.toast());
		for (int i = 0; i < 4; i++) {
			draw(check, R.id.gesturePwdLocusPassWordViewForget, 0, 3, 6, 7);
		}
		Activity login = Screens.follow(check, GestureStartActivityCheck.class);
		assertEquals("13800138000", ((EditText) login.findViewById(R.id.addAccount_phoneNumber)).getText().toString());
		assertEquals("忘记手势密码", ((TextView) login.findViewById(R.id.title_bar_title)).getText().toString());
		Screens.shot(login);
		((EditText) login.findViewById(R.id.addAccount_password)).setText("123456");
		login.findViewById(R.id.addAccount_login).performClick();
		Screens.idle();
		Screens.idle();
		assertEquals(Boolean.TRUE, ((ElsaVelApplication) login.getApplication()).getGlobalMap().get("isLogin"));
		Activity info = Robolectric.buildActivity(PersonalInformationActivity.class).setup().get(); // as a floor opens it, no level given
		assertEquals("我的星级：", ((TextView) info.findViewById(R.id.tv_leval_start)).getText().toString());
	}
}
