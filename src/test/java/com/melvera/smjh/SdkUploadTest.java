package com.melvera.smjh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebView;

import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.identification.IdentificationActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.sdk.RealNameUploadServer;

/** 实名认证 (floor item controller 8003, code 20170807): the page drives the phone through Sdk's prompt() bridge. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SdkUploadTest {
	IdentificationActivity page;
	WebView webView;
	String before;

	@BeforeClass
	public static void startServers() throws Exception {
		Screens.startServer();
	}

	@Before
	public void setUp() throws Exception {
		// FileProvider keeps its roots for the process; each test here has other folders.
		((java.util.Map<?, ?>) field(null, android.support.v4.content.FileProvider.class, "sCache")).clear();
		Screens.bindServices();
		Activity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
		while (shadowOf(home).getNextStartedActivity() != null) { } // the home page's permission requests
		FloorItemBean item = new FloorItemBean();
		item.setController("8003");
		item.setCode("20170807");
		item.setTitle("实名认证");
		FloorNavigator.launchFloorItem(home, item);
		page = (IdentificationActivity) Screens.follow(home, IdentificationActivity.class);
		webView = (WebView) page.findViewById(R.id.activity_identification_webview);
		for (String action : new String[] {MediaStore.ACTION_IMAGE_CAPTURE, MediaStore.ACTION_VIDEO_CAPTURE}) {
			ResolveInfo camera = new ResolveInfo();
			camera.activityInfo = new ActivityInfo();
			camera.activityInfo.packageName = "com.android.camera";
			camera.activityInfo.name = "com.android.camera.Camera";
			shadowOf(page.getPackageManager()).addResolveInfoForIntent(new Intent(action).addCategory(Intent.CATEGORY_DEFAULT), camera);
		}
	}

	/** The page's prompt("", defaultValue); for an upload, the script the bridge then loads (waits at most 10 s). */
	String prompt(String defaultValue) throws Exception {
		String before = shadowOf(webView).getLastLoadedUrl();
		JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() { public void onJsResultComplete(JsResult r) { } });
		assertTrue(shadowOf(webView).getWebChromeClient().onJsPrompt(webView, "", "", defaultValue, result));
		if (!defaultValue.startsWith("upload:")) {
			shadowOf(Looper.getMainLooper()).idle();
			return null;
		}
		return loaded(before);
	}

	String loaded(String before) throws Exception {
		for (int i = 0; i < 200 && String.valueOf(before).equals(String.valueOf(shadowOf(webView).getLastLoadedUrl())); i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return shadowOf(webView).getLastLoadedUrl();
	}

	/** The camera the bridge started answers with resultCode, having written what it took to the bridge's file. */
	File camera(String action, int resultCode) throws Exception {
		Intent shoot = shadowOf(page).getNextStartedActivityForResult().intent;
		assertEquals(action, shoot.getAction());
		File file = ((Sdk) field(page, "jsSdk")).handler.getFile();
		FileOutputStream out = new FileOutputStream(file);
		Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		out.close();
		before = shadowOf(webView).getLastLoadedUrl();
		shadowOf(page).receiveResult(shoot, resultCode, new Intent());
		return file;
	}

	static Object field(Object owner, String name) throws Exception {
		return field(owner, owner.getClass(), name);
	}

	static Object field(Object owner, Class<?> type, String name) throws Exception {
		java.lang.reflect.Field f = type.getDeclaredField(name);
		f.setAccessible(true);
		return f.get(owner);
	}

	@Test
	public void photoTakenUploadedThenBack() throws Exception {
		prompt("image:1");
		File photo = camera(MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_OK);
		assertEquals("javascript:imageResult('" + photo + "')", loaded(before));
		RealNameUploadServer.start();
		try {
			assertTrue(prompt("upload:" + photo + "to:http://smrz.realnameonline.cn:20107/rnmsol/upload").startsWith("javascript:uploadResult(1,"));
			assertArrayEquals(java.nio.file.Files.readAllBytes(photo.toPath()), RealNameUploadServer.files().get(photo.getName()));
		} finally {
			RealNameUploadServer.stop();
		}
		prompt("back:-1");
		assertTrue(page.isFinishing());
	}

	@Test
	public void videoRecordedThenDeleted() throws Exception {
		prompt("video:1");
		File video = camera(MediaStore.ACTION_VIDEO_CAPTURE, Activity.RESULT_OK);
		assertEquals("javascript:videoResult('" + video + "')", loaded(before));
		prompt("delete:-1");
		assertFalse(video.exists());
	}

	@Test
	public void cancelledPhotoIsDropped() throws Exception {
		prompt("image:1");
		File photo = camera(MediaStore.ACTION_IMAGE_CAPTURE, Activity.RESULT_CANCELED);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(photo.exists());
	}

	@Test
	public void unreachableUploadTargetReported() throws Exception {
		File f = new File(page.getFilesDir(), "face.jpg");
		java.nio.file.Files.write(f.toPath(), "JPEGDATA".getBytes());
		assertTrue(prompt("upload:" + f + "to:http://127.0.0.1:9/rnmsol/upload").startsWith("javascript:uploadResult(0,"));
	}
}
