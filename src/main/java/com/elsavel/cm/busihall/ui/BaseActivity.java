/*
 * Base for the app's fragment activities. On creation it configures analytics, takes shared
 * objects from the application (handler manager, cache, splash config) and registers itself in an
 * activity stack keyed by its page name. onDestroy later passes that same name to the stack. It
 * holds one message dialog and one progress dialog in fields, and each show method dismisses the
 * current one before building a new one. The login prompts are built on the deprecated dialog
 * helpers, with listener objects that receive this activity. Pause and stop record a background
 * time in preferences, and resume refreshes the launch time after a long absence.
 */
package com.elsavel.cm.busihall.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.SplashActivity;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.cache.CacheDatabase;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.custom.MessageDialog;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.NoCancelProgressDialog;
import com.elsavel.cm.busihall.ui.custom.ProgressDialog;
import com.elsavel.cm.busihall.ui.v3.more.GesturePwdAddAccountReturnable;
import com.elsavel.cm.busihall.ui.v4.ui.activity.html.MiniHtmlActivity;
import com.elsavel.cm.busihall.util.ActivityStack;
import com.elsavel.cm.busihall.util.BeanHolder;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.TimeAdPrefs;
import com.webtrends.mobile.analytics.IllegalWebtrendsParameterValueException;
import com.webtrends.mobile.analytics.WebtrendsConfigurator;
import com.webtrends.mobile.analytics.WebtrendsDataCollector;

