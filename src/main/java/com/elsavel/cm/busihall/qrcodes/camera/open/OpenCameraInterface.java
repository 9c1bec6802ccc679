package com.elsavel.cm.busihall.qrcodes.camera.open;

import android.hardware.Camera;

/**
 * Abstraction over the {@link Camera#open()} method.
 */
@SuppressWarnings("deprecation")
public interface OpenCameraInterface {
  /**
   * Returns the opened camera; the default implementation can return null when no back camera
   * exists.
   */
  public Camera open();
}
