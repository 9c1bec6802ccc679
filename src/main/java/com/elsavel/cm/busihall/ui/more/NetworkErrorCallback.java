/*
 * Error callback for the map activity's requests that posts 501 to its static handler, the same
 * code the result callbacks send on failure.
 */
package com.elsavel.cm.busihall.ui.more;

import com.elsavel.cm.busihall.ui.callback.ErrorCallback;

class NetworkErrorCallback implements ErrorCallback{

    private final MoreGeneralMapActivity20160303 activity;

    NetworkErrorCallback(MoreGeneralMapActivity20160303 activity){
        this.activity =activity;
    }

    @Override
    public void onError() {
        MoreGeneralMapActivity20160303.handler.sendEmptyMessage(501);      //请求服务器失败
    }

}
