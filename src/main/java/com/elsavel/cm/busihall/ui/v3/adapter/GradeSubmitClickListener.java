/*
 * Closes the adapter's choice dialog, then records a tracking event built from static fields of
 * the grade activity and the adapter.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.view.View;

import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.util.WebtrendsUtil;

class GradeSubmitClickListener implements View.OnClickListener {
	GradeSubmitClickListener(BusinessGradeAdapter businessGradeAdapter) {
		adapter = businessGradeAdapter;
	}

	final BusinessGradeAdapter adapter;

	@Override
	public void onClick(View arg0) {
		adapter.dismissChoiceDialog();
		// The fourth argument is the negated pageSize as text, so 21 gives "-21". The
		// post-decrement is then overwritten by the reset to 21 below.
		WebtrendsUtil.trackCodeEvent("/BizTrans",
				WebtrendsUtil.eventPrefix + ServiceBusinessGradeActivity.title,
				BusinessGradeAdapter.currentPrice, -ServiceBusinessGradeActivity.pageSize-- + "", null);
		ServiceBusinessGradeActivity.pageSize=21;
	}

}
