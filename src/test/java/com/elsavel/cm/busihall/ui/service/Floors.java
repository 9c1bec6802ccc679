package com.elsavel.cm.busihall.ui.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.elsavel.cm.busihall.util.FloorNavigator;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Test helper: a logged-in user, the screen a floor item opens, and what the user sees. */
final class Floors {
	private Floors() {
	}

	static ElsaVelApplication app() throws Exception {
		ServerLogin.startServer();
		return (ElsaVelApplication) RuntimeEnvironment.getApplication();
	}

	static ElsaVelApplication logIn() throws Exception {
		return logIn("13800138000", "123456");
	}

	/** The second user (13900139000) is the one whose businesses and package the handling tests change. */
	static ElsaVelApplication logIn(String number, String password) throws Exception {
		ElsaVelApplication app = app();
		ServerLogin.logIn(app, number, password);
		return app;
	}

	/** Launches a server floor item {controller, code, detailFlag} as the home floors do and opens the started screen. */
	static Activity open(String controller, String code, String title, String detailFlag) throws Exception {
		return open(controller, code, title, detailFlag, "");
	}

	static Activity open(String controller, String code, String title, String detailFlag, String webUrl) throws Exception {
		FloorItemBean item = new FloorItemBean();
		item.setWebUrl(webUrl);
		item.setController(controller);
		item.setCode(code);
		item.setTitle(title);
		java.lang.reflect.Field flag = FloorItemBean.class.getDeclaredField("detailFlag");
		flag.setAccessible(true);
		flag.set(item, detailFlag);
		FloorNavigator.launchFloorItem(RuntimeEnvironment.getApplication(), item);
		return next(null);
	}

	/** Opens the screen started last (by {@code from}, or by the application when null). */
	static Activity next(Activity from) {
		Intent intent = from == null ? shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()
				: shadowOf(from).getNextStartedActivity();
		return intent == null ? null : Screens.open(intent);
	}

	/** All texts of the list's rows as its adapter builds them. */
	static String rows(android.widget.AbsListView list) {
		StringBuilder all = new StringBuilder();
		for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
			all.append(ServerLogin.texts(list.getAdapter().getView(i, null, list)));
		}
		return all.toString();
	}

	/** Clicks the view showing {@code text} in the list's rows as its adapter builds them. */
	static boolean clickRow(android.widget.AbsListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			if (click(list.getAdapter().getView(i, null, list), text)) {
				return true;
			}
		}
		return false;
	}

	/** Clicks the view showing {@code text}, or the nearest of its parents that listens for clicks. */
	static boolean click(android.view.View view, String text) {
		if (view instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) view).getText())) {
			while (!view.hasOnClickListeners() && view.getParent() instanceof android.view.View) {
				view = (android.view.View) view.getParent();
			}
			view.performClick();
			Screens.idle();
			return true;
		}
		for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
			if (click(((android.view.ViewGroup) view).getChildAt(i), text)) {
				return true;
			}
		}
		return false;
	}

	/** The last SMS code the stand-in server sent to the number (what the user reads on the phone). */
	static String smsSentTo(String number) throws Exception {
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("SMS to " + number + ": (\\d{6})").matcher(
				new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get("target/stand-in-server.log")), "UTF-8"));
		String code = null;
		while (m.find()) {
			code = m.group(1);
		}
		return code;
	}

	static String shown(Activity page) {
		return ServerLogin.texts(page.getWindow().getDecorView());
	}

	/** The texts of the latest dialog shown that is not a loading indicator. */
	static String dialog() {
		java.util.List<android.app.Dialog> shown = ShadowDialog.getShownDialogs();
		for (int i = shown.size() - 1; i >= 0; i--) {
			if (!(shown.get(i) instanceof com.elsavel.cm.busihall.ui.custom.ProgressDialog)) {
				return ServerLogin.texts(shown.get(i).getWindow().getDecorView());
			}
		}
		return "";
	}

	static String toast() {
		return ShadowToast.getLatestToast() == null ? "" : ShadowToast.getTextOfLatestToast()
				+ (ShadowToast.getLatestToast().getView() == null ? "" : ServerLogin.texts(ShadowToast.getLatestToast().getView()));
	}
}
