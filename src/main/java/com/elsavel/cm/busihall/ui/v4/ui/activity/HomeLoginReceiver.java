/*
 * Runs a round of requests on the home activity whenever its broadcast arrives. It always sends
 * the precisionMarket request and adds a password check for login model "0". Then, depending on
 * splashConfig.showNotice, it either sends the change_card_remind1 request or requests splash
 * info. Every reply is routed to HomeActivity's static handler.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.elsavel.cm.busihall.util.CommonRequester;
import com.elsavel.cm.busihall.util.CustomerRequestSender;
import com.elsavel.cm.busihall.util.LoginRequester;
import com.sh.cm.busihall.R;

class HomeLoginReceiver extends BroadcastReceiver {
    final HomeActivity activity;

    HomeLoginReceiver(HomeActivity homeActivity) {
        this.activity = homeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            // With a null intent, the earlier pendingText is kept, so the "0" check below can act
            // on a value left by a previous broadcast.
            this.activity.pendingText = intent.getStringExtra("fLoginModel");
        }
        CustomerRequestSender.sendRequest(this.activity, this.activity.getString(R.string.precisionMarket), HomeActivity.handler, 8452);
        // Login model "0" also requires a password check
        if ("0".equals(this.activity.pendingText)) {
            LoginRequester.login(this.activity, this.activity.getString(R.string.pwdCheck), HomeActivity.handler);
        }
        if (this.activity.splashConfig.showNotice) {
            CommonRequester.getInstance().sendPlainRequest(this.activity.getResources().getString(R.string.change_card_remind1), this.activity.buildMobileBody(), 8193, context, HomeActivity.handler);
        } else {
            this.activity.requestSplashInfo();
        }
    }
}
