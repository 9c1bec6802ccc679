/*
 * Handles the result of the photo upload request for UploadPhotosActivity. Both paths first hide
 * the loading indicator. A reply with data.success true shows a dialog. A data.data.flag of "1"
 * gives the success text with a listener that finishes with a redirect. Any other flag shows
 * data.data.msg with a listener that only closes the dialog.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;

import org.json.JSONException;
import org.json.JSONObject;

class PhotoUploadCallback extends RequestCallBack<String> {
    final UploadPhotosActivity activity;

    PhotoUploadCallback(UploadPhotosActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(ResponseInfo<String> response) {
        this.activity.dismissLoading();

        try {
            JSONObject json = new JSONObject(response.result.toString());
            if (json.optJSONObject("data").optBoolean("success")) {
                if (json.optJSONObject("data").optJSONObject("data").optString("flag").equals("1")) {
                    this.activity.showWarningWithListener("照片上传成功!", new PhotoUploadSuccessClickListener(this));
                } else {
                    this.activity.showWarningWithListener(json.optJSONObject("data").optJSONObject("data").optString("msg"), new PhotoUploadFailClickListener(this));
                }
            } else {
                // When data.success is false or absent, the server's status.msg is shown as a
                // toast instead of a dialog.
                MessageUtil.showToast(this.activity, json.optJSONObject("status").optString("msg"), 2);
            }
        } catch (JSONException e) {
            // A body that is not valid JSON is logged, and the user sees the failure toast.
            e.printStackTrace();
            MessageUtil.showToast(this.activity, "照片上传失败,请稍后再试!", 2);
        }

    }

    @Override
    public void onFailure(HttpException error, String msg) {
        this.activity.dismissLoading();
        // Transport failures never reach parsing; the user gets the same toast as for an
        // unparsable body.
        MessageUtil.showToast(this.activity, "照片上传失败,请稍后再试!", 2);
    }
}
