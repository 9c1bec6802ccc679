/*
 * Row tap handler for the delete list. It toggles the tapped row's checkbox and records the new
 * state under the row position in ShareMemberDeleteAdapter's static map. It then refreshes
 * activity.adapter so the rows rebind from that map.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.view.View;
import android.widget.AdapterView;

class ShareMemberDeleteItemClickListener implements AdapterView.OnItemClickListener {

	final ShareMemberDeleteAndStopActivity activity;
	
	ShareMemberDeleteItemClickListener(ShareMemberDeleteAndStopActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		
		// The tapped view must carry the ShareMemberDeleteAdapter.ViewHolder tag that its getView
		// sets.
		ShareMemberDeleteAdapter.ViewHolder holder = (ShareMemberDeleteAdapter.ViewHolder) view.getTag();
		holder.checkBox.toggle();
		ShareMemberDeleteAdapter.getCheckedStates().put(position, holder.checkBox.isChecked());
		activity.adapter.notifyDataSetChanged();
		
	}
}
