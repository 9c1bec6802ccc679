/*
 * Dismisses the activity's dialog and opens the business-handling page for the activity's offer,
 * using a fixed title and link code, then closes this page.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.html;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.FloorNavigator;

import java.util.HashMap;
import java.util.Map;

/**
 * 业务链接点击监听器 点击后跳转至关联的业务办理页
 */
class MiniHtmlServiceLinkClickListener implements View.OnClickListener {

    /** 外层 Activity 引用 */
    final MiniHtmlActivity activity;

    MiniHtmlServiceLinkClickListener(MiniHtmlActivity activity) {
        this.activity = activity;
    }

    /**
     * 业务链接点击回调
     *
     * @param v 被点击的 View
     */
    @Override
    public void onClick(View v) {
        activity.dismissDialog();
        Map<String, String> hashMap = new HashMap<String, String>();
        // Only serviceId changes between clicks, and it is read from activity.offerId at click
        // time. A null offerId goes into the map as null.
        hashMap.put("serviceId", activity.offerId);
        hashMap.put("title", "手机彩票");
        hashMap.put("iosLink", "6002");
        // The target page is picked by ServiceBusinessGradeActivity.TAG rather than by a class
        // literal.
        FloorNavigator.startActivityByClassName(activity, hashMap, ServiceBusinessGradeActivity.TAG);

        activity.finishRequested = true;
        activity.finish();
    }
}
