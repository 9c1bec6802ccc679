package com.elsavel.cm.busihall.qrcodes.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Collection;
import java.util.Collections;
import java.util.EnumSet;

/**
 * The groups of barcode formats the decoder is told to look for.
 */
final class DecodeFormats {

  static final Collection<BarcodeFormat> PRODUCT_FORMATS = Collections.unmodifiableSet(EnumSet.of(
      BarcodeFormat.UPC_A, BarcodeFormat.UPC_E, BarcodeFormat.EAN_13, BarcodeFormat.EAN_8,
      BarcodeFormat.RSS_14, BarcodeFormat.RSS_EXPANDED));

  static final Collection<BarcodeFormat> INDUSTRIAL_FORMATS = Collections.unmodifiableSet(EnumSet.of(
      BarcodeFormat.CODE_39, BarcodeFormat.CODE_93, BarcodeFormat.CODE_128, BarcodeFormat.ITF,
      BarcodeFormat.CODABAR));

  static final Collection<BarcodeFormat> QR_CODE_FORMATS = Collections.unmodifiableSet(EnumSet.of(
      BarcodeFormat.QR_CODE));

  private DecodeFormats() {
  }
}
