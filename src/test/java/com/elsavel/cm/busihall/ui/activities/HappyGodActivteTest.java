package com.elsavel.cm.busihall.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.Collections;

/** The flip-card lottery loads its settings from activeAddr + /sactivity/getActConfig and shows them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HappyGodActivteTest {
	@BeforeClass
	public static void startServer() throws Exception {
		com.elsavel.cm.busihall.Screens.startServer();
	}

	@Test
	public void showsActivityTitleAndIntro() throws Exception {
		// What SplashActivity leaves behind: the request helper's context and the splash reply's addresses.
		ElsaVelApplication app = (ElsaVelApplication) RuntimeEnvironment.getApplication();
		RequestHelper.getInstance().init(app);
		HomeConfig splash = new HomeConfig();
		splash.addresses = Collections.singletonMap("activeAddr", "https://service.example:1443/api");
		app.getDataMap().put("splash_data", splash);

		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		FloorNavigator.startActivityByClassName(from, null, HappyGodActivte.class.getName());
		Intent intent = shadowOf(from).getNextStartedActivity();
		Activity happyGod = Robolectric.buildActivity(HappyGodActivte.class, intent).setup().get();
		for (int i = 0; i < 30; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
		}
		assertEquals("翻牌抽奖", ((TextView) happyGod.findViewById(R.id.title_bar_title)).getText().toString());
		assertEquals("翻开卡牌赢好礼，每天3次", ((TextView) happyGod.findViewById(R.id.happy_god_intro)).getText().toString());
	}
}
