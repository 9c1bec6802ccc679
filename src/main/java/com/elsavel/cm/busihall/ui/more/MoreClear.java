/*
 * Asks the user to confirm, then wipes locally stored data: selected preference entries, two cache
 * tables, the gesture-password table, the screenshot and image folders, and the stores handled by
 * CacheUtil. The constructor resolves both databases and builds the dialog's two listeners once,
 * and showClearDialog reuses them for every dialog it opens. clearCache dismisses the dialog
 * field, so it relies on showClearDialog having run first.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.AppConfig;
import com.elsavel.cm.busihall.cache.CacheDatabase;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.ui.activity.SettingActivity;
import com.elsavel.cm.busihall.util.CacheUtil;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.DatabaseHelper;

/**
 * 清除缓存
 * 
 */
public class MoreClear {

	private Context context;
	private CacheDatabase cacheDb;
	private DatabaseHelper sqlExecutor;
	

	public MoreClear(Context context) {
		this.context = context;
		// The application context is cast to ElsaVelApplication, so the constructor requires the
		// app to run under that Application class.
		cacheDb = ((ElsaVelApplication) context.getApplicationContext()).getCacheDatabase();
		sqlExecutor = new DatabaseHelper(context.getApplicationContext());
		initListeners();
	}

	MessageDialog dialog;

	/**
	 * 显示清除缓存确认对话框
	 */
	public void showClearDialog() {
		dialog = new MessageDialog(context, "提醒", "是否立即清理缓存数据？", new String[] { "确定", "取消" }, dialogListeners);
		dialog.show();
	}

	private View.OnClickListener[]  dialogListeners;

	private void initListeners() {
		dialogListeners = new View.OnClickListener[2];
		// The index order matches the dialog's labels: 0 pairs with 确定 and 1 with 取消.
		dialogListeners[0] = new MoreClearConfirmClickListener(this);
		dialogListeners[1] = new MoreClearCancelClickListener(this);
	}

	/**
	 * 清除缓存数据
	 * 
	 */
	final void clearCache() {
		SharedPreferences defSP = context.getSharedPreferences("define", Context.MODE_PRIVATE);
		SharedPreferences cityDataSP = context.getSharedPreferences("distric", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = defSP.edit();
		// Only the named keys are blanked in these two preference files; float_switch below is
		// cleared entirely.
		editor.putString("define", "").commit();
		editor = cityDataSP.edit();
		editor.putString("city_data", "").commit();
		PreferenceManager.getDefaultSharedPreferences(context);
		context.getSharedPreferences("float_switch", Context.MODE_PRIVATE).edit().clear().commit();
		cacheDb.deleteTable("custom_busihall");
		cacheDb.deleteTable("freeres_t");
		// Both databases are closed once their deletes finish, so the handles this instance holds
		// are spent after one clear.
		cacheDb.close();
		
		sqlExecutor.executeSqlLogged("DELETE FROM tb_gesture_pwd", (Object[]) null);
		sqlExecutor.closeDatabase();
		CommonUtils.deleteRecursively(AppConfig.StoragePaths.screenShotPath);
		CommonUtils.deleteRecursively(AppConfig.StoragePaths.appRootPath + "image");
		Intent intent=new Intent();
		intent.setAction("com.elsavel.cm.login.success");
		context.sendBroadcast(intent);
		dialog.dismiss();
		MessageUtil.showToast(context, "缓存清除成功", 1);
		CacheUtil.clearCache(context);
		CacheUtil.clearFiles(context);
		CacheUtil.clearData(context);
        // This requires SettingActivity.handler to be assigned.
        SettingActivity.handler.sendEmptyMessage(10001);
	}
}
