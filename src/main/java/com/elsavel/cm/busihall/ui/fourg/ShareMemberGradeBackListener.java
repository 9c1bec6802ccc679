/*
 * Back button handler that finishes the activity, then logs a "返回" event under
 * SHARE_MEMBER_GRADE_PAGE.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ShareMemberGradeBackListener implements View.OnClickListener {
    final ShareMemberGradeActionActivity activity;

    ShareMemberGradeBackListener(ShareMemberGradeActionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        this.activity.finish();
        // finish() only schedules teardown, so this log call still runs.
        WebtrendsUtil.logError(WebtrendsUtil.SHARE_MEMBER_GRADE_PAGE, "返回");
    }
}
