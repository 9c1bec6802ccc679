/*
 * Opens the destination for a tapped search history entry. The entry at position in
 * activity.historyRecords supplies the extras. An empty ioslink is checked first, then a few fixed
 * item codes, then ioslink values, and the first match wins. Destinations include FloorNavigator
 * screens resolved by class name, explicit intents to BroadBandActivity or MiniHtmlActivity, SMS
 * and dial intents, a login redirect, a tip, and requestServiceData calls.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.fourg.FourGOptional20160112Activity;
import com.elsavel.cm.busihall.ui.activities.FlowBillActivity;
import com.elsavel.cm.busihall.ui.activities.familyBroadbandProceedActivity1;
import com.elsavel.cm.busihall.ui.packages.PhonePackageOptionActivity;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.ui.service.ServiceFeeBill;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.BroadBandActivity;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.Map;

class SearchResultItemClickListener implements AdapterView.OnItemClickListener {

    final SearchActivity activity;

    SearchResultItemClickListener(SearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {

        // position indexes historyRecords directly, so the adapter's items must follow that list's
        // order; code, title, ioslink and webUrl must all be present, since toString on a missing
        // value throws before any navigation.
        Map<String, String> extra = new HashMap<String, String>();
        extra.put("serviceId", activity.historyRecords.get(position).get("code").toString());
        extra.put("title", activity.historyRecords.get(position).get("title").toString());
        extra.put("iosLink", activity.historyRecords.get(position).get("ioslink").toString());
        extra.put("webUrl", activity.historyRecords.get(position).get("webUrl").toString());

        if ("".equals(activity.historyRecords.get(position).get("ioslink"))) {
            // An empty ioslink skips every code check below and opens the class FloorNavigator
            // resolves for 8001, with the four extras.
            FloorNavigator.startActivityByClassName(activity, extra, FloorNavigator.resolveClassNameByCode(Integer.parseInt("8001")));
        } else if (activity.historyRecords.get(position).get("code")
                .equals("1000004_13_71")) {

            // title is put again with the same value; pkgCode adds the item code for the business
            // detail screen.
            extra.put("title", activity.historyRecords.get(position).get("title").toString());
            extra.put("pkgCode", activity.historyRecords.get(position).get("code").toString());
            FloorNavigator.startActivityByClassName(activity, extra, ServiceBusinessDetail.CLASS_NAME);

        } else if (activity.historyRecords.get(position).get("code")
                .equals("1000006_19_01")) {
            // This code opens BroadBandActivity only when logged in; otherwise the SMS login
            // screen opens instead.
            if (activity.isLoggedIn()) {

                Intent intent = new Intent(activity, BroadBandActivity.class);
                // Started with an explicit intent rather than FloorNavigator, carrying the fixed
                // code as both code and serviceId.
                intent.putExtra("code", "1000006_19_01");
                intent.putExtra("serviceId", "1000006_19_01");
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent();
                intent.setClass(activity, LoginActivityWithShortMessage.class);
                activity.startActivity(intent);
            }
        } else if (activity.historyRecords.get(position).get("code")
                .equals("1000006_19_02")) {


            // This code opens the proceed screen with null, so none of the prepared extras are
            // sent.
            FloorNavigator.startActivityByClassName(activity, null, familyBroadbandProceedActivity1.className);
        } else if (activity.historyRecords.get(position).get("code").equals("380000184301") || activity.historyRecords.get(position).get("code").equals("380000184302")) {
            // Either of the two codes opens the same screen, with pkgCode set to whichever one
            // matched.
            extra.put("pkgCode", activity.historyRecords.get(position).get("code").toString());
            FloorNavigator.startActivityByClassName(activity, extra, FourGOptional20160112Activity.TAG);

        } else if (activity.historyRecords.get(position).get("code").equals("1000010_34_175")) {
            // This single code shows a tip through showUnregisteredTip instead of navigating.
            activity.showUnregisteredTip();
        } else {
            // ioslink picks the destination from here on, but only after the code checks above
            // fail. For example, code 1000006_19_02 with ioslink 6002 opens the proceed screen,
            // not this branch.
            if ("6002".equals(activity.historyRecords.get(position).get("ioslink").toString())) {

                // modleType must be present here; 1 opens the business detail screen with pkgCode,
                // and any other value resolves a class from ioslink.
                if ("1".equals(activity.historyRecords.get(position).get("modleType").toString())) {

                    extra.put("title", activity.historyRecords.get(position).get("title").toString());
                    extra.put("pkgCode", activity.historyRecords.get(position).get("code").toString());
                    FloorNavigator.startActivityByClassName(activity, extra, ServiceBusinessDetail.CLASS_NAME);
                } else {
                    // ioslink is known to be 6002 here, so parseInt gives 6002 and FloorNavigator
                    // resolves that code's class.
                    FloorNavigator.startActivityByClassName(activity, extra, FloorNavigator.resolveClassNameByCode(Integer.parseInt((String) activity.historyRecords.get(position).get("ioslink"))));
                }
            } else if ("201503".equals(activity.historyRecords.get(position).get("ioslink").toString())) {
                // month is the first entry of getRecentMonths with dashes removed, so a value
                // shaped yyyy-MM becomes yyyyMM.
                extra.put("month", CommonUtils.getRecentMonths()[0]
                        .replaceAll("-", ""));
                FloorNavigator.startActivityByClassName(activity, extra, FlowBillActivity.CLASS_NAME);

            } else if ("201511".equals(activity.historyRecords.get(position).get("ioslink").toString())) {
                extra.put("title", "我的订单");
                // title and webUrl are overwritten with a fixed title and a resource URL, then
                // copied into a FloorItemBean; the extras map itself is not sent.
                extra.put("webUrl", activity.getResources().getString(R.string.my_order));
                Intent intent = new Intent(activity,
                        MiniHtmlActivity.class);
                FloorItemBean floorItemBean = new FloorItemBean();
                floorItemBean.setWebUrl(extra.get("webUrl"));
                floorItemBean.setTitle(extra.get("title"));
                // fFreeLogin is false for every MiniHtmlActivity launch in this method.
                intent.putExtra("fFreeLogin", false);
                intent.putExtra("floorItemBean", floorItemBean);
                activity.startActivity(intent);
            } else if ("201514".equals(activity.historyRecords.get(position).get("ioslink").toString())) {

                extra.put("title", "话费购物");
                // Same pattern as the 201511 case, with the market_shopping resource URL and its
                // own fixed title.
                extra.put("webUrl", activity.getResources().getString(R.string.market_shopping));

                Intent intent = new Intent(activity,
                        MiniHtmlActivity.class);
                FloorItemBean floorItemBean = new FloorItemBean();
                floorItemBean.setWebUrl(extra.get("webUrl"));
                floorItemBean.setTitle(extra.get("title"));
                intent.putExtra("fFreeLogin", false);
                intent.putExtra("floorItemBean", floorItemBean);
                activity.startActivity(intent);
            } else if ("10001".equals(activity.historyRecords.get(position).get("ioslink").toString())) {

                // ioslink 10001 composes an SMS: the record's code is the recipient and its
                // content field the body, so content must be present.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri
                        .parse("smsto:"
                                + activity.historyRecords.get(position).get("code")));
                intent.putExtra("sms_body", activity.historyRecords.get(position).get("content").toString());
                // setFlags replaces any existing flags with FLAG_ACTIVITY_CLEAR_TOP alone.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                activity.startActivity(intent);

            } else if ("10000".equals(activity.historyRecords.get(position).get("ioslink").toString())) {

                // ACTION_DIAL opens the dialer with code filled in and needs no CALL_PHONE permission.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri
                        .parse("tel:"
                                + activity.historyRecords.get(position).get("code")));
                activity.startActivity(intent);
            } else if ("201516".equals(activity.historyRecords.get(position).get("ioslink").toString())) {
                // Sends a request with the servicedeal resource string and 1001 instead of opening
                // a screen.
                activity.requestServiceData(activity.getResources().getString(R.string.servicedeal), 1001);


            } else if ("3005".equals(activity.historyRecords.get(position).get("ioslink").toString())) {
                // Opens the package option screen with no extras.
                FloorNavigator.startActivityByClassName(activity, null, PhonePackageOptionActivity.TAG);
            } else if ("10007".equals(activity.historyRecords.get(position).get("ioslink").toString()) || "周末流量9折".equals(activity.historyRecords.get(position).get("title"))) {

                // Reached for ioslink 10007, or for the title 周末流量9折 when ioslink matched no
                // earlier branch, and opens the record's own webUrl and title.
                Intent intent = new Intent(activity,
                        MiniHtmlActivity.class);
                FloorItemBean floorItemBean1 = new FloorItemBean();
                floorItemBean1.setWebUrl(extra.get("webUrl"));
                floorItemBean1.setTitle(extra.get("title"));
                intent.putExtra("fFreeLogin", false);
                intent.putExtra("floorItemBean", floorItemBean1);
                activity.startActivity(intent);
            } else if ("8001".equals(activity.historyRecords.get(position).get("ioslink").toString())) {
                // webUrl is put again with the record's value already in extras, so the bean gets
                // the record's webUrl.
                extra.put("webUrl", activity.historyRecords.get(position).get("webUrl").toString());
                Intent intent = new Intent(activity,
                        MiniHtmlActivity.class);
                FloorItemBean floorItemBean = new FloorItemBean();
                floorItemBean.setTitle(extra.get("title"));
                floorItemBean.setWebUrl(extra.get("webUrl"));
                intent.putExtra("fFreeLogin", false);
                intent.putExtra("floorItemBean", floorItemBean);
                activity.startActivity(intent);
            } else if ("201507".equals(activity.historyRecords.get(position).get("ioslink").toString())) {
                // Opens the fee bill screen by class name with no extras.
                FloorNavigator.startActivityByClassName(activity, null, ServiceFeeBill.className);
            } else if ("201515".equals(activity.historyRecords.get(position).get("ioslink").toString())) {
                // Sends a request with the getMyActivities resource string and 1004.
                activity.requestServiceData(activity.getResources().getString(R.string.getMyActivities), 1004);
            } else {
                // Any other ioslink is parsed as an int and resolved to a class, so a non-numeric
                // value throws NumberFormatException here.
                FloorNavigator.startActivityByClassName(activity, extra, FloorNavigator.resolveClassNameByCode(Integer.parseInt((String) activity.historyRecords.get(position).get("ioslink"))));
            }
        }
    }
}
