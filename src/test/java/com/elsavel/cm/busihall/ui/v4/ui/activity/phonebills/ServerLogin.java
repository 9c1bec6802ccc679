package com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.bean.menu.BalanceMessage;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.util.Base64Cipher;

import org.json.JSONObject;

/** Test helper: the stand-in server, a log-in through its /user/login as the login page sends it, and waiting. */
public final class ServerLogin {
	public static synchronized void startServer() throws Exception {
		java.lang.reflect.Field cached = RequestHelper.class.getDeclaredField("application");
		cached.setAccessible(true);
		cached.set(null, null); // one Application per process on a device; a new one for each test here
		com.elsavel.cm.busihall.Screens.startServer();
	}

	public static void idle() throws InterruptedException {
		com.elsavel.cm.busihall.Screens.idle();
	}

	public static void logIn(ElsaVelApplication app, String number, String password) throws Exception {
		JSONObject body = new JSONObject().put("mobileNo", number).put("password", Base64Cipher.encryptWithKey(password, "1234"))
				.put("secret", Base64Cipher.encrypt("1234")).put("loginType", "1");
		RequestHelper.getInstance().init(app);
		RequestHelper.getInstance().post("/user/login", new JSONObject().put("body", body).toString(), (Result2 result) -> {
			try {
				BalanceMessage balance = new BalanceMessage();
				balance.token = new JSONObject(result.data.toString()).getJSONObject("data").getString("key");
				app.getGlobalMap().put("homeData", new MenuItem2(0, "", balance));
				app.getGlobalMap().put("currentLoginNumber", number);
				app.getGlobalMap().put("isLogin", true);
			} catch (Exception e) {
				throw new AssertionError(e);
			}
		});
		idle();
	}

	/** All texts shown under the view, one a line. */
	public static String texts(View view) {
		if (view.getVisibility() != View.VISIBLE || view instanceof TextView) {
			return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText() + "\n" : "";
		}
		StringBuilder all = new StringBuilder();
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			all.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return all.toString();
	}
}
