/*
 * Turns a keyword-search reply into MapBean objects for the map activity's mapBeans. An expired
 * session or a non-zero status code returns with no message. A non-empty item list posts 4144, an
 * empty one posts 507, and a parse error or a non-zero transport code posts 501.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;

import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.ui.v4.bean.MapBean;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MoreGeneralMapSearchResponseHandler implements ResultCallback {
    final MoreGeneralMapActivity20160303 owner;

    MoreGeneralMapSearchResponseHandler(MoreGeneralMapActivity20160303 activity) {
        this.owner = activity;
    }

    @Override
    public void onResult(Result2 data) {
        if (data.code == 0) {
            try {
                JSONObject json = new JSONObject(data.data.toString());
                if (isErrorResponse(this.owner, json) || json.getJSONObject("status").getInt("code") != 0) {
                    return;
                }
                JSONObject responseJson = json.optJSONObject("data");
                if (responseJson.optJSONArray("items").length() > 0) {
                    // The list is cleared only when items is non-empty, so an empty result keeps
                    // the previous beans in mapBeans while 507 is posted.
                    this.owner.mapBeans.clear();
                }
                JSONArray items = responseJson.optJSONArray("items");
                for (int i = 0; i < responseJson.optJSONArray("items").length(); i++) {
                    // Here name is read with opt; an absent lat or lng still becomes NaN, and
                    // other absent strings become empty.
                    String title = items.optJSONObject(i).opt("name").toString();
                    String no = items.optJSONObject(i).optString("area").toString();
                    double latitude = items.optJSONObject(i).optDouble("lat");
                    double longitude = items.optJSONObject(i).optDouble("lng");
                    String address = items.optJSONObject(i).optString("address");
                    String wlanArea = items.optJSONObject(i).optString("wlanArea");
                    String id = items.optJSONObject(i).optString("type");
                    String distance = items.optJSONObject(i).optString("distance");
                    String openTime = items.getJSONObject(i).optString("openHours");
                    String tel = items.getJSONObject(i).optString("phone");
                    String intro = items.optJSONObject(i).optString("webUrl");
                    MapBean bean = new MapBean();
                    // JSON keys go to setters with other names, the same way as in the nearby
                    // handler: name to openTime, address to category, area to photo, distance to
                    // city.
                    bean.setPhone(tel);
                    bean.setCategory(address);
                    bean.setPhoto(no);
                    bean.setLatitude(latitude);
                    bean.setLongitude(longitude);
                    bean.setOpenTime(title);
                    bean.setCity(distance);
                    bean.setType(id);
                    bean.setWlanArea(wlanArea);
                    bean.setOpenHours(openTime);
                    bean.setWebUrl(intro);
                    this.owner.mapBeans.add(bean);
                }
                if (responseJson.optJSONArray("items").length() > 0) {
                    MoreGeneralMapActivity20160303.handler.sendEmptyMessage(4144);
                    return;
                } else {
                    MoreGeneralMapActivity20160303.handler.sendEmptyMessage(507);
                    return;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MoreGeneralMapActivity20160303.handler.sendEmptyMessage(501);
                return;
            }
        }
        // Runs only for a non-zero transport code, because every path inside the if block returns.
        MoreGeneralMapActivity20160303.handler.sendEmptyMessage(501);
    }

    public boolean isErrorResponse(Context context, JSONObject data) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(data);
    }
}
