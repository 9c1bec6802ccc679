// Stand-in for Baidu Map SDK BitmapDescriptor: an icon from a resource or an asset, decoded when first drawn.
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;

public final class BitmapDescriptor {
    private final int resourceId;
    private final String assetName;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId, String assetName) {
        this.resourceId = resourceId;
        this.assetName = assetName;
    }

    /** Null when the resource or asset cannot be decoded; the map then draws a plain dot. */
    Bitmap bitmap(Context context) {
        if (bitmap == null) {
            try {
                if (assetName == null) {
                    bitmap = BitmapFactory.decodeResource(context.getResources(), resourceId);
                } else {
                    InputStream in = context.getAssets().open(assetName);
                    bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                }
            } catch (Exception e) {
                bitmap = null;
            }
        }
        return bitmap;
    }
}
