/*
 * A camera screen that scans a QR code and acts on its text. The lifecycle and surface callbacks
 * open the camera and build a CaptureActivityHandler. handleResult then either opens QRCodeResult
 * or posts a numeric code to the static messageHandler, and onMessage handles those codes.
 * onMessage sends a request through RequestHelper, and OutletQueryCallback or
 * VerifyResponseCallback stores the reply in responseJson and posts a follow-up code. That code
 * leads to a dialog whose button listeners dismiss it and then call restartScanner or finish.
 * mode, read from the launching intent, chooses between the outlet lookup and the login-link path.
 */
package com.elsavel.cm.busihall.qrcodes;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.qrcodes.camera.CameraManager;
import com.elsavel.cm.busihall.qrcodes.decode.CaptureActivityHandler;
import com.elsavel.cm.busihall.qrcodes.decode.InactivityTimer;
import com.elsavel.cm.busihall.qrcodes.device.AmbientLightManager;
import com.elsavel.cm.busihall.qrcodes.device.BeepManager;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.ProgressDialog;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.ui.callback.ErrorCallback;
import com.elsavel.cm.busihall.ui.more.QRCodeResult;
import com.elsavel.cm.busihall.ui.v3.more.MoreQRCodeResult;
import com.elsavel.cm.busihall.util.Base64Cipher;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.io.IOException;
import java.util.Collection;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public final class CaptureActivity extends Activity implements SurfaceHolder.Callback, MessageCallback, ErrorCallback {

	// mode is info :网点查询
	private String mode = "";

	/**
	 * Null while no decoding session is running. initCamera sets it; onPause and restartScanner
	 * quit it and null it. decodeOrQueue checks it before posting.
	 */
	private CaptureActivityHandler captureHandler;

	private ViewfinderView viewfinderView;

	/**
	 * True between surfaceCreated and surfaceDestroyed. onResume and restartScanner open the
	 * camera at once when it is true, and otherwise wait for surfaceCreated.
	 */
	private boolean hasSurface;

	private Collection<BarcodeFormat> decodeFormats;

	/**
	 * Passed to CaptureActivityHandler as is. This class never assigns it.
	 */
	private Map<DecodeHintType, ?> decodeHints;

	private String characterSet;

	private InactivityTimer inactivityTimer;

	private BeepManager beepManager;

	private AmbientLightManager ambientLightManager;

	private CameraManager cameraManager;

	protected ProgressDialog loadingDialog;

	/**
	 * Each showConfirmDialog call replaces it, so every listener dismisses only the most recently
	 * shown dialog.
	 */
	protected MessageDialog alertDialog;

	/**
	 * Package-private so CancelExitListener and LoginRedirectListener can dismiss it. It is built
	 * only in case 8193, apart from alertDialog.
	 */
	MessageDialog confirmDialog;

	public ViewfinderView getViewfinderView() {

		return viewfinderView;

	}

	public Handler getHandler() {

		return captureHandler;

	}

	public CameraManager getCameraManager() {

		return cameraManager;

	}

	private TitleBar titleBar;

	private HandlerManager handlerManager;
	private Resources resources;
	private TextView statusView;
	/**
	 * Static so the callback classes can post to it without holding the activity. Each onCreate
	 * replaces it.
	 */
	public static Handler messageHandler;

	/**
	 * Scanned text stored by handleResult. Both request builders read it, so it must be set before
	 * codes 1001 and 1004 are handled.
	 */
	private String unifyCode;

	private ResultCallback outletQueryCallback = new OutletQueryCallback(this);

	private ResultCallback verifyCallback = new VerifyResponseCallback(this);

	/**
	 * Holds a Result that decodeOrQueue received while captureHandler was still null, so it can be
	 * posted later.
	 */
	private Result lastResult;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		Window window = getWindow();

		// Keeps the display awake while the preview runs.
		window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		setContentView(R.layout.capture);

		handlerManager = HandlerManager.getInstance();

		messageHandler = handlerManager.getHandler(this);

		resources = getResources();

		// flag 为 info 时网点查询进入
		Bundle bundle = getIntent().getExtras();

		if (bundle != null && bundle.containsKey("flag")) {
			mode = bundle.getString("flag");
			bundle.remove("flag");
		}

		initTitleBar();

		hasSurface = false;

		inactivityTimer = new InactivityTimer(this);

		beepManager = new BeepManager(this);

		ambientLightManager = new AmbientLightManager(this);

	}

	private void initTitleBar() {

		titleBar = (TitleBar) findViewById(R.id.rl_title);
		if ("info".equals(mode)) {
			titleBar.setTitle("网点鉴别");
		}
		titleBar.setArrowBackButtonListener(new FinishActivityListener(this));
	}

	@Override
	protected void onResume() {

		super.onResume();

		// A new CameraManager on every resume, because onPause closed the driver of the previous
		// one.
		cameraManager = new CameraManager(getApplication());

		statusView = (TextView) findViewById(R.id.status_view);

		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

		viewfinderView.setCameraManager(cameraManager);

		// Cleared so that initCamera builds a fresh handler for this session.
		captureHandler = null;

		showStatusView();

		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);

		SurfaceHolder surfaceHolder = surfaceView.getHolder();

		// When the surface survived the pause, the camera opens now. Otherwise surfaceCreated
		// opens it later through the callback registered below.
		if (hasSurface) {
			initCamera(surfaceHolder);

		} else {
			surfaceHolder.addCallback(this);

			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}

		beepManager.updatePrefs();

		ambientLightManager.start(cameraManager);

		inactivityTimer.start();

		decodeFormats = null;

		characterSet = null;

	}

	@Override
	protected void onPause() {

		// The handler is quit before closeDriver so that decoding stops before the camera goes
		// away.
		if (captureHandler != null) {

			captureHandler.quitSynchronously();

			captureHandler = null;

		}

		inactivityTimer.stop();

		ambientLightManager.stop();

		cameraManager.closeDriver();

		// Removes the callback that onResume added when no surface existed. Without this, the next
		// onResume would register it a second time.
		if (!hasSurface) {
			SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);

			SurfaceHolder surfaceHolder = surfaceView.getHolder();

			surfaceHolder.removeCallback(this);
		}

		super.onPause();

	}

	@Override
	protected void onDestroy() {

		inactivityTimer.cancelTimer();

		viewfinderView.recycleLineBitmap();

		super.onDestroy();

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		switch (keyCode) {
		// Swallows the camera key so the system does not act on it while scanning.
		case KeyEvent.KEYCODE_CAMERA:

			return true;
		default:
			return super.onKeyDown(keyCode, event);
		}

	}

	/**
	 * Posts a result as decode_succeeded, or keeps it until a handler exists. With captureHandler
	 * null, the argument is stored, and a null argument erases anything stored. For example, a
	 * call with result R before the handler exists sets lastResult to R. initCamera later builds
	 * the handler and calls decodeOrQueue(null, null), which posts R and clears lastResult.
	 * barcode is not read.
	 */
	private void decodeOrQueue(Bitmap barcode, Result scaleFactor) {

		if (captureHandler == null) {
			lastResult = scaleFactor;
		} else {
			if (scaleFactor != null) {
				lastResult = scaleFactor;
			}
			if (lastResult != null) {
				Message message = Message.obtain(captureHandler,
						R.id.decode_succeeded, lastResult);
				captureHandler.sendMessage(message);
			}
			lastResult = null;
		}

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// The guard keeps a repeated surfaceCreated from opening the camera twice.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

		// Only the flag changes here. onPause is what closes the camera.
		hasSurface = false;

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	/**
	 * Restarts the inactivity timer and beeps, then routes on mode and the text. "info" posts 1001
	 * and shows loading. Text containing "wsyytsso" posts 1004 when logged in, or shows a login
	 * prompt when not. Any other text opens QRCodeResult with the text under "qr_result_data" and
	 * restarts the scanner. For example, mode "" with text "abc" goes to QRCodeResult. barcode and
	 * scaleFactor are not used.
	 */
	public void handleResult(Result rawResult, Bitmap barcode, float scaleFactor) {

		inactivityTimer.restart();

		beepManager.playBeepSoundAndVibrate();

		Intent intent = new Intent();

		Bundle bundle = new Bundle();

		unifyCode = rawResult.getText();

		/* 根据 mode 跳转
		 * info: 网点鉴别
		 */

		bundle.putString("qr_result_data", unifyCode);

		intent.putExtras(bundle);

		if ("info".equals(mode)) {

			// The loading dialog shown next is hidden by the reply callback or by onError.
			messageHandler.sendEmptyMessage(1001);
			showLoadingDialog("网点查询中");

		} else {
			if (unifyCode.contains("wsyytsso")) {
				if (isLoggedIn()) {
					messageHandler.sendEmptyMessage(1004);
					showLoadingDialog("网页登录中……");
				} else {
					showConfirmDialog("温馨提示", "您还未登录掌厅，请登录后扫描", new String[]{"立即登录", "再逛逛"}, new LoginNowListener(this),
                            new DialogExitListener(this));
				}
			} else {
				intent.setClass(CaptureActivity.this, QRCodeResult.class);
				startActivity(intent);
				restartScanner();
			}
		}

	}

	/**
	 * Returns early when there is no holder or the camera is already open, which prevents a second
	 * open. Any IOException or RuntimeException from opening is treated as missing camera access,
	 * and the permission dialog is shown.
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {

		if (surfaceHolder == null || cameraManager.isOpen()) {
			return;
		}

		try {
			cameraManager.openDriver(surfaceHolder);
			if (captureHandler == null) {
				captureHandler = new CaptureActivityHandler(this, decodeFormats,
						decodeHints, characterSet, cameraManager);
			}
			decodeOrQueue(null, null);
		} catch (IOException | RuntimeException ioe) {

			showCameraPermissionDialog();
		}

	}

	private void showCameraPermissionDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(CaptureActivity.this);
		builder.setTitle("温馨提示");
		builder.setMessage("请到设置中找到该应用程序,并打开对相机的访问权限");
		// Both the positive button and cancelling the dialog close the screen, through the decode
		// package's FinishActivityListener rather than this package's.
		builder.setPositiveButton("确定", new com.elsavel.cm.busihall.qrcodes.decode.FinishActivityListener(this));
		builder.setOnCancelListener(new com.elsavel.cm.busihall.qrcodes.decode.FinishActivityListener(this));
		builder.show();
	}

	private void showStatusView() {

		statusView.setText(R.string.msg_default_status);
		statusView.setVisibility(View.VISIBLE);
		viewfinderView.setVisibility(View.VISIBLE);

	}

	public void stopViewfinder() {

		viewfinderView.stopAnimation();

	}

	@Override
	public void onMessage(Message msg) {
		RequestHelper requetHelper = RequestHelper.getInstance();
		// Makes this activity the listener, so onError runs when a request cannot be sent.
		requetHelper.setListener(this);
		switch (msg.what) {
		case 1001:
			requetHelper.post(resources.getString(R.string.getAuthorizedOutlets), buildOutletRequestJson(), outletQueryCallback);
			break;
		case 1002:
			// responseJson was stored by OutletQueryCallback before it posted 1002. Its "data"
			// fields Name, Addr, BusiName and UnifyCode become the extras of MoreQRCodeResult.
			if (responseJson.optBoolean("success")) {
				Intent intent = new Intent(this, MoreQRCodeResult.class);
				Bundle bundle = new Bundle();
				bundle.putString("name", responseJson.optJSONObject("data").optString("Name"));
				bundle.putString("address", responseJson.optJSONObject("data").optString("Addr"));
				bundle.putString("range", responseJson.optJSONObject("data").optString("BusiName"));
				bundle.putString("no", responseJson.optJSONObject("data").optString("UnifyCode"));
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				showConfirmDialog("温馨提示", responseJson.optJSONObject("status").optString("msg"), new String[]{"确定"}, new RetryRescanListener(this));
			}
			break;
		case 1003:
            // Reached from a non-zero reply code or from onError. It shows a toast and then scans
            // again.
            MessageUtil.showToast(this,resources.getString(R.string.exception_data_is_null),2);
			restartScanner();
			break;
		case 1004:
			requetHelper.post(resources.getString(R.string.wsyytLogin), buildLoginRequestJson(), verifyCallback);
			break;
		case 1005:
			// Follows the login verify reply. Both outcomes show the status message; only the
			// listener attached to the button differs.
			if (responseJson.optBoolean("success")) {
                showConfirmDialog("温馨提示", responseJson.optJSONObject("status").optString("msg"), new String[]{"确定"}, new ConfirmRescanListener(this));
            } else {
				showConfirmDialog("温馨提示", responseJson.optJSONObject("status").optString("msg"), new String[]{"确定"}, new RescanListener(this));
			}
			break;
		case 1006:
			// Falls back to a generic message when the reply carries no "status" object.
			if (responseJson.optJSONObject("status") != null) {
				showConfirmDialog("温馨提示", responseJson.optJSONObject("status").optString("msg"), new String[]{"确定"}, new ScanRestartListener(this));
			} else {
				showConfirmDialog("温馨提示", resources.getString(R.string.exception_data_is_null), new String[]{"确定"}, new ResumeScanListener(this));
			}
			break;
		case 8193:
			// msg.obj carries the status message that OutletQueryCallback posts on session expiry.
			// Cancel closes the screen, and the second button goes to login.
			confirmDialog = new MessageDialog(CaptureActivity.this, "温馨提示", (String) msg.obj, new String[]{"取消", "确定"},
					new View.OnClickListener[]{new CancelExitListener(this), new LoginRedirectListener(this)});
			confirmDialog.show();
			break;
		}
	}

	/**
	 * Written by the reply callbacks before they post 1002 or 1005, and read only inside
	 * onMessage.
	 */
	JSONObject responseJson;

	/** No network: the request was never sent, so report it as a failed one. */
	@Override
	public void onError() {
		hideLoadingDialog();
		messageHandler.sendEmptyMessage(1003);
	}

	/**
	 * Builds {"body":{"withExt":"0","secret":…,"UnifyCode":code,"key":code}}. Each call replaces
	 * the shared AppConfig.desKey with a new random string and sends its Base64Cipher form as
	 * "secret". A JSONException stops the filling, and whatever was already added is still
	 * returned.
	 */
	public String buildOutletRequestJson() {
		JSONObject head = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			AppConfig.desKey = CommonUtils.getRandomString();
			String string = Base64Cipher.encrypt(AppConfig.desKey);
			body.put("withExt", "0");
			body.put("secret", string);
			body.put("UnifyCode", unifyCode);
			head.put("body", body);
			// body was added to head by reference, so this later put still appears in the output.
			body.put("key", unifyCode);
		} catch (JSONException e) {
		}
		return head.toString();
	}

	/**
	 * Returns {"body":{"key":code}}. It also replaces the shared AppConfig.desKey as a side
	 * effect.
	 */
	public String buildLoginRequestJson() {
		JSONObject head = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			AppConfig.desKey = CommonUtils.getRandomString();
			Base64Cipher.encrypt(AppConfig.desKey);
			body.put("key", unifyCode);
			head.put("body", body);
		} catch (JSONException e) {
		}
		return head.toString();
	}

	/**
	 * Each call creates a new dialog and overwrites loadingDialog, so hideLoadingDialog can
	 * dismiss only the most recent one.
	 */
	public void showLoadingDialog(String msg) {
		if (msg == null) {
			loadingDialog = new ProgressDialog(this);
		} else {
			loadingDialog = new ProgressDialog(this, msg);
		}
		loadingDialog.show();
	}

	public void hideLoadingDialog() {
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.dismiss();
		}
	}

	/**
	 * The listeners line up with the button labels in text by position. The dialog cannot be
	 * cancelled, so only a button click closes it.
	 */
	public void showConfirmDialog(String title, String content, String[] text, View.OnClickListener... listeners) {
		alertDialog = new MessageDialog(CaptureActivity.this, title, content, text, listeners);
		alertDialog.setCancelable(false);// 按对话框以外的地方不起作用。按返回键也不起作用
		if (!alertDialog.isShowing()) {
			alertDialog.show();
		}
	}

	/**
	 * Repeats the camera part of onPause and onResume without the timer or the light manager. It
	 * stops the animation and the handler, closes the driver, and then builds a new CameraManager.
	 * It reopens at once when the surface still exists, and otherwise waits for surfaceCreated.
	 */
	final void restartScanner() {
		stopViewfinder();
		if (captureHandler != null) {
			captureHandler.quitSynchronously();
			captureHandler = null;
		}
		cameraManager.closeDriver();
		cameraManager = new CameraManager(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		viewfinderView.setCameraManager(cameraManager);
		statusView = (TextView) findViewById(R.id.status_view);
		captureHandler = null;
		showStatusView();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			initCamera(surfaceHolder);
		} else {
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		beepManager.updatePrefs();
		decodeFormats = null;
		characterSet = null;
	}

	public boolean isLoggedIn() {
		return CommonUtils.isLoggedIn(this);
	}
}
