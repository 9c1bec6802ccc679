/*
 * Click handler for the gesture-password account screen that branches on the clicked view's id.
 * The login button validates input and checks the password. The forgot-password button opens the
 * recovery screen with the stored phone number. Validation, the password check and the retry
 * counter all live on the activity, so this listener only calls into that state and updates it.
 */
package com.elsavel.cm.busihall.ui.v3.more;

import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.elsavel.cm.busihall.ui.ForgetPasswordAcivity;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

class GesturePwdButtonListener implements View.OnClickListener {

    final GesturePwdAddAccountReturnable2 activity;

    GesturePwdButtonListener(GesturePwdAddAccountReturnable2 activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        View decorView;
        // Ids other than the two buttons fall through to default and are ignored.
        switch (view.getId()) {
            default:
            	return;

            case R.id.gesturepwd_addAccount_login:
            	if (activity.validateInput()) {
            		if (activity.verifyPassword()) {
            			MessageUtil.showToast(activity, "密码验证通过！", 1);
            			// peekDecorView returns null until the window's view exists, so the
            			// keyboard is hidden only when there is a window token to pass.
            			decorView = activity.getWindow().peekDecorView();
            			if (decorView != null) {
            				((InputMethodManager) activity.getSystemService("input_method")).hideSoftInputFromWindow(decorView
            						.getWindowToken(), 0);
            			}
            			intent = new Intent();
            			intent.setClass(activity, GesturePwdSplashActivity.class);
            			activity.startActivity(intent);
            			activity.finish();
            			break;
            		}
            		// Failures add up in the activity's retryCount: going from 4 to 5 logs the
            		// user out, while going from 3 to 4 only shows the error toast.
            		activity.retryCount = 1 + activity.retryCount;
            		// after five failed attempts the user has to log in again
            		if (activity.retryCount >= 5) {
            			activity.markLoggedOut();
            			activity.goToMainFrame();
            			MessageUtil.showToast(activity, "密码验证错误超过5次，请重新登录！", 2);
            			return;
            		} else {
            			MessageUtil.showToast(activity, "密码验证错误！", 2);
            			return;
            		}
            	}
            	break;

            case R.id.gesturepwd_addAccount_forgePassword:
            	if (activity.validatePhoneNumber()) {
            		Intent intent2 = new Intent();
            		// The key is spelled moblieNo, and the receiving activity must read that exact
            		// key.
            		intent2.putExtra("moblieNo", activity.phoneNumber);
            		intent2.setClass(activity, ForgetPasswordAcivity.class);
            		activity.startActivity(intent2);
            	}
            	break;
        }
    }
}
