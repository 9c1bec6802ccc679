/*
 * Opens the default camera with Camera.open(), which returns null when the device has no
 * back-facing camera.
 */
package com.elsavel.cm.busihall.qrcodes.camera.open;

import android.hardware.Camera;

/**
 * 使用 android.hardware.Camera.open() 打开相机。
 * 
 */
final class DefaultCameraOpener implements CameraOpener {

  @Override
  public Camera openCamera() {
    return Camera.open();
  }

}
