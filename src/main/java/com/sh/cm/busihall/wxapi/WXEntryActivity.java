/*
 * Activity that receives WeChat callbacks; all its handling comes from WXCallbackActivity, and its
 * onCreate only calls through to it.
 */
package com.sh.cm.busihall.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.weixin.callback.WXCallbackActivity;

/**
 * 接收微信返回值
 * */
public class WXEntryActivity extends WXCallbackActivity {

	private String TAG = "WXEntryActivity";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	private Activity getActivity(){
		return this;
	}
}
