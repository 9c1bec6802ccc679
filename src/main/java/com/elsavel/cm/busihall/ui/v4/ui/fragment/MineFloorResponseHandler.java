/*
 * Result callback that turns a successful floor response into a FloorItemBean and posts it to the
 * mine fragment's main handler as message 8217. Both the transport code and the nested status code
 * must be 0.
 */
package com.elsavel.cm.busihall.ui.v4.ui.fragment;

import android.os.Message;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;

import org.json.JSONException;
import org.json.JSONObject;

class MineFloorResponseHandler implements ResultCallback {
    MineFloorResponseHandler(MineFragment20160204 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Result2 result2) {
        if (result2.code == 0) {
            try {
                JSONObject resp = new JSONObject(result2.data.toString());
                JSONObject status = resp.optJSONObject("status");
                // The response must carry a "status" object; optInt yields 0 when its "code" key
                // is absent, which passes this check.
                if (status.optInt("code") == 0) {
                    JSONObject data = resp.optJSONObject("data");
                    // The opt getters return false or an empty string for absent fields, so
                    // missing values become defaults rather than errors.
                    boolean hasJtzx = data.optBoolean("hasJtzx");
                    String icon = data.optString("icon");
                    String name = data.optString("name");
                    String title = data.optString("title");
                    String webUrl = data.optString("webUrl");

                    FloorItemBean bean = new FloorItemBean();
                    bean.setIcon(icon);
                    bean.setWebUrl(webUrl);
                    bean.setTitle(title);
                    bean.setName(name);
                    bean.setHasJtzx(hasJtzx);
                    // Controller, login requirement and category are fixed values, not taken from
                    // the response.
                    bean.setController("8002");
                    bean.setNeedLogin("3");
                    bean.setCategory("20160312222");

                    // Message.obtain takes a pooled message; the handler reads the bean from obj.
                    Message msg = Message.obtain();
                    msg.obj = bean;
                    msg.what = 8217;
                    MineFragment20160204.mainHandler.sendMessage(msg);

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    final MineFragment20160204 fragment;
}
