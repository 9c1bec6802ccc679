package com.elsavel.cm.busihall.qrcodes.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.elsavel.cm.busihall.qrcodes.camera.open.CameraOpenerFactory;

import java.io.IOException;
import java.util.List;

/**
 * Owns the camera: opens it on the preview surface, runs the preview in portrait, hands single
 * preview frames to the decoder and knows the framing rectangle the viewfinder shows.
 */
@SuppressWarnings("deprecation")
public final class CameraManager {

  private static final int MIN_FRAME_SIZE = 240;
  private static final int MAX_FRAME_SIZE = 720;

  private final Context context;
  private Camera camera;
  private Rect framingRect;
  private Rect framingRectInPreview;
  private boolean previewing;
  private Point screenResolution;
  private Point cameraResolution;
  private Handler previewHandler;
  private int previewMessage;

  private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
    @Override
    public void onPreviewFrame(byte[] data, Camera frameCamera) {
      Handler handler;
      synchronized (CameraManager.this) {
        handler = previewHandler;
        previewHandler = null;
      }
      if (handler != null && cameraResolution != null) {
        // One frame per request: the decoder asks again when this one gives nothing.
        handler.obtainMessage(previewMessage, cameraResolution.x, cameraResolution.y, data).sendToTarget();
      }
    }
  };

  public CameraManager(Context context) {
    this.context = context;
  }

  public synchronized void openDriver(SurfaceHolder holder) throws IOException {
    Camera theCamera = camera;
    if (theCamera == null) {
      theCamera = new CameraOpenerFactory().build().openCamera();
      if (theCamera == null) {
        throw new IOException("no camera");
      }
      camera = theCamera;
    }
    theCamera.setPreviewDisplay(holder);
    DisplayMetrics metrics = context.getResources().getDisplayMetrics();
    screenResolution = new Point(metrics.widthPixels, metrics.heightPixels);
    Camera.Parameters parameters = theCamera.getParameters();
    cameraResolution = findPreviewSize(parameters);
    parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
    theCamera.setParameters(parameters);
    // The screen is portrait and the sensor landscape.
    theCamera.setDisplayOrientation(90);
  }

  /** The supported size closest in pixels to the screen, taken landscape. */
  private Point findPreviewSize(Camera.Parameters parameters) {
    Camera.Size current = parameters.getPreviewSize();
    Point best = current == null ? new Point(screenResolution.y, screenResolution.x) : new Point(current.width, current.height);
    List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
    if (sizes != null) {
      long wanted = (long) screenResolution.x * screenResolution.y;
      long bestDiff = Long.MAX_VALUE;
      for (Camera.Size size : sizes) {
        long diff = Math.abs((long) size.width * size.height - wanted);
        if (size.width >= size.height && diff < bestDiff) {
          bestDiff = diff;
          best = new Point(size.width, size.height);
        }
      }
    }
    return best;
  }

  public synchronized boolean isOpen() {
    return camera != null;
  }

  public synchronized void closeDriver() {
    if (camera != null) {
      stopPreview();
      camera.release();
      camera = null;
      framingRect = null;
      framingRectInPreview = null;
    }
  }

  public synchronized void startPreview() {
    if (camera != null && !previewing) {
      camera.startPreview();
      previewing = true;
    }
  }

  public synchronized void stopPreview() {
    if (camera != null && previewing) {
      camera.setOneShotPreviewCallback(null);
      camera.stopPreview();
      previewHandler = null;
      previewing = false;
    }
  }

  public synchronized void setTorch(boolean on) {
    if (camera == null) {
      return;
    }
    Camera.Parameters parameters = camera.getParameters();
    List<String> modes = parameters.getSupportedFlashModes();
    String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
    if (modes != null && modes.contains(mode) && !mode.equals(parameters.getFlashMode())) {
      parameters.setFlashMode(mode);
      camera.setParameters(parameters);
    }
  }

  /** The next preview frame goes to handler as message what, with width and height as arg1/arg2. */
  public synchronized void requestPreviewFrame(Handler handler, int message) {
    if (camera != null && previewing) {
      previewHandler = handler;
      previewMessage = message;
      camera.setOneShotPreviewCallback(previewCallback);
    }
  }

  /** The square on screen the user aims the code into. */
  public synchronized Rect getFramingRect() {
    if (framingRect == null) {
      if (camera == null || screenResolution == null) {
        return null;
      }
      int side = Math.min(screenResolution.x, screenResolution.y) * 5 / 8;
      side = Math.max(MIN_FRAME_SIZE, Math.min(MAX_FRAME_SIZE, side));
      side = Math.min(side, Math.min(screenResolution.x, screenResolution.y));
      int left = (screenResolution.x - side) / 2;
      int top = (screenResolution.y - side) / 2;
      framingRect = new Rect(left, top, left + side, top + side);
    }
    return framingRect;
  }

  /** The framing rectangle in the coordinates of the rotated (portrait) preview frame. */
  public synchronized Rect getFramingRectInPreview() {
    if (framingRectInPreview == null) {
      Rect onScreen = getFramingRect();
      if (onScreen == null || cameraResolution == null) {
        return null;
      }
      Rect rect = new Rect(onScreen);
      rect.left = rect.left * cameraResolution.y / screenResolution.x;
      rect.right = rect.right * cameraResolution.y / screenResolution.x;
      rect.top = rect.top * cameraResolution.x / screenResolution.y;
      rect.bottom = rect.bottom * cameraResolution.x / screenResolution.y;
      framingRectInPreview = rect;
    }
    return framingRectInPreview;
  }

  /** The luminance of the framed part of a (rotated) preview frame, or null without a frame rect. */
  public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
    Rect rect = getFramingRectInPreview();
    if (rect == null || rect.right > width || rect.bottom > height) {
      return null;
    }
    return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
  }
}
