/*
 * Declares the contract for obtaining an Android Camera instance.
 */
package com.elsavel.cm.busihall.qrcodes.camera.open;

import android.hardware.Camera;

/**
 * 相机开启器接口。
 * 
 */
public interface CameraOpener {

  Camera openCamera();
  
}
