/*
 * Reads a socket input stream on its own thread, which the constructor starts, and hands each
 * chunk read to the callback's onReceiveData. The thread ends at end of stream, on cancel or on an
 * exception, and an IOException also reports onReceiveError.
 */
package com.cmcc.aoe.socket;

import com.cmcc.aoe.data.DataConvert;
import com.cmcc.aoe.debugger.AOEDebugger;

import java.io.IOException;
import java.io.InputStream;

/**
 * socket收消息线程定义
 *
 */
class SocketReceiver extends Thread {
    private static final String TAG = "AOESOCKET";
    private InputStream mReceiveStream;
    private ISocketReceiverCallback mCallback;
    private Boolean mCancelled = false;
    private byte[] mReceivedData = null;

    /**
     * 构造函数
     *
     * @param callback
     * @param receiveStream
     */
    public SocketReceiver(ISocketReceiverCallback callback, InputStream receiveStream) {
        mCallback = callback;
        mReceiveStream = receiveStream;
        // start is overridden to clear mCancelled before the thread runs.
        start();
    }

    /**
     * 设置数据流
     *
     * @param receiveStream
     */
    public void setInputStream(InputStream receiveStream) {
        mReceiveStream = receiveStream;
    }

    /**
     * 设置回调接口
     *
     * @param callback
     */
    public void setInterface(ISocketReceiverCallback callback) {
        mCallback = callback;
    }

    /**
     * 取消
     */
    public void cancel() {
        AOEDebugger.d(TAG, "[SocketReceiver.cancel]");
        mCancelled = true;
        try {
            // Closing the stream unblocks a read in run, which then ends through the IOException
            // handler.
            mReceiveStream.close();
        } catch (IOException e) {
            e.printStackTrace();
            AOEDebugger.e(TAG, "[SocketReceiver.cancel] mReceiveStream close e: " + e.getMessage());
        }
        mReceiveStream = null;
    }

    @Override
    public void start() {
        mCancelled = false;
        super.start();
    }

    /**
     * 处理过程
     */
    @Override
    public void run() {
        AOEDebugger.d(TAG, "[SocketReceiver.run] mCancelled:" + mCancelled);
        int byteRead = 0;
        // Each read delivers at most 1024 bytes, so chunk boundaries follow reads, not messages: a
        // 1500-byte message may arrive as 1024 and then 476 bytes.
        byte[] buffer = new byte[1024];
        try {
            while (!mCancelled) {
                byteRead = mReceiveStream.read(buffer);
                // End of stream (-1) ends the loop without calling onReceiveError.
                if (byteRead <= 0) {
                    break;
                }
                // Bytes accumulate only while mCallback is null; with a callback, each chunk is
                // delivered alone and the field is reset.
                if (mReceivedData != null) {
                    byte[] newData = new byte[mReceivedData.length + byteRead];
                    System.arraycopy(mReceivedData, 0, newData, 0, mReceivedData.length);
                    System.arraycopy(buffer, 0, newData, mReceivedData.length, byteRead);
                    mReceivedData = newData;
                } else {
                    byte[] newData = new byte[byteRead];
                    System.arraycopy(buffer, 0, newData, 0, byteRead);
                    mReceivedData = newData;
                }
                if (mReceivedData != null) {
                    if (mCallback != null) {
                        AOEDebugger.v(TAG, "[SocketReceiver.run] mReceivedData:" + DataConvert.bytesToHexString(mReceivedData));
                        mCallback.onReceiveData(mReceivedData);
                        // A new array is made for each chunk, so the callback may keep the one it
                        // was given.
                        mReceivedData = null;
                    }
                }
            }
        } catch (IOException e) {
            AOEDebugger.e(TAG, "[SocketReceiver.run] e:" + e.getMessage());
            mReceivedData = null;
            if (mCallback != null) {
                mCallback.onReceiveError();
            }
            mCancelled = true;
        } catch (Exception e) {
            e.printStackTrace();
            mCancelled = true;
        }
    }
}
