/*
 * Opens the device's default camera through the deprecated Camera.open() call.
 */
package com.elsavel.cm.busihall.qrcodes.camera.open;

import android.hardware.Camera;

@SuppressWarnings("deprecation") 
final class DefaultOpenCameraInterface implements OpenCameraInterface {
  public Camera open() {
    return Camera.open();
  }
}
