// Stand-in for the Fenrilio beacon SDK Utils: the SDK's log tag.
package com.fenrilio.beacon.tool;

public class Utils {
    public static final String TAG = "FenrilioBeacon";
}
