package com.elsavel.cm.busihall.ui.v4.ui.activity.html;

import android.content.Context;

import com.elsavel.cm.busihall.callback.ResultCallback;
import com.elsavel.cm.busihall.http.Result2;
import com.elsavel.cm.busihall.util.SessionExpiryChecker;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 通用 JSON 响应处理器 包含 Session 过期校验与状态码判断
 */
class MiniHtmlJsonResponseHandler implements ResultCallback {

    /** 外层 Activity 引用 */
    final MiniHtmlActivity activity;

    /** 成功后发出的消息 what */
    private final int messageWhat;

    /**
     * 构造方法
     *
     * @param activity    MiniHtmlActivity 实例引用
     * @param messageWhat 成功时发出的消息编号
     */
    MiniHtmlJsonResponseHandler(MiniHtmlActivity activity, int messageWhat) {
        this.activity = activity;
        this.messageWhat = messageWhat;
    }

    /**
     * 校验服务端响应是否表示 Session 已过期
     *
     * @param context    上下文
     * @param jsonObject 服务端 JSON 响应
     * @return true 表示 Session 已过期，false 表示正常
     */
    public boolean checkResponse(Context context, JSONObject jsonObject) {
        SessionExpiryChecker checker = new SessionExpiryChecker(context);
        return checker.isSessionExpired(jsonObject);
    }

    /**
     * 网络回调处理
     *
     * 逻辑：
     * code == 0 时：校验 Session → 判断业务状态码 → 发出结果消息
     *
     * @param result 框架层封装的请求结果
     */
    @Override
    public void onResult(Result2 result) {
        if (result.code == 0) {
            try {
                activity.detailJson = new JSONObject(result.data.toString());

                if (!checkResponse(activity, activity.detailJson)) {
                    if (activity.detailJson.optJSONObject("status").optInt(
                            "code") == 0) {
                        activity.handler.sendEmptyMessage(messageWhat);
                    } else {
                        activity.handler.sendEmptyMessage(1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                activity.handler.sendEmptyMessage(1);
            }
        }
    }

}
