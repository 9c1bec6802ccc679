/*
 * Runs a push client's connection state machine on its own thread. Socket callbacks from
 * SocketConnection (connect, send, receive, receive error) turn outcomes into changes on a shared
 * AOEState and into numbered events queued on AOEEventHandleCenter, and run() drains that queue.
 * Data from the AOI server is split into frames whose size is 12 plus a length parsed from the
 * buffered bytes, and each frame is queued on its own. StateMachineHandler carries events posted
 * from other threads into the same queue. The constructor wires state, socket and handle center
 * together and resets the retry count, so everything is ready before start() is called.
 */
package com.cmcc.aoe.statemachine;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cmcc.aoe.data.AOEState;
import com.cmcc.aoe.data.Common;
import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.event.AOEAPPEvent;
import com.cmcc.aoe.event.AOEEvent;
import com.cmcc.aoe.event.AOEMsgEvent;
import com.cmcc.aoe.service.ServiceUtils;
import com.cmcc.aoe.socket.ISocketMessageHandler;
import com.cmcc.aoe.socket.SocketConnection;
import com.cmcc.aoe.statemachine.message.AOPMessageParser;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Aoe状态机总管理类，继承线程
 */
public class AOEStateMachineManager extends Thread implements
        ISocketMessageHandler {

    /**
     * Handed out by getmSMHandler so other threads can post events; it refers back to this manager
     * only weakly.
     */
    private StateMachineHandler mSMHandler = null;
    /**
     * Handler supplied by the creator and passed on to the handle center.
     */
    private Handler mHandler = null;
    private Context mContext;

    /**
     * The same instance is given to the handle center, so both sides read and write one set of
     * connection and protocol state.
     */
    private AOEState mAOEState;

    /**
     * Created with this manager as its message handler, so every socket outcome comes back through
     * the callbacks below.
     */
    private SocketConnection mSocketConn;

    /**
     * Owns the event queue and the retry counters that the callbacks adjust.
     */
    private AOEEventHandleCenter mHandleCenter;

    /**
     * 上行数据接收到临时缓存的pending的字节流，即还未收全的数据
     */
    private byte[] mReceivedData;

    /**
     * State and socket are built before the handle center because its constructor takes both.
     */
    public AOEStateMachineManager(Handler handler, Context appContext) {
        mSMHandler = new StateMachineHandler(this);
        mHandler = handler;
        mContext = appContext;

        mAOEState = new AOEState();
        mSocketConn = new SocketConnection(this, mContext);
        mHandleCenter = new AOEEventHandleCenter(mAOEState, mSocketConn,
            mContext, mHandler);

        // 初始化重注册次数
        mHandleCenter.resetRetryCount();
    }

    /**
     * 重写Run方法
     */
    @Override
    public void run() {
        // Handles queued events while any remain, otherwise waits on the queue object until
        // something notifies it, unless an event was queued since the size was read. An interrupt
        // is only logged and the loop goes on, so this thread never ends.
        while (true) {

            ArrayList<AOEEvent> EventQueue = mHandleCenter.getEventQueue();
            if (EventQueue.size() > 0) {
                AOEDebugger.v("AOESTATEMACHINE", "handle event start");
                mHandleCenter.handleEvent();
            } else {
                synchronized (EventQueue) {
                    try {
                        AOEDebugger.v("AOESTATEMACHINE", "thread wait");
                        // wait() may only be called while holding the queue's monitor, which the
                        // synchronized block provides; without the lock it throws
                        // IllegalMonitorStateException.
                        if (EventQueue.isEmpty()) EventQueue.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * On success the next step depends on which server was being reached: DNS, SSL or AOI. On
     * failure with network up, the retry count goes down by one per call. Starting from 3, the
     * first and second failures give counts 2 and 1 and reconnect to the same address. The third
     * gives 0, ends the cycle by connection type and sets the count back to 3.
     */
    @Override
    public void onConnect(String aDestAddr, int aDestPort, int aType, int aError) {
        AOEEvent event;
        AOEDebugger.v("AOESTATEMACHINE", "onConnect start");

        AOEDebugger.d("AOESTATEMACHINE", "aError = " + String.valueOf(aError));
        AOEDebugger.d("AOESTATEMACHINE", "aDestAddr = " + aDestAddr);
        AOEDebugger.d("AOESTATEMACHINE", "aDestAddr = " + aDestPort);
        AOEDebugger.d("AOESTATEMACHINE", "aType = " + aType);

        // SOCKET_ERROR_NONE is treated as success here and in onSend. A successful connect gives
        // the next failure cycle three attempts again.
        if (aError == SocketConnection.SOCKET_ERROR_NONE) {
            AOEDebugger.d("AOE", "CONNECT SUCCESS");
            // 连接成功，重置连接重试次数
            mHandleCenter.setConnectRetryCount(3);

            // 根据连接状态区分是连接AOI服务器还是连接DNS服务器 还是 ssl socket有没有连接
            int connectState = mAOEState.getConnectState();
            // After the DNS connection succeeds, a registration SMS is sent only if a SIM is
            // present and none has been sent. Otherwise event 7 is queued, the same event
            // ConnectEventTask queues.
            if (connectState == AOEState.AOE_DNS_CONNECT_STATE) {
                // 有SIM卡且未发送过短信则发送注册短信，否则发送连接事件
                if (ServiceUtils.hasSIMCard(mContext) && !Common.mSendSmsFlag) {
                    // 发送注册短信
                    mHandleCenter.sendRegSMS();
                } else {
                    event = new AOEEvent();
                    event.mEventType = 7;
                    mHandleCenter.addEventQueue(event);
                }
            } else if (connectState == AOEState.AOE_SSL_CONNECT_STATE) {
                // 连接SSL服务器成功，发送请求DES KEY事件
                event = new AOEEvent();
                // A successful SSL connection is followed by event 13.
                event.mEventType = 13;
                mHandleCenter.addEventQueue(event);
            } else if (connectState == AOEState.AOE_AOI_CONNECT_STATE) {
                // 保存连接状态
                mAOEState.setConnectFlag(false);

                // 连接AOI服务器成功，如果有应用进行注册
                if (mAOEState.getState() == AOEState.AOE_STATE_CONNECTING) {
                    // Event 14 carries the app id string in mSMSBody, and it is queued only while
                    // the state is still CONNECTING.
                    AOEAPPEvent appEvent = new AOEAPPEvent();
                    appEvent.mEventType = 14;
                    appEvent.mSMSBody = Common.mAppidString;
                    AOEDebugger.d("AOEStateMachineManager",
                            "reg debug test:handleAppRegEvent"
                                    + appEvent.hashCode());
                    AOEDebugger.d("AOEStateMachineManager",
                            "reg debug test:handleAppRegEvent"
                                    + appEvent.mSMSBody);
                    mHandleCenter.addEventQueue(appEvent);
                }
            }
        } else {
            AOEDebugger.d("AOE", "CONNECT FAILED");
            if (ServiceUtils.isNetworkAvailable(mContext)) { // 如果网络可用，重试连接，重试次数用尽后按连接类型处理
                // 更新状态为网络可用正在连接
                mAOEState.setState(AOEState.AOE_STATE_CONNECT_TIMEOUT);
                // 减少连接重试次数
                int connectCount = mHandleCenter.getConnectRetryCount();
                // The CONNECT_TIMEOUT state set just above is always replaced before this method
                // returns: by CONNECTING, DISCONNECT or INIT.
                mHandleCenter.setConnectRetryCount(connectCount -1);

                if (mHandleCenter.getConnectRetryCount() > 0) {
                    mAOEState.setState(AOEState.AOE_STATE_CONNECTING);
                    // The old socket is closed before reconnecting with the same address, port and
                    // type.
                    mSocketConn.disconnect(true);
                    mSocketConn.connect(aDestAddr, aDestPort, aType);
                } else {
                    // Retries are used up for the AOI server. Without a SIM the client falls back
                    // to SSL when a CS address exists, or else to the reconnect timer. With a SIM
                    // it starts the data SMS timer.
                    if (mAOEState.getConnectState() == AOEState.AOE_AOI_CONNECT_STATE) {
                        AOEDebugger.e("AOE", "CONNECT AOI FAILED");
                        mAOEState.setState(AOEState.AOE_STATE_DISCONNECT);
                        if (!ServiceUtils.hasSIMCard(mContext)) {
                            if (ServiceUtils.isCsAddrExist()) { // 有AOI的CS地址和端口。
                                mAOEState.setConnectState(AOEState.AOE_SSL_CONNECT_STATE);
                                mHandleCenter.connectSSLSocket(Common.mAOIAddr,
                                        Common.mAOISSLPort);
                            } else {
                                // 没有可用地址，启动重连定时器
                                mHandleCenter.startReconnectTimer();
                            }
                        } else {
                            mHandleCenter.startDataSMSTimer();
                        }
                    } else {
                        // For DNS a re-registration timer is started. For SSL the failure is only
                        // logged. Both paths reset the retry count and return to INIT.
                        if (mAOEState.getConnectState() == AOEState.AOE_DNS_CONNECT_STATE) {
                            AOEDebugger.e("AOE", "CONNECT DNS FAILED");
                            mHandleCenter.startReRegDNSTimer();
                        } else if (mAOEState.getConnectState() == AOEState.AOE_SSL_CONNECT_STATE) {
                            AOEDebugger.e("AOE", "CONNECT SSL FAILED");
                        }
                        // 初始化重注册次数，更新状态
                        mHandleCenter.resetRetryCount();
                        mAOEState.setState(AOEState.AOE_STATE_INIT);
                    }
                    // 重置连接重试次数为3
                    mHandleCenter.setConnectRetryCount(3);
                }
            } else { // 网络不可用，更新状态，启动reconnect 定时器
                // 初始化重注册次数
                mHandleCenter.resetRetryCount();
                // The connect flag is true here, when there is no network, and false after a
                // successful AOI connect.
                mAOEState.setConnectFlag(true);
                mAOEState.setState(AOEState.AOE_STATE_NO_NETWORK);
                mHandleCenter.startReconnectTimer();
            }
        }

        AOEDebugger.v("AOESTATEMACHINE", "onConnect end");
    }

    /**
     * Only failed sends are acted on: the unsent bytes go back on the queue as event 8. A
     * successful send does nothing.
     */
    @Override
    public void onSend(byte[] aMsgContent, int aSize, int aError) {
        AOEDebugger.d("AOESTATEMACHINE",
                "onSend aError = " + String.valueOf(aError));
        if (aError != SocketConnection.SOCKET_ERROR_NONE) { // 如果有错，将发送内容加入事件队列
            AOEMsgEvent msgEvent = new AOEMsgEvent();
            msgEvent.mEventType = 8;
            msgEvent.aMsgContent = aMsgContent;
            mHandleCenter.addEventQueue(msgEvent);
        }
    }

    /**
     * Synchronized so that buffering in mReceivedData stays consistent; it also calls itself,
     * which the reentrant lock permits. A null chunk is ignored. During the DNS phase each chunk
     * is queued whole as event 5 without buffering. Otherwise chunks are added to the pending
     * bytes and one frame is taken at a time.
     */
    @Override
    public synchronized void onReceivedData(byte[] msgContent) {
        AOEDebugger.d("AOESTATEMACHINE", "onReceivedData start");

        if (msgContent != null) {
            if (mAOEState.getConnectState() == AOEState.AOE_DNS_CONNECT_STATE) {
                // Receive message from DNS server
                AOEMsgEvent msgEvent = new AOEMsgEvent();
                msgEvent.mEventType = 5;
                msgEvent.aMsgContent = msgContent;
                mHandleCenter.addEventQueue(msgEvent);
                return;
            } else { // Receive message from AOI server

                byte[] receiveData = null;

                //拼接数据。。
                if (mReceivedData != null && mReceivedData.length > 0) {
                    // Pending bytes come first, then the new chunk, so a frame split across reads
                    // is rebuilt in order.
                    receiveData = new byte[mReceivedData.length + msgContent.length];
                    System.arraycopy(mReceivedData, 0 ,
                            receiveData, 0, mReceivedData.length);
                    System.arraycopy(msgContent, 0 ,
                            receiveData, mReceivedData.length, msgContent.length);
                } else {
                    receiveData = new byte[msgContent.length];
                    System.arraycopy(msgContent, 0, receiveData, 0, msgContent.length);
                }

                // 每次只处理一个完整包，其余数据缓存
                int msgLen = AOPMessageParser.parseMsgLength(receiveData);
                AOEDebugger.d("AOESTATEMACHINE", "MESSAGE LEN:" + msgLen);
                AOEDebugger.d("AOESTATEMACHINE", "RECEIVERD TOTAL DATA LENGTH:" + receiveData.length);
                // The upper bound keeps 12 + msgLen from overflowing int. For example, msgLen =
                // Integer.MAX_VALUE - 11 would wrap negative and is rejected, and all buffered
                // bytes are dropped.
                if (msgLen < 0 || msgLen > Integer.MAX_VALUE - 12) {
                    // 长度字段无效，丢弃缓存数据
                    AOEDebugger.e("AOESTATEMACHINE", "INVALID MESSAGE LEN:" + msgLen);
                    mReceivedData = null;
                } else if (receiveData.length == 12 + msgLen) {
                    // Exactly one frame is buffered. For example, with msgLen 20 and 32 bytes, the
                    // whole array is queued and the buffer is cleared.
                    AOEMsgEvent msgEvent = new AOEMsgEvent();
                    msgEvent.mEventType = 5;
                    msgEvent.aMsgContent = receiveData;
                    mHandleCenter.addEventQueue(msgEvent);
                    mReceivedData = null;
                } else if (receiveData.length > 12 + msgLen) {
                    //多余的数据缓存，随后立即继续处理
                    byte[] packTemp = new byte[12 + msgLen];
                    // More than one frame is buffered. For example, with msgLen 20 and 50 bytes,
                    // the first 32 bytes become the frame and the other 18 are kept.
                    byte[] remain = new byte[receiveData.length - packTemp.length];
                    System.arraycopy(receiveData, 0, packTemp, 0, packTemp.length);
                    System.arraycopy(receiveData, packTemp.length, remain, 0
                            , receiveData.length - packTemp.length);
                    mReceivedData = remain;

                    AOEMsgEvent msgEvent = new AOEMsgEvent();
                    msgEvent.mEventType = 5;
                    msgEvent.aMsgContent = packTemp;
                    mHandleCenter.addEventQueue(msgEvent);
                    // An empty chunk re-enters the buffering branch with only the kept remainder,
                    // so every further complete frame in it is queued. The recursion stops once
                    // the remainder is exactly one frame, incomplete, or invalid.
                    onReceivedData(new byte[0]);
                } else {
                    //不完整数据，缓存等待后续数据
                    mReceivedData = receiveData;
                }
            }
        }
        AOEDebugger.d("AOESTATEMACHINE", "onReceivedData end");
    }

    /**
     * With the network up, it reconnects only when the AOI connection was in CONNECTED state, and
     * ignores the error otherwise. Without a network it always resets and marks NO_NETWORK, but it
     * starts the reconnect timer only for an AOI connection.
     */
    @Override
    public void onReceiveError() {
        AOEDebugger.d("AOESTATEMACHINE", "onReceiveError start");
        // 接收发生错误，停心跳定时，进行重连
        if (ServiceUtils.isNetworkAvailable(mContext)) {
            // 连接AOI且处于工作状态时，关闭心跳定时器并重连AOI
            if (mAOEState.getConnectState() == AOEState.AOE_AOI_CONNECT_STATE) {
                if (mAOEState.getState() == AOEState.AOE_STATE_CONNECTED) {
                    mAOEState.setState(AOEState.AOE_STATE_DISCONNECT);
                    mHandleCenter.stopHBTimer();
                    mHandleCenter.connectAOISocket();
                }
            }
        } else { // 没有网络，
            // 重置重连次数，关闭心跳定时，更新状态，连接AOI时启动重连定时器
            mHandleCenter.resetRetryCount();
            mHandleCenter.stopHBTimer();
            mAOEState.setState(AOEState.AOE_STATE_NO_NETWORK);
            if (mAOEState.getConnectState() == AOEState.AOE_AOI_CONNECT_STATE) {
                mHandleCenter.startReconnectTimer();
            }
        }
    }

    public StateMachineHandler getmSMHandler() {
        return mSMHandler;
    }

    /**
     * True only while the state is AOE_STATE_INIT.
     */
    public boolean isInitState() {
        boolean ret = false;
        if (mAOEState.getState() == AOEState.AOE_STATE_INIT) {
            ret = true;
        }
        return ret;
    }

    /**
     * 状态机事件Handler，弱引用
     */
    public static class StateMachineHandler extends Handler {
        /**
         * A weak reference, so the handler does not by itself keep the manager reachable.
         */
        WeakReference<AOEStateMachineManager> mWRStateMachine;

        StateMachineHandler(AOEStateMachineManager sm) {
            mWRStateMachine = new WeakReference<AOEStateMachineManager>(sm);
        }

        /**
         * msg.what is not read. Any message with a non-null obj must hold an AOEEvent, or the cast
         * throws ClassCastException. Messages without obj are ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            AOEStateMachineManager stateMachine = mWRStateMachine.get();
            if (msg.obj != null) {
                AOEEvent event = (AOEEvent) msg.obj;
                stateMachine.mHandleCenter.addEventQueue(event);
            }
        }
    }

}
