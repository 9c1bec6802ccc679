/*
 * Starts navigation to one destination on click. With the Baidu Map client installed, it opens a
 * driving-route intent URI from the owner's current latitude and longitude. Otherwise it falls
 * back to the owner's browser navigation with the stored coordinates.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.mapapi.model.LatLng;
import com.elsavel.cm.busihall.ui.v4.bean.MapBean;

/**
 * 导航按钮点击监听器
 */
class BaiduMapNavigateListener implements View.OnClickListener{
	/**
	 * 目的地的MapBean对象信息
	 */
	private final MapBean mapBean;
	/**
	 * 目的地的坐标
	 */
	private final LatLng destination;
	
	/**
	 * 外部类引用
	 */
	final BaiduMapModelActivity owner;

	/**
	 * 构造方法，绑定外部类
	 */
	BaiduMapNavigateListener(BaiduMapModelActivity owner,MapBean mapBean,LatLng destination) {
		this.owner = owner;
		this.mapBean = mapBean;
		this.destination = destination;
	}

	

	@Override
	public void onClick(View v) {
		boolean bdmapIsInstalle = owner.isAppInstalled("com.baidu.BaiduMap");
		// 如果安装了百度地图客户端
		try {
			if (bdmapIsInstalle) {
				// Percent is escaped first so the later %XX codes stay intact. Then &, # and + are
				// encoded because they would split the query or the intent fragment; for example
				// "A&B" becomes "A%26B".
				String requestString = "intent://map/direction?" + "origin=latlng:" + owner.latitude + ","
						+ owner.longitude + "|name:我的位置" + "&destination=" + mapBean.getCategory().replace("%", "%25")
								.replace("&", "%26").replace("#", "%23").replace("+", "%2B")
						+ "&mode=driving" + "&region=上海&"
						+ "referer=Autohome|GasStation#Intent;scheme=bdapp;package=com.baidu.BaiduMap;end";
				Intent intent = Intent.getIntent(requestString);
				owner.startActivity(intent);
			} else {
				// 如果百度地图客户端不存在，直接调用浏览器
				owner.openH5Navigation(destination, mapBean);
			}
		} catch (Exception e) {
		}
	}
}
