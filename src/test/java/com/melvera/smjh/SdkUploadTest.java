package com.melvera.smjh;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.sdk.RealNameUploadServer;

@RunWith(RobolectricTestRunner.class)
public class SdkUploadTest {
	Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	WebView webView = new WebView(activity);

	/** The page's prompt("", "upload:<file>to:<target>"); returns the script the bridge then runs. */
	String upload(String target) throws Exception {
		new Sdk(webView);
		WebChromeClient client = shadowOf(webView).getWebChromeClient();
		File f = new File(activity.getFilesDir(), "face.jpg");
		FileOutputStream out = new FileOutputStream(f);
		out.write("JPEGDATA".getBytes());
		out.close();
		JsPromptResult result = new JsPromptResult(new JsResult.ResultReceiver() { public void onJsResultComplete(JsResult r) { } });
		assertTrue(client.onJsPrompt(webView, "", "", "upload:" + f + "to:" + target, result));
		for (int i = 0; i < 200 && shadowOf(webView).getLastLoadedUrl() == null; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(50);
		}
		return shadowOf(webView).getLastLoadedUrl();
	}

	@Test
	public void uploadsCapturedFile() throws Exception {
		RealNameUploadServer.start();
		try {
			assertTrue(upload("http://smrz.realnameonline.cn:20107/rnmsol/upload").startsWith("javascript:uploadResult(1,"));
			assertEquals("JPEGDATA", new String(RealNameUploadServer.files().get("face.jpg")));
		} finally {
			RealNameUploadServer.stop();
		}
	}

	@Test
	public void unreachableTargetReportsFailure() throws Exception {
		assertTrue(upload("http://127.0.0.1:9/rnmsol/upload").startsWith("javascript:uploadResult(0,"));
	}
}
