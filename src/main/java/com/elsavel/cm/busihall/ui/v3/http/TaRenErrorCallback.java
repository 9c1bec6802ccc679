/*
 * Request error hook that posts code 1 with no object, so the 4G screen shows its no-data toast.
 */
package com.elsavel.cm.busihall.ui.v3.http;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class TaRenErrorCallback implements ErrorCallback {
    final TaRenFor4G activity;
    TaRenErrorCallback(TaRenFor4G inOfCtor){activity = inOfCtor;}
    @Override
    public  void onError(){
        activity.handler.sendEmptyMessage(1);
    }
}
