/*
 * Handles the reply to the outlet search for the map activity. It parses the body, checks whether
 * the session has expired, and when the status code is 0 turns each entry of data.items into a
 * MapBean appended to the activity's mapBeans. It then posts 502 to the activity's static handler
 * if any items came back and 501 if none did. A transport failure or a parse error also posts 501.
 * An expired session or a non-zero status code sends no message from here.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.v4.bean.MapBean;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class MapDataCallback implements ResultCallback{

    private final MoreGeneralMapActivity20160303 activity;
    MapDataCallback(MoreGeneralMapActivity20160303 activity){
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        if(result.code==0){
            try {
                JSONObject response = new JSONObject(result.data.toString());
                if(!checkResponse(activity,response)){
                    if(response.getJSONObject("status").getInt("code")==0){
                        JSONObject object = response.optJSONObject("data");
                        if (object.optJSONArray("items").length() > 0) {
                            // Old results are cleared only when the new list is non-empty, so an
                            // empty reply keeps the previous beans in place while 501 is sent.
                            activity.mapBeans.clear();
                        }
                        JSONArray array = object.optJSONArray("items");
                        for(int i=0;i<object.optJSONArray("items").length();i++){
                            // The opt getters give an empty string for a missing text field and
                            // NaN for a missing lat or lng, so incomplete entries still produce a
                            // bean.
                            String name = array.optJSONObject(i).optString("name");
                            String areaName = array.optJSONObject(i).optString("area").toString();
                            double lat = array.optJSONObject(i).optDouble("lat");
                            double lng = array.optJSONObject(i).optDouble("lng");
                            String address = array.optJSONObject(i).optString("address");
                            String type = array.optJSONObject(i).optString("type");
                            String distance = array.optJSONObject(i).optString("distance");
                            String wlanRadii = array.optJSONObject(i).optString("wlanArea"); // wlan覆盖区域范围
                            // getJSONObject, unlike optJSONObject on the nearby lines, throws
                            // JSONException for an entry that is not an object, which ends in the
                            // 501 path.
                            String openHours = array.getJSONObject(i).optString("openHours"); // 营业时间段
                            String contactPhone = array.getJSONObject(i).optString("phone");

                            String webUrl = array.optJSONObject(i).optString("webUrl");

                            MapBean bean = new MapBean();
                            // The bean stores distance through setCity, address through
                            // setCategory, area through setPhoto and name through setOpenTime, so
                            // code that reads these beans finds the values under those properties.
                            bean.setPhone(contactPhone);
                            bean.setType(type);
                            bean.setCity(distance);
                            bean.setWlanArea(wlanRadii);
                            bean.setCategory(address);
                            bean.setPhoto(areaName);
                            bean.setLatitude(lat);
                            bean.setLongitude(lng);
                            bean.setOpenTime(name);
                            bean.setOpenHours(openHours);
                            bean.setWebUrl(webUrl);

                            activity.mapBeans.add(bean);
                        }

                        if(object.optJSONArray("items").length()!=0){
                            MoreGeneralMapActivity20160303.handler.sendEmptyMessage(502);
                        }else{
                            MoreGeneralMapActivity20160303.handler.sendEmptyMessage(501);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MoreGeneralMapActivity20160303.handler.sendEmptyMessage(501);     //解析失败
            }
        }else{
            MoreGeneralMapActivity20160303.handler.sendEmptyMessage(501);     //请求请求失败
        }
    }


    public boolean checkResponse(Context context, JSONObject response) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(response);
    }

}
