/*
 * Receives push SDK events. It stores the registration token, and it decodes each data message
 * into an item bean plus a bundle of the same fields. A message with a name becomes a
 * notification: a rich one built after IconLoadTask downloads the icon, or a plain one when no
 * icon is given. A message without a name is dispatched at once, either into the running app or
 * through the splash screen. Both kinds of notification broadcast the bean and bundle, which
 * AoiBroadCastReceiver handles on tap.
 */
package com.elsavel.cm.busihall.push;

import android.app.ActivityManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.cmcc.aoe.push.aoeSDK.AoiCallback;
import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.SplashActivity;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONObject;

public class AoiPushCallback implements AoiCallback{
	
	/**
	 * Used for files, preferences, notifications and starting activities; IconLoadTask also reads
	 * its resources for the fallback icon.
	 */
	Context context;
	private SharedPreferences prefs;
	/**
	 * Counter used only by showRichNotification, starting at 0 per instance and advancing by two
	 * per call; showNotification uses its own random local id instead.
	 */
	private int notifyId=0;
	
	public AoiPushCallback(Context context) {
		super();
		this.context = context;
		prefs = this.context.getSharedPreferences("aoiToken", Context.MODE_PRIVATE);
	}
	@Override
	public void onInit(int pRet, String pToken) {
		Log.d("AOEDemoCallback", "onInit = " + pRet + ", token: " + pToken);
		//将pToken写入到应用私有目录中
		try {
			// The token file is overwritten on every call, whatever the result code.
			File ToDropFileCheck=new File(context.getFilesDir(),"手机营业厅_AOIPush.txt");
			FileWriter fw=new FileWriter(ToDropFileCheck);
			fw.write(pToken);
			fw.flush();
			fw.close();
		} catch (IOException e) {
			e.printStackTrace();
		}

		
		// Only result code 0 stores the token, in AppConfig.pendingUrl and under "token" in prefs;
		// commit writes synchronously.
		if(pRet == 0){
			AppConfig.pendingUrl = pToken;
			prefs.edit().putString("token", pToken).commit();
		}
	}
	
	@Override
	public void onNotifyData(int pRet, byte[] pData) {
		// Bytes are decoded with the platform default charset, and full-width quote marks are
		// turned into ASCII quotes so the JSON parses, e.g. ＂name＂ becomes "name".
		String plainText = new String(pData);
		if(!TextUtils.isEmpty(plainText)&&plainText.contains("＂"))
			plainText = plainText.replaceAll("＂", "\"");
		// Any failure, such as malformed JSON or a non-numeric id, is printed and swallowed, so
		// that message shows nothing.
		try {
			parsePlainText(plainText);
			JSONObject payload = new JSONObject(plainText);
			parsePayload(payload);
		}catch (Exception e){
			e.printStackTrace();
		}
		System.out.println("onNotifyData:" + plainText);
	}

	@Override
	public void onPostData(int pRet, byte[] pData) {
		
		
	}

	@Override
	public void onSetTags(int ret) {
		
	}

	@Override
	public void onSetPushState(int ret) {
		
	}

