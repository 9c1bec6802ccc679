/*
 * Runs a DecodeHandler on a dedicated thread with its own Looper and assembles the decode hints it
 * uses. The constructor copies the caller's base hints and adds the possible formats, an optional
 * character set and the result-point callback. Callers must start the thread and then call
 * getHandler, which blocks until run has created the handler.
 */
package com.elsavel.cm.busihall.qrcodes.decode;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.DecodeHintType;
import com.google.zxing.ResultPointCallback;
import com.elsavel.cm.busihall.qrcodes.CaptureActivity;

import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

/**
 * 在带有自己 Looper 的后台线程中运行 {@link DecodeHandler}。
 * 
 */
final class DecodeThread extends Thread {

  private final CaptureActivity activity;
  private final Map<DecodeHintType,Object> hints;
  private Handler handler;
  private final CountDownLatch handlerLatch;

  DecodeThread(CaptureActivity activity,
               Collection<BarcodeFormat> decodeFormats,
               Map<DecodeHintType,?> baseHints,
               String characterSet,
               ResultPointCallback resultPointCallback) {

    this.activity = activity;
    // Counted down once in run after the handler exists, so getHandler never returns before then
    // unless interrupted.
    handlerLatch = new CountDownLatch(1);

    hints = new EnumMap<DecodeHintType,Object>(DecodeHintType.class);
    if (baseHints != null) {
      hints.putAll(baseHints);
    }

    // 指定这里我们想要扫描的条码格式
    if (decodeFormats == null || decodeFormats.isEmpty()) {
      // A null or empty format collection is replaced by the union of the product, industrial and
      // QR format groups.
      decodeFormats = EnumSet.noneOf(BarcodeFormat.class);

      // 未指定格式时使用默认的两组格式
        decodeFormats.addAll(DecodeFormats.PRODUCT_FORMATS);
        decodeFormats.addAll(DecodeFormats.INDUSTRIAL_FORMATS);
        decodeFormats.addAll(DecodeFormats.QR_CODE_FORMATS);
    }

    hints.put(DecodeHintType.POSSIBLE_FORMATS, decodeFormats);

    if (characterSet != null) {
      hints.put(DecodeHintType.CHARACTER_SET, characterSet);
    }
    hints.put(DecodeHintType.NEED_RESULT_POINT_CALLBACK, resultPointCallback);
  }

  /**
   * If the wait is interrupted before run has assigned the handler, the result can be null.
   */
  Handler getHandler() {
    try {
      handlerLatch.await();
    } catch (InterruptedException ie) {
      // 继续
    }
    return handler;
  }

  @Override
  public void run() {
    // The Looper must be prepared before the Handler is constructed on this thread. The latch is
    // released only after the field is set. loop() then blocks until the quit message stops it.
    Looper.prepare();
    handler = new DecodeHandler(activity, hints);
    handlerLatch.countDown();
    Looper.loop();
  }

}
