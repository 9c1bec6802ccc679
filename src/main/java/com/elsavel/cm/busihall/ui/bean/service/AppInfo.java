/*
 * Holds one app's icon, name and traffic figures; totalFlow keeps the total as a number alongside
 * the text amounts.
 */
package com.elsavel.cm.busihall.ui.bean.service;

import android.graphics.drawable.Drawable;

public class AppInfo {
	public Drawable appIcon;// 图标
	public String appName;// 应用程序名称
	public String appDownFlow;// 下载流量
	public String appUpFlow;//上传流量
	public String appTotalFlow;//总流量
	public long totalFlow;
	public int uid;//程序序列号，很多函数中需要用到
	public int rank;
}
