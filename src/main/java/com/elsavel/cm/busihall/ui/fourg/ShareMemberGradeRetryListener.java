/*
 * Retry handler that logs a page view, resets the static logSequence to 21 and runs the activity's
 * onInitPage again.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ShareMemberGradeRetryListener implements View.OnClickListener {
    final ShareMemberGradeActionActivity activity;

    ShareMemberGradeRetryListener(ShareMemberGradeActionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Pre-increment. With logSequence at 21, the logged suffix is "-22", and the counter is
        // then set back to 21.
        WebtrendsUtil.logPageView(
                WebtrendsUtil.SHARE_MEMBER_GRADE_PAGE,
                "-" + ++ShareMemberGradeActionActivity.logSequence);

        ShareMemberGradeActionActivity.logSequence = 21;
        this.activity.onInitPage();
    }
}
