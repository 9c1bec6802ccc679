/*
 * Handles the reply to the area list request for the map activity. It parses the body as JSON,
 * checks whether the session has expired, then fills the activity's areaList and caches the data
 * object in shared preferences. Each outcome is reported to the activity's static handler as a
 * message code. An expired session sends 8193 with the status message text, a filled list sends
 * 508, and a transport failure, a non-zero status code or a parse error each send 501.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

class AreaListCallback implements ResultCallback{

    private final MoreGeneralMapActivity20160303 activity;
    AreaListCallback(MoreGeneralMapActivity20160303 activity){
        this.activity = activity;
    }



    @Override
    public void onResult(Result2 result) {
        if(result.code==0){
            try {
                JSONObject response = new JSONObject(result.data.toString());
                //检查会话是否失效
                if(checkResponse(activity,response)){
                    //若会话失效,发送消息进行处理.
                    Message msg = MoreGeneralMapActivity20160303.handler.obtainMessage();
                    msg.obj = response.optJSONObject("status").optString("msg");
                    msg.what = 8193;
                    MoreGeneralMapActivity20160303.handler.sendMessage(msg);
                }else{
                    // getJSONObject and getInt throw JSONException when status or its code is
                    // missing, so such a reply lands in the catch and sends 501.
                    if(response.getJSONObject("status").getInt("code")==0){
                        JSONObject object = response.optJSONObject("data");
                        // The list is cleared before it is refilled, so a repeated fetch does not
                        // add duplicates. With an empty areas array the list ends up empty, yet
                        // 508 is still sent.
                        activity.areaList.clear();
                        for(int i=0 ;i<object.optJSONArray("areas").length() ;i++){
                            activity.areaList.add(object.optJSONArray("areas").opt(i).toString());
                        }
                        MoreGeneralMapActivity20160303.handler.sendEmptyMessage(508);               //获取地市数据  成功
                        // The whole data object, not only the areas array, is stored under
                        // city_data in the distric preferences file, and commit writes it
                        // synchronously.
                        activity.getSharedPreferences("distric", Context.MODE_PRIVATE).edit().putString("city_data", response.optJSONObject("data").toString()).commit();
                    }else{
                        MoreGeneralMapActivity20160303.handler.sendEmptyMessage(501);     //返回失败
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
