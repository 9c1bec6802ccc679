package com.elsavel.cm.busihall.qrcodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.Screens;
import com.elsavel.cm.busihall.qrcodes.camera.CameraManager;
import com.elsavel.cm.busihall.ui.v3.more.MoreQRCodeResult;
import com.elsavel.cm.busihall.ui.v4.ui.activity.phonebills.ServerLogin;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sh.cm.busihall.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

/** The scanner decodes a QR code from a camera preview frame with ZXing and acts on its text through the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrScanTest {
	@Before
	public void setUp() throws Exception {
		ServerLogin.startServer();
	}

	/** Opens the scanner with the intent given, lets its preview surface come up and shows the camera a frame with the code. */
	private static CaptureActivity scan(Intent intent, String text) throws Exception {
		CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class, intent).setup().get();
		SurfaceHolder holder = ((SurfaceView) capture.findViewById(R.id.preview_view)).getHolder();
		for (SurfaceHolder.Callback callback : shadowOf((SurfaceView) capture.findViewById(R.id.preview_view)).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		CameraManager manager = capture.getCameraManager();
		Field field = CameraManager.class.getDeclaredField("camera");
		field.setAccessible(true);
		Camera camera = (Camera) field.get(manager);
		Camera.Size size = camera.getParameters().getPreviewSize();
		Rect frame = manager.getFramingRectInPreview();
		int side = Math.min(frame.width(), frame.height());
		BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
		// The sensor is landscape: portrait pixel (column c, row r) of the frame is sensor pixel (x = r, y = height - 1 - c).
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		java.util.Arrays.fill(nv21, (byte) 0xff);
		for (int r = 0; r < size.width; r++) {
			for (int c = 0; c < size.height; c++) {
				int x = c - frame.left, y = r - frame.top;
				boolean dark = x >= 0 && y >= 0 && x < side && y < side && code.get(x, y);
				nv21[(size.height - 1 - c) * size.width + r] = dark ? 0 : (byte) 0xff;
			}
		}
		for (int tries = 0; tries < 3 && !capture.isFinishing() && ShadowDialog.getLatestDialog() == null; tries++) {
			shadowOf(camera).invokePreviewCallback(nv21);
			Screens.idle();
		}
		return capture;
	}

	private static Intent outletCheck() {
		return new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class).putExtra("flag", "info");
	}

	@Test
	public void outletCodeShowsTheAuthorizedOutlet() throws Exception {
		Intent next = shadowOf(scan(outletCheck(), "SH0001")).getNextStartedActivity();
		assertEquals(MoreQRCodeResult.class.getName(), next.getComponent().getClassName());
		Activity result = Screens.open(next);
		assertEquals("人民广场营业厅", ((TextView) result.findViewById(R.id.more_qr_name)).getText().toString());
		assertEquals("南京东路100号", ((TextView) result.findViewById(R.id.more_qr_address)).getText().toString());
	}

	@Test
	public void unknownOutletCodeIsReported() throws Exception {
		scan(outletCheck(), "XX9999");
		assertTrue(ServerLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该网点不是授权网点"));
	}

	@Test
	public void webHallCodeLogsInWhenLoggedIn() throws Exception {
		ServerLogin.logIn((ElsaVelApplication) RuntimeEnvironment.getApplication(), "13800138000", "123456");
		scan(new Intent(RuntimeEnvironment.getApplication(), CaptureActivity.class), "https://portal.example:1443/wsyytsso?key=k42");
		assertTrue(ServerLogin.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("网上营业厅登录成功"));
	}
}
