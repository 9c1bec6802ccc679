/*
 * Decodes camera preview frames on a background looper thread and reports the outcome to the
 * capture activity's handler. Each decode message carries the frame bytes and its width and
 * height. The luminance plane is rotated a quarter turn clockwise and cropped through the
 * activity's camera manager. The frame is then binarized and passed to a reused MultiFormatReader.
 * A success message carries the result plus a JPEG thumbnail, and a failure message carries
 * nothing, so the activity can request the next frame either way.
 */
package com.elsavel.cm.busihall.qrcodes.decode;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.elsavel.cm.busihall.qrcodes.CaptureActivity;
import com.sh.cm.busihall.R;

import java.io.ByteArrayOutputStream;
import java.util.Map;

/**
 * 在后台线程中解码的类。
 * 
 */
final class DecodeHandler extends Handler {

  private static final String TAG = DecodeHandler.class.getSimpleName();

  private final CaptureActivity activity;
  private final MultiFormatReader reader;
  private boolean running = true;

  /**
   * The hints are applied once here, so every frame decoded by this handler uses the same formats,
   * charset and result-point callback.
   */
  DecodeHandler(CaptureActivity activity, Map<DecodeHintType,Object> hints) {
    reader = new MultiFormatReader();
    reader.setHints(hints);
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message message) {
    // After a quit message, any decode requests still queued are dropped instead of being
    // processed.
    if (!running) {
      return;
    }
    switch (message.what) {
      case R.id.decode:
        decode((byte[]) message.obj, message.arg1, message.arg2);
        break;
      case R.id.quit:
        running = false;
        // Stops the looper of the thread running this handler, which ends that thread's loop in
        // DecodeThread.run.
        Looper.myLooper().quit();
        break;
    }
  }

  /**
   * 将相机预览数据顺时针旋转 90 度后进行解码，并把结果发送给 Activity 的 Handler。
   *
   * @param data   相机图片
   * @param height 相机图片高度
   * @param width  相机图片宽度
   */
  private void decode(byte[] data, int width, int height) {
    System.currentTimeMillis();
    Result rawResult = null;
    // 旋转后宽高互换
    byte[] rotatedData = new byte[data.length];
    // Only the first width*height bytes, the Y plane, are moved, and the rest of rotatedData stays
    // zero. For example, with width 4 and height 3, source pixel x=1, y=0 lands at 1*3 + 3 - 0 - 1
    // = 5, which is row 1, column 2 of the 3-wide rotated image.
    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        rotatedData[x * height + height - y - 1] = data[y * width + x];
      }
    }
    // Width and height are passed swapped because the rotated frame is height pixels wide. A null
    // source skips decoding and is reported as a failure.
    PlanarYUVLuminanceSource source = activity.getCameraManager().buildLuminanceSource(rotatedData, height, width);
    if (source != null) {
      BinaryBitmap bitmap = new BinaryBitmap(new HybridBinarizer(source));
      try {
        rawResult = reader.decodeWithState(bitmap);
      } catch (ReaderException re) {
        // 什么都不做
      } finally {
        // Resetting after every attempt keeps decodeWithState's cached state from carrying over to
        // the next frame, whether or not decoding succeeded.
        reader.reset();
      }
    }

    // If the activity has no handler, the result is silently discarded.
    Handler handler = activity.getHandler();
    if (rawResult != null) {
      // 解码成功
      System.currentTimeMillis();
      if (handler != null) {
        Message message = Message.obtain(handler, R.id.decode_succeeded, rawResult);
        Bundle bundle = new Bundle();
        bundleThumbnail(source, bundle);
        message.setData(bundle);
        message.sendToTarget();
      }
    } else {
      if (handler != null) {
        Message message = Message.obtain(handler, R.id.decode_failed);
        message.sendToTarget();
      }
    }
  }

  /**
   * 把缩略图压缩为 JPEG 放入 bundle，并记录缩略图相对原图的缩放比例。
   */
  private static void bundleThumbnail(PlanarYUVLuminanceSource source, Bundle bundle) {
    // Builds an ARGB bitmap from the thumbnail pixels, using the thumbnail width as the row
    // stride.
    int[] pixels = source.renderThumbnail();
    int width = source.getThumbnailWidth();
    Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, source.getThumbnailHeight(),
        Bitmap.Config.ARGB_8888);
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, out);
    bundle.putByteArray("barcode_bitmap", out.toByteArray());
    // The factor relates thumbnail pixels to crop pixels, so the receiver can map result points.
    // For example, a 200-pixel-wide thumbnail of a 400-pixel-wide crop gives 0.5.
    bundle.putFloat("barcode_scaled_factor", (float) width / source.getWidth());
  }

}
