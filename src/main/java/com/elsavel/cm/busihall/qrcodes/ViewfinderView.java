package com.elsavel.cm.busihall.qrcodes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.elsavel.cm.busihall.qrcodes.camera.CameraManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Laid over the camera preview: darkens all but the framing square, draws its corners, a scan line
 * moving down through it and the candidate points the decoder reports.
 */
public final class ViewfinderView extends View implements ResultPointCallback {

  private static final long ANIMATION_DELAY = 20L;
  private static final int MASK_COLOR = 0x60000000;
  private static final int CORNER_COLOR = 0xFF2FC6F6;
  private static final int POINT_COLOR = 0xC0FFBD21;
  private static final int MAX_POINTS = 20;

  private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
  private CameraManager cameraManager;
  private Bitmap lineBitmap;
  private int lineTop = -1;
  private boolean animating = true;
  private List<ResultPoint> possiblePoints = new ArrayList<ResultPoint>(5);

  public ViewfinderView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public void setCameraManager(CameraManager cameraManager) {
    this.cameraManager = cameraManager;
  }

  @Override
  public void onDraw(Canvas canvas) {
    Rect frame = cameraManager == null ? null : cameraManager.getFramingRect();
    if (frame == null) {
      return;
    }
    int width = canvas.getWidth();
    int height = canvas.getHeight();
    paint.setColor(MASK_COLOR);
    canvas.drawRect(0, 0, width, frame.top, paint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom + 1, paint);
    canvas.drawRect(frame.right + 1, frame.top, width, frame.bottom + 1, paint);
    canvas.drawRect(0, frame.bottom + 1, width, height, paint);

    paint.setColor(CORNER_COLOR);
    int length = frame.width() / 10;
    int thick = Math.max(4, length / 6);
    canvas.drawRect(frame.left, frame.top, frame.left + length, frame.top + thick, paint);
    canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + length, paint);
    canvas.drawRect(frame.right - length, frame.top, frame.right, frame.top + thick, paint);
    canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + length, paint);
    canvas.drawRect(frame.left, frame.bottom - thick, frame.left + length, frame.bottom, paint);
    canvas.drawRect(frame.left, frame.bottom - length, frame.left + thick, frame.bottom, paint);
    canvas.drawRect(frame.right - length, frame.bottom - thick, frame.right, frame.bottom, paint);
    canvas.drawRect(frame.right - thick, frame.bottom - length, frame.right, frame.bottom, paint);

    if (lineBitmap == null) {
      lineBitmap = Bitmap.createBitmap(frame.width(), Math.max(2, thick), Bitmap.Config.ARGB_8888);
      Paint linePaint = new Paint();
      linePaint.setShader(new LinearGradient(0, 0, frame.width(), 0,
          new int[] {Color.TRANSPARENT, CORNER_COLOR, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP));
      new Canvas(lineBitmap).drawRect(0, 0, lineBitmap.getWidth(), lineBitmap.getHeight(), linePaint);
    }
    if (lineTop < frame.top || lineTop >= frame.bottom - lineBitmap.getHeight()) {
      lineTop = frame.top;
    }
    canvas.drawBitmap(lineBitmap, frame.left, lineTop, null);
    lineTop += 5;

    Rect preview = cameraManager.getFramingRectInPreview();
    List<ResultPoint> points;
    synchronized (this) {
      points = possiblePoints;
      possiblePoints = new ArrayList<ResultPoint>(5);
    }
    if (preview != null && preview.width() > 0 && preview.height() > 0) {
      paint.setColor(POINT_COLOR);
      float scaleX = frame.width() / (float) preview.width();
      float scaleY = frame.height() / (float) preview.height();
      for (ResultPoint point : points) {
        canvas.drawCircle(frame.left + point.getX() * scaleX, frame.top + point.getY() * scaleY, 6.0f, paint);
      }
    }
    if (animating) {
      postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
  }

  public void drawViewfinder() {
    animating = true;
    invalidate();
  }

  public void stopAnimation() {
    animating = false;
  }

  public void recycleLineBitmap() {
    if (lineBitmap != null && !lineBitmap.isRecycled()) {
      lineBitmap.recycle();
    }
    lineBitmap = null;
  }

  @Override
  public synchronized void foundPossibleResultPoint(ResultPoint point) {
    if (possiblePoints.size() < MAX_POINTS) {
      possiblePoints.add(point);
    }
  }
}
