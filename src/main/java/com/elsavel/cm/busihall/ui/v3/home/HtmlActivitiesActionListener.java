/*
 * Decides what the activity page's action button does, using the owner's fields. A non-empty
 * control2 wins and is handed to FloorNavigator as a FloorItemBean. Otherwise iosLink picks an SMS
 * compose screen, the dialer, a web page carrying a login token or, for signed-in users, a native
 * screen. Signed-out users who reach that last branch get the owner's login prompt instead.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.bean.menu.MenuItem2;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.BroadBandActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

/**
 * 活动列表页 - 活动操作按钮监听器
 * iosLink: "10001" 发短信, "10000" 打电话, "20150804" 特殊活动页
 */
class HtmlActivitiesActionListener implements View.OnClickListener {

    final HTMLForActivities owner;

    HtmlActivitiesActionListener(HTMLForActivities owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(owner.control2)) {
            FloorItemBean item = new FloorItemBean();
            item.setController(owner.control2);
            item.setIosLink(owner.iosLink);
            item.setTitle(owner.title);
            item.setWebUrl(owner.webUrl2);
            item.setContent(owner.content);
            // Integer.parseInt throws NumberFormatException unless activityId is a decimal
            // integer, so this branch needs a numeric id.
            item.setActivityId(Integer.parseInt(owner.activityId));
            item.setActivityMark(owner.activityMark);
            item.setPosition("-1");
            FloorNavigator.launchFloorItem(owner, item);
        } else if (owner.iosLink.equals("10001")) {
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            // The code and content entries of extraParams become the SMS recipient and the
            // prefilled body text.
            intent.setData(Uri.parse("smsto:" + owner.extraParams.get("code")));
            intent.putExtra("sms_body", owner.extraParams.get("content"));
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            owner.startActivity(intent);
        } else if (owner.iosLink.equals("10000")) {
            // ACTION_DIAL opens the dialer with the number filled in and needs no call permission.
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + owner.extraParams.get("code")));
            owner.startActivity(intent);
        } else if (owner.iosLink.equals("20150804")) {
            Map<String, String> extraParams = new HashMap<String, String>();
            extraParams.put("title", owner.title);
            // The token comes from the cached home data when present, else from the static login
            // result, else an empty string.
            MenuItem2 menuItem2 = (MenuItem2) owner.app.getSessionMap().get("homeData");
            String token;
            if (menuItem2 == null) {
                if (LoginActivityWithShortMessage.loginResult != null) {
                    token = LoginActivityWithShortMessage.loginResult.detail.token;
                } else {
                    token = "";
                }
            } else {
                token = menuItem2.detail.token;
            }
            try {
                // URL-encoding keeps characters such as + or & in the token from breaking the
                // query string; if the exception is caught, the token stays unencoded.
                token = URLEncoder.encode(token, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // With no webUrl2, the fixed activity URL gets token and actId query parameters.
            // Otherwise the token is appended after an &, so webUrl2 must already carry a query
            // string.
            extraParams.put("webUrl", TextUtils.isEmpty(owner.webUrl2) ? "https://portal.example:1443/cmbh3/activity/hnyqc_step1" + "?" + "token=" + token + "&" + "actId=" + owner.code : owner.webUrl2 + "&" + "token=" + token);
            FloorNavigator.startActivityByClassName(owner, extraParams, HTMLActivity.TAG);
        } else {
            // Code 1000006_19_01 opens BroadBandActivity and passes the code as both code and
            // serviceId; any other code parses iosLink as an int to look up a class name.
            if (owner.isLoggedIn()) {
                if ("1000006_19_01".equals(owner.code)) {
                    Intent intent = new Intent(owner, BroadBandActivity.class);
                    intent.putExtra("code", owner.code);
                    intent.putExtra("serviceId", owner.code);
                    owner.startActivity(intent);
                } else {
                    FloorNavigator.startActivityByClassName(owner, owner.extraParams, FloorNavigator.resolveClassNameByCode(Integer.parseInt(owner.iosLink)));
                }
            } else {
                owner.showLoginPromptAlt();
            }
        }
    }
}
