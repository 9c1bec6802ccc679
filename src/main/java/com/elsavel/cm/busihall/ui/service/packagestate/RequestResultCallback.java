/*
 * Request listener that parses each response into the screen and then tells its dataHandler which
 * request finished. It uses what 104 and 105 for two fixed paths, and 106 with the stored
 * requestCode in arg1 for any other. A failure posts an ErrorToastTask on the same handler.
 */
package com.elsavel.cm.busihall.ui.service.packagestate;

import android.os.Message;

import com.elsavel.cm.busihall.request.GprsManager.GprsListener;

class RequestResultCallback implements GprsListener{
    final ServicePackageState state;
    private final int requestCode;

    RequestResultCallback(ServicePackageState state, int requestCode){
        this.state = state;
        this.requestCode = requestCode;
    }

    //url 与返回码一一对应
    @Override
    public void showResult(String content, String url) {
        // The content is parsed before any message is sent, so the handler sees the parsed data.
        state.parseResponse(content.toString());
        Message msg = Message.obtain();

        if(url.equals("/user/dlyGprs")){
            msg.what = 104;
        }else if(url.equals("/user/mntGprs")){
            msg.what = 105;
        }else{
            msg.what = 106;
            // Only the fallback case carries requestCode, which lets several requests share this
            // listener.
            msg.arg1 = requestCode;
        }
        state.dataHandler.sendMessage(msg);
    }

    @Override
    public void showMessage(String url){
        // The url argument becomes the toast text, and a null value shows the stock null-data
        // string.
        state.dataHandler.post(new ErrorToastTask(this, url));
    }
}
