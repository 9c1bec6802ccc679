/*
 * Resolves one device identifier per process and keeps it in the static deviceId, persisted in the
 * SharedPreferences file "device_id.xml". Sources are tried in order: the stored value, the IMEI,
 * the Wi-Fi MAC address and finally a random UUID. Whichever is found first is written back, so
 * later launches reuse it. getDeviceId2 retries the lookup and, if that still fails, falls back to
 * a fixed string that is not persisted.
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.UUID;

public class DeviceIdUtils {
    private Context context;
    /**
     * Shared by all instances. Once it is non-empty, later constructors skip the preferences read
     * and every hardware lookup.
     */
    private static String deviceId = "";

    public DeviceIdUtils(Context context) {
        this.initDeviceId(context);
    }

    private void initDeviceId(Context context) {
        if (context != null) {
            this.context = context;

            if (TextUtils.isEmpty(deviceId)) {
                synchronized (DeviceIdUtils.class) {
                    // Checked again inside the lock so that two threads constructing at once
                    // perform only one lookup and one write.
                    if (TextUtils.isEmpty(deviceId)) {
                        String fileName = "device_id.xml";
                        String keyName = "device_id";
                        SharedPreferences sharedPreferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
                        deviceId = sharedPreferences.getString(keyName, "");

                        if (TextUtils.isEmpty(deviceId)) {
                            deviceId = readImei(context);
                            if (TextUtils.isEmpty(deviceId)) {
                                deviceId = readMacAddress(context);

                                // That fixed address counts the same as no address, so a UUID is
                                // generated instead.
                                if (TextUtils.isEmpty(deviceId) || "02:00:00:00:00:00".equals(deviceId)) {
                                    deviceId = generateUuid(context);
                                }
                            }

                            // commit writes synchronously, and the value is stored whichever
                            // source produced it.
                            sharedPreferences.edit().putString(keyName, deviceId).commit();
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取设备标识，取不到时使用默认值
     *
     * @return deviceId
     */
    public String getDeviceId2() {
        // If the instance was built with a null context, initDeviceId does nothing and the fixed
        // fallback below is returned.
        if (TextUtils.isEmpty(deviceId)) {
            initDeviceId(context);
        }
        if (TextUtils.isEmpty(deviceId)) {
            // The fallback lives only in the static field and is never written to preferences, so
            // it does not survive a restart.
            deviceId = "9774d56d682e549d";
        }
        return deviceId;
    }

    public static final String readImei(Context context) {
        String imei = "";
        try {
            TelephonyManager phoneManager = (TelephonyManager) context
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Any exception, for example a SecurityException when the phone-state permission is
            // missing, is printed and leaves "".
            imei = phoneManager.getDeviceId();
            if (imei == null) {
                imei = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return imei;
    }

    public static String readMacAddress(Context context) {
        String mac = "";
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi.getConnectionInfo();
            mac = info.getMacAddress();
            if (mac == null) {
                mac = "";
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mac;
    }

    public static String generateUuid(Context context) {
        // The context is not used, and every call returns a new random value, so only the
        // persisted copy keeps the id stable.
        return UUID.randomUUID().toString();
    }
}
