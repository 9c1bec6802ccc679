/*
 * Static helpers that an AOE push service uses to inspect the device and the installed packages.
 * Many of them read manifest meta-data (appid_with_aoe_push, aoe_push_channel, service_version)
 * through PackageManager and compare each package's push channel with the process-wide
 * Common.mPushChannel. initCommonPushChannel fills that field from this app's own manifest when it
 * is empty, so every channel-filtering method calls it before comparing. getLatestService chooses
 * one service to use among those answering the com.cmcc.aoe.push.Register action. Other helpers
 * build identity strings (device token, UA string, IMSI, IMEI, MAC), read network, proxy and cell
 * state, and advance a shared sequence counter kept in Common.
 */
package com.cmcc.aoe.service;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.telephony.cdma.CdmaCellLocation;
import android.telephony.gsm.GsmCellLocation;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.WindowManager;

import com.cmcc.aoe.data.AOECellidLocation;
import com.cmcc.aoe.data.AOEInstalledAppInfo;
import com.cmcc.aoe.data.Common;
import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.push.AOEService;
import com.cmcc.aoe.utils.AOESettingsUtil;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class ServiceUtils 
{
	
	// 语义中互联版本信息2个字节
    private final static byte[] COMVERSION = {0x01,0x00};
	
	/**
	 * 检查AOIA是否已运行
	 * 
	 * @param context
	 * @param className
	 * @return boolean
	 */
	public static boolean isServiceRunning(Context context, String className) {
		boolean isRunning = false;
		ActivityManager manager =   
				(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		
		List<ActivityManager.RunningServiceInfo> info    = manager.getRunningServices(100);
		// 判断Service是否运行
		if (info.size() > 0) {
			// Must run before the loop so Common.mPushChannel is set when channels are compared.
			initCommonPushChannel(context);
			for (int i = 0; i < info.size(); i++) {
				if (info.get(i).service.getClassName().equals(className)) {
					String channel = getAOEPushChannel(context, info.get(i).service.getPackageName());
					if(channel != null && channel.equals(Common.mPushChannel)) {
						isRunning = true;
						break;
					}
				}
			}
		}
		return isRunning;
	}

	/**
	 * Unlike isServiceRunning this matches on class name alone, ignoring the push channel, and
	 * scans the whole list without stopping at the first hit.
	 */
	public static boolean checkServiceRunning(Context context, String className) {
		boolean isRunning = false;
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> info = manager
				.getRunningServices(100);
		if (info.size() > 0) {
			for (int i = 0; i < info.size(); i++) {
				if (info.get(i).service.getClassName().equals(className)) {
					isRunning = true;
				}
			}
		}
		return isRunning;
	}
	
	/**
	 * 检查指定进程是否运行
	 * 
	 * @param context
	 * @param processName The name of the process
	 * @return boolean
	 */
	public static boolean isProcessRunning(Context context, String processName) {
		boolean isRunning = false;
		ActivityManager manager =   
				(ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> appProcesses = manager
				.getRunningAppProcesses();

		// A null or empty process list is treated as "not running" rather than scanned.
		if( null == appProcesses || appProcesses.size() <= 0 )
		{
			return isRunning;
		}
		
		for (int i = 0; i < appProcesses.size(); i++) {
			if (appProcesses.get(i).processName.equals(processName)) {
				isRunning = true;
				break;
			}
		}	
		return isRunning;
	}

	/**
	 * 网络状态检测
	 * @param context
	 * @return
	 */
	public static boolean isNetworkAvailable(Context context) {
		AOEDebugger.v("AOESERVICES", "isNetworkAvailable START");
		boolean available = false;
		
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		
		if (info != null ) {
			if (info.isAvailable() && info.isConnected()) {
				AOEDebugger.v("AOESERVICES", "NetworkInfo isAvailable() = " + info.isAvailable());
				AOEDebugger.v("AOESERVICES", "NetworkInfo isConnected() = " + info.isConnected());
				available = true;
			}
		}
		
		return available;
	}
	
	/***
	 * 检测是否在线注册过
	 * @return
	 */
	public static boolean isAOESMSRegistered() {
		// An empty string counts the same as null, meaning not registered.
		return (Common.mAOIAddr != null && Common.mAOIAddr.length() > 0);
	}
	
	/***
	 * 检测是否保存过加密所有需要的Key
	 * @return
	 */
	public static boolean isDESKeySaved() {
		return (Common.getDesKey() != null && Common.getDesKey().length > 0);
	}
	
	public static boolean isCsAddrExist()
	{
		return (Common.mCsAddr != null && Common.mCsAddr.length() > 0);
	}
	
	/**
	 * Keeps an installed app only if its meta-data has an appid_with_aoe_push entry (any non-null
	 * value) and its aoe_push_channel, with missing or empty read as DEFAULT, equals this app's
	 * channel.
	 */
	public static List<ApplicationInfo>  appListUsingAoeSDK(Context context){
		List<ApplicationInfo> list = new LinkedList<ApplicationInfo>();
		initCommonPushChannel(context);
		List<PackageInfo> pSysPackageInfos = context.getPackageManager().getInstalledPackages(0);
		
		for( int i = 0 ; i < pSysPackageInfos.size() ; i++)
		{
			try {
				// The package list is fetched without meta-data, so each package is looked up
				// again with GET_META_DATA; a package that cannot be looked up is logged and
				// skipped.
				ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(pSysPackageInfos.get(i).packageName, PackageManager.GET_META_DATA);
				if (appInfo.metaData != null) {
					String appid = appInfo.metaData.getString("appid_with_aoe_push");
					String pushChannel = getAOEPushChannel(appInfo);
					if (appid != null && pushChannel != null && pushChannel.equals(Common.mPushChannel)) {
							list.add(appInfo);
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
		return list;
	}
	
	/**
	 * Maps the appid found inside the parentheses of appid_with_aoe_push to the package name, for
	 * same-channel apps only; if two packages carry the same appid the one met later overwrites
	 * the earlier entry.
	 */
	public static HashMap<String, String> installedPackagesWithAOEInfo(Context context)
	{
		PackageManager packageManager = context.getPackageManager();
		initCommonPushChannel(context);
		List<ApplicationInfo> packages = packageManager.getInstalledApplications(PackageManager.GET_META_DATA);
		HashMap<String, String> appInfoMap = new HashMap<String, String>();
		for (ApplicationInfo packageInfo : packages)
		{
			Bundle metaData = packageInfo.metaData;
			String packageName;
			if( null != metaData )
			{
				String appIdExt = metaData.getString("appid_with_aoe_push");
				String pushChannel = getAOEPushChannel(packageInfo);
				// The value must contain "(" followed later by ")", otherwise the package is
				// skipped; e.g. "demo(12345)" yields appid "12345".
				if (pushChannel != null && pushChannel.equals(Common.mPushChannel) && appIdExt != null && appIdExt.length() > 0
						&& appIdExt.indexOf("(") >= 0 && appIdExt.indexOf(")") > appIdExt.indexOf("(")) {
					String appId = appIdExt.substring(appIdExt.indexOf("(") + 1,appIdExt.indexOf(")"));
					packageName = packageInfo.packageName;
					AOEDebugger.v("AOESERVICES", "installedPackagesWithAOEInfo appid = " + appId);
					AOEDebugger.v("AOESERVICES", "installedPackagesWithAOEInfo packageName = " + packageName);
					appInfoMap.put(appId, packageName);
				}
			}
		}
		return appInfoMap;
	}
	
	/**
	 * 对字符串进行SHA256摘要
	 * @param text
	 * @return 摘要结果
	 */
	public static String encodeSHA256(String text){
		MessageDigest md;
		String result = null;
		try {
			md = MessageDigest.getInstance("SHA-256");
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
			return text;
		}
		try {
			md.update(text.getBytes("UTF-8"));
			byte[] sha256data = md.digest();
			StringBuffer sb =new StringBuffer();
			for (int i = 0; i < sha256data.length; i++) {
				// Masking with 0xFF turns a negative byte such as -1 into 255, so toHexString
				// gives "ff" instead of a sign-extended "ffffffff".
				String hex =Integer.toHexString(sha256data[i] &0xFF);
				if (hex.length() ==1) {sb.append('0');}
				sb.append(hex);
			}
			result = sb.toString();
		} catch (UnsupportedEncodingException e){
			e.printStackTrace(); 
		}
		return result;
	}
	
	public static String getIMSI(Context context)
	{	     
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null) {
				// 判断手机上是否安装有SIM卡
				if(!hasSIMCard(context)){
					return null;
				}else{
					return tm.getSubscriberId();
				}
			}else
				return null;
		} catch (SecurityException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	public static String getIMSIFuction(Context context){
		String imsiOld = getIMSI(context);
		if(imsiOld != null){
			Long imsiNew = Long.valueOf(imsiOld).longValue() * 2;
			return String.valueOf(imsiNew);
		} else {
			return null;
		}
	}
	
	public static boolean hasSIMCard(Context context){
		return false;
	}
	
	
	
	public static String getIMEI(Context context)
	{	     
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if (tm != null)
				return tm.getDeviceId();
			else
				return null;
		} catch (SecurityException e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * Returns null when there is no WifiManager or no connection info; otherwise whatever WifiInfo
	 * reports as the MAC address.
	 */
	public static String getMAC(Context context)
	{	     
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		if (wm != null) {
			WifiInfo wi = wm.getConnectionInfo();
			if (wi != null) {
				return wi.getMacAddress();
			}
			else
				return null;
		}
		else
			return null;
	}
	
	/**
	 * 生成设备标识
	 * @param context
	 * @return 对设备标识的加密串
	 */
	public static synchronized String getDeviceToken(Context context){
		String tempDeviceToken = AOESettingsUtil.getString(context, Common.KEY_SYSSETTING_DEVICETOKEN);
		if("".equals(tempDeviceToken)){
			String timeMarker = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(System.currentTimeMillis()));
			String IMEI = getIMEI(context);
			if(IMEI == null) {
				String MAC = getMAC(context);
				if(MAC != null)
				{
					tempDeviceToken = MAC+timeMarker;
				} else {
					return null;
				}
			} else {
				// An empty IMEI gives null at once without falling back to the MAC, and no token
				// is stored in that case.
				if (IMEI.length() > 0) {
					tempDeviceToken = IMEI+timeMarker;
				} else {
					return null;
				}
			}
			tempDeviceToken = encodeSHA256(tempDeviceToken);
			// Persisting the hash means later calls return the same token instead of one derived
			// from a new timestamp.
			AOESettingsUtil.putString(context, Common.KEY_SYSSETTING_DEVICETOKEN, tempDeviceToken);
			return tempDeviceToken;
		}
		return tempDeviceToken;
	}
	
	/***
	 * MCSP SEQ number generate function 
	 * @return
	 */
	public static int generateMSEQ() {
		// Wraps the shared counter before incrementing, so after Integer.MAX_VALUE the next value
		// returned is 1, never 0.
		if( Common.mAOPMSEQ >= Integer.MAX_VALUE )
		{
			Common.mAOPMSEQ = 0;
		}
		return (++Common.mAOPMSEQ);
	}
	
	/***
	 * AOIP版本
	 * @param context
	 * @return
	 */
	public static String getAOIPVersion(Context context)
	{
		return "1.0";
	}

	/***
	 * AOIP版本(bytes)
	 * @param context
	 * @return
	 */
	public static byte[] getAOIPVersionBytes(Context context)
	{
		// A copy is returned so callers cannot change the shared version bytes.
		return COMVERSION.clone();
	}

	/***
	 * 操作系统版本
	 * @return
	 */
	public static String getOSVersion()
	{
		StringBuilder version = new StringBuilder();
		String release = Build.VERSION.RELEASE;
		// No separator is added, e.g. release "4.4" gives "Android4.4".
		version.append("Android" + release);

		return version.toString() ;
	}

	/***
	 * 设备类型
	 * @return
	 */
	public static String getDeviceType(Context context)
	{
        return Build.MODEL;
	}

	/***
	 * 品牌
	 * @return
	 */

	public static String getBrand(Context context)
	{
		return Build.BRAND;
	}

	/***
	 * 生产商
	 * @return
	 */
	public static String getManufactory(Context context)
	{
		return Build.MANUFACTURER;
	}
	
	
	/***
	 * 分辨率
	 * @param context
	 * @return
	 */
	public static String getScreenResolution(Context context)
	{
		String ret = "";
		
		WindowManager wm = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		display.getMetrics(dm);
		
		int width = dm.widthPixels;
		int height = dm.heightPixels;
		
		// Width and height in pixels of the default display, e.g. "720*1280".
		ret = width + "*" + height;
		
		return ret;
	}
	
	/***
	 * UA IMSI
	 * @param context
	 * @return
	 */
	public static String getUAIMSI(Context context)
	{
		// Unlike getIMSI this reads the subscriber id directly without a SIM check; a
		// SecurityException leaves it null.
		String imsi = null;
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			if( null != telephonyManager )
			{
				imsi = telephonyManager.getSubscriberId();
			}
		} catch (SecurityException e) {
			e.printStackTrace();
		}
		return imsi;
	}
	
	/***
	 * UA信息
	 * @param context
	 * @return
	 */
	public static String getUAInfo(Context context)
	{
		String ret = null;
		
		// Builds a string such as "UA:
		// AOIP=1.0;OS=Android4.4;DEV=<model>;SCREEN=720*1280;BRAND=<brand>", adding ";IMSI=<imsi>"
		// only when a non-empty IMSI is available.
		ret = "UA: AOIP=" + getAOIPVersion(context) + ";OS=" + getOSVersion() + ";DEV=" + getDeviceType(context) +
				";SCREEN=" + getScreenResolution(context) + ";BRAND=" + getBrand(context);

		String IMSI = getUAIMSI(context);
		if (IMSI != null && IMSI.length() > 0) {
			ret += ";";
			ret += "IMSI=";
			ret += IMSI;
		}

		return ret;
	}
	
	/**
	 * Picks one service among those handling the com.cmcc.aoe.push.Register action. It first takes
	 * the highest service_version on this app's channel, then gathers every same-channel service
	 * at that version. If there are several, the one whose APK file has the smallest lastModified
	 * time wins. Example: A and B at 2.0 and C at 3.0 on another channel; version becomes 2.0, and
	 * with times A=500 and B=300, B is returned.
	 */
	public static ResolveInfo getLatestService(Context context) {
	 
		PackageManager pm = context.getPackageManager();
		Intent intent = new Intent("com.cmcc.aoe.push.Register");
		List<ResolveInfo> infos = pm.queryIntentServices(intent,
				PackageManager.GET_META_DATA);
		
		AOEDebugger.d("AOESERVICES", "[getLastService] services:" + infos);		
		initCommonPushChannel(context);
		ResolveInfo serviceInfo = null;
		float version = 0;
		for (int i = 0; i < infos.size(); i++) {
			ResolveInfo ri = infos.get(i);
			// Missing meta-data or a missing key both count as version 0, and a version of 0 never
			// beats the starting value here.
			float serviceVer = ri.serviceInfo.metaData != null ? ri.serviceInfo.metaData.getFloat("service_version") : 0;
			if ( serviceVer > version) {
				String channel = getAOEPushChannel(context,ri.serviceInfo.packageName);
				if (channel != null && channel.equals(Common.mPushChannel)) {
					version = serviceVer;
					serviceInfo = ri;
				}
			}
		}
		List<ResolveInfo> services = new LinkedList<ResolveInfo>();
		for (ResolveInfo ri : infos) {
			float serviceVer = ri.serviceInfo.metaData != null ? ri.serviceInfo.metaData.getFloat("service_version") : 0;
			// If no same-channel service had a version above 0, version is still 0 and this
			// gathers the version-0 services on this channel.
			if(serviceVer == version)
			{
				String channel = getAOEPushChannel(context,ri.serviceInfo.packageName);
				if (channel != null && channel.equals(Common.mPushChannel)) {
					services.add(ri);
				}
			}
		}
		
		HashMap<Long,ResolveInfo> lastService = new HashMap<Long,ResolveInfo>();
		if((services != null) && (services.size() > 1))
		{
			// Only packages that also carry appid_with_aoe_push contribute a time; if none do, the
			// map stays empty and the first loop's choice stands.
			List<ApplicationInfo> appInfos = appListUsingAoeSDK(context);
			AOEDebugger.d("AOESERVICES", "appInfos.size" + appInfos.size());	
			for(ResolveInfo sInfo:services){
				for (ApplicationInfo appInfo : appInfos) {
					if (sInfo.serviceInfo.packageName.equals(appInfo.packageName)) {
						String path = appInfo.sourceDir;
						File file = new File(path);
						//通过file获取用户程序更新时间或安装时间
						long time = file.lastModified();
						// Keyed by modification time, so two APKs with the same time keep only the
						// service added last.
						lastService.put(time, sInfo);
						AOEDebugger.d("AOESERVICES", "[getLastService] appInfo.packageName:"+appInfo.packageName);
						AOEDebugger.d("AOESERVICES", "[getLastService] modify time:"+time);
					}
				}
			}
		}
		if(!lastService.isEmpty())
		{
			Set<Long> times = lastService.keySet();
			AOEDebugger.d("AOESERVICES", "map.size:" + lastService.size());
			Iterator<Long> it = times.iterator();
			// The map is non-empty here, so the first next() succeeds; the loop then keeps the
			// smallest time.
			Long earliestTime = it.next();
			while(it.hasNext()){
				Long next = it.next();
				if(next < earliestTime){
				earliestTime = next;
				}
			}
			serviceInfo = lastService.get(earliestTime);
		}
		AOEDebugger.d("AOESERVICES", "[getLastService] version:"+version);
		
		// When no same-channel candidate was found, the first resolved service is returned
		// regardless of its channel; null only when nothing answers the action.
		if ((serviceInfo == null) && //当通过版本号获取不到信息的时候，就返回第一个
				(infos.size() > 0))
		{
			serviceInfo = infos.get(0);
			AOEDebugger.d("AOESERVICES", "[getLastpackagename]:"+serviceInfo.serviceInfo.packageName);
		}
		
		if( null != serviceInfo )
		{
			AOEDebugger.d("AOESERVICES", "最高版本aoe sdk service的包名为:"+serviceInfo.serviceInfo.packageName);
		}
		
		// 最后返回取到的最新版的Service号。
		return serviceInfo;
	}

	/**
	 * 获取正在运行的服务
	 * 
	 * @param context
	 * @param className
	 * @return ResolveInfo
	 */
	public static ResolveInfo getRunningService(Context context,
			String className) {

		ResolveInfo resolveInfo = null;
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);

		List<ActivityManager.RunningServiceInfo> info = manager
				.getRunningServices(100);
		
		initCommonPushChannel(context);
		// 判断Service是否运行
		if (info.size() > 0) {
			for (int i = 0; i < info.size(); i++) {
				// For each running service with the given class name, looks for a Register-action
				// service with the same package and class on this app's channel; the first such
				// match ends both loops.
				if (info.get(i).service.getClassName().equals(className)) {
					ActivityManager.RunningServiceInfo runningServicesInfo = info.get(i);
					PackageManager pm = context.getPackageManager();
					Intent intent = new Intent("com.cmcc.aoe.push.Register");
					List<ResolveInfo> services = pm.queryIntentServices(intent,
							PackageManager.GET_META_DATA);
					for (int j = 0; j < services.size(); j++) {
						ResolveInfo ri = services.get(j);
						// 由于包名或Service名可能一样,因此进行此判断
						if (ri.serviceInfo.packageName
								.equals(runningServicesInfo.service
										.getPackageName())
								&& ri.serviceInfo.name
										.equals(runningServicesInfo.service
												.getClassName())) {
							String channel = getAOEPushChannel(context,ri.serviceInfo.packageName);
							if (channel != null && channel.equals(Common.mPushChannel)) {
								resolveInfo = ri;
								break;
							}
						}
					}

					if (resolveInfo != null) {
						break;
					}

				}
			}
		}
		return resolveInfo;
	}
	
	/**
	 * 通过pid获取进程名
	 * 
	 * @param context
	 * @param pid
	 * @return String
	 */
	public static String getProcessName(Context context,int pid) {
		String processName = "";
		ActivityManager manager = (ActivityManager) context
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
		for (ActivityManager.RunningAppProcessInfo process : processes) {
			// Does not stop at the first match, so the last process with that pid wins; an empty
			// string means no process has that pid.
			if (process.pid == pid) {
				processName = process.processName;
			}
		}
		return processName;
	}

	/**
	 * check the network isoCountryCode
	 * @param context
	 * @return
	 */
	public static boolean checkNetWorkCountry(Context context) {
		AOEDebugger.v("AOESERVICES", "checkNetWorkCountry START");
		boolean ret = false;
		
		ConnectivityManager mng = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);	
		NetworkInfo info = mng.getActiveNetworkInfo();
		int type = info.getType();
		if (type == ConnectivityManager.TYPE_MOBILE) {
			TelephonyManager tm = (TelephonyManager) context.getSystemService
					(Context.TELEPHONY_SERVICE);
			String countryIso = tm.getNetworkCountryIso();
			String countryOpr = tm.getNetworkOperator();
			AOEDebugger.d("AOESERVICES", "checkNetWorkCountry countryIso = " + countryIso);
			AOEDebugger.d("AOESERVICES", "checkNetWorkCountry countryOpr = " + countryOpr);
			if (countryIso.equals("cn")) {
                ret = true;
		    }

		} else {
			ret = true;
		}
		
		AOEDebugger.v("AOESERVICES", "checkNetWorkCountry END, ret = " + ret);
		return ret;
	}
	
	/**
	 * 查询appid
	 * @return
	 */
	public static final String getAppid(Context context){
		String appid = "";
		
		String packageName = context.getPackageName();
		
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo info = packageManager.getApplicationInfo(packageName,PackageManager.GET_META_DATA);
			String appZzidStr = info.metaData.getString("appid_with_aoe_push");
			//解析数据做相应的操作
			if ( null != appZzidStr && appZzidStr.length() > 0 ){
				int start = appZzidStr.indexOf("(");
				int end   = appZzidStr.indexOf(")");
				appid = appZzidStr.substring(start+1,end);
			}
			
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		return appid;
	}
	
	/**
	 * 获取cell ID
	 * @return
	 */
	public static final AOECellidLocation getCellId(Context context){
		AOEDebugger.d("AOESERVICES", "getCellId START");
		AOECellidLocation locationInfo = new AOECellidLocation();		

		try {
			TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE); 
			int phoneTYPE = manager.getPhoneType();
			AOEDebugger.d("AOESERVICES", "getCellId , phoneTYPE:" + phoneTYPE);
			if (phoneTYPE == TelephonyManager.PHONE_TYPE_GSM){
				GsmCellLocation gsmCell = (GsmCellLocation) manager.getCellLocation();  
				locationInfo.mLocCellid = gsmCell.getCid();
				locationInfo.mLocLac = gsmCell.getLac();
				locationInfo.mLocType = 1;
			} else if (phoneTYPE == TelephonyManager.PHONE_TYPE_CDMA) {
				CdmaCellLocation cdmaCell = (CdmaCellLocation) manager.getCellLocation(); 
				locationInfo.mLocCellid = cdmaCell.getBaseStationId();
				locationInfo.mLocLati = cdmaCell.getBaseStationLatitude();
				locationInfo.mLocLong = cdmaCell.getBaseStationLongitude();
				locationInfo.mLocType = 2;
			}
			
		}catch(Exception e) {
			AOEDebugger.e("AOESERVICES", "getCellId ERROR, e:" + e);
			locationInfo = null;
		}
		
		AOEDebugger.d("AOESERVICES", "getCellId END");
		
		return locationInfo;
	}
	
	/**
	 * 获取网络代理信息
	 */
	@SuppressWarnings("deprecation")
	public static Proxy getNetworkProxy(Context context){
		Proxy proxy = null;
		AOEDebugger.d("AOESERVICES", "getNetworkProxy START");	
		// A null or empty default host means no proxy, so null is returned; otherwise an HTTP
		// proxy at host and port is built.
		String proxyUrl = android.net.Proxy.getDefaultHost();
		int proxyPort = android.net.Proxy.getDefaultPort();
		
		if(proxyUrl != null && proxyUrl.length() > 0){
			InetSocketAddress inetSocketAddress = new InetSocketAddress(proxyUrl, proxyPort);
			proxy = new Proxy(Proxy.Type.HTTP,inetSocketAddress);
			AOEDebugger.d("AOESERVICES", "getNetworkProxy proxyUrl = " + proxyUrl);
			AOEDebugger.d("AOESERVICES", "getNetworkProxy proxyPort = " + proxyPort);
		}
		
		AOEDebugger.d("AOESERVICES", "getProxyUrl END");	
		
		return proxy;		
	}
	
	/**
	 * 获取AOE PUSH SDK版本
	 * @return
	 */
	public static String getAOEVersion(Context context){
		String version = "";
		ComponentName componentName = new ComponentName(context,AOEService.class); 
		ServiceInfo serviceInfo = null;
		try {
			serviceInfo = context.getPackageManager().getServiceInfo(componentName, PackageManager.GET_META_DATA);
		} catch (PackageManager.NameNotFoundException e) {
			AOEDebugger.e("AOESERVICES", "getAOEVersion e:" + e.toString());
			e.printStackTrace();
		}
		
		if( null != serviceInfo )
		{
			version = String.valueOf(serviceInfo.metaData.getFloat("service_version"));
		}
		
		return version;
	}

	/**
	 * 获取系统安装的APP信息(不包含系统预装)
	 * @return
	 */	
	public static List<AOEInstalledAppInfo> getAllInstalledApp(Context context){
		List<AOEInstalledAppInfo> installedApps = new ArrayList<AOEInstalledAppInfo>();
		PackageManager pkManager = context.getPackageManager(); 
		List<PackageInfo> sysPackageInfos = pkManager.getInstalledPackages(0);
		for(int i=0; i<sysPackageInfos.size(); i++){
			PackageInfo tmp = sysPackageInfos.get(i);
			// FLAG_SYSTEM is a single bit, so this keeps only apps without the system flag, i.e.
			// user-installed ones.
			if((tmp.applicationInfo.flags&ApplicationInfo.FLAG_SYSTEM) <= 0)
			{
				AOEInstalledAppInfo pkInfo = new AOEInstalledAppInfo();
				pkInfo.mPkgName = tmp.applicationInfo.packageName;
				pkInfo.mAppName = pkManager.getApplicationLabel(tmp.applicationInfo).toString();
				pkInfo.mVersion = tmp.versionName;
				installedApps.add(pkInfo);
			}
		}
		return installedApps;
	}
	
	/**
	 * 获取指定APP的信息
	 * @return
	 */	
	public static AOEInstalledAppInfo getSelectedAppInfo(Context context,String packageName){
		// Returns null when the package is not installed, instead of a partly filled object.
		AOEInstalledAppInfo pkInfo = new AOEInstalledAppInfo();
		PackageManager pkManager = context.getPackageManager(); 
		PackageInfo sysPackageInfo = null;
		try {
			sysPackageInfo = pkManager.getPackageInfo(packageName, 0);
			pkInfo.mPkgName = sysPackageInfo.applicationInfo.packageName;
			pkInfo.mAppName = pkManager.getApplicationLabel(sysPackageInfo.applicationInfo).toString();
			pkInfo.mVersion = sysPackageInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			AOEDebugger.e("AOESERVICES", "getSelectedAppInfo e:"+e.toString());
			pkInfo = null;
			e.printStackTrace();
		}
		return pkInfo;
	}

	/**
	 * 去除包名前的"package:"前缀
	 * @return
	 */	
	public static String splitPackName(String packName){
		String packageName = null;
		String symbolStr = "package:";
		// Strips the prefix and surrounding spaces, e.g. "package:com.example.app" gives
		// "com.example.app"; any other input, including null, is returned unchanged and untrimmed.
		if(packName != null && packName.length() > 0 && packName.startsWith(symbolStr)) {
			packageName = packName.substring(symbolStr.length()).trim();
		} else {
			packageName = packName;
		}
		return packageName;
	}
	
	/**
	 * 获取AOE PUSH SDK 通道号
	 * @param context
	 * @return
	 */
	public static String getAOEPushChannel(Context context)
	{
		AOEDebugger.d("AOESERVICES", "getAOEPushChannel START");
		String pushChannel = "";
		String packageName = context.getPackageName();		
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo pkInfo = packageManager.getApplicationInfo(packageName,PackageManager.GET_META_DATA);
			// Assumes this app declares meta-data; a missing key becomes "DEFAULT" below, but an
			// empty string is kept as empty here, unlike the per-package variant.
			pushChannel = pkInfo.metaData.getString("aoe_push_channel");
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if(pushChannel == null){
			pushChannel = "DEFAULT";					
		}
		AOEDebugger.d("AOESERVICES", "getAOEPushChannel pushChannel:" + pushChannel);
		AOEDebugger.d("AOESERVICES", "getAOEPushChannel END");
		return pushChannel;
	}
	
	/**
	 * Reads another package's channel; missing meta-data, a missing or empty value, or an unknown
	 * package all yield "DEFAULT", so packages without a channel group together.
	 */
	private static String getAOEPushChannel(Context context, String packageName)
	{
		String pushChannel = "";
		
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo pkInfo = packageManager.getApplicationInfo(packageName,PackageManager.GET_META_DATA);
			pushChannel = pkInfo.metaData != null ? pkInfo.metaData.getString("aoe_push_channel") : null;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		if(pushChannel == null || pushChannel.length() <= 0){
			pushChannel = "DEFAULT";					
		}
		
		return pushChannel;
	}
	
	/**
	 * Expects metaData to be present; callers check it for null before calling.
	 */
	private static String getAOEPushChannel(PackageItemInfo pkInfo)
	{
		String pushChannel = pkInfo.metaData.getString("aoe_push_channel");
		if(pushChannel == null || pushChannel.length() <= 0){
			pushChannel = "DEFAULT";					
		}
		return pushChannel;
	}
	
	public static void initCommonPushChannel(Context context)
	{
		// Reads the manifest only while the cached channel is null or empty, so once set it stays
		// fixed for the process.
		if (Common.mPushChannel == null || Common.mPushChannel.length() <= 0) {
			Common.mPushChannel = getAOEPushChannel(context);
		}
	}
	
	
	public static String getFilePath(Context context)
	{
		String path = Common.SDCARD_FILE_PATH;
		initCommonPushChannel(context);
		// Apps on a named channel get their own subfolder, e.g. channel "abc" gives
		// SDCARD_FILE_PATH + "abc/"; DEFAULT uses the base path.
		if (Common.mPushChannel != null && !Common.mPushChannel.equals("DEFAULT")) {
			path += Common.mPushChannel;
			path += "/";
		}
		return path;
	}
	
	/**
	 * @param context
	 * get if log output is disabled
	 */
	public static boolean getAOELogFlag(Context context)
	{
		boolean ret = false;
		
		String packageName = context.getPackageName();
		
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo pkInfo = packageManager.getApplicationInfo(packageName,PackageManager.GET_META_DATA);
			// getBoolean gives false when the key is missing, so logging stays enabled unless
			// aoe_log_disable is set true.
			boolean logFlag = pkInfo.metaData.getBoolean("aoe_log_disable");
			ret = logFlag;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return ret;
	}
}
