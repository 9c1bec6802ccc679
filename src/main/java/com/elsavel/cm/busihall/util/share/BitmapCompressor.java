/*
 * Crops a bitmap to a square taken from its top-left corner and encodes it as JPEG bytes, which
 * the WeChat sharer uses as thumbnail data.
 */
package com.elsavel.cm.busihall.util.share;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.ByteArrayOutputStream;

public class BitmapCompressor {

    /**
     * The square's side is the shorter dimension, so a 200x120 bitmap gives a 120x120 crop at
     * (0,0) and a 150x150 thumbnail is kept whole. When needRecycle is true, the caller's bitmap
     * is recycled and must not be used afterwards.
     */
    public static byte[] compressBitmap(Bitmap bmp, boolean needRecycle){
        int bitmapWidth = 0 ;
        int bitmapHeight = 0 ;
        if(bmp.getHeight() > bmp.getWidth()){
            bitmapWidth = bmp.getWidth();
            bitmapHeight = bmp.getWidth();
        } else {
            bitmapWidth = bmp.getHeight();
            bitmapHeight = bmp.getHeight();
        }

        // RGB_565 has no alpha channel, and JPEG stores none anyway.
        Bitmap bitmap = Bitmap.createBitmap( bitmapWidth ,
                bitmapHeight  , Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        while(true){
            canvas.drawBitmap(bmp, new Rect(0,0,bitmapWidth,bitmapHeight), new Rect(0,0,bitmapWidth,bitmapHeight), null);
            if(needRecycle){
                bmp.recycle();
            }
            ByteArrayOutputStream output = new ByteArrayOutputStream();
            // Quality 100 keeps full JPEG quality. The square copy is recycled right after this
            // because only its bytes are returned.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, output);
            bitmap.recycle();
            byte[] result = output.toByteArray();// 转换成功了
            try {
                output.close();
                return result;
            } catch (Exception e) {
                bitmapWidth = bmp.getHeight();
                bitmapHeight = bmp.getHeight();
            }
        }
    }
}
