package com.elsavel.cm.busihall.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.RechargeActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;
import java.util.Map;

/** The intro page opened as PhonePackageOpenActivity's ad does; its bottom button dispatches on "path". */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ActivitiesIntroActivityTest {
	private static Activity intro(String path) {
		Map<String, String> params = new HashMap<String, String>();
		params.put("id", "1003");
		params.put("path", path);
		params.put("title", "翻牌抽奖 ");
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		FloorNavigator.startActivityByClassName(from, params, ActivitiesIntroActivity.TAG);
		Activity intro = Robolectric.buildActivity(ActivitiesIntroActivity.class, shadowOf(from).getNextStartedActivity()).setup().get();
		assertEquals("翻牌抽奖", ((TextView) intro.findViewById(R.id.title_bar_title)).getText().toString());
		if (path != null) {
			assertTrue(Screens.reachable(intro.findViewById(R.id.aa_btn_skip)));
			intro.findViewById(R.id.aa_btn_skip).performClick();
		}
		return intro;
	}

	private static boolean shows(View view, String text) {
		if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
			return true;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			if (shows(((ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void rechargePathOpensRechargeCentre() {
		Activity intro = intro("5020");
		assertEquals(RechargeActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void skipStartsGoneWithoutPath() {
		assertEquals(View.GONE, intro(null).findViewById(R.id.aa_btn_skip).getVisibility()); // shown only where the opener gives a path
	}

	@Test
	public void lotteryPathAsksToLogInFirst() {
		Activity intro = intro("5016");
		assertEquals(null, shadowOf(intro).getNextStartedActivity());
		assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "亲，请您先登录"));
	}
}
