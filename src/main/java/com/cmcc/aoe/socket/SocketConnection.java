/*
 * Runs one background thread, started by the constructor, that owns a plain or TLS client socket
 * and serializes work through an event queue. connect, send and the receiver's onReceiveData only
 * append an event and notify. run takes events in order and reports results through
 * ISocketMessageHandler (onConnect, onSend, onReceivedData) on this thread. A successful connect
 * creates a SocketReceiver, which reads the socket on its own thread and calls back into
 * onReceiveData or onReceiveError. disconnect and cancel act directly on the caller's thread: the
 * first tears down the socket, receiver and queue, and the second ends the loop.
 */
package com.cmcc.aoe.socket;

import android.content.Context;

import com.cmcc.aoe.data.DataConvert;
import com.cmcc.aoe.debugger.AOEDebugger;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.UnknownHostException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.ArrayList;
import java.util.HashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

/**
 * Each instance is one thread. mEventQueue is both the work list and the monitor the loop waits
 * on, and the public request methods are synchronized on the instance so they do not interleave
 * with each other.
 */
public class SocketConnection extends Thread implements ISocketReceiverCallback {

    /**
     * 请求类型-建立连接
     */
    private static final int SOCKET_REQUEST_CONNECT = 0x10000000;

    /**
     * 请求类型-发送消息
     */
    private static final int SOCKET_REQUEST_SEND = 0x10000001;

    /**
     * 请求类型-收到消息
     */
    private static final int SOCKET_REQUEST_RECIEVED_DATA = 0x10000002;

    /**
     * 连接类型-Socket
     */
    public static final int CONNECTION_SOCKET = 0x00000001;

    /**
     * 连接类型-SSL Socket
     */
    public static final int CONNECTION_SSL_SOCKET = 0x00000010;

    /**
     * Result codes handed to onConnect and onSend as their error argument; SOCKET_ERROR_NONE means
     * success, and the others name the exception or state that stopped the request.
     */
    public static final int SOCKET_ERROR_NONE = 0x1000;
    public static final int SOCKET_ERROR_IO = 0x1002;
    public static final int SOCKET_ERROR_UNKNOWN_HOST = 0x1001;
    public static final int SOCKET_ERROR_NOT_SUPPORTED_CONNECTION = 0x1003;
    public static final int SOCKET_ERROR_ALREADY_CONNECTED = 0x1004;
    public static final int SOCKET_ERROR_ACCESS_DENIED = 0x1006;
    public static final int SOCKET_ERROR_NOT_CONNECT = 0x1005;
    public static final int SOCKET_ERROR_UNKNOWN = 0x1007;

    /**
     * ssl socket初始化错误信息：
     * keyMangement错误
     */
    public static final int SSL_SOCKET_ERROR_KEY_MANAGMENT = 0x1008;
    /**
     * ssl socket初始化错误信息：
     * 找不到对应算法错误
     */
    public static final int SSL_SOCKET_ERROR_NO_ALGORITHM = 0x1009;
    /**
     * ssl socket初始化错误信息：
     * keyStore错误
     */
    public static final int SSL_SOCKET_ERROR_KEYSTORE = 0x100A;
    /**
     * ssl socket初始化错误信息：
     * 证书相关错误
     */
    public static final int SSL_SOCKET_ERROR_CERTIFICATE = 0x100B;
    /**
     * ssl socket初始化错误信息：
     * 密钥丢失
     */
    public static final int SSL_SOCKET_ERROR_UNRECOVERABLE_KEY = 0x100C;
    /**
     * ssl socket初始化错误信息：
     * 流错误
     */
    public static final int SSL_SOCKET_ERROR_IO = 0x100D;

    private static final String TAG = "AOESOCKET";

