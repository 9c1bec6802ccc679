package com.elsavel.cm.busihall.qrcodes.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.elsavel.cm.busihall.qrcodes.CaptureActivity;
import com.elsavel.cm.busihall.qrcodes.camera.CameraManager;
import com.sh.cm.busihall.R;

import java.util.Collection;
import java.util.Map;

/**
 * Runs on the UI thread: starts the decode thread and the preview, asks the camera for a frame
 * after each failed decode, and hands a decoded result to the activity.
 */
public final class CaptureActivityHandler extends Handler {

  private enum State { PREVIEW, SUCCESS, DONE }

  private final CaptureActivity activity;
  private final DecodeThread decodeThread;
  private final CameraManager cameraManager;
  private State state;

  public CaptureActivityHandler(CaptureActivity activity, Collection<BarcodeFormat> decodeFormats,
      Map<DecodeHintType, ?> baseHints, String characterSet, CameraManager cameraManager) {
    this.activity = activity;
    decodeThread = new DecodeThread(activity, decodeFormats, baseHints, characterSet, activity.getViewfinderView());
    decodeThread.start();
    state = State.SUCCESS;
    this.cameraManager = cameraManager;
    cameraManager.startPreview();
    restartPreviewAndDecode();
  }

  @Override
  public void handleMessage(Message message) {
    if (message.what == R.id.decode_succeeded) {
      state = State.SUCCESS;
      Bundle bundle = message.getData();
      Bitmap barcode = null;
      float scaleFactor = 1.0f;
      if (bundle != null) {
        byte[] compressedBitmap = bundle.getByteArray("barcode_bitmap");
        if (compressedBitmap != null) {
          barcode = BitmapFactory.decodeByteArray(compressedBitmap, 0, compressedBitmap.length, null);
          barcode = barcode == null ? null : barcode.copy(Bitmap.Config.ARGB_8888, true);
        }
        scaleFactor = bundle.getFloat("barcode_scaled_factor", 1.0f);
      }
      activity.handleResult((Result) message.obj, barcode, scaleFactor);
    } else if (message.what == R.id.decode_failed) {
      // Nothing found in this frame: ask for the next one.
      state = State.PREVIEW;
      cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
    }
  }

  public void quitSynchronously() {
    state = State.DONE;
    cameraManager.stopPreview();
    Message.obtain(decodeThread.getHandler(), R.id.quit).sendToTarget();
    try {
      // Waits at most half a second for the decode thread to end.
      decodeThread.join(500L);
    } catch (InterruptedException e) {
      // continue
    }
    removeMessages(R.id.decode_succeeded);
    removeMessages(R.id.decode_failed);
  }

  private void restartPreviewAndDecode() {
    if (state == State.SUCCESS) {
      state = State.PREVIEW;
      cameraManager.requestPreviewFrame(decodeThread.getHandler(), R.id.decode);
      activity.getViewfinderView().drawViewfinder();
    }
  }
}
