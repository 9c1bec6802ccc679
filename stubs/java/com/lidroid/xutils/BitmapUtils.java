// Stand-in for xUtils BitmapUtils: the image loader RollViewPager creates (it loads its images otherwise).
package com.lidroid.xutils;

import android.content.Context;

public class BitmapUtils {
    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }
}
