/*
 * Back-button handler that finishes the grade activity, then logs a tracking event. The event's
 * page name is the WebtrendsUtil page prefix followed by the activity's static title, and its
 * label is 返回.
 */
package com.elsavel.cm.busihall.ui.v3.service.handle;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class BackReportClickListener implements View.OnClickListener {

    final ServiceBusinessGradeActivity activity;

    BackReportClickListener(ServiceBusinessGradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        WebtrendsUtil.logError(new StringBuilder(String.valueOf(WebtrendsUtil.pagePrefix)).append(ServiceBusinessGradeActivity.title).toString(), "返回");
    }
}
