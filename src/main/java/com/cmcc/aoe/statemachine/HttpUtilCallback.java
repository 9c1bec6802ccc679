package com.cmcc.aoe.statemachine;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.cmcc.aoe.data.AOEHttpRsp;

import java.nio.charset.Charset;

/**
 * Handler for the answer of an AOEHttpUtil upload (msg.obj is its AOEHttpRsp): calls
 * handleHttpResponse on the main thread with whether the server answered 200, and the content.
 */
public abstract class HttpUtilCallback extends Handler {
    public HttpUtilCallback() {
        super(Looper.getMainLooper());
    }

    public abstract void handleHttpResponse(boolean ret, byte[] response);

    @Override
    public void handleMessage(Message msg) {
        AOEHttpRsp rsp = (AOEHttpRsp) msg.obj;
        handleHttpResponse(rsp.mRspCode == 200,
                rsp.mRspContent == null ? null : rsp.mRspContent.getBytes(Charset.forName("UTF-8")));
    }
}
