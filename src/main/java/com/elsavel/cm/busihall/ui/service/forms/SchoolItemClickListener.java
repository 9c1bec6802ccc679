/*
 * Handles a pick in the school popup. The row position indexes
 * ServiceBusinessDetail.allSchoolList, whose schoolName fills the form text and whose schoolId is
 * stored for the request; the popup then closes. Positions line up because the popup names were
 * copied from that list in order.
 */
package com.elsavel.cm.busihall.ui.service.forms;

import android.view.View;
import android.widget.AdapterView;

import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;

/**
 * 短信多媒体群聊天办理界面学校Listener
 *
 */
class SchoolItemClickListener implements AdapterView.OnItemClickListener {

	final MzoneGroupChatForm view;

	SchoolItemClickListener(MzoneGroupChatForm view) {
		this.view = view;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.view.schoolText.setText(ServiceBusinessDetail.allSchoolList.get(position).get("schoolName"));
		this.view.schoolId = ServiceBusinessDetail.allSchoolList.get(position).get("schoolId");
		this.view.schoolPopup.dismiss();
	}

}
