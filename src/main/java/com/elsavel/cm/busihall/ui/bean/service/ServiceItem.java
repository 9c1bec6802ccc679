package com.elsavel.cm.busihall.ui.bean.service;

import android.graphics.drawable.Drawable;

public class ServiceItem {
	public String title;//标题
	public String description;//说明
	public Drawable icon;//图标
	/**
	 * Total traffic in bytes, set by the flow ranking.
	 */
	public long timestamp;
	public String tag;//标签
	public String target;//点击目标
}
