/*
 * Handles a tap on a branch row's detail button, choosing the detail screen by the adapter's
 * source path.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.v4.ui.activity.MyMapDetailActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.MyMapDetailWLANActivity;

import java.io.Serializable;

/**
 * 营业厅详细点击事件监听
 *
 */
class MapDetailClickListener implements View.OnClickListener {

	final MapBranchAdapter adapter;
	private final int position;

	MapDetailClickListener(MapBranchAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// source must be non-null because equals is called on it; a source matching neither path
		// does nothing.
		if(adapter.source.equals("/ui/offices")){
			// An empty list shows a failure toast instead of opening the detail screen.
			if(adapter.branches.size()==0){
				MessageUtil.showToast(adapter.context, "获取数据失败", 2);
			}else{
				Intent intent = new Intent(adapter.context,MyMapDetailActivity.class);
				Bundle map = new Bundle();
				map.putSerializable("mapBean", (Serializable)adapter.branches.get(position));
				map.putDouble("lat", adapter.location.getLatitude());
				map.putDouble("lng", adapter.location.getLongitude());
				intent.putExtras(map);
				adapter.context.startActivity(intent);
			}
		}else if(adapter.source.equals("/ui/wlans")){
			// The WLAN screen gets only the bean, with no coordinates, so adapter.location is not
			// read on this path.
			Intent intent = new Intent(adapter.context,MyMapDetailWLANActivity.class);
			Bundle map = new Bundle();
			map.putSerializable("mapBean", (Serializable)adapter.branches.get(position));
			intent.putExtras(map);
			adapter.context.startActivity(intent);
		}
	}
}
