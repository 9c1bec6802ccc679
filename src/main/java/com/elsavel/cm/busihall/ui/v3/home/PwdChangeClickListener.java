/*
 * Validates the three password fields of PWDInfoActivity on click and starts the request through
 * onRefresh only when every check passes. The text is first copied into the activity's fields so
 * that onRefresh can read it. Each failed check shows one toast and stops there.
 */
package com.elsavel.cm.busihall.ui.v3.home;

import android.view.View;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.util.CommonUtils;

class PwdChangeClickListener implements View.OnClickListener {
    final PWDInfoActivity activity;
    PwdChangeClickListener(PWDInfoActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
        activity.oldPassword = activity.oldPasswordEdit.getText().toString();
        activity.newPassword = activity.newPasswordEdit.getText().toString();
        activity.confirmPassword = activity.confirmPasswordEdit.getText().toString();

        // Checks run in this order: an empty field, a length other than 6, new and confirm values
        // differing, no network, and not logged in.
        if (activity.oldPassword.isEmpty() || activity.newPassword.isEmpty() || activity.confirmPassword.isEmpty()) {
            MessageUtil.showToast(activity, "请将内容填写完成!", 2);
        } else if (activity.oldPassword.length() != 6 || activity.newPassword.length() != 6
                || activity.confirmPassword.length() != 6) {
            MessageUtil.showToast(activity, "请填写正确得密码!", 2);
        } else if (!activity.newPassword.equals(activity.confirmPassword)) {
            MessageUtil.showToast(activity, "您两次输入的新密码不相同!", 2);
        } else if (!CommonUtils.isNetworkConnected(activity)) {
            MessageUtil.showToast(activity, "网络发生异常", 0);
        } else if (!activity.isLoggedIn()) {
            MessageUtil.showToast(activity, "您未登录或登录已失效，请重新登录", 0);
        } else {
            activity.onRefresh();
        }
    }
}
