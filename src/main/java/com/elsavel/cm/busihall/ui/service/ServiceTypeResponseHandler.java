/*
 * Parses the service-type response into a BillList and reports to ServiceTypeBusiness through its
 * uiHandler. A non-zero result code sends 1 with no obj, and an expired session sends 8193 with
 * status.msg. Status code 0 builds one BillGroup per offer, each holding one ServiceItem per item,
 * stores the result in serviceData and sends it as 0. Any other status sends 1 with status.msg,
 * and a JSONException anywhere sends 10006.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.bean.service.bill.BillGroup;
import com.elsavel.cm.busihall.ui.bean.service.bill.BillList;
import com.elsavel.cm.busihall.ui.bean.service.bill.ServiceItem;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class ServiceTypeResponseHandler implements ResultCallback {

    final ServiceTypeBusiness business;

    ServiceTypeResponseHandler(ServiceTypeBusiness business) {
        this.business = business;
    }

    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                // Parsed with org.json, so a body that is not a JSON object throws here and ends
                // up as 10006.
                JSONObject json = new JSONObject(result.data.toString());

                if (isLoginRequired(business, json)) {
                    Message msg = business.uiHandler.obtainMessage();
                    msg.obj = json.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    business.uiHandler.sendMessage(msg);
                } else {
                    JSONObject jsonStatus = json.optJSONObject("status");
                    // optInt returns 0 when code is missing or not numeric, so such replies take
                    // the success branch.
                    int statusCode = jsonStatus.optInt("code");

                    if (statusCode == 0) {
                        // Offer order is kept: group i is built from offers[i], and that offer's
                        // category becomes the group title.
                        JSONArray offersArray = json.optJSONObject("data")
                                .optJSONArray("offers");
                        List<BillGroup> groups = new ArrayList<BillGroup>();

                        for (int i = 0; i < offersArray.length(); i++) {
                            List<ServiceItem> items = new ArrayList<ServiceItem>();
                            BillGroup group = new BillGroup();
                            JSONObject offerObject = offersArray.optJSONObject(i);

                            group.title = offerObject.optString("category");

                            JSONArray itemsArray = offerObject.optJSONArray("items");
                            // Every item field is read with optString, which yields an empty
                            // string rather than null for a missing key.
                            for (int j = 0; j < itemsArray.length(); j++) {
                                ServiceItem item = new ServiceItem();
                                item.category = itemsArray.optJSONObject(j).optString("category");
                                item.code = itemsArray.optJSONObject(j).optString("code");

                                try {
                                    item.icon = itemsArray.optJSONObject(j).optString("icon");
                                } catch (Exception e) {
                                    business.uiHandler.sendEmptyMessage(10006);
                                }

                                item.id = itemsArray.optJSONObject(j).optString("ID");

                                try {
                                    item.androidLink = itemsArray.optJSONObject(j).optString("androidLink");
                                } catch (Exception e) {
                                    business.uiHandler.sendEmptyMessage(10006);
                                }

                                item.subTitle = itemsArray.optJSONObject(j).optString("subTitle");
                                item.title = itemsArray.optJSONObject(j).optString("title");
                                item.name = item.title; // BusiTypeAdapter shows the row's name

                                items.add(item);
                            }

                            group.items = items;
                            groups.add(group);
                        }

                        // serviceData is replaced rather than merged. The same object goes out as
                        // msg.obj, so the field and the message share it.
                        business.serviceData = new BillList();
                        business.serviceData.records = groups;

                        Message msg = business.uiHandler.obtainMessage();
                        msg.obj = business.serviceData;
                        msg.what = 0;
                        business.uiHandler.sendMessage(msg);
                    } else {
                        Message msg = business.uiHandler.obtainMessage();
                        // Unlike optString, getString throws when msg is absent, which lands in
                        // the catch and sends 10006 instead of 1.
                        msg.obj = jsonStatus.getString("msg");
                        msg.what = 1;
                        business.uiHandler.sendMessage(msg);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                business.uiHandler.sendEmptyMessage(10006);
            }
        } else {
            // A failed request sends 1 with obj left null, unlike the status-error branch, which
            // carries a text.
            business.uiHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Creates a new SessionExpiryChecker on each call and returns its verdict on the whole
     * response.
     */
    public boolean isLoginRequired(Context context, JSONObject resultJson) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(resultJson);
    }
}
