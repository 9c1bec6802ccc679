/*
 * Base for service pages that are plain objects rather than activities: each subclass builds its
 * content View, and each page owns a progress bar and a handler from RIHandlerManager. Subclasses
 * post messages through that handler and branch on msg.what in their obtainMsg. The constructor's
 * context must be a BaseActivity, because it is kept both as a Context and as the activity that
 * owns dialogs. Login helpers read the login state and number from the application, open the SMS
 * login screen, or first ask in a two-button dialog. prohibitEvent(View...) sets clickability from
 * the login state.
 */
package com.elsavel.cm.busihall.ui.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.riinterface.HandlerInterface;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.LoginActivityWithShortMessage;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.bean.home.LoginBean;
import com.elsavel.cm.busihall.ui.custom.CustomDialog;
import com.elsavel.cm.busihall.ui.custom.CustomProgressBar;
import com.elsavel.cm.busihall.util.ElsaVelUtil;

public abstract class BaseServiceView implements HandlerInterface {

    protected LayoutInflater layoutInflater;

    private BaseActivity bServiceActivity;

    protected CustomProgressBar customProgressBar;

    protected RIHandlerManager.RIHandler riHandler;

    private CustomDialog dialog;

    public LoginBean loginBean;

    private Context context;


    public BaseServiceView(Context context) {
        super();
        this.context = context;
        // Any Context that is not a BaseActivity makes this cast throw ClassCastException; the
        // progress bar and inflater below are built from the same context.
        this.bServiceActivity = (BaseActivity) context;
        this.customProgressBar = new CustomProgressBar(context);
        this.layoutInflater = LayoutInflater.from(context);
        // The manager is given this page itself, and the handler it returns is what getHandler
        // exposes to subclasses for posting messages.
        this.riHandler = RIHandlerManager.getHandlerManager().getHandler(this);
    }

    public void setLoginBean(LoginBean loginBean) {
        this.loginBean = loginBean;
    }

    public abstract View getServiceView();

    // 禁用光标
    public abstract void prohibitEvent();

    public ElsaVelApplication getApplication() {
        return (ElsaVelApplication) bServiceActivity.getApplication();
    }

    public boolean getLoginState() {
        return ElsaVelUtil.getLoginStatus(context);
    }

    /**
     * 获取当前登录的号码
     */
    public String getCurrentLoginNO() {
        ElsaVelApplication application = (ElsaVelApplication) context.getApplicationContext();
        // The number is whatever the application session stores under currentLoginNumber; the
        // String cast throws if another type is stored there.
        String currentLoginNumber = (String) application.getSession().get("currentLoginNumber");
        return currentLoginNumber;
    }

    /**
     * 跳转到登陆页面
     */
    public void gotoLoginActivity() {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("source", -100);
        intent.putExtras(bundle);
        intent.setClass(context, LoginActivityWithShortMessage.class);
        context.startActivity(intent);
    }

    /**
     * 弹出登录提示对话框
     */
    public void gotoLoginActivityAlertDialog() {
        // Listeners match the button names by order: the first button, 立即登录, opens login and then
        // closes the dialog; the second, 再逛逛, only closes it.
        createDialog("温馨提示", "亲，请您先登录", new String[]{"立即登录", "再逛逛"}, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        gotoLoginActivity();
                        disMissDialog();
                    }
                },

                new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        disMissDialog();
                    }
                });
    }

    protected MainFrame getActivityGroup() {
        // The main frame is looked up in the application session under mainActivity, so it is only
        // available once something has stored it there.
        return (MainFrame) getApplication().getSession().get("mainActivity");
    }

    public void show() {
        this.customProgressBar.show();
    }

    public void dismiss() {
        // The isShowing guard lets callers dismiss even when no progress is shown, as several
        // error paths do.
        if (this.customProgressBar.isShowing()) {
            this.customProgressBar.dismiss();
        }
    }

    public RIHandlerManager.RIHandler getHandler() {
        return riHandler;
    }

    public void createDialog(String title, String content, String[] btnNames, View.OnClickListener... onClickListener) {
        // Each call replaces the stored dialog, so disMissDialog only reaches the most recent one.
        this.dialog = new CustomDialog(this.bServiceActivity, title, content, btnNames, onClickListener);
        // Non-cancelable, so the dialog closes only through a button listener or disMissDialog.
        dialog.setCancelable(false);
        dialog.show();

    }

    public void disMissDialog() {
        // The null check covers calls made before any dialog was created.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    public String getActivityName(String path) {
        // Returns the text after the last dot, e.g. "com.x.MainFrame" gives "MainFrame"; a path
        // with no dot comes back whole.
        String[] strs = path.split("\\.");
        return strs[strs.length - 1];
    }

    /**
     * 根据登录状态设置控件是否可点击：已登录不可点击，未登录可点击
     */
    public void prohibitEvent(View... views) {
        if (views == null || views.length == 0) {
            return;
        }
        boolean isLogin = getLoginState();
        if (isLogin) {
            for (View view : views) {
                // Null entries in the array are skipped in both branches.
                if (view != null) {
                    view.setClickable(false);
                }
            }
        } else {
            for (View view : views) {
                if (view != null) {
                    view.setClickable(true);
                }
            }
        }
    }

}
