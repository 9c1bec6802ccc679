/*
 * Push switch handler that flips the owner's switch state and saves the new value in private
 * preferences. It then resumes or stops JPush to match and logs the tap through WebtrendsUtil.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送开关点击监听器
 */
class SettingPushToggleListener implements View.OnClickListener {

	/**
	 * 外部类引用
	 */
	final SettingActivity owner;

	/**
	 * 构造方法，绑定外部类
	 */
	SettingPushToggleListener(SettingActivity owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.updatePushSwitch(!owner.isPushOn());
		// 保存当前开关状态
		boolean isPushOpen = owner.isPushOn();
		SharedPreferences sp = owner.getSharedPreferences("pull_sign",
				Context.MODE_PRIVATE);
		// commit writes synchronously, so the value is stored before push is resumed or stopped.
		sp.edit().putBoolean("pull_sign", isPushOpen).commit();
		if (isPushOpen) {
			JPushInterface.resumePush(owner);
		} else {
			JPushInterface.stopPush(owner);
		}
		WebtrendsUtil.logError(WebtrendsUtil.moreTab, "推送通知"); // 推送通知按钮
	}

}