    /**
     * Holds either a plain Socket or, after connectSSL, an SSLSocket layered over one; it is set
     * by the connect methods on the loop thread and cleared to null by disconnect.
     */
    private Socket mSocket = null;
    private OutputStream mSendStream = null;
    /**
     * Created on every successful connect and started at once; disconnect cancels it and drops the
     * reference.
     */
    private SocketReceiver mReciever = null;
    /**
     * FIFO of pending requests. The head stays in the list while run handles it and is removed
     * afterwards, and the list object is also the monitor for wait and notify.
     */
    private ArrayList<SocketConnectionEvent> mEventQueue = new ArrayList<SocketConnectionEvent>();
    private ISocketMessageHandler mCallback = null;
    private Context mContext;
    /**
     * Once true, the run loop exits. Nothing in this class sets it back, and a Thread cannot be
     * started twice, so a cancelled instance never processes events again.
     */
    private volatile Boolean mCancelled = false;


    /**
     * socket连接请求消息参数key值定义-地址
     */
    private static final String REQUEST_PARAM_KEY_CONNECT_ADDR = "addr";

    /**
     * socket连接请求消息参数key值定义-端口
     */
    private static final String REQUEST_PARAM_KEY_CONNECT_PORT = "port";

    /**
     * socket连接请求消息参数key值定义-socket type 是ssl 还是 socket
     */
    private static final String REQUEST_PARAM_KEY_CONNECT_TYPE = "type";

    /**
     * socket发送请求消息参数key值定义-数据
     */
    private static final String REQUEST_PARAM_KEY_SEND_DATA = "data";

    /**
     * socket发送请求消息参数key值定义-MSEQ
     */
    private static final String REQUEST_PARAM_KEY_SEND_MSEQ = "mseq";

    /**
     * socket收到数据请求消息参数key值定义-收到数据
     */
    private static final String REQUEST_PARAM_KEY_RECIEVED_DATA_DATA = "data";

    /**
     * socket连接超时时间定义
     */
    private static final int SOCKET_CONNECT_TIME_OUT = 30000;


    /**
     * Store types, algorithm names and asset file names read by getSSLSocketFactory: a BKS key
     * store supplies the client key and a BKS trust store supplies the accepted server
     * certificates.
     */
    private static final String KEY_TYPE = "BKS";
    private static final String PROTOCAOL = "TLS";
    private static final String KEY_ALGORITHM = "X509";
    private static final String KEYSTORE_NAME = "users_key.keystore";
    private static final String KEY_PASSWORD = "KEYSTORE_PASSWORD_PLACEHOLDER";
    private static final String TRUST_ALGORITHM = "X509";
    private static final String TRUST_TYPE = "BKS";
    private static final String TRUST_PASSWORD = "KEYSTORE_PASSWORD_PLACEHOLDER";
    private static final String BKS_NAME = "users_trust.bks";

    /**
     * 消息事件定义
     */
    class SocketConnectionEvent {
        /**
         * One of the SOCKET_REQUEST_* values; run chooses the handler from it.
         */
        public int mType; //消息队列key类型
        /**
         * Keys depend on the type: connect uses addr, port and type; send uses data and mseq;
         * received data uses data. Ints are stored boxed as Integer and cast back when read.
         */
        public HashMap<String, Object> mParam = new HashMap<String, Object>();
    }

    /**
     * 构造函数
     *
     * @param callback
     * @param context
     */
    public SocketConnection(ISocketMessageHandler callback, Context context) {
        mCallback = callback;
        mContext = context;
        // The loop starts before the constructor returns; requests added later simply wait in the
        // queue until run reaches them.
        start();
    }


    /**
     * 连接
     *
     * @param addr ip地址
     * @param port 端口号
     * @param type 协议类型
     */
    public synchronized void connect(String addr, int port, int type) {
        AOEDebugger.d(TAG, "[connect] Address:" + addr + " Port:" + port
                + " Type:" + type);
        // Only queues the request, so this returns at once; the connect runs on the loop thread
        // and its result comes back through onConnect.
        SocketConnectionEvent event = new SocketConnectionEvent();
        event.mType = SOCKET_REQUEST_CONNECT;
        event.mParam.put(REQUEST_PARAM_KEY_CONNECT_ADDR, addr);
        event.mParam.put(REQUEST_PARAM_KEY_CONNECT_PORT, port);
        event.mParam.put(REQUEST_PARAM_KEY_CONNECT_TYPE, type);
        synchronized (mEventQueue) {
            mEventQueue.add(event);
            // Wakes run if it is blocked in wait on the empty queue.
            mEventQueue.notify();
        }
    }

