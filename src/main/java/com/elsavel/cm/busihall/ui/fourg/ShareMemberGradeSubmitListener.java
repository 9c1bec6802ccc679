/*
 * Submit button for ShareMemberActivity. It logs analytics for two counters, dismisses the
 * activity's dialog and then leaves through finishWithRedirect.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;

import com.elsavel.cm.busihall.util.WebtrendsUtil;

class ShareMemberGradeSubmitListener implements View.OnClickListener {

	final ShareMemberActivity activity;
	
	ShareMemberGradeSubmitListener(ShareMemberActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {

		// Logs the current ShareMemberActivity.sequence, then a fixed "99", then resets the
		// counter to 21, which overwrites the post-increment. A sequence of 23 logs "23" and ends
		// at 21. ShareMemberGradeActionActivity.logSequence follows the same pattern with event
		// tag 生效.
		WebtrendsUtil.logPageView(WebtrendsUtil.addNumber,ShareMemberActivity.sequence++ + "");
		WebtrendsUtil.logPageView(WebtrendsUtil.addNumber, "99");
		ShareMemberActivity.sequence = 21;
		WebtrendsUtil.logEventWithTag(WebtrendsUtil.shareMemberGrade,ShareMemberGradeActionActivity.logSequence++ + "", "生效");
		WebtrendsUtil.logEventWithTag(WebtrendsUtil.shareMemberGrade,"99", "生效");
		ShareMemberGradeActionActivity.logSequence = 21;
		
		activity.dismissDialog();
		
		activity.finishWithRedirect();
		
	}
}
