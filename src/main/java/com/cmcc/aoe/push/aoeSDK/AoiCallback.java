package com.cmcc.aoe.push.aoeSDK;

/**
 * What an app gets back from AoiSDK; each result code is 0 on success.
 */
public interface AoiCallback {
    void onInit(int ret, String token);

    void onNotifyData(int ret, byte[] data);

    void onPostData(int ret, byte[] data);

    void onSetTags(int ret);

    void onSetPushState(int ret);

    void onUnregister(int ret);
}
