// Stand-in for WeChat OpenSDK WXAPIFactory. WeChat is never installed here: the API reports it missing,
// so registering and sending fail and nothing is shared.
package com.tencent.mm.opensdk.openapi;

import android.content.Context;
import android.util.Log;

import com.tencent.mm.opensdk.modelbase.BaseReq;

public class WXAPIFactory {
    public static IWXAPI createWXAPI(Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                return false;
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.i("WXAPI", "WeChat is not installed; request " + req.transaction + " of " + appId + " not sent");
                return isWXAppInstalled();
            }
        };
    }
}
