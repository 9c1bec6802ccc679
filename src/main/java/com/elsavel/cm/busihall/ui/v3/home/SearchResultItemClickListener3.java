/*
 * Routes a tap on a search result row to a call, an SMS, a web page, a dialog or an app screen.
 * The row's data is the map at the tapped index of the activity's resultItems. Logged-out taps on
 * rows whose isFunction is "true" show a two-button login prompt built with
 * LoginPromptClickListener and LoginPromptCancelListener, which reach the activity again through
 * this listener. Every other tap first saves the row through saveSelectedItem and builds a params
 * map. The target is then chosen by code first and ioslink second, and FloorNavigator starts most
 * of the screens.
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

class SearchResultItemClickListener3 implements AdapterView.OnItemClickListener {
    /**
     * Read by LoginPromptClickListener and LoginPromptCancelListener through their parent
     * reference.
     */
    final SearchResultActivity activity;

    SearchResultItemClickListener3(SearchResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
        Map<String, String> params;
        // Only the exact string "true" in isFunction triggers the prompt; the confirm listener
        // keeps i so it can read the same row later.
        if ("true".equals(((Map)this.activity.resultItems.get(i)).get("isFunction")) && !this.activity.isLoggedIn()) {
            this.activity.showDialogWithButtons("温馨提示", "亲，请您先登录", new String[]{"立即登录", "再逛逛"}, new LoginPromptClickListener(this, i), new LoginPromptCancelListener(this));
        } else {
            params = new HashMap();
            // The saved array has a fixed layout: 0 name, 1 code, 2 ioslink, 3 webUrl or null, 4
            // isFunction, 5 modleType, 6 content. Name, code, ioslink, isFunction, modleType and
            // content must be present, because toString on a missing value throws
            // NullPointerException.
            String[] strArray = new String[]{((Map)this.activity.resultItems.get(i)).get("name").toString(), ((Map)this.activity.resultItems.get(i)).get("code").toString(), ((Map)this.activity.resultItems.get(i)).get("ioslink").toString(), null, ((Map)this.activity.resultItems.get(i)).get("isFunction").toString(), ((Map)this.activity.resultItems.get(i)).get("modleType").toString(), ((Map)this.activity.resultItems.get(i)).get("content").toString()};
            // webUrl is optional at this point: only when the key exists does it fill slot 3 and
            // go into params.
            if (((Map)this.activity.resultItems.get(i)).containsKey("webUrl")) {
                strArray[3] = ((Map)this.activity.resultItems.get(i)).get("webUrl").toString();
                params.put("webUrl", strArray[3]);
            }
            // The row is saved before any branch runs, including the branches that only show a
            // dialog.
            this.activity.saveSelectedItem(strArray);
            params.put("serviceId", ((Map)this.activity.resultItems.get(i)).get("code").toString());
            params.put("title", ((Map)this.activity.resultItems.get(i)).get("name").toString());
            params.put("iosLink", ((Map)this.activity.resultItems.get(i)).get("ioslink").toString());
            // Rows with ioslink 8001 must also carry id and activityMark; these two values also
            // feed the FloorItemBean in the final web page branch.
            if (((Map)this.activity.resultItems.get(i)).get("ioslink").toString().equals("8001")) {
                params.put("id", ((Map)this.activity.resultItems.get(i)).get("id").toString());
                params.put("activityMark", ((Map)this.activity.resultItems.get(i)).get("activityMark").toString());
            }

            params.put("flag", "false");
            // An empty ioslink is checked before any parse; such a row needs a webUrl key and
            // opens the screen that code 8001 maps to.
            if ("".equals(((Map)this.activity.resultItems.get(i)).get("ioslink"))) {
                params.put("webUrl", ((Map)this.activity.resultItems.get(i)).get("webUrl").toString());
                FloorNavigator.startActivityByClassName(this.activity, params, CommonUtils.getActivityNameByCode(Integer.parseInt("8001")));
            } else if (((Map)this.activity.resultItems.get(i)).get("code").equals("1000004_13_71")) {
                params.put("pkgCode", ((Map)this.activity.resultItems.get(i)).get("code").toString());
                FloorNavigator.startActivityByClassName(this.activity, params, ServiceBusinessDetail.CLASS_NAME);
            } else {
                Intent broadBandIntent;
                Intent intent;
                if (((Map)this.activity.resultItems.get(i)).get("code").equals("1000006_19_01")) {
                    // This row checks login on its own, because the earlier prompt only covers
                    // rows whose isFunction is "true"; a logged-out user gets the login screen
                    // with no extras.
                    if (this.activity.isLoggedIn()) {
                        // The broadband screen gets the fixed code as both code and serviceId
                        // instead of the params map.
                        broadBandIntent = new Intent(this.activity, BroadBandActivity.class);
                        broadBandIntent.putExtra("code", "1000006_19_01");
                        broadBandIntent.putExtra("serviceId", "1000006_19_01");
                        this.activity.startActivity(broadBandIntent);
                    } else {
                        intent = new Intent();
                        intent.setClass(this.activity, LoginActivityWithShortMessage.class);
                        this.activity.startActivity(intent);
                    }
                } else if (((Map)this.activity.resultItems.get(i)).get("code").equals("1000006_19_02")) {
                    // Null params are passed, so none of the values built above reach this screen.
                    FloorNavigator.startActivityByClassName(this.activity, (Map)null, familyBroadbandProceedActivity1.className);
                } else {
                    Intent targetIntent;
                    // The codes 380000184301 and 380000184302 skip this block and are handled by
                    // the last else, which passes pkgCode.
                    if (!((Map)this.activity.resultItems.get(i)).get("code").equals("380000184301") && !((Map)this.activity.resultItems.get(i)).get("code").equals("380000184302")) {
                        if (((Map)this.activity.resultItems.get(i)).get("code").equals("1000010_34_175")) {
                            // Shows the real-name dialog only; nothing is started from this
                            // listener.
                            this.activity.showRealNameDialog();
                        } else if ("6002".equals(((Map)this.activity.resultItems.get(i)).get("ioslink").toString())) {
                            // Under ioslink 6002, modleType "1" opens business detail with the
                            // name as title and the code as pkgCode; other modleType values start
                            // the screen mapped from 6002.
                            if ("1".equals(((Map)this.activity.resultItems.get(i)).get("modleType").toString())) {
                                params.put("title", ((Map)this.activity.resultItems.get(i)).get("name").toString());
                                params.put("pkgCode", ((Map)this.activity.resultItems.get(i)).get("code").toString());
                                FloorNavigator.startActivityByClassName(this.activity, params, ServiceBusinessDetail.CLASS_NAME);
                            } else {
                                FloorNavigator.startActivityByClassName(this.activity, params, CommonUtils.getActivityNameByCode(Integer.parseInt((String)((Map)this.activity.resultItems.get(i)).get("ioslink"))));
                            }
                        } else if ("201503".equals(((Map)this.activity.resultItems.get(i)).get("ioslink").toString())) {
                            // Passes the first entry from getRecentMonths, with every dash
                            // removed, as month.
                            params.put("month", CommonUtils.getRecentMonths()[0].replaceAll("-", ""));
                            FloorNavigator.startActivityByClassName(this.activity, params, FlowBillActivity.CLASS_NAME);
                        } else if ("201511".equals(((Map)this.activity.resultItems.get(i)).get("ioslink").toString())) {
                            params.put("title", "我的订单");
                            params.put("webUrl", this.activity.getResources().getString(R.string.my_order));
                            // The web page is set up only through the FloorItemBean extra and
                            // fFreeLogin false; the params entries put above are not passed to
                            // this intent.
                            FloorItemBean itemBean = new FloorItemBean();
                            itemBean.setTitle("我的订单");
                            itemBean.setWebUrl(this.activity.getResources().getString(R.string.my_order));
                            targetIntent = new Intent(this.activity, MiniHtmlActivity.class);
                            targetIntent.putExtra("floorItemBean", itemBean);
                            targetIntent.putExtra("fFreeLogin", false);
                            this.activity.startActivity(targetIntent);
                        } else if ("201514".equals(((Map)this.activity.resultItems.get(i)).get("ioslink").toString())) {
                            params.put("title", "话费购物");
                            params.put("webUrl", this.activity.getResources().getString(R.string.market_shopping));
                            targetIntent = new Intent(this.activity, MiniHtmlActivity.class);
                            FloorItemBean itemBean = new FloorItemBean();
                            itemBean.setTitle("话费购物");
                            itemBean.setWebUrl(this.activity.getResources().getString(R.string.market_shopping));
                            targetIntent.putExtra("fFreeLogin", false);
                            targetIntent.putExtra("floorItemBean", itemBean);
                            this.activity.startActivity(targetIntent);
                        } else if ("10001".equals(((Map)this.activity.resultItems.get(i)).get("ioslink").toString())) {
                            // Opens an SMS composer addressed to the row's code, with the row's
                            // content as the message body.
                            intent = new Intent("android.intent.action.SENDTO");
                            intent.setData(Uri.parse("smsto:" + ((Map)this.activity.resultItems.get(i)).get("code")));
                            intent.putExtra("sms_body", ((Map)this.activity.resultItems.get(i)).get("content").toString());
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            this.activity.startActivity(intent);
                        } else if ("10000".equals(((Map)this.activity.resultItems.get(i)).get("ioslink").toString())) {
                            // ACTION_CALL places the call to the code directly instead of showing
                            // the dialer, and Android requires the CALL_PHONE permission for it.
                            targetIntent = new Intent("android.intent.action.CALL", Uri.parse("tel:" + ((Map)this.activity.resultItems.get(i)).get("code")));
                            this.activity.startActivity(targetIntent);
                        } else if ("201516".equals(((Map)this.activity.resultItems.get(i)).get("ioslink").toString())) {
                            // Request code 1001 goes with the servicedeal resource, and 1004 goes
                            // with getMyActivities further down.
                            this.activity.queryServiceStatus(this.activity.getResources().getString(R.string.servicedeal), 1001);
                        } else if ("3005".equals(((Map)this.activity.resultItems.get(i)).get("ioslink").toString())) {
                            FloorNavigator.startActivityByClassName(this.activity, params, PhonePackageOptionActivity.TAG);
                        } else if (!"10007".equals(((Map)this.activity.resultItems.get(i)).get("ioslink").toString()) && !"周末流量9折".equals(((Map)this.activity.resultItems.get(i)).get("title"))) {
                            if ("201507".equals(((Map)this.activity.resultItems.get(i)).get("ioslink").toString())) {
                                FloorNavigator.startActivityByClassName(this.activity, (Map)null, ServiceFeeBill.className);
                            } else if ("201515".equals(((Map)this.activity.resultItems.get(i)).get("ioslink").toString())) {
                                this.activity.queryServiceStatus(this.activity.getResources().getString(R.string.getMyActivities), 1004);
                            } else {
                                // Any remaining ioslink must be a numeric string: it is parsed and
                                // mapped to a class name, and a non-numeric value throws
                                // NumberFormatException.
                                FloorNavigator.startActivityByClassName(this.activity, params, CommonUtils.getActivityNameByCode(Integer.parseInt((String)((Map)this.activity.resultItems.get(i)).get("ioslink"))));
                            }
                        } else {
                            // The bean takes its title, webUrl and activityMark from params, so
                            // webUrl is null unless the row had that key, and activityMark and id
                            // are null unless the ioslink is 8001.
                            params.put("code", ((Map)this.activity.resultItems.get(i)).get("code").toString());
                            targetIntent = new Intent(this.activity, MiniHtmlActivity.class);
                            FloorItemBean itemBean = new FloorItemBean();
                            itemBean.setTitle((String)params.get("title"));
                            itemBean.setWebUrl((String)params.get("webUrl"));
                            itemBean.setActivityMark((String)params.get("activityMark"));
                            // id is parsed only when present, and a non-numeric id throws
                            // NumberFormatException.
                            if (params.get("id") != null) {
                                itemBean.setId(Integer.parseInt((String)params.get("id")));
                            }
                            targetIntent.putExtra("fFreeLogin", false);
                            targetIntent.putExtra("floorItemBean", itemBean);
                            this.activity.startActivity(targetIntent);
                        }
                    } else {
                        // Reached only for the codes 380000184301 and 380000184302.
                        params.put("pkgCode", ((Map)this.activity.resultItems.get(i)).get("code").toString());
                        FloorNavigator.startActivityByClassName(this.activity, params, FourGOptional20160112Activity.TAG);
                    }
                }
            }
        }

    }
}
