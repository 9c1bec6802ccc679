package com.cmcc.aoe.statemachine;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.telephony.SmsManager;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.cmcc.aoe.data.AOEInfo;
import com.cmcc.aoe.data.AOEState;
import com.cmcc.aoe.data.AOETags;
import com.cmcc.aoe.data.Common;
import com.cmcc.aoe.data.DataConvert;
import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.event.AOEAPPEvent;
import com.cmcc.aoe.event.AOEEvent;
import com.cmcc.aoe.event.AOEMsgEvent;
import com.cmcc.aoe.event.AOEPostEvent;
import com.cmcc.aoe.event.AOEPushStateEvent;
import com.cmcc.aoe.event.AOESYSEvent;
import com.cmcc.aoe.event.AOEUnRegEvent;
import com.cmcc.aoe.service.ServiceUtils;
import com.cmcc.aoe.service.database.AOEDatabaseManager;
import com.cmcc.aoe.socket.SocketConnection;
import com.cmcc.aoe.statemachine.message.AOEActMsg;
import com.cmcc.aoe.statemachine.message.AOEMessage;
import com.cmcc.aoe.statemachine.message.AOENotiMsgProperty;
import com.cmcc.aoe.statemachine.message.AOENotifyMsg;
import com.cmcc.aoe.statemachine.message.AOEPassMsg;
import com.cmcc.aoe.statemachine.message.AOEPassRspMsg;
import com.cmcc.aoe.statemachine.message.AOEPostMsg;
import com.cmcc.aoe.statemachine.message.AOEPushStateMsg;
import com.cmcc.aoe.statemachine.message.AOERegDNSMsg;
import com.cmcc.aoe.statemachine.message.AOERegDNSRspMsg;
import com.cmcc.aoe.statemachine.message.AOERegMsg;
import com.cmcc.aoe.statemachine.message.AOERegRspMsg;
import com.cmcc.aoe.statemachine.message.AOERspMessage;
import com.cmcc.aoe.statemachine.message.AOPMessageConstructer;
import com.cmcc.aoe.statemachine.message.AOPMessageParser;
import com.cmcc.aoe.timer.CallbackTimer;
import com.cmcc.aoe.timer.ITimerCallback;
import com.cmcc.aoe.utils.AOEHttpUtil;
import com.cmcc.aoe.utils.AOESettingsUtil;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * 名称: AOEEventHandleCenter 描述: AOE事件处理中枢
 */
public class AOEEventHandleCenter implements BDLocationListener, ITimerCallback {

	/**
	 * 心跳、重连、DNS重新拉取、断开重连、数据短信计时器
	 */
	private CallbackTimer mHeartbeatTimer, mReconnectTimer, mReRegDNSTimer,
			mDisconnectTimer, mDataSMSTimer;
	private int mConnectRetryCount;
	private int mRegDNSCount;
	int mSendRegDNSMsgCount;
	private int mSendDESRequestMsgCount;
	int mSendRegAOIMsgCount;
	private Timer mRegSMSWaitTimer;
	private int mRegSMSRetryCount;
	private boolean mDataSMSRevFlag = false;
	private LocationClient mLocationClient = null;
	private Timer mLocationTimer;
	private PowerManager.WakeLock mWakeLock = null;
	AOEState mAOEState = null;
	SocketConnection mSocketConn = null;
	Context mContext = null;

	private static ArrayList<AOEMessage> mAOEMsgSendingQuene; // 消息发送队列
	private static ArrayList<AOEMessage> mAOEMsgWaitQuene; // 消息等待队列
	private static ArrayList<AOEEvent> mAOEEventQuene; // 事件等待队列
	private ArrayList<String> mRegAppidList; // 注册appid列表
	private Handler mHandler; // 消息处理句柄
	private boolean mSendActFlag = false;

	public AOEEventHandleCenter(AOEState aState, SocketConnection aConn,
			Context aContext, Handler aHandler) {
		mAOEState = aState;
		mSocketConn = aConn;
		mContext = aContext;
		mHandler = aHandler;
		mRegSMSRetryCount = 0;

		setmAOEMsgSendingQuene(new ArrayList<AOEMessage>());
		setmAOEMsgWaitQuene(new ArrayList<AOEMessage>());
		setmAOEEventQuene(new ArrayList<AOEEvent>());

		mSendRegDNSMsgCount = 0;
		mSendDESRequestMsgCount = 0;
		mSendRegAOIMsgCount = 0;
		mRegAppidList = new ArrayList<String>();
		init(); // 初始化
		initLocation();
	}

	/**
	 * 获取发送队列
	 * 
	 * @return 消息发送队列
	 */
	public ArrayList<AOEMessage> getMsgSendQueue() {
		return mAOEMsgSendingQuene;
	}

	/**
	 * 获取等待队列
	 * 
	 * @return 消息等待队列
	 */
	public ArrayList<AOEMessage> getMsgWaitingQueue() {
		return mAOEMsgWaitQuene;
	}

	/**
	 * 状态机主体部分 从事件队列头获取一个事件，做相应处理
	 */
	public void handleEvent() {
		AOEDebugger.v("AOESTATEMACHINE", "handleEvent start");
		AOEEvent aEvent = mAOEEventQuene.get(0); // 获取事件
		switch (aEvent.mEventType) {
		case 15:
			AOEDebugger
					.v("AOESTATEMACHINE",
							"aEvent.mEventType = AOE_EVENT_STARTED");
			if (mAOEState.getState() == AOEState.AOE_STATE_INIT) {
				startAOE();
			}
			break;

		case 0:
			AOEDebugger
					.v("AOESTATEMACHINE",
							"aEvent.mEventType = AOE_EVENT_BOOT_COMPLETED");
			handleBootCompletedEvent();
			break;
		case 1:
			AOEDebugger
					.v("AOESTATEMACHINE",
							"aEvent.mEventType = AOE_EVENT_DATA_SMS_REC");
			handleDataMsgRecEvent();
			break;
		case 2:
			AOEDebugger
					.v("AOESTATEMACHINE",
							"aEvent.mEventType = AOE_EVENT_NETWORK_CHANGED");
			handleNetworkChangedEvent();
			break;
		case 7:
			AOEDebugger
					.v("AOESTATEMACHINE",
							"aEvent.mEventType = AOE_EVENT_REG_DNS");
			regToDNS();
			break;
		case 3:
			AOEDebugger
					.v("AOESTATEMACHINE",
							"aEvent.mEventType = AOE_EVENT_REG");
			handleAppRegEvent(aEvent);
			break;
		case 13:
			AOEDebugger.v("AOESTATEMACHINE",
					"aEvent.mEventType = AOE_EVENT_REQUEST_DES_KEY");
			requestDESKey();
			break;

		case 14:
			AOEDebugger
					.v("AOESTATEMACHINE",
							"aEvent.mEventType = AOE_EVENT_REG_AOI");
			handleRegAOIEvent(aEvent);
			AOEDebugger.d("AOESTATEMACHINE",
					"reg debug test:handleAppRegEvent" + aEvent.hashCode());
			break;

		case 12:
			AOEDebugger
					.v("AOESTATEMACHINE",
							"aEvent.mEventType = AOE_EVENT_APP_INSTALL_AND_UNINSTALL");
			handleAppInstallEvent(aEvent);
			break;

		case 4:
			AOEDebugger
					.v("AOESTATEMACHINE",
							"aEvent.mEventType = AOE_EVENT_ACT_SEND");
			handleActEvent(aEvent);
			break;
		case 9:
			AOEDebugger
					.v("AOESTATEMACHINE",
							"aEvent.mEventType = AOE_EVENT_UNREG");
			regToAOI(aEvent);
			break;
		case 11:
			AOEDebugger
					.v("AOESTATEMACHINE",
							"aEvent.mEventType = AOE_EVENT_POST");
			handlePostEvent(aEvent);
			break;
		case 6:
			AOEDebugger
					.v("AOESTATEMACHINE",
							"aEvent.mEventType = AOE_EVENT_PUSH_STATE");
			handelPushStateEvent(aEvent);
			break;

		case 5:
			AOEDebugger
					.v("AOESTATEMACHINE",
							"aEvent.mEventType = AOE_EVENT_MSG_RECEIVED");
			handleMsgRecEvent(aEvent);
			break;
		case 8:
			AOEDebugger
					.v("AOESTATEMACHINE",
							"aEvent.mEventType = AOE_EVENT_MSG_SEND_ERROR");
			handleMsgSendError(aEvent);
			break;
		default:
			break;
		}
		mAOEEventQuene.remove(aEvent);
		AOEDebugger.v("AOESTATEMACHINE", "handleEvent end");
	}

	/**
	 * 处理开机启动事件
	 */
	private void handleBootCompletedEvent() {
		AOEDebugger.v("AOESTATEMACHINE",
				"handleBootCompletedEvent start");
		if (mAOEState.getState() == AOEState.AOE_STATE_INIT) {
			startAOE();
		}
	}

	/**
	 * 收到数据短消息事件处理函数
	 */
	private void handleDataMsgRecEvent() {
		AOEDebugger.v("AOESTATEMACHINE",
				"handleDataMsgRecEvent start");
		if (mAOEState.getState() == AOEState.AOE_STATE_CONNECTED) {
			AOEDebugger.i("AOE",
					"RECEIVE DATA MESSAGE: CURRENT STATE = AOEState.AOE_STATE_CONNECTED");
			if (ServiceUtils.isNetworkAvailable(mContext)) {
				AOEDebugger
						.i("AOE",
								"RECEIVE DATA MESSAGE: NETWORK IS OK ,START TO RECONNECT");
				connectAOISocket();
				sendStatisticsDataToService();
			}
			else {
				AOEDebugger
						.i("AOE",
								"RECEIVE DATA MESSAGE: NETWORK IS NOT OK, SET STATE TO AOE_STATE_NO_NETWORK");
				mSocketConn.disconnect(true);
				stopHBTimer();
				mAOEState.setConnectFlag(true);
				mAOEState.setState(AOEState.AOE_STATE_NO_NETWORK);
			}
		}
		else if (mAOEState.getState() == AOEState.AOE_STATE_DISCONNECT) {
			AOEDebugger
					.i("AOE",
							"RECEIVE DATA MESSAGE: CURRENT STATE = AOE_STATE_DISCONNECT");
			AOEDebugger.i("AOE", "RECEIVE DATA MESSAGE: START TO CONNECT");
			mAOEState.setState(AOEState.AOE_STATE_CONNECTING);
			connectAOISocket();
		}
		else if (mAOEState.getState() == AOEState.AOE_STATE_NO_NETWORK) {
			AOEDebugger
					.i("AOE",
							"RECEIVE DATA MESSAGE: CURRENT STATE = AOE_STATE_NO_NETWORK");
			AOEDebugger.i("AOE",
					"RECEIVE DATA MESSAGE: SET CONNECT FLAG");
			mAOEState.setConnectFlag(true);
		}
		else if (mAOEState.getState() == AOEState.AOE_STATE_INIT) {
			AOEDebugger.i("AOE",
					"RECEIVE DATA MESSAGE: CURRENT STATE = AOE_STATE_INIT");
			AOEDebugger.i("AOE",
					"RECEIVE DATA MESSAGE: START AOE");
			startAOE();
		}
		mDataSMSRevFlag = true;
		AOEDebugger.v("AOESTATEMACHINE",
				"handleDataMsgRecEvent end");
	}

