// Stand-in for the old Baidu Map SDK BMapManager. The real SDK checks the key against a licence server; here
// that server always refuses, so init reports permission error 300 to the listener. start/stop keep the state.
package com.baidu.mapapi;

import android.content.Context;

public class BMapManager {
    public static final int ERROR_PERMISSION_DENIED = 300;
    private boolean started;

    public BMapManager(Context context) {
    }

    public boolean init(String key, MKGeneralListener listener) {
        if (listener != null) {
            listener.onGetPermissionState(ERROR_PERMISSION_DENIED);
        }
        return false;
    }

    public boolean start() {
        boolean wasStopped = !started;
        started = true;
        return wasStopped;
    }

    public boolean stop() {
        boolean wasStarted = started;
        started = false;
        return wasStarted;
    }
}
