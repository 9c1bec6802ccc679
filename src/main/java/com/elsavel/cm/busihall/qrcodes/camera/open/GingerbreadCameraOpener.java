package com.elsavel.cm.busihall.qrcodes.camera.open;

import android.hardware.Camera;

/**
 * 打开第一个后置相机；没有后置相机时打开第一个相机。
 * 
 */
@SuppressWarnings("deprecation")
public final class GingerbreadCameraOpener implements CameraOpener {

  @Override
  public Camera openCamera() {
    int count = Camera.getNumberOfCameras();
    Camera.CameraInfo info = new Camera.CameraInfo();
    for (int index = 0; index < count; index++) {
      Camera.getCameraInfo(index, info);
      if (info.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
        return Camera.open(index);
      }
    }
    // No back-facing camera: the first camera, or Camera.open() when none is listed.
    return count > 0 ? Camera.open(0) : Camera.open();
  }

}
