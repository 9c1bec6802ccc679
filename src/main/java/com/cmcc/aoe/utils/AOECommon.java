package com.cmcc.aoe.utils;

/**
 * Message codes and result codes of AOEHttpUtil's uploads.
 */
public class AOECommon {
    /**
     * The UA upload finished; msg.obj is its AOEHttpRsp.
     */
    public static final int AOEMESSAGE_SEND_UA_INFO_FINISH = 47;
    /**
     * The UA data could not be encrypted for upload.
     */
    public static final int INVALID_PARAM = -10;
}
