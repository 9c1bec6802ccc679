/*
 * Builds opener factory that starts from the plain default opener and registers the
 * Gingerbread-specific opener by class name.
 */
package com.elsavel.cm.busihall.qrcodes.camera.open;

import android.os.Build;

import com.elsavel.cm.busihall.qrcodes.common.AbstractOpenerFactory;

/**
 * {@link AbstractOpenerFactory} 针对 {@link CameraOpener} 的子类。
 * 
 */
public final class CameraOpenerFactory extends AbstractOpenerFactory<CameraOpener> {

  public CameraOpenerFactory() {
    super(CameraOpener.class, new DefaultCameraOpener());
    // The opener is named by a string, so its class is only referenced when the superclass chooses
    // to load it.
    registerOpener(Build.VERSION_CODES.GINGERBREAD,
          "com.elsavel.cm.busihall.qrcodes.camera.open.GingerbreadCameraOpener");
  }
  
}