	/**
	 * 处理网络状态改变事件
	 */
	private void handleNetworkChangedEvent() {
		AOEDebugger.v("AOESTATEMACHINE",
				"handleNetworkChangedEvent start");
		if (mAOEState.getState() == AOEState.AOE_STATE_NO_NETWORK) {
			// 收到网络改变广播，如果在无网络状态，则判断是否需要重连
			if (Common.mHasSIM && !mAOEState.getConnectFlag()) {
				mAOEState.setState(AOEState.AOE_STATE_DISCONNECT);
			} else {
				// 如果连接状态为DNS，则在有网络情况下重连DNS
				int connState = mAOEState.getConnectState();
				if (connState == AOEState.AOE_DNS_CONNECT_STATE) {
					if (ServiceUtils.checkNetWorkCountry(mContext)) {
						connectSocket(Common.DNS_IP, 6503);
					}
				} else if (connState == AOEState.AOE_SSL_CONNECT_STATE) {
					// 如果连接状态为SSL，则在有网络情况下重连SSL
					connectSSLSocket(Common.mAOIAddr, Common.mAOISSLPort);
				} else if (connState == AOEState.AOE_AOI_CONNECT_STATE) {
					// 如果连接状态为AOI，则在有网络情况下重连AOI
					connectAOISocket();
				}
			}
		}
		AOEDebugger.v("AOESTATEMACHINE",
				"handleNetworkChangedEvent end");
	}

