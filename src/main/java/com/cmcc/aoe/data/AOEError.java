/*
 * Status codes: 0 means no error, 1 and 2 report initialization progress, and every failure code
 * is negative.
 */
package com.cmcc.aoe.data;

public class AOEError
{
    public final static int AOE_ERROR = -1;// 一般错误
    public final static int AOE_ERROR_NONE = 0;

    /**
     * Each failure is AOE_ERROR minus an offset from 1 to 8, giving distinct values -2 to -9;
     * AOE_ERROR_CONFIG, for example, is -1 - 8 = -9.
     */
    public final static int AOE_ERROR_NOT_SUPPORT = AOE_ERROR - 1;// 目前功能不支持

    public final static int AOE_ERROR_NO_NETWORK = AOE_ERROR - 2;// 网络连接不佳

    public final static int AOE_SERVICE_BIND_FAIL = AOE_ERROR - 3;// 服务绑定失败

    public final static int AOE_ERROR_NOT_INIT = AOE_ERROR - 7;
    public final static int AOE_ERROR_CONFIG = AOE_ERROR - 8;

    public final static int AOE_INITALIZING = 1;
    public final static int AOE_INITALIZED = 2;

    // 消息丢弃，队列满
    public final static int AOE_ERROR_POST_OVERFLOW = AOE_ERROR - 4;
    // 消息超时
    public final static int AOE_ERROR_TIME_OUT = AOE_ERROR - 5;
    // 消息太长
    public final static int AOE_ERROR_POST_TOO_LONG = AOE_ERROR - 6;
}