    /**
     * 断开连接
     */
    public synchronized void disconnect(boolean abort) {
        // Runs on the caller's thread, not through the queue, so it can close the socket while the
        // loop is in the middle of a connect or send.
        AOEDebugger.d(TAG, "[disconnect]");
        try {
            // Output is closed first. Closing a socket stream also closes its socket, so the later
            // steps may find the socket already closed and just log.
            if (mSendStream != null) {
                try {
                    mSendStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    AOEDebugger.e(TAG, "[disconnect] mSendStream close e: " + e.getMessage());
                }
                mSendStream = null;
            }
            // cancel closes the input stream so that a read blocked in the receiver thread ends,
            // usually with an IOException that the receiver reports through onReceiveError.
            if (mReciever != null) {
                mReciever.cancel();
                mReciever = null;
            }
            if (mSocket != null) {
                if (mSocket.isConnected()) {
                    // Linger options
                    // 若设置了linger,在调用close将数据发送到底层，接着（由底层）将所有数据发送完毕后，才真正的close.
                    try {
                        // Linger 0 makes close discard unsent data and reset the connection at
                        // once; linger 60 lets close wait up to 60 seconds for queued data to be
                        // sent.
                        if (abort) {
                            mSocket.setSoLinger(true, 0);
                        } else {
                            mSocket.setSoLinger(true, 60);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AOEDebugger.e(TAG, "[disconnect] setSoLinger e: " + e.getMessage());
                    }
                    // shutdown the input half.
                    try {
                        // Each shutdown and the close sit in their own try, so a failure in one
                        // still lets the rest, and the nulling of mSocket, run.
                        mSocket.shutdownInput();
                    } catch (Exception e) {
                        e.printStackTrace();
                        AOEDebugger.e(TAG, "[disconnect] shutdownInput e: " + e.getMessage());
                    }
                    // shutdown the output half.
                    try {
                        mSocket.shutdownOutput();
                    } catch (Exception e) {
                        e.printStackTrace();
                        AOEDebugger.e(TAG, "[disconnect] shutdownOutput e: " + e.getMessage());
                    }
                }
                try {
                    // Closed even when isConnected is false, so a socket whose connect never
                    // completed is released too.
                    mSocket.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    AOEDebugger.e(TAG, "[disconnect] socket close e: " + e.getMessage());
                }
                mSocket = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            AOEDebugger.e(TAG, "[disconnect] mSendStream close e: " + e.getMessage());
        }
        synchronized (mEventQueue) {
            // Pending connects and sends are dropped without any onConnect or onSend callback. An
            // event that run has already taken keeps going, and its later remove simply finds
            // nothing.
            mEventQueue.clear();
        }
    }

    /**
     * 发送数据
     *
     * @param data
     */
    public synchronized void send(byte[] data, int mseq) {
        AOEDebugger.d(TAG, "[send]");
        // The array is queued by reference and written later on the loop thread. mseq is not sent;
        // it is only handed back in onSend so the caller can match the result to this request.
        SocketConnectionEvent event = new SocketConnectionEvent();
        event.mType = SOCKET_REQUEST_SEND;
        event.mParam.put(REQUEST_PARAM_KEY_SEND_DATA, data);
        event.mParam.put(REQUEST_PARAM_KEY_SEND_MSEQ, mseq);
        synchronized (mEventQueue) {
            mEventQueue.add(event);
            mEventQueue.notify();
        }
    }

    /**
     * 取消请求
     */
    public synchronized void cancel() {
        AOEDebugger.d(TAG, "[cancel]");
        // Clearing the queue and setting the flag under the queue lock, then notifying, wakes a
        // waiting run so it sees mCancelled and exits; the socket itself stays open until
        // disconnect.
        synchronized (mEventQueue) {
            mEventQueue.clear();
            mCancelled = true;
            mEventQueue.notify();
        }
    }

    /**
     * 建立socket连接
     *
     * @param event
     */
    private int connectSocket(SocketConnectionEvent event) {
        int errorType = SOCKET_ERROR_NONE;
        boolean connected = false;
        // Three cases: no socket or a closed one gets a fresh Socket; a connected one is left
        // alone and reported as SOCKET_ERROR_ALREADY_CONNECTED; an open but unconnected one is
        // reused for this attempt.
        if (mSocket == null || mSocket.isClosed()) {
            mSocket = new Socket();
            connected = false;
        } else if (mSocket.isConnected()) {
            connected = true;
        } else {
            connected = false;
        }
        if (connected) {
            errorType = SOCKET_ERROR_ALREADY_CONNECTED;
        } else {
            errorType = SOCKET_ERROR_NONE;
        }
        if (errorType == SOCKET_ERROR_NONE) {
            try {
                String addr = (String) event.mParam.get(REQUEST_PARAM_KEY_CONNECT_ADDR);
                int port = (Integer) event.mParam.get(REQUEST_PARAM_KEY_CONNECT_PORT);
                // The constructor tries to resolve addr. When that fails the address stays
                // unresolved and connect throws UnknownHostException, which is caught before
                // IOException because it is a subclass of it.
                InetSocketAddress socketAddress = new InetSocketAddress(addr, port);
                // Blocks the loop thread for up to 30000 ms; a timeout throws
                // SocketTimeoutException and maps to SOCKET_ERROR_IO.
                mSocket.connect(socketAddress, SOCKET_CONNECT_TIME_OUT);
                mSendStream = mSocket.getOutputStream();
                // The receiver starts reading here, so data may enter the queue at once, but it is
                // delivered after onConnect because the connect event is still at the head.
                mReciever = new SocketReceiver(this, mSocket.getInputStream());
            } catch (UnknownHostException e) {
                errorType = SOCKET_ERROR_UNKNOWN_HOST;
                AOEDebugger.e(TAG, "[connectSocket] UnknownHostException e: "
                        + e.getMessage());
            } catch (IOException e) {
                errorType = SOCKET_ERROR_IO;
                AOEDebugger.e(TAG, "[connectSocket] IOException e: " + e.getMessage());
            } catch (SecurityException e) {
                errorType = SOCKET_ERROR_ACCESS_DENIED;
                AOEDebugger.e(TAG, "[connectSocket] SecurityException e: "
                        + e.getMessage());
            } catch (Exception e) {
                errorType = SOCKET_ERROR_UNKNOWN;
            }
        }
        return errorType;
    }

/******************************************************************************
 *                                  ssl socket
 *****************************************************************************/

    /**
     * ssl建立socket连接
     *
     * @param event
     */
    private int connectSSL(SocketConnectionEvent event) {
        int errorType = SOCKET_ERROR_NONE;
        boolean connected = false;
        // Only the connected state is checked. Otherwise a new plain socket is created below, and
        // mSocket is replaced once the TLS socket exists.
        if (mSocket != null && mSocket.isConnected()) {
            connected = true;
        } else {
            connected = false;
        }

        if (connected) {
            errorType = SOCKET_ERROR_ALREADY_CONNECTED;
        } else {
            errorType = SOCKET_ERROR_NONE;
        }

        if (errorType == SOCKET_ERROR_NONE) {
            SSLSocketFactory socketFactory = null;
            try {
                // The factory, and both stores read from assets, are rebuilt on each SSL connect.
                // Any failure here returns its own SSL_SOCKET_ERROR_* code before touching the
                // network; a missing asset, being an IOException, gives SSL_SOCKET_ERROR_IO.
                socketFactory = getSSLSocketFactory(mContext);
            } catch (KeyManagementException e) {
                AOEDebugger.e(TAG, "connect error:" + e.toString());
                errorType = SSL_SOCKET_ERROR_KEY_MANAGMENT;
            } catch (NoSuchAlgorithmException e) {
                AOEDebugger.e(TAG, "connect error:" + e.toString());
                errorType = SSL_SOCKET_ERROR_NO_ALGORITHM;
            } catch (KeyStoreException e) {
                AOEDebugger.e(TAG, "connect error:" + e.toString());
                errorType = SSL_SOCKET_ERROR_KEYSTORE;
            } catch (CertificateException e) {
                AOEDebugger.e(TAG, "connect error:" + e.toString());
                errorType = SSL_SOCKET_ERROR_CERTIFICATE;
            } catch (UnrecoverableKeyException e) {
                AOEDebugger.e(TAG, "connect error:" + e.toString());
                errorType = SSL_SOCKET_ERROR_UNRECOVERABLE_KEY;
            } catch (IOException e) {
                AOEDebugger.e(TAG, "connect error:" + e.toString());
                errorType = SSL_SOCKET_ERROR_IO;
            }
            if (errorType != SOCKET_ERROR_NONE) {
                return errorType;
            }

            try {
                String addr = (String) event.mParam.get(REQUEST_PARAM_KEY_CONNECT_ADDR);
                int port = (Integer) event.mParam.get(REQUEST_PARAM_KEY_CONNECT_PORT);
                InetSocketAddress socketAddress = new InetSocketAddress(addr, port);
                // TLS is layered over an already connected plain socket, so the 30 s timeout
                // covers only the TCP connect. With autoClose set to true, closing the SSL socket
                // also closes this one. The handshake starts on the first read or write, so
                // handshake failures, a certificate that does not name addr among them, appear in the
                // receiver or in a send, not as a connect result.
                Socket socket = new Socket();
                socket.connect(socketAddress, SOCKET_CONNECT_TIME_OUT);
                try {
                    if (socketFactory == null) {
                        throw new Exception("socketFactory is null");
                    }
                    // mSocket is replaced only if wrapping succeeds; until then it keeps its
                    // previous value.
                    mSocket = (SSLSocket) socketFactory.createSocket(socket, addr, port, true);
                    SSLParameters sslParameters = ((SSLSocket) mSocket).getSSLParameters();
                    sslParameters.setEndpointIdentificationAlgorithm("HTTPS");
                    ((SSLSocket) mSocket).setSSLParameters(sslParameters);
                } catch (Exception e) {
                    // Closes the connected plain socket, which would otherwise stay open, then
                    // rethrows to the outer handlers, so the null-factory case ends as
                    // SOCKET_ERROR_UNKNOWN.
                    socket.close();
                    throw e;
                }
                mSendStream = mSocket.getOutputStream();
                mReciever = new SocketReceiver(this, mSocket.getInputStream());
            } catch (UnknownHostException e) {
                errorType = SOCKET_ERROR_UNKNOWN_HOST;
                AOEDebugger.e(TAG, "connect error:" + e.toString());
            } catch (IOException e) {
                errorType = SOCKET_ERROR_IO;
                AOEDebugger.e(TAG, "connect error:" + e.toString());
            } catch (SecurityException e) {
                errorType = SOCKET_ERROR_ACCESS_DENIED;
                AOEDebugger.e(TAG, "connect error:" + e.toString());
            } catch (Exception e) {
                errorType = SOCKET_ERROR_UNKNOWN;
                AOEDebugger.e(TAG, "connect error:" + e.toString());
            }
        }
        return errorType;
    }

    /**
     * Dispatches on the requested type as an exact value, not as bit flags: 0x1 goes to
     * connectSocket, 0x10 goes to connectSSL, and 0x11 or any other number yields
     * SOCKET_ERROR_NOT_SUPPORTED_CONNECTION.
     */
    private int realConnect(SocketConnectionEvent event) {
        int errorType = SOCKET_ERROR_NONE;
        if (event.mType == SOCKET_REQUEST_CONNECT) {
            int type = (Integer) event.mParam.get(REQUEST_PARAM_KEY_CONNECT_TYPE);
            switch (type) {
                case CONNECTION_SOCKET:
                    errorType = connectSocket(event);
                    break;
                case CONNECTION_SSL_SOCKET:
                    errorType = connectSSL(event);
                    break;
                default:
                    errorType = SOCKET_ERROR_NOT_SUPPORTED_CONNECTION;
                    break;
            }
        } else {
            errorType = SOCKET_ERROR_NOT_SUPPORTED_CONNECTION;
        }
        return errorType;
    }

    /**
     * 事件处理过程
     */
    @Override
    public void run() {
        AOEDebugger.d(TAG, "[run]");
        // Each pass handles at most one event. mCancelled is read only here and around the wait,
        // so a cancel takes effect after the current event finishes.
        while (!mCancelled) {
            int eventCount;
            SocketConnectionEvent event = null;
            synchronized (mEventQueue) {
                eventCount = mEventQueue.size();
                if (eventCount > 0) {
                    // Peeks at the head without removing it. The finally block removes the event
                    // by identity after handling, even if the handler threw, so a failing event is
                    // not retried.
                    event = mEventQueue.get(0);
                }
            }
            AOEDebugger.d(TAG, "[run] eventCount:" + eventCount);
            if (eventCount > 0) {
                try {
                    switch (event.mType) {
                        case SOCKET_REQUEST_CONNECT: {
                            // onConnect is called for failures too, with the original address,
                            // port, type and the error code. Callbacks run on this thread, so a
                            // slow one delays every later event.
                            int error = realConnect(event);
                            if (mCallback != null) {
                                String addr = (String) event.mParam.get(REQUEST_PARAM_KEY_CONNECT_ADDR);
                                int port = (Integer) event.mParam.get(REQUEST_PARAM_KEY_CONNECT_PORT);
                                int type = (Integer) event.mParam.get(REQUEST_PARAM_KEY_CONNECT_TYPE);
                                mCallback.onConnect(addr, port, type, error);
                            }
                            AOEDebugger.d(TAG, "[run] event:SOCKET_REQUEST_CONNECT error:" + error);
                        }
                        break;
                        case SOCKET_REQUEST_SEND: {
                            int error = SOCKET_ERROR_NONE;
                            byte[] data = (byte[]) event.mParam.get(REQUEST_PARAM_KEY_SEND_DATA);
                            int mseq = (Integer) event.mParam.get(REQUEST_PARAM_KEY_SEND_MSEQ);
                            AOEDebugger.v(TAG, "[run] event:SOCKET_REQUEST_SEND data:"
                                    + DataConvert.bytesToHexString(data));
                            // With no connection the write is skipped and onSend still reports
                            // SOCKET_ERROR_NOT_CONNECT. write and flush block this thread until
                            // the bytes are handed to the socket.
                            if (mSendStream != null) {
                                try {
                                    mSendStream.write(data);
                                    mSendStream.flush();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    error = SOCKET_ERROR_IO;
                                }
                            } else if (mSendStream == null) {
                                error = SOCKET_ERROR_NOT_CONNECT;
                            }

                            if (mCallback != null) {
                                mCallback.onSend(data, mseq, error);
                            }
                            AOEDebugger.d(TAG, "[run] event:SOCKET_REQUEST_SEND error:" + error);
                        }
                        break;
                        case SOCKET_REQUEST_RECIEVED_DATA: {
                            byte[] data = (byte[]) event.mParam.get(REQUEST_PARAM_KEY_RECIEVED_DATA_DATA);

                            if (mCallback != null) {
                                // A null array is never forwarded. Received chunks reach
                                // onReceivedData in the order the receiver read them, interleaved
                                // in queue order with connects and sends.
                                if (data != null) {
                                    mCallback.onReceivedData(data);
                                }
                            }
                            if (data != null) {
                                AOEDebugger.v(TAG, "[run] event:SOCKET_REQUEST_RECIEVED_DATA data:" + data);
                            }
                        }
                        break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AOEDebugger.d(TAG, "[run] mEventQueue run e: " + e.getMessage());
                } finally {
                    synchronized (mEventQueue) {
                        mEventQueue.remove(event);
                    }
                }
            } else {
                // Sleeps until connect, send or onReceiveData adds an event and calls notify; an event
                // added since the count was read is handled without waiting.
                synchronized (mEventQueue) {
                    try {
                        //等待消息队列
                        AOEDebugger.d(TAG, "[run] Socket thread wait");
                        // Testing mCancelled inside the lock means a cancel that ran after the
                        // loop condition was read does not leave the thread waiting; after any
                        // wake-up the outer loop checks again.
                        if (mEventQueue.isEmpty() && !mCancelled) mEventQueue.wait();
                    } catch (InterruptedException e) {
                        AOEDebugger.d(TAG, "[run] mEventQueue.wait e: "
                                + e.getMessage());
                    }
                }
            }
        }
    }

    @Override
    public synchronized void onReceiveData(byte[] data) {
        SocketConnectionEvent event = new SocketConnectionEvent();
        event.mType = SOCKET_REQUEST_RECIEVED_DATA;
        event.mParam.put(REQUEST_PARAM_KEY_RECIEVED_DATA_DATA, data);
        synchronized (mEventQueue) {
            mEventQueue.add(event);
            mEventQueue.notify();
        }
    }

    @Override
    public void onReceiveError() {
        if (mCallback != null) {
            mCallback.onReceiveError();
        }
    }

    /**
     * Builds a TLS context whose key managers present the key from the key store and whose trust
     * managers accept only server chains anchored in the trust store, not the system certificates.
     */
    private SSLSocketFactory getSSLSocketFactory(Context context) throws NoSuchAlgorithmException, KeyStoreException,
            CertificateException, IOException, UnrecoverableKeyException, KeyManagementException {
        SSLContext sslContext = SSLContext.getInstance(PROTOCAOL);

        KeyManagerFactory kmf =
                KeyManagerFactory.getInstance(KEY_ALGORITHM);
        TrustManagerFactory tmf =
                TrustManagerFactory.getInstance(TRUST_ALGORITHM);

        KeyStore keyStore = KeyStore.getInstance(KEY_TYPE);
        KeyStore trustStore = KeyStore.getInstance(TRUST_TYPE);

        InputStream keyStoreStream = null;
        InputStream trustStoreStream = null;
        try {
            keyStoreStream = context.getAssets().open(KEYSTORE_NAME);
            trustStoreStream = context.getAssets().open(BKS_NAME);

            // A wrong store password makes load throw IOException, which connectSSL maps to
            // SSL_SOCKET_ERROR_IO.
            keyStore.load(keyStoreStream, KEY_PASSWORD.toCharArray());
            trustStore.load(trustStoreStream, TRUST_PASSWORD.toCharArray());
        } finally {
            // Both streams are closed even when opening or loading fails; the second may still be
            // null if the first open threw.
            closeStream(keyStoreStream);
            closeStream(trustStoreStream);
        }
        // The key password must also unlock the private key entries, or init throws
        // UnrecoverableKeyException.
        kmf.init(keyStore, KEY_PASSWORD.toCharArray());
        tmf.init(trustStore);

        // A null SecureRandom selects the platform default.
        sslContext.init(
                kmf.getKeyManagers(),
                tmf.getTrustManagers(),
                null);


        sslContext.init(kmf.getKeyManagers(), tmf.getTrustManagers(), null);
        javax.net.ssl.SSLSocketFactory socketFactory = sslContext.getSocketFactory();

        return socketFactory;
    }

    /**
     * Logs close failures instead of throwing, so it cannot mask an exception from the load steps
     * when called in the finally block.
     */
    private static void closeStream(InputStream stream) {
        if (stream != null) {
            try {
                stream.close();
            } catch (IOException e) {
                AOEDebugger.e(TAG, "[closeStream] e: " + e.getMessage());
            }
        }
    }
}
