// Stand-in for iFlytek MSC ErrorCode: result codes of the speech recognizer.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int ERROR_NO_NETWORK = 20001;
    public static final int ERROR_ENGINE_BUSY = 20006;
    public static final int ERROR_INVALID_HANDLE = 20007;
}
