/*
 * When run, posts the mail count request. It uses the activity reached through
 * AccountSwitchCallback2 for the URL, the login JSON body and the requestCallback that receives
 * the result.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import com.elsavel.cm.busihall.data.RequestHelper;
import com.sh.cm.busihall.R;

/**
 * 邮箱消息数量请求 Runnable
 * 用于异步发起邮箱消息数量查询请求
 */
class MailNumRunnable2 implements Runnable {

    final AccountSwitchCallback2 outer;
    private final RequestHelper helper;

    MailNumRunnable2(AccountSwitchCallback2 outer, RequestHelper helper) {
        this.outer = outer;
        this.helper = helper;
    }

    @Override
    public void run() {
        helper.post(outer.activity.resources.getString(R.string.getMailNum), outer.activity.buildLoginJson(), outer.activity.requestCallback);
    }
}
