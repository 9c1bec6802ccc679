/*
 * Turns the user's answer on a location-permission dialog into a reply for the WebView page whose
 * origin asked for geolocation.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.html;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

/**
 * 地理位置权限对话框点击监听器
 */
class GeolocationDialogClickListener implements DialogInterface.OnClickListener {

    /** ChromeClient 内部类引用 */
    final MiniHtmlActivity.ChromeClient host;

    /** 地理位置权限回调 */
    private final GeolocationPermissions.Callback callback;

    /** 发起定位请求的页面 URL */
    private final String origin;

    /**
     * Keeps the callback and origin so that the later click answers this same request.
     */
    GeolocationDialogClickListener(MiniHtmlActivity.ChromeClient host, GeolocationPermissions.Callback callback, String origin) {
        this.host = host;
        this.callback = callback;
        this.origin = origin;
    }

    /**
     * 对话框按钮点击回调
     *
     * @param dialog  对话框
     * @param which   按钮编号
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The third invoke argument asks WebView to retain the decision, so an allow is remembered
        // and a deny is not. Any other button, such as neutral, sends no answer.
        if (DialogInterface.BUTTON_POSITIVE == which) {
            callback.invoke(origin, true, true);
        } else if (DialogInterface.BUTTON_NEGATIVE == which) {
            callback.invoke(origin, false, false);
        }
    }
}
