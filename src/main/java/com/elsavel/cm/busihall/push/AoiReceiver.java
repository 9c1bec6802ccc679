/*
 * When the SDK's wake-up rebind broadcast arrives, re-initialises the push SDK with a new callback
 * bound to the application context; other actions are ignored.
 */
package com.elsavel.cm.busihall.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.cmcc.aoe.push.aoeSDK.AoiSDK;

public class AoiReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals("com.aoe.action.WAKEUP_APP_REBIND")) {
			// 应用休眠恢复后重新激活aoi

			// 激活aoi相关接口
			AoiSDK mAoiSDK = new AoiSDK();
			AoiPushCallback mCallback = new AoiPushCallback(context.getApplicationContext());
			mAoiSDK.init(context.getApplicationContext(), "YOUR_AOI_APP_ID",
					mCallback);
		}
	}
}
