/*
 * Announces a change of login state: it broadcasts a fixed action, then sends each main fragment's
 * static handler its own empty message.
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.content.Intent;

import com.elsavel.cm.busihall.ui.v4.ui.fragment.HomeFragment;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.LifeFragment;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.MarketFragment;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.MarketFragment20170211Fragment;
import com.elsavel.cm.busihall.ui.v4.ui.fragment.PromotionFragment;

public class LoginStateNotifier {
	public static void notifyLoginState(Context context){
		notifyFragments(context);
	}

	private static void notifyFragments(Context context) {
		context.sendBroadcast(new Intent("login_state_mine"));
		// Each handler is checked for null, so a fragment whose handler is unset is skipped
		// instead of failing; the what values differ per fragment and must match what each handler
		// expects.
		if(HomeFragment.handler != null){
			HomeFragment.handler.sendEmptyMessage(4096);
		}
		
		if(PromotionFragment.handler != null){
			PromotionFragment.handler.sendEmptyMessage(4096);
		}
		
		if(LifeFragment.handler != null){
			LifeFragment.handler.sendEmptyMessage(4352);
		}
		
		if(MarketFragment.handler != null){
			MarketFragment.handler.sendEmptyMessage(10001);
		}
		
		if(MarketFragment20170211Fragment.handler != null){
			MarketFragment20170211Fragment.handler.sendEmptyMessage(9475);
		}
	}
}