	/**
	 * 处理心跳事件
	 * 
	 * @param aEvent
	 */
	private void handleActEvent(AOEEvent aEvent) {
		AOEDebugger.v("AOESTATEMACHINE",
				"handleMsgActEvent start");
		final AOEMessage aMsg = ((AOEMsgEvent) aEvent).aMsgSendContent;
		int msgType = aMsg.mMsgType; // 获取消息的类型
		AOEDebugger.d("AOESTATEMACHINE", "msgType = " + msgType);
		if (msgType == 3) {
			// 发送心跳
			byte[] sendContent = null;
			if (aMsg instanceof AOEActMsg) {
				try {
					sendContent = AOPMessageConstructer
							.createActivateMessage((AOEActMsg) aMsg);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			} else {
				sendContent = AOPMessageConstructer.createActivateMessage(aMsg);
			}
			if (sendContent == null) {
				// 如果消息构建出错，直接返回，不处理
				return;
			}
			acquireWakeLock();
			mAOEMsgSendingQuene.add(aMsg);
			mSocketConn.send(sendContent, aMsg.mMSEQ);

			if (aMsg.mTimer != null) {
				// 发送该消息后，在空闲等待队列起定时器，等待对方回应
				TimerTask timerTask = new TimerTask() {
					public void run() {
						AOEDebugger.e("AOESTATEMACHINE",
								"HB rsp time out");
						// 到达处理时间，服务器还未回应，断开重连服务器
						stopHBTimer();
						mRegSMSRetryCount = 0;
						stopDataSMSTimer();
						removeAllMsgFromSendingQueue();
						if (!ServiceUtils.isAOESMSRegistered()
								&& (Common.mHasSIM && ServiceUtils.checkNetWorkCountry(mContext))) {
							/**
							 * 向DNS建立TCP链接
							 */
							mAOEState
									.setConnectState(AOEState.AOE_DNS_CONNECT_STATE);
							connectSocket(Common.DNS_IP, 6503);
						} else if (!ServiceUtils.isDESKeySaved()) {
							/**
							 * 向SSL建立TCP链接
							 */
							mAOEState
									.setConnectState(AOEState.AOE_SSL_CONNECT_STATE);
							connectSSLSocket(Common.mAOIAddr, Common.mAOISSLPort);
						} else {
							/**
							 * 向AOI建立TCP链接
							 */
							mAOEState
									.setConnectState(AOEState.AOE_AOI_CONNECT_STATE);
							connectAOISocket();
						}
					}
				};
				aMsg.mTimer.schedule(timerTask, 10 * 1000);
			}
			sendHbBroadcastToApp();
		}
		AOEDebugger.v("AOESTATEMACHINE",
				"handleMsgActEvent end");
	}

	/**
	 * 收到消息事件处理
	 * 
	 * @param aEvent
	 */
	private void handleMsgRecEvent(AOEEvent aEvent) {
		AOEDebugger.v("AOESTATEMACHINE",
				"handleMsgRecEvent start");
		int aConnState = mAOEState.getConnectState();
		if (aConnState == AOEState.AOE_DNS_CONNECT_STATE) {
			// 如果当前连接状态为DNS，处理DNS返回的消息
			handleDNSMessage(aEvent);
		} else if (aConnState == AOEState.AOE_SSL_CONNECT_STATE)
		// 如果当前连接状态为SSL，处理SSL返回的消息
		{
			handleSSLMessage(aEvent);
		} else if (aConnState == AOEState.AOE_AOI_CONNECT_STATE)
		// 如果当前连接状态为AOI，处理AOI返回的消息
		{
			handleAOIMessage(aEvent);
		}
		AOEDebugger
				.v("AOESTATEMACHINE", "handleMsgRecEvent end");
	}

	/**
	 * 消息发送失败事件处理
	 * 
	 * @param aEvent
	 */
	private void handleMsgSendError(AOEEvent aEvent) {
		AOEDebugger.v("AOESTATEMACHINE",
				"hanleMsgSendError start");

		AOEDebugger.v("AOESTATEMACHINE",
				"hanleMsgSendError end");
	}

	/**
	 * 状态推送事件处理
	 * 
	 * @param aEvent
	 */
	private void handelPushStateEvent(AOEEvent aEvent) {
		AOEDebugger.v("AOESTATEMACHINE",
				"handelPushStateEvent start");
		if (aEvent.mEventType == 6) {
			AOEAPPEvent eve = (AOEAPPEvent) aEvent;
			String apPid = eve.mSMSBody;
			final AOEPushStateMsg aMsg = new AOEPushStateMsg();
			aMsg.mAppId = apPid;
			aMsg.mMsgType = 11;
			aMsg.mMSEQ = ServiceUtils.generateMSEQ();
			Map<?, ?> vaulue = eve.mAppPushStatus;
			Set<? extends Map.Entry<?, ?>> set = vaulue.entrySet();
			int count = 0;
			for (Iterator<? extends Map.Entry<?, ?>> it = set.iterator(); it
					.hasNext();) {
				count++;
				Map.Entry<?, ?> entry = it.next();
				String key = entry.getKey().toString();
				String value = entry.getValue().toString();
				String push = "YES";
				if (!"1".equals(value)) {
					push = "NO";
				}
				if (count > 1) {
					aMsg.mPushState += ";(" + key + "," + push + ")";
				} else {
					aMsg.mPushState = "(" + key + "," + push + ")";
				}
			}
			AOEDebugger.d("AOESTATEMACHINE", aMsg.mPushState);
			int aState = mAOEState.getState();
			if (aState == AOEState.AOE_STATE_REG
					|| aState == AOEState.AOE_STATE_CONNECTING
					|| aState == AOEState.AOE_STATE_DISCONNECT) {
				AOEDebugger.i("AOE", "AOE STATE = " + aState);
				AOEDebugger.i("AOE", "ADD MESSAGE TO WAITING QUENE "
						+ aMsg.mAppId);
				mAOEMsgWaitQuene.add(aMsg);
				if (aMsg.mTimer != null) {
					aMsg.mTimer.cancel();
					aMsg.mTimer = null;
				}
				aMsg.mTimer = new Timer();
				TimerTask timerTask = new TimerTask() {
					public void run() {
						removeMsgFromWaitingQueue(aMsg);
						sendPushStateRspErrToService(aMsg,
								AOIErrorCode.ERROR_CODE_REQUEST_TIME_OUT);
					}
				};
				aMsg.mTimer.schedule(timerTask, 10 * 1000);
				if (aState == AOEState.AOE_STATE_DISCONNECT) {
					connectAOISocket();
				}
			} else if (aState == AOEState.AOE_STATE_NO_NETWORK) {
				AOEDebugger.e("AOE",
						"PUSH STATE MESSAGE ERROR -3AOE_STATE_NO_NETWORK APPID = "
								+ aMsg.mAppId);
				sendPushStateRspErrToService(aMsg, -3);
			} else if (aState == AOEState.AOE_STATE_CONNECT_TIMEOUT) {
				sendPushStateRspErrToService(aMsg, -6);
			} else if (aState == AOEState.AOE_STATE_INIT) {
				sendPushStateRspErrToService(aMsg, -8);
				startAOE();
			} else {
				sendPushStateToAOI(aMsg);
			}
		}
	}

	/**
	 * app安装卸载处理
	 * 
	 * @param aEvent
	 */
	private void handleAppInstallEvent(AOEEvent aEvent) {
		AOEDebugger.v("AOESTATEMACHINE",
				"handleAppInstallEvent start");

		if (mAOEState.getState() == AOEState.AOE_STATE_INIT) {

			startAOE();
		} else {
			if (aEvent instanceof AOESYSEvent) {
				AOEAPPEvent eve = new AOEAPPEvent();
				eve.mEventType = aEvent.mEventType;
				eve.mSMSBody = ((AOESYSEvent) aEvent).mSMSBody;
				handleAppRegEvent(eve);
			}
		}
	}

	/**
	 * 处理注册事件
	 * 
	 * @param aEvent
	 */
	private void handleAppRegEvent(AOEEvent aEvent) {
		AOEDebugger.v("AOESTATEMACHINE",
				"handleRegEvent start");
		AOEDebugger.d("AOESTATEMACHINE", "currentState= "
				+ mAOEState.getState());
		mSendRegAOIMsgCount = 0;
		mRegAppidList.add(((AOEAPPEvent) aEvent).mSMSBody);
		if (mAOEState.getState() == AOEState.AOE_STATE_CONNECTED) {
			// 如果当前状态已连接AOI，直接向AOI发送注册消息
			AOEDebugger.d("AOESTATEMACHINE", "call regToAOI");
			regToAOI(aEvent);
		} else if (mAOEState.getState() == AOEState.AOE_STATE_INIT) {
			startAOE();
		} else if (mAOEState.getState() == AOEState.AOE_STATE_DISCONNECT) {
			connectAOISocket();
		} else if (mAOEState.getState() == AOEState.AOE_STATE_NO_NETWORK) {
			if (ServiceUtils.isNetworkAvailable(mContext)) {
				// 如果当前状态为无网络，而网络已恢复，则向AOI服务器发起连接
				connectAOISocket();
			}
		}
		AOEDebugger.v("AOESTATEMACHINE", "handleRegEvent end");
	}

	/**
	 * 从注册事件中分离出注册AOI的步骤
	 * 
	 * @param aEvent
	 */
	private void handleRegAOIEvent(AOEEvent aEvent) {
		if (mAOEState.getState() == AOEState.AOE_STATE_CONNECTING) {
			mAOEState.setState(AOEState.AOE_STATE_REG);
			regToAOI(aEvent);
		}
	}

	/**
	 * 处理发布事件
	 * 
	 * @param aEvent
	 */
	private void handlePostEvent(AOEEvent aEvent) {
		AOEDebugger.v("AOESTATEMACHINE",
				"handlePostEvent start");
		final AOEPostMsg aMsg = new AOEPostMsg();
		aMsg.mMsgType = 7;
		aMsg.mMSEQ = ServiceUtils.generateMSEQ();
		aMsg.mDst = ((AOEAPPEvent) aEvent).mSMSBody;
		aMsg.mDstAPPID = ((AOEAPPEvent) aEvent).mSMSBody;
		aMsg.mContentEncoding = "gzip"; // 标记讯息内容采用GZIP压缩。
		aMsg.mContent = ((AOEAPPEvent) aEvent).mPostData;
		AOEDebugger.d("AOESTATEMACHINE", "msg.mDstAPPID = "
				+ aMsg.mDstAPPID);
		int aState = mAOEState.getState();
		AOEDebugger.d("AOESTATEMACHINE", "state = " + aState);
		if (aState == AOEState.AOE_STATE_REG
				|| aState == AOEState.AOE_STATE_CONNECTING
				|| aState == AOEState.AOE_STATE_DISCONNECT) {
			mAOEMsgWaitQuene.add(aMsg);
			AOEDebugger.i("AOE", "AOE STATE = " + aState);
			AOEDebugger.i("AOE", "ADD MESSAGE TO WAITING QUENE "
					+ aMsg.mDstAPPID);
			if (aMsg.mTimer != null) {
				aMsg.mTimer.cancel();
				aMsg.mTimer = null;
			}
			aMsg.mTimer = new Timer();
			TimerTask timerTask = new TimerTask() {
				public void run() {
					removeMsgFromWaitingQueue(aMsg);
					sendPostRspErrToService(aMsg,
							AOIErrorCode.ERROR_CODE_REQUEST_TIME_OUT);
				}
			};
			aMsg.mTimer.schedule(timerTask, 10 * 1000);
			if (aState == AOEState.AOE_STATE_DISCONNECT) {
				mSendRegAOIMsgCount = 0;
				connectAOISocket();
			}
		} else if (aState == AOEState.AOE_STATE_CONNECT_TIMEOUT) {
			sendPostRspErrToService(aMsg, -6);
		} else if (aState == AOEState.AOE_STATE_NO_NETWORK) {
			AOEDebugger.e("AOE",
					"POST MESSAGE ERROR -3AOE_STATE_NO_NETWORK APPID = "
							+ aMsg.mDstAPPID);
			sendPostRspErrToService(aMsg, -3);
		} else if (aState == AOEState.AOE_STATE_INIT) {
			sendPostRspErrToService(aMsg, -8);
			startAOE();
		} else {
			sendPostMsgToAOI(aMsg);
		}
		AOEDebugger.v("AOESTATEMACHINE",
				"handlePostEvent end");
	}

	private void init() {

	}

	private void handleDNSMessage(AOEEvent aEvent) {
		AOEDebugger.v("AOESTATEMACHINE",
				"handleDNSMessage start");
		AOEMessage aMsg = null;
		try {
			// 获取消息
			aMsg = AOPMessageParser.parserDNSRspMessage(((AOEMsgEvent) aEvent).aMsgContent);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (aMsg != null) {
			// 判断消息类型，是否为DNS回应消息
			if (aMsg.mMsgType == 21) {
				mSendRegDNSMsgCount = 0;
				// 获取到AOI的IP、绑定端口
				Common.mAOIAddr = ((AOERegDNSRspMsg) aMsg).mAOIAddr;
				Common.mAOIPort = ((AOERegDNSRspMsg) aMsg).mAOIPort;
				
				if (((AOERegDNSRspMsg) aMsg).mSSLPort != -1) {
	        		 Common.mAOISSLPort = ((AOERegDNSRspMsg) aMsg).mSSLPort;
				}
				
				if (((AOERegDNSRspMsg)aMsg).mLogAddr != null && ((AOERegDNSRspMsg)aMsg).mLogAddr.length() > 0) {
					Common.mLogAddr = ((AOERegDNSRspMsg)aMsg).mLogAddr;
					AOEDebugger.e("AOE", "LOGADDR" +((AOERegDNSRspMsg)aMsg).mLogAddr);
				}
				
				int code = ((AOERegDNSRspMsg) aMsg).mRspCode;
				if (code == 200) {
					Message msg = mHandler.obtainMessage();
					msg.what = 21;
					msg.obj = "IP=" + Common.mAOIAddr + ";PORT="
							+ Common.mAOIPort;
					mHandler.sendMessage(msg);
					mAOEState.setConnectState(AOEState.AOE_SSL_CONNECT_STATE);
					connectSSLSocket(Common.mAOIAddr, Common.mAOISSLPort);
				} else if (code == 406) {
					AOEDebugger.e(
							"AOE",
							"REG DNS RSP "
									+ code
									+ " = AOI_RSP_AUTHENTIACATION_FAILED");
					// 当用户在SMS方式下，向DNS注册出现406错误后，待5秒再重新拉取DNS信息
					if (Common.mHasSIM) {
						if (mRegDNSCount < 2) {
							// 向DNS登录请求次数未达2次，等待后重新连接DNS
							startRegDNSWaitTimer();
						} else {
							// 否则发送注册短信
							sendRegSMS();
						}
					} else {
						connectSocket(Common.DNS_IP, 6503);
					}

				} else if (code == 420) {
					// 断开连接，等待重新拉取DNS
					mAOEState.setState(AOEState.AOE_STATE_INIT);
					mSocketConn.disconnect(true);
					startReRegDNSTimer();
				}
				// 获取到发送的消息
				AOEMessage bMsg = getMsgFromSendingQueue(aMsg.mMSEQ);
				// 将之前发送的DNS消息从发送队列删除
				removeMsgFromSendingQueue(bMsg);
			}
		}
		AOEDebugger.v("AOESTATEMACHINE",
				"handleDNSMessage end");
	}

	/**
	 * 处理SSL返回的消息
	 * 
	 * @param aEvent
	 */
	private void handleSSLMessage(AOEEvent aEvent) {
		AOEDebugger
				.v("AOESTATEMACHINE", "handleSSLMessage start");
		AOEMessage aMsg = null;
		try {
			aMsg = AOPMessageParser
					.parserPASSRspMessage(((AOEMsgEvent) aEvent).aMsgContent);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (aMsg != null) {
			if (aMsg.mMsgType == 16) {
				mSendDESRequestMsgCount = 0;
				int code = ((AOEPassRspMsg) aMsg).mRspCode;
				if (code == 200) {
					// 设置DES秘钥
					Common.setDesKey(((AOEPassRspMsg) aMsg).mDESKey);
					Common.mCsAddr = ((AOEPassRspMsg) aMsg).mCsAddr;
					AOESettingsUtil.saveDESKey(mContext, Common.getDesKey());
					if (Common.mCsAddr != null && Common.mCsAddr.length() > 0) {
						AOESettingsUtil.putPrefString(mContext, "CsIp", Common.mCsAddr);
					} else {
						AOESettingsUtil.putPrefString(mContext, "CsIp", "");
					}
					
					AOEDebugger.d("AOE", "DES KEY SAVED");
					// 向AOI发送注册信息
					mAOEState.setConnectState(AOEState.AOE_AOI_CONNECT_STATE);
					connectAOISocket();
				} else if (code == 406
						|| code == 408) {
					AOEDebugger.e(
							"AOE",
							"REG SSL RSP "
									+ code
									+ " = AOI_RSP_AUTHENTIACATION_FAILED");
					AOESettingsUtil.saveSendSMSFlag(mContext, false);
					AOESettingsUtil.clearAOIInfo(mContext);
					AOESettingsUtil.clearDESKey(mContext);
					mAOEState.setConnectState(AOEState.AOE_DNS_CONNECT_STATE);
					connectSocket(Common.DNS_IP, 6503);
				}
				// 获取到发送的消息
				AOEMessage bMsg = getMsgFromSendingQueue(aMsg.mMSEQ);
				// 将之前发送的消息从发送队列删除
				removeMsgFromSendingQueue(bMsg);
			}
		}
		AOEDebugger
				.v("AOESTATEMACHINE", "handleSSLMessage end");
	}

	/**
	 * 处理AOI消息
	 * 
	 * @param aEvent
	 */
	private void handleAOIMessage(AOEEvent aEvent) {
		AOEDebugger.v("AOESTATEMACHINE",
				"handleAOIMessage start");
		AOEMessage aMsg = null;
		try {
			aMsg = AOPMessageParser.parserAOIMessage(((AOEMsgEvent) aEvent).aMsgContent);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		if (aMsg != null) {
			// 收到AOI转发过来的注册消息
			if (aMsg.mMsgType == 2) {
				releaseWakeLock();
				handleAOIRegRspMsg(aMsg);
			}
			// AOI下发的通知消息
			else if (aMsg.mMsgType == 5) {
				AOENotifyMsg noti = (AOENotifyMsg)aMsg;
				handleImageNotiMessage(noti);

				// 如果是富消息推送，则需要请求HTML页面内容，并设置到AOENotifyMsg中
				if (noti.mDeliverType == 5) {
					handleRichPushMessage(noti);
				}
				handleAOINotifyMsg(aMsg);
			}
			// 处理AOI发送的bye消息
			else if (aMsg.mMsgType == 9) {
				handleAOIByeMsg(aMsg);
			}
			// AOI回应的POST消息
			else if (aMsg.mMsgType == 8) {
				handleAOIPostRspMsg(aMsg);
			}
			// AOI回应的PUSHSTATE消息
			else if (aMsg.mMsgType == 12) {
				handleAOIPushstateRspMsg(aMsg);
			}
			// AOI回应的心跳消息
			else if (aMsg.mMsgType == 4) {
				releaseWakeLock();
			}

			AOEMessage bMsg = getMsgFromSendingQueue(aMsg.mMSEQ);
			removeMsgFromSendingQueue(bMsg);
		}
		AOEDebugger.v("AOESTATEMACHINE",
				"handleAOIMessage end");
	}

	/**
	 * 处理AOI回复的注册消息
	 * 
	 * @param aMsg
	 */
	private void handleAOIRegRspMsg(AOEMessage aMsg) {
		AOEDebugger.v("AOESTATEMACHINE",
				"AOE_MESSAGE_REG_RSP");
		int code = ((AOERegRspMsg) aMsg).mRspCode;
		if (code == 200) {
			if (((AOERegRspMsg) aMsg).mHB != null
					&& Integer.valueOf(((AOERegRspMsg) aMsg).mHB)
							.intValue() > 0) {
				Common.mHBPeriod = Integer.valueOf(((AOERegRspMsg) aMsg).mHB)
						.intValue();
			}

			AOEMessage bMsg = getMsgFromSendingQueue(aMsg.mMSEQ);
			if (bMsg != null
					&& (bMsg.mMsgType == 1)) {
				AOEDebugger.v("AOESTATEMACHINE",
						"REG SUCCESS");
				mSendRegAOIMsgCount = 0;
				mAOEState.setState(AOEState.AOE_STATE_CONNECTED);
				mDataSMSRevFlag = false;
				sendMessageFromWaitingQueue();
				startHBTimer(); // 启动心跳
				sendRegRsptoService(aMsg);
				AOEDebugger.i("AOE", "REG AOI RSP TOKEN = "
						+ ((AOERegRspMsg) aMsg).mToken);
			}
		} else if (code == 406) {
			AOEDebugger.e("AOE", "REG AOI RSP " + code
					+ " = AOI_RSP_AUTHENTIACATION_FAILED");
			AOESettingsUtil.saveSendSMSFlag(mContext, false);
			AOESettingsUtil.clearAOIInfo(mContext);
			AOESettingsUtil.clearDESKey(mContext);
			mAOEState.setConnectState(AOEState.AOE_DNS_CONNECT_STATE);
			connectSocket(Common.DNS_IP, 6503);
		}
	}

	/**
	 * 处理AOI通知消息
	 * 
	 * @param aMsg
	 */
	private void handleAOINotifyMsg(AOEMessage aMsg) {
		AOEDebugger.v("AOESTATEMACHINE", "AOE_MESSAGE_NOTIFY");
		startHBTimer();
		int errorCode = aMsg.mErrorCode;
		if (errorCode == 200) {
			AOEDebugger.i("AOE", "NOTIFY APPID: "
					+ ((AOENotifyMsg) aMsg).mDstAPPID);
			AOEDebugger.i("AOE", "NOTIFY MSGID: "
					+ ((AOENotifyMsg) aMsg).mMsgId);
			AOEDebugger.i("AOE", "Common.mMsgId: " + Common.mMsgId);
			boolean msgIDNotexist = true;
			if (Common.mMsgId != null && Common.mMsgId.length() > 0
					&& ((AOENotifyMsg) aMsg).mMsgId != null
					&& ((AOENotifyMsg) aMsg).mMsgId.length() > 0
					&& Common.mMsgId.contains(((AOENotifyMsg) aMsg).mMsgId)) {
				msgIDNotexist = false;
			}
			if (msgIDNotexist) {
				Message msg = mHandler.obtainMessage();
				msg.what = 5;
				msg.obj = aMsg;
				mHandler.sendMessage(msg);
				saveMsgId(((AOENotifyMsg) aMsg).mMsgId);
			}
		} else {
			AOEDebugger.e("AOE", "NOTIFY ERROR " + aMsg.mErrorCode
					+ " = msg.mErrorCode");
		}
		sendNotiRespToAOI((AOENotifyMsg) aMsg, aMsg.mErrorCode);
	}

	/**
	 * 处理AOI服务下发BYE消息
	 * 
	 * @param aMsg
	 */
	private void handleAOIByeMsg(AOEMessage aMsg) {
		AOEDebugger.v("AOESTATEMACHINE", "AOE_MESSAGE_BYE");
		stopHBTimer();
		sendByeRespToAOI(aMsg, aMsg.mErrorCode);
		mSocketConn.disconnect(false);
		mAOEState.setState(AOEState.AOE_STATE_DISCONNECT);
		if (!Common.mHasSIM) {
			// 无SIM卡时直接发起重连
			connectAOISocket();
		} else {
			// 启动5天的断开重连定时器
			startDisconnectTimer();
		}
	}

	/**
	 * 处理AOI消息发布回复
	 * 
	 * @param aMsg
	 */
	private void handleAOIPostRspMsg(AOEMessage aMsg) {
		AOEDebugger.v("AOESTATEMACHINE",
				"AOE_MESSAGE_POST_RSP");
		startHBTimer();
		int code = ((AOERspMessage) aMsg).mRspCode;
		AOEPostMsg bMsg = (AOEPostMsg) getMsgFromSendingQueue(aMsg.mMSEQ);
		if (bMsg != null) {
			AOEPostEvent rsp = new AOEPostEvent();
			rsp.mEventType = 11;
			rsp.mError = code;
			rsp.mPostAppId = bMsg.mDst;
			rsp.mBuff = bMsg.mContent;
			Message msg = mHandler.obtainMessage();
			msg.what = 8;
			msg.obj = rsp;
			mHandler.sendMessage(msg);
			AOEDebugger.i("AOE", "RECEIVE POST RSP APPID = " + bMsg.mDst
					+ " MESQ = " + bMsg.mMSEQ + "ERROR = " + aMsg.mErrorCode);
		}

	}

	/**
	 * 处理AOI消息push状态的回复
	 * 
	 * @param aMsg
	 */
	private void handleAOIPushstateRspMsg(AOEMessage aMsg) {
		AOEDebugger.v("AOESTATEMACHINE",
				"AOE_MESSAGE_PUSHSTATE_RSP");
		startHBTimer();
		int code = ((AOERspMessage) aMsg).mRspCode;
		AOEMessage bMsg = getMsgFromSendingQueue(aMsg.mMSEQ);
		String appids = "";
		if (bMsg != null) {
			appids = ((AOEPushStateMsg) bMsg).mPushState;
		}
		AOEPushStateEvent rsp = new AOEPushStateEvent();
		rsp.mEventType = 6;
		rsp.mError = code;
		rsp.mPushState = appids;
		Message msg = mHandler.obtainMessage();
		msg.what = 12;
		msg.obj = rsp;
		mHandler.sendMessage(msg);
	}

	/**
	 * 启动AOE主要步骤 1.判断网络是否可用，如果网络不可用，则设置不可用标志位 2.判断是否注册短信可用，不可用，向DNS发起连接 3.如果注册短信可用，判断是否能够获取到DES，
	 * 不可用也就是未请求过DES秘钥，则向SSL发送请求DES秘钥请求 4.判断是否已经从SSL获取到了DES秘钥，判断是否需要连接CSAddr地址
	 * 5.如果上述判断均不满足，策略是向AOI发送注册请求
	 */
	private void startAOE() {
		AOEDebugger.v("AOESTATEMACHINE", "startAOE start");

		if (ServiceUtils.isNetworkAvailable(mContext)) {
			if (ServiceUtils.isAOESMSRegistered()) {
				if (ServiceUtils.isDESKeySaved()) {
					AOEDebugger.v("AOESTATEMACHINE",
							"connect aoi");
					mAOEState.setState(AOEState.AOE_STATE_CONNECTING);
					mAOEState.setConnectState(AOEState.AOE_AOI_CONNECT_STATE);
					connectAOISocket();
				} else {
					AOEDebugger.v("AOESTATEMACHINE",
							"connect ssl");
					mAOEState.setState(AOEState.AOE_STATE_CONNECTING);
					mAOEState.setConnectState(AOEState.AOE_SSL_CONNECT_STATE);
					connectSSLSocket(Common.mAOIAddr, Common.mAOISSLPort);
				}
			} else {
				if (ServiceUtils.checkNetWorkCountry(mContext)) {
					AOEDebugger.v("AOESTATEMACHINE",
							"connect dns");
					mAOEState.setState(AOEState.AOE_STATE_CONNECTING);
					mAOEState
							.setConnectState(AOEState.AOE_DNS_CONNECT_STATE);
					connectSocket(Common.DNS_IP, 6503);
				}
			}
		} else {
			AOEDebugger.v("AOESTATEMACHINE", "connect state:"
					+ mAOEState.getConnectState());
			AOEDebugger.v("AOESTATEMACHINE",
					"state:" + mAOEState.getState());
			AOEDebugger.v("AOESTATEMACHINE", "connect flag:"
					+ mAOEState.getConnectFlag());
			mAOEState.setConnectFlag(true);
			resetRetryCount();
			mAOEState.setState(AOEState.AOE_STATE_NO_NETWORK);
			if (ServiceUtils.isAOESMSRegistered()) {
				if (ServiceUtils.isDESKeySaved()) {
					mAOEState
							.setConnectState(AOEState.AOE_AOI_CONNECT_STATE);
					startReconnectTimer();
				} else {
					mAOEState
							.setConnectState(AOEState.AOE_SSL_CONNECT_STATE);
				}
			} else {
				mAOEState.setConnectState(AOEState.AOE_DNS_CONNECT_STATE);
			}
		}
		AOEDebugger.v("AOESTATEMACHINE", "connect state:"
				+ mAOEState.getConnectState());
		AOEDebugger.v("AOESTATEMACHINE",
				"state:" + mAOEState.getState());
		AOEDebugger.v("AOESTATEMACHINE", "connect flag:"
				+ mAOEState.getConnectFlag());
		AOEDebugger.v("AOESTATEMACHINE", "startAOE end");
	}

	/**
	 * 发送注册短信，重试达到上限后等待重新拉取DNS
	 */
	public void sendRegSMS() {
		AOEDebugger.v("AOESTATEMACHINE", "sendRegSMS start");
		AOEDebugger.d("AOESTATEMACHINE", "mRegSMSRetryCount = "
				+ mRegSMSRetryCount);
		if (mRegSMSRetryCount < 3) {
			mRegDNSCount = 0;
			// 短信内容ZCAOI:LID=XX;IMSI=XXXXX
			String content = "ZCAOI:";
			String text = "LID=" + Common.DEVICE_TOKEN + ";"; // 设备标识ID
			content += text;
			String imsi = ServiceUtils.getIMSI(mContext); // 获取IMSI
			text = "IMSI=" + imsi;
			content += text;
			AOEDebugger.v("AOESTATEMACHINE", "content = "
					+ content);

			SmsManager smsManager = SmsManager.getDefault();
			try {
				// 发送验证短信
				smsManager.sendTextMessage("1065000000", null, content, null,
						null);
				// 保存已发送短信状态
				AOESettingsUtil.saveSendSMSFlag(mContext, true);
			} catch (IllegalArgumentException e) {
				AOEDebugger.e("AOESTATEMACHINE", e.getMessage());
			}

			mRegSMSRetryCount++;
			// 启动定时器等待DNS返回信息
			startRegSMSWaitTimer();
		} else {
			// 短信重试达到最大次数，重置AOE状态并启动重新拉取DNS定时器
			resetRetryCount();
			mAOEState.setState(AOEState.AOE_STATE_INIT);
			mSocketConn.disconnect(true);
			startReRegDNSTimer();
		}
	}

	public void connectSSLSocket(String aAddr, int aPort) {
		AOEDebugger.v("AOESTATEMACHINE",
				"connectSSLSocket start");
		AOEDebugger.d("AOESTATEMACHINE", "aAddr:" + aAddr);
		AOEDebugger.d("AOESTATEMACHINE", "aPort:" + aPort);
		mAOEState.setState(AOEState.AOE_STATE_CONNECTING);
		mSocketConn.disconnect(true);
		mSocketConn
				.connect(aAddr, aPort, 16);
		AOEDebugger.v("AOESTATEMACHINE",
				"connectSSLSocket end");
	}

	/**
	 * 向DNS或者AOI建立Socket链接
	 * 
	 * @param aAddr
	 *            AOI的IP或者AOI的域名
	 * @param aPort
	 *            连接的端口
	 */
	public void connectSocket(String aAddr, int aPort) {
		AOEDebugger.i("AOE", "connectSocket start");
		AOEDebugger.i("AOE", "aAddr:" + aAddr);
		AOEDebugger.i("AOE", "aPort:" + aPort);
		stopDisconnectTimer();
		stopReRegDNSTimer();
		stopReconnectTimer();
		stopDataSMSTimer();
		stopHBTimer();
		removeAllMsgFromSendingQueue();
		mAOEState.setState(AOEState.AOE_STATE_CONNECTING);
		mSocketConn.disconnect(true);
		mSocketConn.connect(aAddr, aPort, 1);
		AOEDebugger.i("AOE", "connectSocket end");
	}

	/**
	 * 建立与AOI链接
	 */
	public void connectAOISocket() {
		AOEDebugger.i("AOE", "connectAOISocket start");
		if (ServiceUtils.isCsAddrExist()) {
			connectSocket(Common.mCsAddr, Common.mAOIPort);
		} else {
			connectSocket(Common.mAOIAddr, Common.mAOIPort);
		}
		AOEDebugger.i("AOE", "connectAOISocket end");
	}

	/**
	 * 向DNS发送注册请求
	 */
	public void regToDNS() {
		AOEDebugger.v("AOESTATEMACHINE", "regToDNS start");
		final AOERegDNSMsg msg = new AOERegDNSMsg();
		msg.mMsgType = 20;
		msg.mMSEQ = ServiceUtils.generateMSEQ();
		AOEInfo info = AOESettingsUtil.syncSettingAOEInfo(mContext);
		msg.mIMSI = ServiceUtils.getIMSI(mContext);
		if (info.mLid == null || info.mLid.length() <= 0) {
			info.mLid = ServiceUtils.getDeviceToken(mContext);
		}
		msg.mLid = info.mLid; // 将AOEInfo的LID设置进去
		msg.mHasPhoneCard = Common.mHasSIM;
		AOEDebugger.d("AOESTATEMACHINE", "msg.mMSEQ = "
				+ msg.mMSEQ);
		AOEDebugger.d("AOESTATEMACHINE", "msg.mIMSI = "
				+ msg.mIMSI);
		mRegDNSCount++;
		try {
			mSocketConn.send(
					AOPMessageConstructer.createDNSRegMessage(msg),
					msg.mMSEQ);
			mSendRegDNSMsgCount++;
			// 发送该消息后，在空闲等待队列起定时器，等待对方回应
			if (msg.mTimer != null) {
				TimerTask timerTask = new TimerTask() {
					public void run() {
						// 移除消息
						removeMsgFromSendingQueue(msg);
						if (mSendRegDNSMsgCount < 3) {
							// 重新发送注册消息
							regToDNS();
						} else {
							// 重试满3次后，退出AOE
							resetRetryCount();
							mSocketConn.disconnect(true);
							mAOEState.setState(AOEState.AOE_STATE_INIT);
						}
					}
				};
				msg.mTimer.schedule(timerTask, 10 * 1000);
			}
			mAOEMsgSendingQuene.add(msg);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		AOEDebugger.v("AOESTATEMACHINE", "regToDNS end");
	}

	public void requestDESKey() {
		AOEDebugger
				.v("AOESTATEMACHINE", "requestDESKey start");
		final AOEPassMsg msg = new AOEPassMsg();
		msg.mMsgType = 15;
		msg.mMSEQ = ServiceUtils.generateMSEQ();
		msg.mLid = Common.DEVICE_TOKEN;
		msg.mHasPhoneCard = Common.mHasSIM;
		msg.mIMSI = Common.DEVICE_IMSI;
		AOEDebugger.d("AOESTATEMACHINE", "msg.mMSEQ = "
				+ msg.mMSEQ);
		AOEDebugger.d("AOESTATEMACHINE", "msg.mLid = "
				+ msg.mLid);
		try {
			mSocketConn.send(
					AOPMessageConstructer.createSSLAOIPassMessage(msg),
					msg.mMSEQ);

			mSendDESRequestMsgCount++;
			// 发送该消息后，在空闲等待队列起定时器，等待对方回应
			if (msg.mTimer != null) {
				if (mSendDESRequestMsgCount < 3) {
					TimerTask timerTask = new TimerTask() {
						public void run() {
							removeMsgFromSendingQueue(msg);
							if (Common.mHasSIM
									&& ServiceUtils.checkNetWorkCountry(mContext)) {
								requestDESKey();
							}
						}
					};
					msg.mTimer.schedule(timerTask, 10 * 1000);
				} else {
					msg.mTimer.cancel();
					resetRetryCount();
					mSocketConn.disconnect(true);
					mAOEState.setState(AOEState.AOE_STATE_INIT);
				}
			}
			mAOEMsgSendingQuene.add(msg);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		AOEDebugger.v("AOESTATEMACHINE", "requestDESKey end");
	}

	/**
	 * 向AOI发送注册请求
	 */
	public void regToAOI(AOEEvent event) {
		AOEDebugger.v("AOESTATEMACHINE", "regToAOI start");
		if (!ServiceUtils.isNetworkAvailable(mContext)) {
			mAOEState.setConnectFlag(true);
			resetRetryCount();
			mAOEState.setState(AOEState.AOE_STATE_NO_NETWORK);
			startReconnectTimer();
			return;
		}
		String apPid = "";
		if (event instanceof AOEAPPEvent) {
			apPid = ((AOEAPPEvent) event).mSMSBody;
		} else {
			AOEDebugger.e("AOESTATEMACHINE",
					"regToAOI event to AOEAPPEvent 转换异常");
		}

		final AOERegMsg msg = new AOERegMsg();
		msg.mEventType = event.mEventType;
		msg.mMsgType = 1;
		msg.mMSEQ = ServiceUtils.generateMSEQ();
		msg.mHasPhoneCard = Common.mHasSIM;
		msg.mID = Common.DEVICE_TOKEN;
		msg.mIMSI = Common.DEVICE_IMSI;
		ConnectivityManager cm = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		msg.mAPN = cm.getActiveNetworkInfo().getExtraInfo();
		msg.mAccepted = apPid;
		msg.mUA = ServiceUtils.getUAInfo(mContext);
		try {
			acquireWakeLock();
			mSocketConn.send(
					AOPMessageConstructer.createRegMessageFromAOEToAOI(msg),
					msg.mMSEQ);
			mSendRegAOIMsgCount++;
			// 发送该消息后，在空闲等待队列起定时器，等待对方回应
			if (msg.mTimer != null) {
				TimerTask timerTask = new TimerTask() {
					public void run() {
						removeMsgFromSendingQueue(msg);
						if (mSendRegAOIMsgCount < 3) {
							AOEAPPEvent retry = new AOEAPPEvent();
							retry.mEventType = msg.mEventType;
							retry.mSMSBody = msg.mAccepted;
							regToAOI(retry);
						}
					}
				};
				msg.mTimer.schedule(timerTask, 10 * 1000);
			}
			mAOEMsgSendingQuene.add(msg);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		AOEDebugger.v("AOESTATEMACHINE", "regToAOI end");
	}

	private void sendNotiRespToAOI(AOENotifyMsg aMsg, int errorCode) {
		try {
			mSocketConn.send(
					AOPMessageConstructer.createNotiRespMessage(aMsg, errorCode),
					aMsg.mMSEQ);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void sendByeRespToAOI(AOEMessage aMsg, int errorCode) {
		try {
			mSocketConn.send(
					AOPMessageConstructer.createByeRspMessage(aMsg, errorCode),
					aMsg.mMSEQ);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		mSocketConn.disconnect(false);
		mAOEState.setState(AOEState.AOE_STATE_DISCONNECT);
	}

	/**
	 * 移除发送队列内正在发送的消息
	 * 
	 * @param aMsg
	 */
	public boolean removeMsgFromSendingQueue(AOEMessage aMsg) {
		AOEDebugger.v("AOESTATEMACHINE",
				"removeMsgFromSendingQueue start");
		if (aMsg != null) {
			AOEDebugger.i("AOE",
					"REMOVE FROM SENDING QUEUE MSEQ = " + aMsg.mMSEQ);
			if (aMsg.mTimer != null) {
				aMsg.mTimer.cancel();
				aMsg.mTimer = null;
			}
		}
		return mAOEMsgSendingQuene.remove(aMsg);
	}


	/**
	 * 移除发送队列内正在发送的所有消息
	 *
	 */
	private void removeAllMsgFromSendingQueue() {
		if (mAOEMsgSendingQuene != null && mAOEMsgSendingQuene.size() > 0) {
			AOEDebugger.v("AOESTATEMACHINE",
					"removeAllMsgFromSendingQueue start");
			for (int i = 0; i < mAOEMsgSendingQuene.size(); i++) {
				AOEMessage msg = mAOEMsgSendingQuene.get(i);
				if (msg != null) {
					if (msg.mTimer != null) {
						msg.mTimer.cancel();
						msg.mTimer = null;
					}

					if (msg.mMsgType == 7) {
						sendPostRspErrToService(
								(AOEPostMsg) msg,
								-6);
					} else if (msg.mMsgType == 11) {
						sendPushStateRspErrToService(
								(AOEPushStateMsg) msg,
								-6);
					}
				}
			}
			mAOEMsgSendingQuene.clear();
		}

	}

	/**
	 * 移除等待队列内有的消息
	 * 
	 * @param aMsg
	 */
	public boolean removeMsgFromWaitingQueue(AOEMessage aMsg) {
		AOEDebugger.v("AOESTATEMACHINE",
				"removeMsgFromWaitingQueue start");
		if (aMsg != null) {
			AOEDebugger.i("AOE",
					"REMOVE FROM WATINTING QUEUE MSEQ = " + aMsg.mMSEQ);
			if (aMsg.mTimer != null) {
				aMsg.mTimer.cancel();
			}
		}
		return mAOEMsgWaitQuene.remove(aMsg);
	}

	/**
	 * 找到发送队列中发送序列号为aMESQ的消息
	 * 
	 * @param aMESQ
	 *            发送序列号
	 * @return AOE报文消息类
	 */
	private AOEMessage getMsgFromSendingQueue(int aMESQ) {
		AOEDebugger.v("AOESTATEMACHINE",
				"getMsgFromSendingQueue start");
		AOEDebugger.v("AOESTATEMACHINE", "aMESQ = " + aMESQ);
		AOEMessage aMsg = null;
		for (int i = 0; i < mAOEMsgSendingQuene.size(); i++) {
			aMsg = aMESQ == mAOEMsgSendingQuene.get(i).mMSEQ ? mAOEMsgSendingQuene
					.get(i)
					: aMsg;
		}
		return aMsg;
	}

	/**
	 * 增加一个事件至事件队列队尾
	 * 
	 * @param aEvent
	 *            事件
	 */
	public synchronized void addEventQueue(AOEEvent aEvent) {
		AOEDebugger.v("AOESTATEMACHINE",
				"addEventQueue start");
		if (mAOEEventQuene == null) {
			mAOEEventQuene = new ArrayList<AOEEvent>();
		}
		synchronized (mAOEEventQuene) {
			// 向事件队列队尾插入事件
			mAOEEventQuene.add(aEvent);
			AOEDebugger.v("AOESTATEMACHINE", "thread notify");
			// 唤醒等待该资源的线程
			mAOEEventQuene.notify();
		}
		AOEDebugger.v("AOESTATEMACHINE",
				"addEventQueue end");
	}

	/**
	 * 返回AOE事件队列
	 * 
	 * @return AOE事件队列
	 */
	public ArrayList<AOEEvent> getEventQueue() {
		return mAOEEventQuene;
	}

	public void sendPostRspErrToService(AOEPostMsg aMsg, int error) {
		AOEPostEvent rsp = new AOEPostEvent();
		rsp.mEventType = 11;
		rsp.mError = error;
		rsp.mPostAppId = aMsg.mDst;
		rsp.mBuff = aMsg.mContent;
		Message msg = mHandler.obtainMessage();
		msg.what = 8;
		msg.obj = rsp;
		mHandler.sendMessage(msg);
		AOEDebugger.e("AOE", "SEND POST MESSAGE ERROR TO SERVICE");
	}

	private void sendPushStateToAOI(final AOEPushStateMsg aMsg) {
		try {
			mSocketConn.send(
					AOPMessageConstructer.createPushStateMessage(aMsg),
					aMsg.mMSEQ);
			AOEDebugger.i("AOE", "SEND PUSH STATE MESSAGE APPID = "
					+ aMsg.mAppId + " MSEQ = " + aMsg.mMSEQ);
			// 发送该消息后，在空闲等待队列起定时器，等待对方回应
			if (aMsg.mTimer != null) {
				aMsg.mTimer.cancel();
				aMsg.mTimer = null;
			}
			aMsg.mTimer = new Timer();
			TimerTask timerTask = new TimerTask() {
				public void run() {
					AOEDebugger.e("AOESTATEMACHINE",
							"REQUEST_TIME_OUT");
					// 移除消息
					removeMsgFromSendingQueue(aMsg);
					sendPushStateRspErrToService(aMsg,
							AOIErrorCode.ERROR_CODE_REQUEST_TIME_OUT);
				}
			};
			aMsg.mTimer.schedule(timerTask, 10 * 1000);
			mAOEMsgSendingQuene.add(aMsg);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	private void sendPostMsgToAOI(final AOEPostMsg aMsg) {
		try {
			byte[] msgContent = AOPMessageConstructer.createPostMessage(aMsg);
			mAOEMsgSendingQuene.add(aMsg);
			mSocketConn.send(msgContent, aMsg.mMSEQ);
			AOEDebugger.i("AOE", "SEND POST MESSAGE APPID = "
					+ aMsg.mDstAPPID + " MSEQ = " + aMsg.mMSEQ);
			// 发送该消息后，在空闲等待队列起定时器，等待对方回应
			if (aMsg.mTimer != null) {
				aMsg.mTimer.cancel();
				aMsg.mTimer = null;
			}
			aMsg.mTimer = new Timer();
			TimerTask timerTask = new TimerTask() {
				public void run() {
					AOEDebugger.e("AOESTATEMACHINE",
							"REQUEST_TIME_OUT");
					// 移除消息
					removeMsgFromSendingQueue(aMsg);
					sendPostRspErrToService(aMsg,
							AOIErrorCode.ERROR_CODE_REQUEST_TIME_OUT);
				}
			};
			aMsg.mTimer.schedule(timerTask, 10 * 1000);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}

	public void sendPushStateRspErrToService(AOEPushStateMsg aMsg, int error) {
		AOEPushStateEvent rsp = new AOEPushStateEvent();
		rsp.mEventType = 6;
		rsp.mError = error;
		rsp.mPushState = aMsg.mPushState;
		Message msg = mHandler.obtainMessage();
		msg.what = 12;
		msg.obj = rsp;
		mHandler.sendMessage(msg);
		AOEDebugger.e("AOE", "SEND PUSH STATE MESSAGE ERROR TO SERVICE");
	}

	private void sendMessageFromWaitingQueue() {
		if (mAOEMsgWaitQuene != null && mAOEMsgWaitQuene.size() > 0) {
			for (int i = 0; i < mAOEMsgWaitQuene.size(); i++) {
				AOEMessage msg = mAOEMsgWaitQuene.get(i);
				if (msg.mTimer != null) {
					msg.mTimer.cancel();
					msg.mTimer = null;
				}

				if (msg.mMsgType == 7) {
					sendPostMsgToAOI((AOEPostMsg) msg);
				} else if (msg.mMsgType == 11) {
					sendPushStateToAOI((AOEPushStateMsg) msg);
				}
			}
		}
	}

	/**
	 * 保存收到的消息的msgid,保存5条
	 * 
	 * @param aMsgId
	 * @return void
	 */
	private void saveMsgId(String aMsgId) {
		AOEDebugger.v("AOESTATEMACHINE", "saveMsgId start");
		if (aMsgId != null && aMsgId.length() > 0) {
			if (Common.mMsgId != null && Common.mMsgId.length() > 0) {
				Common.mMsgId += ",";
				Common.mMsgId += aMsgId;
				String[] msgID = Common.mMsgId.split(",");
				if (msgID.length > 5) {
					int i = Common.mMsgId.indexOf(",") + 1;
					if (i > 0 && i < Common.mMsgId.length()) {
						Common.mMsgId = Common.mMsgId.substring(i);
					}
				}
			} else {
				Common.mMsgId = aMsgId;
			}
			AOEDebugger.v("AOESTATEMACHINE", "saveMsgId"
					+ " MSGID = " + Common.mMsgId);
			AOESettingsUtil
					.putPrefString(mContext, "MsgID", Common.mMsgId);
		}
		AOEDebugger.v("AOESTATEMACHINE", "saveMsgId end");
	}

	/**
	 * 封装注册信息数据发送给第三方注册信息
	 * 
	 * @param aMsg
	 * @return void
	 */
	private void sendRegRsptoService(AOEMessage aMsg) {
		AOEDebugger.d("AOESTATEMACHINE",
				"sendRegRsptoService start");
		// 获取发送消息内容
		AOEMessage bMsg = getMsgFromSendingQueue(aMsg.mMSEQ);
		if (bMsg != null) {
			String appIDs = ((AOERegMsg) bMsg).mAccepted;
			switch (((AOERegMsg) bMsg).mEventType) {
			case 3: {
				AOEDebugger.d("AOESTATEMACHINE",
						"AOEEventType.AOE_EVENT_APP_REG");
				((AOERegRspMsg) aMsg).mRegAppid = appIDs;
				AOEDebugger.d("AOESTATEMACHINE", "appIDs = "
						+ appIDs);
				AOEDebugger.d(
						"AOESTATEMACHINE",
						"( ( AOERegRspMsg ) aMsg ).mRegAppid = "
								+ ((AOERegRspMsg) aMsg).mRegAppid);
				Message msg = mHandler.obtainMessage();
				msg.what = 40;
				msg.obj = aMsg;
				mHandler.sendMessage(msg);
			}
				break;
			case 12: {
				AOEDebugger
						.d("AOESTATEMACHINE",
								"AOEEventType.AOE_EVENT_APP_INSTALL_AND_UNINSTALL");
				((AOERegRspMsg) aMsg).mRegAppid = appIDs;
				Message msg = mHandler.obtainMessage();
				msg.what = 2;
				msg.obj = aMsg;
				mHandler.sendMessage(msg);
			}
				break;
			case 9: {
				AOEDebugger.d("AOESTATEMACHINE",
						"AOEEventType.AOE_EVENT_UNREG");
				AOEUnRegEvent msg = new AOEUnRegEvent();
				msg.mEventType = 9;
				msg.mError = ((AOERegRspMsg) aMsg).mRspCode;
				msg.mUnRegAppId = appIDs;
				Message handlerMsg = mHandler.obtainMessage();
				handlerMsg.what = 34;
				handlerMsg.obj = msg;
				mHandler.sendMessage(handlerMsg);
			}
				break;
			case 14:
				AOEDebugger.d("AOESTATEMACHINE",
						"AOEEventType.AOE_EVENT_REG_AOI");
				if (appIDs != null && appIDs.length() > 0) {
					// 重构appIDs
					AOEDebugger.d("AOESTATEMACHINE", "appIDs:" + appIDs);
					String tmptoken = ((AOERegRspMsg) aMsg).mToken;
					if (mRegAppidList != null && mRegAppidList.size() > 0) {
						for (int i = 0; i < mRegAppidList.size(); i++) {
							String appid = mRegAppidList.get(i);
							String tmpAppid = Common.trimAppId(mRegAppidList.get(i));
							AOEDebugger.d("AOESTATEMACHINE", "tmpAppid:" + tmpAppid);
							if (appIDs.contains(tmpAppid)) {
								AOERegRspMsg msg = new AOERegRspMsg();
								msg.mRegAppid = tmpAppid;
								msg.mRspCode = ((AOERegRspMsg) aMsg).mRspCode;
								if (tmptoken != null) {
									String[] str = tmptoken.split(";");
									for (String appTmpToken : str) {
										AOEDebugger.d("AOESTATEMACHINE", "str:" + appTmpToken);
										if (appTmpToken.contains(tmpAppid)) {
											msg.mToken = appTmpToken;
										}
									}
								}
								Message handlerMsg = mHandler.obtainMessage();
								handlerMsg.what = 40;
								handlerMsg.obj = msg;
								mHandler.sendMessage(handlerMsg);
								mRegAppidList.remove(appid);
								// 删除后下一个元素前移到当前位置
								i--;
							}
						}
					}
					String[] apps = appIDs.split(",");
					if (tmptoken != null && tmptoken.length() <= 0) {
						tmptoken = null;
					}
					for (String app : apps) {
						String tmpApp = Common.trimAppId(app);
						if (tmptoken == null) {
							tmptoken = "";
							tmptoken += "(" + tmpApp;
							tmptoken += ",";
							tmptoken += " ";
							tmptoken += ")";
						} else {
							if (!tmptoken.contains(tmpApp)) {
								tmptoken += ",";
								tmptoken += "(";
								tmptoken += tmpApp;
								tmptoken += ",";
								tmptoken += " ";
								tmptoken += ")";
							}
						}
					}
					AOEDebugger.d("AOESTATEMACHINE", "tmpToken = "
							+ tmptoken);
					((AOERegRspMsg) aMsg).mToken = tmptoken;
				}
				AOEDebugger.d("AOESTATEMACHINE",
						"send AOE_MESSAGE_REG_RSP start");
				Message msg = mHandler.obtainMessage();
				msg.what = 2;
				msg.obj = aMsg;
				mHandler.sendMessage(msg);
				AOEDebugger.d("AOESTATEMACHINE",
						"send AOE_MESSAGE_REG_RSP end");
				break;
			default:
				break;
			}
		}
		AOEDebugger
				.d("AOESTATEMACHINE", "sendRegRsptoService end");
	}

	public static ArrayList<AOEMessage> getmAOEMsgSendingQuene() {
		return mAOEMsgSendingQuene;
	}

	public static void setmAOEMsgSendingQuene(
			ArrayList<AOEMessage> mAOEMsgSendingQuene) {
		AOEEventHandleCenter.mAOEMsgSendingQuene = mAOEMsgSendingQuene;
	}

	public static ArrayList<AOEMessage> getmAOEMsgWaitQuene() {
		return mAOEMsgWaitQuene;
	}

	public static void setmAOEMsgWaitQuene(
			ArrayList<AOEMessage> mAOEMsgWaitQuene) {
		AOEEventHandleCenter.mAOEMsgWaitQuene = mAOEMsgWaitQuene;
	}

	public static ArrayList<AOEEvent> getmAOEEventQuene() {
		return mAOEEventQuene;
	}

	public static void setmAOEEventQuene(ArrayList<AOEEvent> mAOEEventQuene) {
		AOEEventHandleCenter.mAOEEventQuene = mAOEEventQuene;
	}

	/**
	 * 启动心跳计时器 初始化计时器,设置定时时间为服务器下发时间
	 * 
	 * @return void
	 */
	private void startHBTimer() {
		Log.e("心跳", "启动");
		AOEDebugger.i("AOE", "START HB TIMER");
		if (mHeartbeatTimer == null) {
			// 新建定时器，并设置定时到期后，执行本类的timedOut方法
			mHeartbeatTimer = new CallbackTimer(this, Common.mHBPeriod,
					TimeUnit.SECONDS, true, mContext);
		}
		mHeartbeatTimer.cancel();
		mHeartbeatTimer.setDelay(Common.mHBPeriod);
		mHeartbeatTimer.start();
		AOEDebugger.i("AOE", "START HB TIMER END");
	}

	/**
	 * 停止心跳定时器 取消定时器，并将定时器置为空
	 * 
	 * @return void
	 */
	public void stopHBTimer() {
		Log.e("心跳", "结束");
		AOEDebugger.i("AOE", "STOP HB TIMER");
		if (mHeartbeatTimer != null) {
			mHeartbeatTimer.cancel();
			mHeartbeatTimer = null;
		}
		AOEDebugger.i("AOE", "STOP HB TIMER END");
	}

	/**
	 * 连接句柄连接不上时发起定时器,定时时间为心跳时间
	 * 
	 * @return void
	 */
	public void startReconnectTimer() {
		AOEDebugger.i("AOE", "START RECONNECT TIMER");
		if (mReconnectTimer == null) {
			// 新建定时器，并设置定时到期后，执行本类的timedOut方法
			mReconnectTimer = new CallbackTimer(this, Common.mHBPeriod,
					TimeUnit.SECONDS, false, mContext);
		}
		mReconnectTimer.cancel();
		mReconnectTimer.setDelay(Common.mHBPeriod);
		mReconnectTimer.start();
		AOEDebugger.i("AOE", "START RECONNECT TIMER END");
	}

	/**
	 * 停止重连定时器 取消定时器，并将定时器置为空
	 * 
	 * @return void
	 */
	private void stopReconnectTimer() {
		AOEDebugger.i("AOE", "STOP RECONNECT TIMER");
		if (mReconnectTimer != null) {
			mReconnectTimer.cancel();
			mReconnectTimer = null;
		}
		AOEDebugger.i("AOE", "STOP RECONNECT TIMER END");
	}

	/**
	 * 启动重新拉取DNS定时器，定时时间为24小时
	 * 
	 * @return void
	 */
	public void startReRegDNSTimer() {
		AOEDebugger.i("AOE", "START RE-REG DNS TIMER");
		if (mReRegDNSTimer == null) {
			// 新建定时器
			mReRegDNSTimer = new CallbackTimer(this, 86400L, TimeUnit.SECONDS,
					false, mContext);
		}
		mReRegDNSTimer.cancel();
		mReRegDNSTimer.setDelay(86400L);
		mReRegDNSTimer.start();
		AOEDebugger.i("AOE", "START RE-REG DNS TIMER END");
	}

	/**
	 * 停止重新注册拉取DNS定时器 取消定时器，并将定时器置为空
	 * 
	 * @return void
	 */
	public void stopReRegDNSTimer() {
		AOEDebugger.i("AOE", "STOP RE-REG DNS TIMER");
		if (mReRegDNSTimer != null) {
			mReRegDNSTimer.cancel();
			mReRegDNSTimer = null;
		}
		AOEDebugger.i("AOE", "STOP RE-REG DNS TIMER END");
	}

	/**
	 * 启动5天的断开重连定时器
	 * 
	 * @return void
	 */
	public void startDisconnectTimer() {
		AOEDebugger.i("AOE", "START RECONNECT TIMER ( 5 days )");
		if (mDisconnectTimer == null) {
			// 新建定时器，并设置定时到期后，执行本类的timedOut方法
			mDisconnectTimer = new CallbackTimer(this, 3600L * 24 * 5,
					TimeUnit.SECONDS, false, mContext);
		}
		mDisconnectTimer.cancel();
		mDisconnectTimer.setDelay(3600L * 24 * 5);
		mDisconnectTimer.start();
		AOEDebugger.i("AOE", "START RECONNECT TIMER ( 5 days ) END");
	}

	/**
	 * 停止5天尝试连接AOI定时器 取消定时器，并将定时器置为空
	 * 
	 * @return void
	 */
	public void stopDisconnectTimer() {
		AOEDebugger.i("AOE", "STOP RECONNECT TIMER ( 5 days )");
		if (mDisconnectTimer != null) {
			mDisconnectTimer.cancel();
			mDisconnectTimer = null;
		}
		AOEDebugger.i("AOE", "STOP RECONNECT TIMER ( 5 days ) END");
	}

	/**
	 * 向DNS发送短信注册后，等待DNS返回信息定时器，大约等待5秒钟
	 * 
	 * @return void
	 */
	private void startRegSMSWaitTimer() {
		AOEDebugger.i("AOE", "START REG SMS WAITING TIMER");
		if (mRegSMSWaitTimer != null) {
			mRegSMSWaitTimer.cancel();
			mRegSMSWaitTimer = null;
		}
		mRegSMSWaitTimer = new Timer();
		TimerTask timerTask = new TimerTask() {
			public void run() {
				connectSocket(Common.DNS_IP, 6503);
			}
		};
		mRegSMSWaitTimer.schedule(timerTask, 5 * 1000);
		AOEDebugger.i("AOE", "START REG SMS WAITING TIMER END");
	}

	/**
	 * 向DNS发送注册消息，定时器为5秒钟
	 * 
	 * @return void
	 */
	private void startRegDNSWaitTimer() {
		AOEDebugger.i("AOE", "START REG DNS WAITING TIMER");
		if (mRegSMSWaitTimer != null) {
			mRegSMSWaitTimer.cancel();
			mRegSMSWaitTimer = null;
		}
		mRegSMSWaitTimer = new Timer();
		TimerTask timerTask = new TimerTask() {
			public void run() {
				connectSocket(Common.DNS_IP, 6503);
			}
		};
		mRegSMSWaitTimer.schedule(timerTask, 5 * 1000);
		AOEDebugger.i("AOE", "START REG DNS WAITING TIMER END");
	}

	/**
	 * 开始定时没有数据下发操作，设定时间为1小时
	 * 
	 * @return void
	 */
	public void startDataSMSTimer() {
		AOEDebugger.i("AOE", "START DATA SMS TIMER");
		AOEDebugger.i("AOE", "mDataSMSRevFlag = " + mDataSMSRevFlag);
		if (mDataSMSRevFlag) {
			if (mDataSMSTimer == null) {
				// 新建定时器
				mDataSMSTimer = new CallbackTimer(this, 3600L, TimeUnit.SECONDS,
						false, mContext);
			}
			mDataSMSTimer.cancel();
			mDataSMSTimer.setDelay(3600L);
			mDataSMSTimer.start();
		}
		AOEDebugger.i("AOE", "START DATA SMS TIMER END");
	}

	/**
	 * 停止无数据下发定时器
	 * 
	 * @return void
	 */
	private void stopDataSMSTimer() {
		AOEDebugger.i("AOE", "STOP DATA SMS TIMER");
		if (mDataSMSTimer != null) {
			mDataSMSTimer.cancel();
			mDataSMSTimer = null;
		}
		AOEDebugger.i("AOE", "STOP DATA SMS TIMER END");
	}

	final void sendStatisticsDataToService() {
		Bundle extras = new Bundle();
		extras.putString("appid", "AOE");
		extras.putString("StaType", "04");
		Message msg = mHandler.obtainMessage();
		msg.what = 45;
		msg.setData(extras);
		mHandler.sendMessage(msg);
	}

	/**
	 * 定时计数器定时结束的本实例回调接口，一个实例可能拥有多个CallbackTimer
	 */
	@Override
	public void timedOut(CallbackTimer ctimer) {
		Log.e("心跳进行中", "心跳进行中");
		if (ctimer == mHeartbeatTimer) {
			// 处理心跳超时
			if (ServiceUtils.isNetworkAvailable(mContext)) {
				if (mAOEState.getState() == AOEState.AOE_STATE_CONNECTED) {
					mSendActFlag = true;
					Log.e("心跳进行中", "requestLocation");
					requestLocation();
				} else {
					// 停掉心跳定时器
					stopHBTimer();
				}

			} else {
				stopHBTimer();
				mAOEState.setState(AOEState.AOE_STATE_NO_NETWORK);
				startReconnectTimer();
			}
		} else if (ctimer == mReconnectTimer) {
			if (ServiceUtils.isNetworkAvailable(mContext)) {
				// 如果连接句柄连接不上，发起重新连接
				connectAOISocket();
			} else {
				// 网络不通，设置连接标志为上次状态断开，重启网络不通的状态机
				mAOEState.setConnectFlag(true);
				resetRetryCount();
				mAOEState.setState(AOEState.AOE_STATE_NO_NETWORK);
				startReconnectTimer();
			}
		} else if (ctimer == mReRegDNSTimer) {
			// 如果24小时到期，重新向DNS拉取AOI服务的IP地址
			if (ServiceUtils.isNetworkAvailable(mContext)) {
				mAOEState.setConnectState(AOEState.AOE_DNS_CONNECT_STATE);
				connectSocket(Common.DNS_IP, 6503);
			} else {
				startReRegDNSTimer();
			}
		} else if (ctimer == mDataSMSTimer) {
			// 当1小时无数据下发，重新连接服务器
			if (ServiceUtils.isNetworkAvailable(mContext)) {
				if (mDataSMSRevFlag) {
					if (mAOEState.getConnectState() == AOEState.AOE_DNS_CONNECT_STATE) {
						connectSocket(Common.DNS_IP, 6503);
					} else if (mAOEState.getConnectState() == AOEState.AOE_SSL_CONNECT_STATE) {
						connectSocket(Common.mAOIAddr, Common.mAOISSLPort);
					} else {
						connectAOISocket();
					}
				}
			} else {
				mAOEState.setConnectFlag(true);
				mAOEState.setState(AOEState.AOE_STATE_NO_NETWORK);
			}
		}
	}

	public void resetRetryCount() {
		mRegSMSRetryCount = 0;
		mRegDNSCount = 0;
		mSendRegDNSMsgCount = 0;
		mSendDESRequestMsgCount = 0;
		mSendRegAOIMsgCount = 0;
		mConnectRetryCount = 3;
	}

	public void setConnectRetryCount(int aCount) {
		AOEDebugger.d("AOESTATEMACHINE",
				"setConnectRetryCount start ");
		AOEDebugger.d("AOESTATEMACHINE", "connect retry count = "
				+ mConnectRetryCount);
		mConnectRetryCount = aCount;
		AOEDebugger.d("AOESTATEMACHINE", "connect retry count = "
				+ mConnectRetryCount);
		AOEDebugger.d("AOESTATEMACHINE",
				"setConnectRetryCount end ");
	}

	public int getConnectRetryCount() {
		return mConnectRetryCount;
	}
	
	/**
	 * 获取富消息推送的HTML网页内容，并设置到AOENotifyMsg中。
	 * 
	 * @param aMsg
	 * @return 0 成功，-1 失败
	 */
	private int handleRichPushMessage(AOENotifyMsg aMsg) {
		AOEDebugger.v("AOESERVICES", "handleRichPushMessage start");
		
		int ret = 0;
		if (aMsg.mDeliverProperty != null && aMsg.mDeliverProperty.length() > 0) {
			try {
				AOENotiMsgProperty property = AOPMessageParser.parseNotiMsgProperty
					(aMsg.mDeliverType, aMsg.mDeliverProperty);
				if (property != null) {
					if (property.mUrl != null && property.mUrl.length() > 0) {
						byte[] html = AOEHttpUtil.httpGetHtml(mContext, property.mUrl);
						if (html != null && html.length > 0) {
							aMsg.mRichMsgHtmlData = html;
						}
						else {
							AOEDebugger.e("AOESERVICES", "handleRichPushMessage Get html error");
							ret = -1;
						}
					}
				}
			} catch (UnsupportedEncodingException e) {
				AOEDebugger.e("AOESERVICES", "Parse noti property error, e = " + e);
				e.printStackTrace();
				ret = -1;
			}
		}
		return ret;
	}
	
	private void sendHbBroadcastToApp(){
		AOEDebugger.d("AOESERVICES", "sendHbBroadcastToApp");
		Intent intent = new Intent();  
		intent.setAction("com.aoe.action.HB_SEND");
		intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
		mContext.sendBroadcast(intent);
	}
	
	public int handleImageNotiMessage(AOENotifyMsg aMsg) {
		AOEDebugger.v("AOESTATEMACHINE", "handleImageNotiMessage start");
		
		int ret = 0;
		if (aMsg.mDeliverProperty != null && aMsg.mDeliverProperty.length() > 0) {
			try {
				AOENotiMsgProperty property = AOPMessageParser.parseNotiMsgProperty
					(aMsg.mDeliverType, aMsg.mDeliverProperty);
				
				if (property != null) {
					if (property.mNotificationType == 1 && property.mImage != null
							&& property.mImage.length() > 0) {
						Bitmap image = AOEHttpUtil.httpGetBitmap(mContext, property.mImage);
						if (image == null) {
							AOEDebugger.e("AOESTATEMACHINE", "handleImageNotiMessage Get bitmap error");
							return -1;
						} else {
							aMsg.mNotiBitmap = image;
						}
					}
				}
			} catch (UnsupportedEncodingException e) {
				AOEDebugger.e("AOESTATEMACHINE", "Parse noti property error, e = " + e);
				e.printStackTrace();
				ret = -1;
			}
		
		AOEDebugger.v("AOESTATEMACHINE", "handleImageNotiMessage end");			
		}
		return ret;
	}
	
	private void initLocation()
	{
		AOEDebugger.v("location", "initLocation start");
		mLocationClient = new LocationClient(mContext);
		LocationClientOption option = new LocationClientOption();
		option.setCoorType("bd09ll");
		option.setIsNeedAddress(true);
		mLocationClient.setLocOption(option);
		mLocationClient.registerLocationListener(this);
		mLocationClient.start();
		AOEDebugger.v("location", "initLocation end");

	}
	
	private void requestLocation()
	{
		if (mLocationClient != null && mLocationClient.isStarted())
		{
			mLocationClient.requestLocation();
			AOEDebugger.v("location", "initLocation requestLocation");
			startLocationTimer();
		}
	}
	
	/**
     * 开始定时请求定位
     * 
     */
	private void startLocationTimer() {
		AOEDebugger.i("AOE", "START LOCATION TIMER");
		if (mLocationTimer != null) {
			mLocationTimer.cancel();
			mLocationTimer = null;
		}
		mLocationTimer = new Timer();
		TimerTask timerTask = new TimerTask() {
			public void run() {
				requestLocation();
			}
		};
		mLocationTimer.schedule(timerTask, 5 * 1000);
		AOEDebugger.i("AOE", "START LOCATION TIMER END");
	}
	
	/**
     * 停止定时请求定位
     * 
     */
	private void stopLocationTimer() {
		AOEDebugger.i("AOE", "STOP LOCATION TIMER");
		if (mLocationTimer != null) {
			mLocationTimer.cancel();
			mLocationTimer = null;
		}
		AOEDebugger.i("AOE", "STOP LOCATION TIMER END");
	}


	@Override
	public void onReceiveLocation(final BDLocation location) {
		AOEDebugger.v("location1", "onReceiveLocation start");
		AOEDebugger.v("location1", "Latitude:"+location.getLatitude());
        AOEDebugger.v("location1", "Longitude:"+location.getLongitude());
        stopLocationTimer();
        if(mSendActFlag)
        {
        	AOEDebugger.v("location1", "mSendActFlag = true");
        	AOEMsgEvent event = new AOEMsgEvent();
    		event.mEventType = 4;
    		AOEActMsg msg = new AOEActMsg();
    		msg.mMsgType = 3;
    		msg.mMSEQ = ServiceUtils.generateMSEQ();
    		msg.mCellLoc.mLocType= 2;
    		msg.mCellLoc.mLocLong=location.getLongitude();
    		msg.mCellLoc.mLocLati=location.getLatitude();
    		event.aMsgSendContent = msg;
    		ArrayList<String> tags = new ArrayList<String>();
    		tags.add(location.getProvince()+","+location.getCity());
    		Log.e("发送消息", "1");
    		if(isTimeToSendLocationTag(location))
    		{
    			Log.e("发送消息", "2");
    		 	AOEDebugger.v("location1", "isTimeToSendLocationTag = true");
    		 	//上传位置标签
                AOEDebugger.d("AOESTATEMACHINE", "Message type : AOE_MESSAGE_SET_LocationTAGS");
                final String requestUrl = Common.HTTP_TAG+Common.mLogAddr+"/self_help/tag/report";
                final AOETags aTag = new AOETags();
                AOEDatabaseManager database = new AOEDatabaseManager(mContext);
                aTag.mAppid = ServiceUtils.getAppid(mContext);
                aTag.mTags = tags;
                aTag.mToken = database.getAppToken(aTag.mAppid);
                aTag.mTagsOpr = "LOC";
        		if (aTag.mToken != null  && aTag.mToken.length() > 0 && !"".equals(location.getCity())) {
        			HttpUtilCallback hcb = new HttpUtilCallback(){
        				public void handleHttpResponse(boolean ret, byte[] response) {
                            if(ret) {
                                AOESettingsUtil.putPrefString(mContext, "province", location.getProvince());
                            	AOESettingsUtil.putPrefString(mContext, "City", location.getCity());
                            	AOESettingsUtil.putLong(mContext, "SaveTime", System.currentTimeMillis());
                            }
        				}
        			};
        			AOEHttpUtil.submitTagsByPost(mContext, requestUrl, aTag, hcb);
        							
        		}
    		}
    		Log.e("发送消息", "3");
    		AOEDebugger.d("AOESTATEMACHINE", "No_Need_To_LocationTAGS");	
    		addEventQueue(event);
    		mSendActFlag = false;
        }
        
		
	}
	
	private boolean isTimeToSendLocationTag(BDLocation location)
	{
		try{
			 if(location.getCity().equals(AOESettingsUtil.getString(mContext, "City"))
					&&location.getProvince().equals(AOESettingsUtil.getString(mContext, "province")))
			  {
				return false;
			  }
			    else
			    {
			    	long oldTime = AOESettingsUtil.getLong(mContext, "SaveTime");
			    	long currentTime = System.currentTimeMillis();
			    	if(currentTime - oldTime > 1000*60*60*24)
			    	{
			    		return true;
			    	}
			    	else
			    	{
			    		return false;
			    	}
			    		
			    }
			
		}catch(Exception e)
		{
			e.printStackTrace();
		}
		return false;
	}

	private void acquireWakeLock() {
		if (null != mWakeLock) {
			return;
		}
		AOEDebugger.d("AOESTATEMACHINE", "acquireWakeLock start");
		 try {
			 PowerManager pm = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);
			 mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "com.cmcc.aoe.push.AOEService");
			 mWakeLock.acquire();
		 }
		 catch (SecurityException e) {
			 AOEDebugger.e("AOESTATEMACHINE", "acquireWakeLock, e = " + e);
			 e.printStackTrace();
		 }
		 AOEDebugger.d("AOESTATEMACHINE", "acquireWakeLock end");
	}
	final void releaseWakeLock() {
		if (null != mWakeLock) {
			AOEDebugger.d("AOESTATEMACHINE", "releaseWakeLock start");
			try {
				mWakeLock.release();
				mWakeLock = null;
			}
			catch (SecurityException e) {
				AOEDebugger.e("AOESTATEMACHINE", "releaseWakeLock, e = " + e);
				e.printStackTrace();
			}
			AOEDebugger.d("AOESTATEMACHINE", "releaseWakeLock end");
		}
	}
}
