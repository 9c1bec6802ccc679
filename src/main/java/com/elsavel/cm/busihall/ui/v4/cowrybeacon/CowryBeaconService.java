/*
 * Runs as an unbound background service that drives Bluetooth LE scanning on timed handler
 * messages and talks to the server about beacons. onCreate sets up the handler, adapter and scan
 * callback, then starts two self-repeating loops. One loop starts a scan every 3 seconds unless
 * the activity has set activityOpen. The other marks the app as backgrounded once a minute when it
 * is not in the foreground. uploadBeacon posts a beacon's JSON, and the reply comes back through
 * onMessage. That reply is cached in shared preferences, and the first successful one is parsed
 * into the static floorItems that the activity reads.
 */
package com.elsavel.cm.busihall.ui.v4.cowrybeacon;

import android.app.Service;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothManager;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.data.RequestHelper;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.NetworkTypeUtil;
import com.elsavel.cm.busihall.util.SharedPrefsHelper;
import com.elsavel.cm.busihall.util.TimeAdPrefs;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CowryBeaconService extends Service implements MessageCallback {
	/**
	 * Written by the activity; while it is true, neither the periodic tick nor startScan starts a
	 * scan.
	 */
	public static boolean activityOpen=false;
	static long scanInterval=1500;
	public static boolean tracking=true;


	protected HandlerManager handlerManager;
    private HandlerManager.CallbackHandler handler;
    private RequestHelper requestHelper;
    private ElsaVelApplication app;
	private JSONObject responseJson;

	//蓝牙相关
	private BluetoothAdapter bluetoothAdapter;
	/**
	 * Stays null if construction throws, which turns startScan and stopScan into no-ops.
	 */
	private BluetoothAdapter.LeScanCallback scanCallback = null;



	List<Beacon> beaconList = new ArrayList<Beacon>();
	/**
	 * Updated on every startScan attempt past the callback check, even when no scan actually
	 * starts.
	 */
	Long lastScanTime=0L;
	private boolean scanning=false;

    //楼层布局
	public static List<FloorItemBean> floorItems;
	private static String creator;
	private static String  busihall;

	private void initComponents() {
        handlerManager = HandlerManager.getInstance();
        requestHelper = RequestHelper.getInstance();
        handler = handlerManager.getHandler(this);
        app=(ElsaVelApplication)getApplication();

    }

    @Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
        initComponents();
		initBluetooth();
		// start the scan loop and the background check loop
		handler.sendEmptyMessageDelayed(12291, 500);
        handler.sendEmptyMessageDelayed(8964, 60*1000);

    }

    private void initBluetooth() {
		createScanCallback();
        BluetoothManager bluetoothManager = (BluetoothManager) getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = bluetoothManager.getAdapter();
	}


	private void createScanCallback() {
		try {
			scanCallback = new BeaconScanCallback(this);
		}catch( java.lang.Exception ex ) {

		}
	}


	private void startScan() {
		if(scanCallback==null){
			return;
		}
		lastScanTime=System.currentTimeMillis();
		if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
			if(!activityOpen){
                bluetoothAdapter.startLeScan(scanCallback);
            }

		}
	}

	final void stopScan() {
		if(scanCallback==null){
			return;
		}
		if (bluetoothAdapter != null && bluetoothAdapter.isEnabled()) {
			bluetoothAdapter.stopLeScan(scanCallback);
		}
	}

	Beacon findNearest(List<Beacon> beaconList){
		Beacon nearest =null;
		// A linear pass keeps the smaller distance. The strict comparison keeps the earlier beacon
		// on ties, and a null or empty list returns null. Each comparison recomputes both
		// distances.
		if(beaconList!=null&&beaconList.size()>0){
			nearest=beaconList.get(0);
			for(int i=1;i<beaconList.size();i++){
				Beacon beacon=beaconList.get(i);
				if(nearest.getDistance()>beacon.getDistance()){
					nearest=beaconList.get(i);
				}
			}}
		return nearest;
	}

	final void uploadBeacon(Beacon beacon){
		// The server reply is delivered to onMessage with the 12292 code passed here.
		CommonRequester.getInstance().sendOfferRequest(this.getApplicationContext(),"/ui/getIBeaconAct", handler, buildBeaconJson(beacon), 12292);
	}

    public String buildBeaconJson(Beacon beacon){
        // The result has the shape {"body":{...}}. Since body is attached last, a JSONException
        // makes the method return just "{}".
        JSONObject request=new JSONObject();
        JSONObject jsonBody=new JSONObject();
        try{
            jsonBody.put("major",beacon.getMajor());
            jsonBody.put("minor",beacon.getMinor());
            jsonBody.put("rssi",beacon.getRssi());
            jsonBody.put("uuid",beacon.getUuid());
            jsonBody.put("distance",beacon.getDistance());
            jsonBody.put("cid", NetworkTypeUtil.getDeviceId(this));
            jsonBody.put("c_id", NetworkTypeUtil.getDeviceId(this));
            request.put("body", jsonBody);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return request.toString();
    }





	@Override
	public void onDestroy() {
		super.onDestroy();
		// Removing the pending messages breaks both self-rescheduling loops, so no scan restarts
		// after destruction.
		handler.removeMessages(12291);
		handler.removeMessages(8964);
		if (bluetoothAdapter != null && scanCallback != null) {
			bluetoothAdapter.stopLeScan(scanCallback);
		}
	}


    @Override
    public void onMessage(Message msg) {
        switch (msg.what) {
            case 12289:
                startScan();
                break;
            case 12290:
				stopScan();
				break;
			case 12291:
				if(!activityOpen)startScan();
				handler.sendEmptyMessageDelayed(12291, 3000);
				break;
			case 12292:
				responseJson = (JSONObject) msg.obj;
				JSONObject status=responseJson.optJSONObject("status");
				JSONObject data=responseJson.optJSONObject("data");
				if(status!=null) {
					int code = status.optInt("code");
					String msgStr =status.optString("msg");
					switch (code) {
						case 0:
							if (data != null) {
								String beaconInfo = SharedPrefsHelper.getBeaconInfo(this);
								// The response is only parsed when nothing was cached before.
								// Because each success overwrites the cache, later responses
								// refresh stored data but do not update floorItems here.
								if(TextUtils.isEmpty(beaconInfo)){
									Log.d("BLE","未缓存数据");
									parseServerResponse(responseJson.toString());
								}
								SharedPrefsHelper.saveBeaconInfo(this, responseJson.toString());
								}
							break;
						case 1:
							break;
						default:
					}
				}else{
					// A reply without a status object posts an empty message with code 1.
					handler.sendEmptyMessage(1);
				}
				break;
			case 8964:
				// The isInBackground check makes this fire once per background spell, so the saved
				// time is not overwritten every minute.
				if(!LoginActivityWithShortMessage.isAppInForeground(this) && !TimeAdPrefs.isInBackground(this)){
					TimeAdPrefs.setInBackground(this,true);
					TimeAdPrefs.saveBackgroundTime(this);
				}
				handler.sendEmptyMessageDelayed(8964, 60*1000);
				break;
            default:
                break;
        }
    }

	void parseServerResponse(String informationJson) {
		boolean emptyUrl=TextUtils.isEmpty(informationJson);
		if(!emptyUrl) {
			try {
				JSONObject response = new JSONObject(informationJson);
				JSONObject status = response.optJSONObject("status");
				JSONObject data = response.optJSONObject("data");
				if (status != null) {
					int  code = status.optInt("code");
					if (code == 0) {
						if (data != null) {
							creator=data.optString("creator");
							busihall=data.optString("busihall");
							JSONArray floors=data.optJSONArray("floors");
							JSONArray items=null;
							// Only the first floor's items are used; a missing or empty floors
							// array leaves floorItems unchanged.
							if(floors!=null&&floors.length()>0){
								JSONObject firstFloor=	floors.optJSONObject(0);
								if(firstFloor!=null){
									items=firstFloor.optJSONArray("items");
								}
							}
							if (items != null) {
								floorItems=HomeFloorRenderer.parseFloorItems(items);
								if(floorItems!=null&&floorItems.size()>0) {
									// The broadcast is sent only when there are items and the app
									// is not in the foreground.
									if(!LoginActivityWithShortMessage.isAppInForeground(this)){
										Intent intent = new Intent();
										intent.setAction("com.elsavel.cm.beacon0");
										sendBroadcast(intent);
									}
								}
							}
						}
					}
				}else{
					handler.sendEmptyMessage(1);
				}
			} catch (Exception e) {
			}
		}
	}


}
