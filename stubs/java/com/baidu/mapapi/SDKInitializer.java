// Stand-in for Baidu Map SDK SDKInitializer: the stand-in map needs no key check or native library,
// so initialising only keeps the application context.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    static Context appContext;

    public static void initialize(Context context) {
        appContext = context.getApplicationContext();
    }
}
