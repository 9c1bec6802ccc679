// Stand-in for the Fenrilio beacon SDK BeaconLog: the SDK's log, written to android.util.Log.
package com.fenrilio.beacon.sdk;

import android.util.Log;

public class BeaconLog {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
