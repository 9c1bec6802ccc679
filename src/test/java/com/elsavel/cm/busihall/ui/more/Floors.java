package com.elsavel.cm.busihall.ui.more;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.elsavel.cm.busihall.util.FloorNavigator;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Test helper: logs a number in and opens a screen the way a floor item of that controller (8003 unless given) and code does. */
final class Floors {
	static ElsaVelApplication logIn(String number, String password) throws Exception {
		ServerLogin.startServer();
		ElsaVelApplication app = (ElsaVelApplication) RuntimeEnvironment.getApplication();
		RequestHelper.getInstance().init(app); // as the app's first screens have done before any of these opens
		if (number != null) {
			ServerLogin.logIn(app, number, password);
			AppConfig.desKey = "1234"; // the key ServerLogin's login used, which the login page leaves here
		}
		return app;
	}

	static Activity open(String code) {
		return open("8003", code);
	}

	static Activity open(String controller, String code) {
		FloorItemBean item = new FloorItemBean();
		item.setController(controller);
		item.setCode(code);
		item.setTitle("item " + code);
		FloorNavigator.launchFloorItem(RuntimeEnvironment.getApplication(), item);
		return Screens.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	static String toast() {
		return ShadowToast.getLatestToast() == null ? null : ServerLogin.texts(ShadowToast.getLatestToast().getView());
	}

	static String texts(Activity page) {
		return ServerLogin.texts(page.getWindow().getDecorView());
	}
}
