/*
 * Cancel handler that logs two "取消" events, resets the static logSequence counter to 21 and closes
 * the activity's dialog.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ShareMemberGradeCancelListener implements View.OnClickListener {
    final ShareMemberGradeActionActivity activity;

    ShareMemberGradeCancelListener(ShareMemberGradeActionActivity activity) {
        this.activity = activity;
    }

    public void onClick(View view) {
        // Post-increment. With logSequence at 21, the tag is "21" and the counter becomes 22,
        // before it is forced back to 21 below.
        WebtrendsUtil.logEventWithTag(
                WebtrendsUtil.SHARE_MEMBER_GRADE_PAGE,
                ShareMemberGradeActionActivity.logSequence++ + "",
                "取消");

        WebtrendsUtil.logEventWithTag(
                WebtrendsUtil.SHARE_MEMBER_GRADE_PAGE,
                "99",
                "取消");
        ShareMemberGradeActionActivity.logSequence = 21;
        this.activity.dismissDialog();
    }
}
