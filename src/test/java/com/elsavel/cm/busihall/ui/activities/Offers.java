package com.elsavel.cm.busihall.ui.activities;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeApi;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.elsavel.cm.busihall.util.FloorNavigator;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

/** Test helper: the state the splash reply and a log-in leave, and opening screens as FloorNavigator does. */
final class Offers {
	private Offers() {
	}

	/** The splash reply's addresses (ipAddrs) and, when a number is given, that number logged in. */
	static ElsaVelApplication start(String number, String password) throws Exception {
		ServerLogin.startServer();
		java.lang.reflect.Field api = RechargeApi.class.getDeclaredField("instance");
		api.setAccessible(true);
		api.set(null, null); // it keeps the first Application it sees; a new one for each test here
		ElsaVelApplication app = (ElsaVelApplication) RuntimeEnvironment.getApplication();
		RequestHelper.getInstance().init(app);
		HomeConfig splash = new HomeConfig();
		splash.parseAddresses(new JSONObject().put("activeAddr", "https://service.example:1443/api"));
		app.getDataMap().put("splash_data", splash);
		if (number != null) {
			ServerLogin.logIn(app, number, password);
		}
		return app;
	}

	/** Starts the class by name with the given extras, the way FloorNavigator.startActivityByClassName does. */
	static Activity open(Class<? extends Activity> type, Map<String, String> extras) {
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		FloorNavigator.startActivityByClassName(from, extras, type.getName());
		return Screens.open(shadowOf(from).getNextStartedActivity());
	}

	/** Opens what a floor item with this controller and code opens (FloorNavigator.launchFloorItem). */
	static Activity floor(String controller, String code) {
		FloorItemBean item = new FloorItemBean();
		item.setController(controller);
		item.setCode(code);
		item.setTitle(code);
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		FloorNavigator.launchFloorItem(from, item);
		return Screens.open(shadowOf(from).getNextStartedActivity());
	}

	static Activity next(Activity from) {
		Intent next = shadowOf(from).getNextStartedActivity();
		return next == null ? null : Screens.open(next);
	}

	static String dialog() {
		return ShadowDialog.getLatestDialog() == null ? "" : ServerLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
	}

	static String toast() {
		return ShadowToast.getLatestToast() == null ? "" : ServerLogin.texts(ShadowToast.getLatestToast().getView());
	}
}
