package com.elsavel.cm.busihall;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cmcc.aoe.push.AOEService;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;

/** Test helper: the host's part of a start (bound services, following started screens) and screen pictures. */
public final class Screens {
	private Screens() {
	}

	/**
	 * Starts the stand-in server (stubs/java/standin/server) in its own JVM, as the hosts the app calls would be: inside
	 * Robolectric's sandbox the TLS provider that Robolectric installs cannot serve the stand-in's certificate. Each test
	 * class gets a server fresh from stubs/server-store.json, so that no class sees what another one changed. The
	 * server's pid and owner are kept as system properties, which all of Robolectric's sandboxes share.
	 */
	public static synchronized void startServer() throws Exception {
		running = null;
		WebtrendsUtil.context = null; // the home page of an earlier test, as a new process would not have it
		String caller = testClass();
		String pid = System.getProperty("standin.server.pid");
		if (pid != null && caller.equals(System.getProperty("standin.server.owner"))) {
			return;
		}
		// The app keeps its first Application in these; each test class here starts with a new one.
		for (String[] cached : new String[][] {{"com.elsavel.cm.busihall.data.RequestHelper", "application"},
				{"com.elsavel.cm.busihall.ui.bean.service.recharge.RechargeApi", "instance"}}) {
			java.lang.reflect.Field field = Class.forName(cached[0]).getDeclaredField(cached[1]);
			field.setAccessible(true);
			field.set(null, null);
		}
		if (pid != null) {
			ProcessHandle.of(Long.parseLong(pid)).ifPresent(old -> {
				old.destroy();
				old.onExit().join();
			});
		}
		String java = System.getProperty("java.home") + "/bin/java";
		Process server = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), "standin.server.StandInServer")
				.redirectErrorStream(true).redirectOutput(new File("target/stand-in-server.log")).start();
		Runtime.getRuntime().addShutdownHook(new Thread(server::destroy));
		System.setProperty("standin.server.pid", String.valueOf(server.pid()));
		System.setProperty("standin.server.owner", caller);
		for (int i = 0; i < 100; i++) {
			try (java.net.Socket socket = new java.net.Socket("127.0.0.1", 1443)) {
				return;
			} catch (java.io.IOException notYet) {
				Thread.sleep(100);
			}
		}
		throw new AssertionError("stand-in server did not start; see target/stand-in-server.log");
	}

	private static String testClass() {
		for (StackTraceElement frame : new Throwable().getStackTrace()) {
			if (frame.getClassName().endsWith("Test") && !frame.getClassName().startsWith("org.")) {
				return frame.getClassName();
			}
		}
		return "";
	}

	/** A date of the stand-in store's data (written for 2026-12) as the store moves it to the current month. */
	public static String shifted(String date) {
		YearMonth m = YearMonth.parse(date.substring(0, 7)).plusMonths(YearMonth.of(2026, 12).until(YearMonth.now(), ChronoUnit.MONTHS));
		return m.atDay(Math.min(Integer.parseInt(date.substring(8, 10)), m.lengthOfMonth())) + date.substring(10);
	}

	/** The bound push service, held as the system holds a running service (its handler keeps only a weak reference). */
	private static AOEService running;

	/** Binds the app's own push service the way the system would, so that AoiSDK.init can connect. */
	public static void bindServices() {
		AOEService service = running = Robolectric.buildService(AOEService.class).create().get();
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
				new ComponentName(RuntimeEnvironment.getApplication(), AOEService.class), service.onBind(null));
	}

	/** Lets the main looper and the app's request threads run for about two seconds of real time. */
	public static void idle() {
		for (int i = 0; i < 20; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}

	/** Opens each screen that the app starts from {@code from}, until one of class {@code target}. */
	public static Activity follow(Activity from, Class<? extends Activity> target) {
		Activity current = from;
		for (int step = 0; step < 10 && !target.isInstance(current); step++) {
			Intent next = shadowOf(current).getNextStartedActivity();
			for (int wait = 0; next == null && wait < 5; wait++) {
				idle();
				next = shadowOf(current).getNextStartedActivity();
			}
			if (next == null) {
				break;
			}
			current = open(next);
		}
		return current;
	}

	@SuppressWarnings("unchecked")
	public static Activity open(Intent intent) {
		try {
			Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
			Activity activity = Robolectric.buildActivity(type, intent).setup().get();
			idle();
			shot(activity);
			return activity;
		} catch (ClassNotFoundException e) {
			throw new AssertionError(e);
		}
	}

	/** Clicks the first view of the latest dialog whose text is {@code text}. */
	public static boolean clickDialogButton(String text) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && click(dialog.getWindow().getDecorView(), text);
	}

	public static boolean click(View view, String text) {
		if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
			view.performClick();
			idle();
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (click(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Scrolls the page to the view as a user would, and tells whether it then lies whole in the window, with a height. */
	public static boolean reachable(View view) {
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		return view.isShown() && view.getHeight() > 0 && at[1] >= 0 && at[1] + view.getHeight() <= view.getRootView().getHeight();
	}

	/** Writes a PNG of the activity's window to target/screens. */
	public static void shot(Activity activity) {
		View root = activity.getWindow().getDecorView();
		int width = root.getWidth() > 0 ? root.getWidth() : 480;
		int height = root.getHeight() > 0 ? root.getHeight() : 800;
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, activity.getClass().getSimpleName() + ".png"))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
