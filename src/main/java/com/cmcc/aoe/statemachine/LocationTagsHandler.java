/*
 * Handler that saves the location it was built with once a set-tags reply arrives. Only message
 * what 43 carrying an AOESetTagsRsp with code 200 stores the city, province and current time
 * (under SaveTime) in preferences. Any other message or response code leaves preferences
 * unchanged.
 */
package com.cmcc.aoe.statemachine;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.cmcc.aoe.data.AOESetTagsRsp;
import com.cmcc.aoe.debugger.AOEDebugger;
import com.cmcc.aoe.utils.AOESettingsUtil;

class LocationTagsHandler extends Handler {
	private final BDLocation location;
    final AOEEventHandleCenter center;

	LocationTagsHandler(AOEEventHandleCenter center,BDLocation location) {
        this.center = center;
		this.location = location;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 43:
			{
				// msg.obj is cast without a check, so a message 43 must carry an AOESetTagsRsp.
				AOESetTagsRsp tagsRsp = (AOESetTagsRsp) msg.obj;
				if (200 == tagsRsp.mRspCode) {
					// 记下地理位置信息
					AOESettingsUtil.putPrefString(center.mContext, "City", location.getCity());
					AOESettingsUtil.putPrefString(center.mContext, "province", location.getProvince());
					AOESettingsUtil.putPrefLong(center.mContext, "SaveTime", System.currentTimeMillis());
					AOEDebugger.d("AOESTATEMACHINE", "Location Tags" + location.getCity() + ":"
					        + location.getProvince());
					Log.e("AOESTATEMACHINE", "Location Tags post ok");
				}
			}
				break;
		}
	}
}