	@Override
	public void onUnregister(int ret) {
		
	}
   private void parsePlainText(String plainText)throws IOException{
   }
   /**
    * optString returns "" for absent keys, so each isEmpty test skips missing fields; the bean and
    * the bundle are filled in parallel.
    */
   private void parsePayload(JSONObject payload)throws Exception{
	   	FloorItemBean bean = new FloorItemBean();
		final Bundle bundle = new Bundle();
		if(!TextUtils.isEmpty(payload.optString("id"))){
			bundle.putString("id", payload.optString("id"));
			bean.setId(Integer.parseInt(payload.optString("id")));
		}
		if(!TextUtils.isEmpty(payload.optString("controller"))){
			bundle.putString("controller", payload.optString("controller"));
			bean.setController(payload.optString("controller"));
		}
		// Alias keys checked later override the earlier ones: "4con" over "controller", "url" over
		// "webUrl", "4cat" over "category" and "4ned" over "needLogin".
		if(!TextUtils.isEmpty(payload.optString("4con"))){
			bundle.putString("controller", payload.optString("4con"));
			bean.setController(payload.optString("4con"));
		}	
		if(!TextUtils.isEmpty(payload.optString("webUrl"))){
			bundle.putString("webUrl", payload.optString("webUrl"));
			bean.setWebUrl(payload.optString("webUrl"));
		}
		if(!TextUtils.isEmpty(payload.optString("url"))){
			bundle.putString("webUrl", payload.optString("url"));
			bean.setWebUrl(payload.optString("url"));
		}
		if(!TextUtils.isEmpty(payload.optString("icon"))){
			bundle.putString("icon", payload.optString("icon"));
			bean.setIcon(payload.optString("icon"));
		}
		if(!TextUtils.isEmpty(payload.optString("content"))){
			bundle.putString("content", payload.optString("content"));
			bean.setContent(payload.optString("content"));
		}
		// The bean keeps the last non-empty of content, content1 and content2, while the bundle
		// keeps each under its own key; e.g. content "a" and content2 "c" leave the bean's content
		// as "c".
		if(!TextUtils.isEmpty(payload.optString("content1"))){
			bundle.putString("content1", payload.optString("content1"));
			bean.setContent(payload.optString("content1"));
		}
		if(!TextUtils.isEmpty(payload.optString("name"))){
			
			bundle.putString("name", payload.optString("name"));
			bean.setName(payload.optString("name"));
		}
		if(!TextUtils.isEmpty(payload.optString("content2"))){
			bundle.putString("content2", payload.optString("content2"));
			bean.setContent(payload.optString("content2"));
		}
		if(!TextUtils.isEmpty(payload.optString("title"))){
			bundle.putString("title", payload.optString("title"));
			bean.setTitle(payload.optString("title"));
		}
		if(!TextUtils.isEmpty(payload.optString("top"))){
			bundle.putString("top", payload.optString("top"));
		}
		if(!TextUtils.isEmpty(payload.optString("category"))){
			bundle.putString("category", payload.optString("category"));
			bean.setCategory(payload.optString("category"));
		}
		if(!TextUtils.isEmpty(payload.optString("4cat"))){
			bundle.putString("category", payload.optString("4cat"));
			bean.setCategory(payload.optString("4cat"));
		}
		if(!TextUtils.isEmpty(payload.optString("needLogin"))){
			bundle.putString("needLogin", payload.optString("needLogin"));
			bean.setNeedLogin(payload.optString("needLogin"));
		}
		if(!TextUtils.isEmpty(payload.optString("4ned"))){
			bundle.putString("needLogin", payload.optString("4ned"));
			bean.setNeedLogin(payload.optString("4ned"));
		}
		if(!TextUtils.isEmpty(payload.optString("modleType"))){
			bundle.putString("modleType", payload.optString("modleType"));
		}
		if(!TextUtils.isEmpty(payload.optString("yjbl"))){
			bundle.putString("yjbl", payload.optString("yjbl"));
			bean.setYjbl(payload.optString("yjbl"));
		}
		// Missing booleans read as false; isRedIcon drives hidden, isMarket drives enabled, and
		// marketParam's JSON text is kept as the subtitle.
		bundle.putBoolean("isRedIcon", payload.optBoolean("isRedIcon"));
		bean.setHidden(payload.optBoolean("isRedIcon"));
		bundle.putBoolean("isMarket", payload.optBoolean("isMarket"));
		bean.setEnabled(payload.optBoolean("isMarket"));
		if(payload.optJSONObject("marketParam")!=null){
			bundle.putString("marketParam", payload.optJSONObject("marketParam").toString());
			bean.setSubtitle(payload.optJSONObject("marketParam").toString());
		}
		bundle.putString("push", payload.optString("push"));
		
		if (!TextUtils.isEmpty(bean.getName())) {
			if (!TextUtils.isEmpty(bean.getIcon()))
				loadIconAndNotify(bean, bundle);
			else
				showNotification(bean, bundle);
		} else {
			dispatchPush(bean, bundle);
		}
   }
   private void loadIconAndNotify(FloorItemBean bean, Bundle bundle) {
		IconLoadTask myTask = new IconLoadTask(this, bean, bundle);
		// The icon URL is the only parameter; the download runs off the main thread and
		// showRichNotification runs when it completes.
		myTask.execute(new String[]{bean.getIcon()});
	}
   