import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class BaseActivity extends FragmentActivity implements MessageCallback, com.elsavel.cm.busihall.ui.callback.ErrorCallback {
    public ElsaVelApplication app;
    protected HandlerManager handlerManager;
    private HomeConfig splashData;// 闪屏页面信息
    private Random random;
    /**
     * Self-reference that the dialog and login helpers use as their context.
     */
    public BaseActivity activity;
    public ProgressDialog progressDialog;
    public MessageDialog alertDialog;
    protected CacheDatabase cache;
    /**
     * Key under which this page is registered in the activity stack.
     */
    public String pageName;

    private long lastPauseTime = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebtrendsConfigurator.ConfigureDC(this);
        app = (ElsaVelApplication) getApplication();
        handlerManager = HandlerManager.getInstance();
        cache = app.getCacheDatabase();
        // Splash config comes from the global map key "splash_data" and falls back to the bean
        // holder. It may still be null, and the random loading methods handle that case.
        splashData = (HomeConfig) app.getGlobalMap().get("splash_data");
        if (splashData == null) {
            splashData = BeanHolder.getBean();
        }
        activity = this;

        pageName = this.getClass().getName();
        // The splash page is neither registered in the stack nor passed through onInitPage.
        if (!pageName.equals(SplashActivity.class.getName())) {
            if (pageName.equals(MiniHtmlActivity.class.getName())) {
                // Appending the current millis gives each mini HTML page its own stack key, so a
                // second instance does not share the first one's entry.
                pageName += System.currentTimeMillis();
            }
            ActivityStack.getInstance().putActivity(pageName, this);
            onInitPage();
        }
    }

    private void onInitPage() {

    }

    /**
     * Sends pt as "WT.pn" and ac as "WT.en" in a custom event with a fixed path and description;
     * an invalid parameter exception is swallowed.
     */
    public void trackEvent(String pt, String ac) {
        Map<String, String> info = new HashMap<>();
        info.put("WT.pn", pt);
        info.put("WT.en", ac);
        try {
            WebtrendsDataCollector.getInstance().onCustomEvent("/eventPath", "eventDescr", info);
        } catch (IllegalWebtrendsParameterValueException ignore) {
        }
    }

    @Override
    public void onMessage(Message msg) {
        // Codes 139777 and 139778 are handled the same way, and any other code is ignored.
        switch (msg.what) {
            case 139777:
                // msg.obj must be a String here or the cast throws; an empty or null message shows
                // no toast.
                String message = (String) msg.obj;
                if (!TextUtils.isEmpty(message)) {
                    MessageUtil.showToast(this, message, 2);
                }
                break;
            case 139778:
                String text = (String) msg.obj;
                if (!TextUtils.isEmpty(text)) {
                    MessageUtil.showToast(this, text, 2);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 获取屏幕密度
     */
    public float getScreenDensity() {
        // Reads the density from the default display's metrics each time it is called.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.density;
    }

    /*
     * 发送广播
     */
    private void onRefresh() {
        // Broadcasts an intent whose action is the recharge details activity's class name;
        // finishWithRedirect is its only caller.
        Intent intent = new Intent();
        intent.setAction("com.elsavel.cm.busihall.ui.v3.service.recharge.ServicePhoneRechargeDetailsActivity");
        sendBroadcast(intent);
    }

    public void finishWithRedirect() {
        String finishPageName = this.getClass().getName();
        // Only the recharge details page sends the refresh broadcast before it finishes.
        if (finishPageName
                .equals("com.elsavel.cm.busihall.ui.v3.service.recharge.ServicePhoneRechargeDetailsActivity")) {
            onRefresh();
        }
        if (finishPageName.equals(GesturePwdAddAccountReturnable.TAG)) {
            Intent intent = new Intent();

        }
        finish();
    }

    public void showDialog(boolean isRequiredShowMessage, Context context, String title, String message,
                           String[] buttons, View.OnClickListener... onClickListeners) {
        // Any existing message dialog is dismissed first, so the field holds only the newest
        // dialog.
        if (alertDialog != null) {
            dismissDialog();
        }
        alertDialog = new MessageDialog(isRequiredShowMessage, context, title, message, buttons, onClickListeners);

        // The dialog is always made non-cancelable, whatever its arguments say.
        alertDialog.setCancelable(false);
        if (!alertDialog.isShowing()) {
            try {
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * canCancel is passed to the dialog, but setCancelable(false) is still applied below, so the
     * back key cannot dismiss it.
     */
    public void showDialogWithCancel(boolean canCancel, boolean isRequiredShowMessage, Context context, String title,
                                     String message, String[] buttons, View.OnClickListener... onClickListeners) {
        if (alertDialog != null) {
            dismissDialog();
        }
        alertDialog = new MessageDialog(canCancel, isRequiredShowMessage, context, title, message, buttons,
                onClickListeners);

        alertDialog.setCancelable(false);
        if (!alertDialog.isShowing()) {
            try {
                alertDialog.show();
            } catch (Exception e) {
                // If show throws, the trace is printed and alertDialog keeps the unshown dialog,
                // which the next call replaces.
                e.printStackTrace();
            }

        }
    }

    /**
     * @param title            弹框的标题
     * @param message          弹框内的文字信息
     * @param buttons          弹框的按钮
     * @param onClickListeners 弹框的监听器
     */
    @Deprecated
    public void showDialogDeprecated(String title, String message, String[] buttons,
                                     View.OnClickListener... onClickListeners) {
        if (alertDialog != null) {
            dismissDialog();
        }
        // Uses this activity as the context, unlike the variant that takes a caller's context.
        alertDialog = new MessageDialog(activity, title, message, buttons, onClickListeners);

        alertDialog.setCancelable(false);
        try {
            // Here the try also covers the isShowing check, not only show.
            if (!alertDialog.isShowing()) {
                alertDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Deprecated
    public void showContextDialogDeprecated(Context context, String title, String message, String[] buttons,
                                            View.OnClickListener... onClickListeners) {
        if (alertDialog != null) {
            dismissDialog();
        }
        // Builds the dialog on the caller's context, which lets another activity host it.
        alertDialog = new MessageDialog(context, title, message, buttons, onClickListeners);

        alertDialog.setCancelable(false);

        if (!alertDialog.isShowing()) {
            try {
                alertDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 只显示一个按钮
     */
    protected void showWarning(String msg) {
        // Single-button warning whose listener object receives this activity.
        showDialogDeprecated("温馨提醒", msg, new String[]{"确定"}, new BaseDialogDismissListener(this));
    }

    public void showConfirm(String title, String msg) {
        // Same layout as showWarning but with a caller-given title and a different listener class.
        showDialogDeprecated(title, msg, new String[]{"确定"}, new BaseDialogCancelListener(this));
    }

    // 带监听的提示对话框
    public void showWarningWithListener(String msg, View.OnClickListener l) {
        showDialogDeprecated("温馨提醒", msg, new String[]{"确定"}, l);
    }

    // 带监听的提示对话框 含有上下文
    protected void showContextWarning(Context context, String msg, View.OnClickListener l) {
        showContextDialogDeprecated(context, "温馨提醒", msg, new String[]{"确定"}, l);
    }

    protected void showMessageWithListener(String title, String message, View.OnClickListener l) {
        showDialogDeprecated(title, message, new String[]{"确定"}, l);
    }

    public void showOkCancelDialog(Context context, String message, View.OnClickListener... ls) {
        // Two buttons, confirm then cancel, with the listeners passed through in the order given.
        showContextDialogDeprecated(context, "温馨提醒", message, new String[]{"确定", "取消"}, ls);
    }

    protected void showCustomButtons(String msg, String[] buttons, View.OnClickListener... ls) {
        showDialogDeprecated("温馨提醒", msg, buttons, ls);
    }

    /**
     * 带点击监听的弹出框
     */
    public void showDialogWithButtons(String title, String message, String[] buttons,
                                      View.OnClickListener... onClickListeners) {
        this.showDialogDeprecated(title, message, buttons, onClickListeners);
    }

    public void showLoading(String logo) {
        // The old progress dialog is dismissed but not cleared before being replaced.
        if (progressDialog != null) {
            dismissLoading();
        }
        // A null logo selects the constructor without text; any other value is passed through as
        // the dialog's text.
        if (logo == null) {
            progressDialog = new ProgressDialog(activity);
        } else {
            progressDialog = new ProgressDialog(activity, logo);
        }

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /**
     * 增加上下文的加载框
     */
    public void showLoadingWithContext(Context context, String logo, int mask) {
        if (progressDialog != null) {
            dismissLoading();
        }
        if (logo == null) {
            progressDialog = new ProgressDialog(context);
        } else {
            progressDialog = new ProgressDialog(context, logo);
        }

        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void showRandomLoading() {
        // Falls back to a plain loading dialog when there is no splash config, no tips list or an
        // empty one.
        if (splashData != null && splashData.loadingTips != null && splashData.loadingTips.size() > 0) {
            random = new Random();
            // nextInt(size) picks an index from 0 to size - 1; with three tips it is 0, 1 or 2.
            int i = random.nextInt(splashData.loadingTips.size());
            if (splashData.loadingTips.get(i).text != null) {
                showLoading(splashData.loadingTips.get(i).text);
            } else {
                showLoading(null);
            }
        } else {
            showLoading(null);

        }

    }

    public void showRandomLoadingWithContext(Context context, String msg) {
        if (progressDialog != null) {
            dismissLoading();
        }
        if (splashData != null && splashData.loadingTips != null && splashData.loadingTips.size() > 0) {
            random = new Random();
            int i = random.nextInt(splashData.loadingTips.size());
            // In this branch context must be a BaseActivity because of the cast, and the new
            // dialog is stored in that activity's progressDialog, not in this one's.
            if (splashData.loadingTips.get(i).text != null) {
                ((BaseActivity) context).showLoadingWithContext(context, splashData.loadingTips.get(i).text, 0);
            } else {
                ((BaseActivity) context).showLoadingWithContext(context, null, 0);

            }
        } else {
            // Without tips, the dialog is built on the given context but kept in this activity's
            // field.
            showLoadingWithContext(context, null, 0);

        }

    }

    /**
     * 不可取消的进度框
     */
    public void showProgress() {
        if (progressDialog != null) {
            dismissLoading();
        }
        // Non-cancelable progress dialog, always built on this activity.
        progressDialog = new NoCancelProgressDialog(activity);
        progressDialog.setCancelable(false);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    public void dismissDialog() {
        // The dialog is only dismissed and cleared while it is showing; a dialog that is not
        // showing stays referenced until the next show replaces it.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
            alertDialog = null;
        }
    }

    /** A failed request of a page that listens itself only hides its loading view. */
    @Override
    public void onError() {
        dismissLoading();
    }

    public void dismissLoading() {
        try {
            // The field is not cleared here, so isLoadingShowing relies on isShowing rather than
            // on null.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public boolean isLoadingShowing() {
        // False when no progress dialog has been created yet.
        return progressDialog != null ? progressDialog.isShowing() : false;
    }

    public boolean isLoggedIn() {
        return CommonUtils.isLoggedIn(activity);
    }

    public String getLoginNumber() {
        // The number comes from the global map key "currentLoginNumber" and is null whenever the
        // login check fails.
        return isLoggedIn() ? (String) app.getGlobalMap().get("currentLoginNumber") : null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** Opens the login page; messenger goes along as extra "messenger" for the asking page. */
    public void execLogin(android.os.Messenger messenger) {
        Intent intent = new Intent(activity, LoginActivityWithShortMessage.class);
        intent.putExtra("messenger", messenger);
        startActivity(intent);
    }

    public void showLoginPrompt() {
        // Login prompt with "log in now" and "browse more" buttons; each variant below differs
        // only in its listener classes or host context.
        this.showDialogDeprecated("温馨提示", "亲，请您先登录", new String[]{"立即登录", "再逛逛"}, new BaseLoginPromptLoginListener(this),
                new BasePromptLaterListener(this));
    }

    public void showLoginPromptWithContext(Context context) {
        this.showContextDialogDeprecated(context, "温馨提示", "亲，请您先登录", new String[]{"立即登录", "再逛逛"}, new BaseLoginPromptDialogListener(this),
                new BasePromptLaterDialogListener(this));
    }

    public void showLoginPromptAlt() {
        this.showDialogDeprecated("温馨提示", "亲，请您先登录", new String[]{"立即登录", "再逛逛"}, new BaseActivitiesLoginListener(this),
                new BaseExitListener(this));
    }

    public void showLoginPromptForAction(String pageGuid, final int resetType) {
        // pageGuid and resetType go to the login listener so the redirect can use them after
        // login.
        this.showDialogDeprecated("温馨提示", "亲，请您先登录", new String[]{"立即登录", "再逛逛"},
                new LoginRedirectClickListener(this, pageGuid, resetType), new BaseBackListener(this));
    }

    public void showLoginPromptForCode(int code) {
        this.showDialogDeprecated("温馨提示", "亲，请您先登录", new String[]{"立即登录", "再逛逛"},
                new BaseLoginFavoriteListener(this), new BaseCloseListener(this));
    }

    public Long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both dialogs are dismissed and their fields cleared, so callbacks that arrive after
        // destruction find no dialog.
        dismissLoading();
        progressDialog = null;
        dismissDialog();
        alertDialog = null;

        // Uses the same page name, including any timestamp suffix, that was registered in
        // onCreate.
        ActivityStack.getInstance().finishActivity(pageName);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // A background time is saved only when the login activity's foreground check passes. Pause
        // and stop both save it, so the later stop overwrites the time saved at pause.
        if (LoginActivityWithShortMessage.isAppInForeground(BaseActivity.this)) {
            TimeAdPrefs.saveBackgroundTime(BaseActivity.this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (LoginActivityWithShortMessage.isAppInForeground(BaseActivity.this)) {
            TimeAdPrefs.saveBackgroundTime(BaseActivity.this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after preferences have marked the app as in the background, and the flag is
        // cleared at once so later resumes skip this block.
        boolean isBackground = TimeAdPrefs.isInBackground(BaseActivity.this);
        if (isBackground) {
            // 从后台返回到前台
            TimeAdPrefs.setInBackground(BaseActivity.this, false);

            // This local value shadows the field of the same name; the stored times are zero when
            // never saved, and then nothing is done.
            long lastPauseTime = TimeAdPrefs.getBackgroundTime(BaseActivity.this);
            long lastLaunchTime = TimeAdPrefs.getLaunchTime(BaseActivity.this);
            long pauseInterval = 0;
            long launchInterval = 0;
            // 暂停才有时间
            if (lastPauseTime != 0 && lastLaunchTime != 0) {
                pauseInterval = System.currentTimeMillis() - lastPauseTime;
                launchInterval = System.currentTimeMillis() - lastLaunchTime;
                // Both gaps must exceed 600000 ms (10 minutes). Paused 12 minutes ago and launched
                // 30 minutes ago saves a new launch time, while paused 5 minutes ago changes
                // nothing.
                if (pauseInterval > 10 * 60 * 1000 && launchInterval > 10 * 60 * 1000) {
                    TimeAdPrefs.saveLaunchTime(BaseActivity.this);
                }
            }
        }
    }
}
