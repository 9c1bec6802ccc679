/*
 * Parses a map search response into MapBean objects in the activity's mapBeans list, then tells
 * MapSearchActivity's static handler which outcome occurred. Message 4656 means at least one item
 * was parsed. Message 12888 covers every other path: a non-zero transport code, a session-expiry
 * match, a non-zero status code, a parse exception, and also an empty item list. The list is
 * cleared only after the status code passes, so on the earlier failure paths mapBeans keeps
 * whatever the previous search left in it.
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

class MapSearchListener implements ResultCallback {
    final MapSearchActivity activity;

    MapSearchListener(MapSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Result2 result) {
        // result.code is the transport-level outcome; any non-zero value skips parsing entirely.
        if (result.code == 0) {
            try {
                // A malformed body throws JSONException here and is reported as 12888 by the catch
                // below.
                JSONObject body = new JSONObject(result.data.toString());
                // When the session-expiry check matches, or the status code is not 0, 12888 is
                // posted.
                if (!this.isServerError(this.activity, body)) {
                    // getJSONObject throws when "status" is absent, which also ends in the catch
                    // and 12888.
                    JSONObject pack = body.getJSONObject("status");
                    if (pack.getInt("code") == 0) {
                        JSONObject _response = body.optJSONObject("data");
                        JSONArray _results = _response.optJSONArray("items");
                        // Clearing before the loop makes each successful search replace earlier
                        // results instead of appending to them.
                        if (this.activity.mapBeans != null)
                            this.activity.mapBeans.clear();
                        // Each item is read with opt getters, so missing keys give empty strings,
                        // or NaN for lat and lng, rather than exceptions; getJSONObject(i) throws
                        // only if an entry is not an object.
                        for (int i = 0; i < _response.optJSONArray("items").length(); i++) {
                            String _name = _results.getJSONObject(i).optString("name");
                            String _areaType = _results.optJSONObject(i)
                                    .optString("area").toString();
                            double _lat = _results.optJSONObject(i)
                                    .optDouble("lat");
                            double _lng = _results.optJSONObject(i).optDouble(
                                    "lng");
                            String _area = _results.optJSONObject(i).optString(
                                    "address");
                            String _openTime = _results.optJSONObject(i)
                                    .optString("type");
                            String _distance = _results.optJSONObject(i)
                                    .optString("distance");
                            String _district = _results.optJSONObject(i)
                                    .optString("wlanArea");
                            String _welcometip = _results.getJSONObject(i)
                                    .optString("openHours");
                            String _phone = _results.getJSONObject(i)
                                    .optString("phone");
                            String _webUrl = _results.getJSONObject(i)
                                    .optString("webUrl");
                            // JSON keys and MapBean setters do not all match by name: for example
                            // type goes to setInfo and the hall's name to setOpenTime, which is what
                            // the list and the detail page read.
                            MapBean _bean = new MapBean();
                            _bean.setPhone(_phone);// 营业厅号码
                            _bean.setInfo(_openTime);
                            _bean.setCity(_distance);// 距离
                            _bean.setArea(_district);// 所在区域
                            _bean.setCategory(_area);// 地址
                            _bean.setPhoto(_areaType);
                            _bean.setLatitude(_lat);
                            _bean.setLongitude(_lng);
                            _bean.setOpenTime(_name);// 营业厅名称
                            _bean.setOpenHours(_welcometip);
                            _bean.setWebUrl(_webUrl);
                            this.activity.mapBeans.add(_bean);
                        }
                        // An empty array posts the same 12888 as a failure, so the activity cannot
                        // tell "no results" from an error; with zero items mapBeans is left empty
                        // after the clear above.
                        if (_response.optJSONArray("items").length() == 0) {
                            MapSearchActivity.handler.sendEmptyMessage( 12888 );
                        } else {
                            MapSearchActivity.handler
                                    .sendEmptyMessage(4656);
                        }
                    } else {
                        MapSearchActivity.handler.sendEmptyMessage( 12888 );
                    }
                } else {
                    MapSearchActivity.handler.sendEmptyMessage( 12888 );
                }
            } catch (JSONException e) {
                e.printStackTrace();
                MapSearchActivity.handler.sendEmptyMessage( 12888 );
            }
        } else {
            MapSearchActivity.handler.sendEmptyMessage( 12888 );
        }
    }

    /**
     * Returns true only when SessionExpiryChecker reports expiry for the parsed root; a new
     * checker is built with the given context on each call.
     */
    public boolean isServerError(Context context, JSONObject root) {
        SessionExpiryChecker expiryChecker = new SessionExpiryChecker( context );
        if (expiryChecker.isSessionExpired( root )) {
            return true;
        }
        return false;
    }

}