   private void dispatchPush(FloorItemBean bean, Bundle bundle) {
		boolean isAppInBackground = isAppInForeground(context);
        // Same flow as AoiBroadCastReceiver, except the tracking label uses the title and the
        // splash path also adds the "aoi_push" marker.
        WebtrendsUtil.trackNavigation(bean.getTitle()+"_点击push", "点击push");
		CommonUtils.handleFloorItem(bean, context);
		
		if (isAppInBackground) {
			FloorNavigator.launchFloorItemWithPrompt(context, bean, false);
		} else {
			Intent start= new Intent(context, SplashActivity.class);
			start.putExtra("floorItemBean", bean);
			start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			bundle.putString("push", "true");
			bundle.putString("aoi_push", "aoi_push");
			start.putExtras(bundle);
			context.startActivity(start);
		}
	}
   private void showNotification(FloorItemBean bean, Bundle bundle) {
		// The random id serves as both the PendingIntent request code and the notification id;
		// distinct request codes keep FLAG_UPDATE_CURRENT from overwriting another notification's
		// extras.
		int notifyId = nextNotifyId();

		NotificationManager notifyManager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification(R.drawable.ic_launcher, bean.getName(),
				System.currentTimeMillis());
		n.flags = Notification.FLAG_AUTO_CANCEL;

		// The broadcast carries the bean and bundle under the keys AoiBroadCastReceiver reads.
		Intent intent = new Intent(
				"com.elsavel.cm.busihall.push.AoiBroadCastReceiver");

		intent.putExtra("floorItemBean", bean);
		intent.putExtra("bundle", bundle);

		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		n.setLatestEventInfo(context, context.getResources().getString(
				R.string.app_name2), bean.getName(), pendingIntent);
		n.defaults = Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE;
		notifyManager.notify(notifyId, n);
	}
   
   // 随机生成通知id
   private int nextNotifyId() {
		// The sum ranges from 0 to 1593, e.g. 400 + 300 = 700; two pushes drawing the same sum
		// share an id, and the later one replaces the earlier.
		Random rnd = new Random();
		int first = rnd.nextInt(1000);
		int second = rnd.nextInt(595);
		return second + first;
   }
   
   private boolean isAppInForeground(Context c) {
		ActivityManager am = (ActivityManager) c.getSystemService(Context.ACTIVITY_SERVICE) ;
		List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
		for (Iterator<ActivityManager.RunningTaskInfo> itr = tasks.iterator(); itr.hasNext();) {
            ActivityManager.RunningTaskInfo info = itr.next();
            if (info.topActivity.getPackageName().equals("com.sh.cm.busihall") || info.baseActivity.getPackageName().equals("com.sh.cm.busihall")) {
            	return true;
            }
         }
		return false;
	}
   
	public void showRichNotification(FloorItemBean itemBean, Bundle extras, Bitmap icon) {
		try {
			NotificationManager notifyManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			
			NotificationCompat.Builder mBuilder = new NotificationCompat.Builder(context);
			mBuilder	.setDefaults(Notification.DEFAULT_ALL);
			mBuilder.setOngoing(false);
			mBuilder.setPriority(NotificationCompat.PRIORITY_MAX);
			mBuilder.setTicker(itemBean.getName());
			
			// The custom layout shows the item name, the current time, the downloaded bitmap and a
			// gray-tinted close icon.
			RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.view_notification_type_0);
			contentView.setTextViewText(R.id.content_tv, itemBean.getName());
			contentView.setTextViewText(R.id.time_tv, currentTime());
			contentView.setImageViewBitmap(R.id.icon_iv, icon);
			contentView.setInt(R.id.close_iv, "setColorFilter", grayColor());
			mBuilder.setSmallIcon(R.drawable.ic_launcher);
			mBuilder.setSubText(itemBean.getName());
			Notification n= mBuilder.build();
			// These field settings apply to the first build and are kept only below API 16.
			n.defaults = Notification.DEFAULT_SOUND	| Notification.DEFAULT_VIBRATE;
			n.flags = Notification.FLAG_AUTO_CANCEL;
			
			mBuilder.setAutoCancel(true);
			
			Intent intent = new Intent(
					"com.elsavel.cm.busihall.push.AoiBroadCastReceiver");
			intent.putExtra("floorItemBean", itemBean);
			intent.putExtra("bundle", extras);
			// On API 16 and later the notification is rebuilt, so the builder's settings,
			// including auto-cancel, apply and the custom view also becomes the expanded view.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				n = mBuilder.build();
				n.bigContentView = contentView;
			}
			
			n.contentView = contentView;
			
			// The first call uses request code 0 and notification id 1, leaving the counter at 2.
			PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
					notifyId++, intent, PendingIntent.FLAG_UPDATE_CURRENT);
			n.contentIntent = pendingIntent;
			
			notifyManager.notify(notifyId++, n);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
   private static String currentTime() {
		// 24-hour clock text, e.g. "14:05".
		return new SimpleDateFormat("HH:mm",  Locale.SIMPLIFIED_CHINESE)
				.format(new Date());
	}
	
	public static int grayColor() {
		return Color.parseColor("#999999");
	}
}
