package com.elsavel.cm.busihall.qrcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.more.QRCodeResult;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.sh.cm.busihall.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** A decoded QR code handed to CaptureActivity, as its CaptureActivityHandler does on decode_succeeded. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CaptureResultTest {
	private static CaptureActivity scan(String text) {
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
		capture.handleResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null, 1f);
		return capture;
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
	public void plainTextOpensResultPage() {
		Intent next = shadowOf(scan("掌上营业厅 欢迎您")).getNextStartedActivity();
		assertEquals(QRCodeResult.class.getName(), next.getComponent().getClassName());
		Activity result = Robolectric.buildActivity(QRCodeResult.class, next).setup().get();
		assertEquals("掌上营业厅 欢迎您", ((TextView) result.findViewById(R.id.qr_result_text)).getText().toString());
	}

	@Test
	public void webLoginCodeAsksToLogInFirst() {
		CaptureActivity capture = scan("https://portal.example:1443/wsyytsso?key=abc");
		assertEquals(null, shadowOf(capture).getNextStartedActivity());
		assertTrue(shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "您还未登录掌厅，请登录后扫描"));
	}
}
