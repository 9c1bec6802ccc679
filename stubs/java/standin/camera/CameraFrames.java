// Stand-in for the camera sensor: makes an NV21 preview frame from the image file named by the
// setting -Dstandin.camera.image, so a test can hand it to the preview callback (ShadowCamera
// invokePreviewCallback) and the scanner's real decode path runs on it.
package standin.camera;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import javax.imageio.ImageIO;

public final class CameraFrames {

  private CameraFrames() {
  }

  /** A width x height NV21 frame: white, with the image scaled into a centred square of half the short side. */
  public static byte[] frame(int width, int height) throws IOException {
    BufferedImage image = ImageIO.read(new File(System.getProperty("standin.camera.image")));
    byte[] frame = new byte[width * height * 3 / 2];
    Arrays.fill(frame, 0, width * height, (byte) 255);
    Arrays.fill(frame, width * height, frame.length, (byte) 128);
    int side = Math.min(width, height) / 2;
    int left = (width - side) / 2;
    int top = (height - side) / 2;
    for (int y = 0; y < side; y++) {
      for (int x = 0; x < side; x++) {
        int rgb = image.getRGB(x * image.getWidth() / side, y * image.getHeight() / side);
        int luminance = (((rgb >> 16) & 0xff) * 299 + ((rgb >> 8) & 0xff) * 587 + (rgb & 0xff) * 114) / 1000;
        frame[(top + y) * width + left + x] = (byte) luminance;
      }
    }
    return frame;
  }
}
