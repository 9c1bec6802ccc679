/*
 * Maps a click in the ad list back to its data item and passes that map to
 * AdapterForActivities.handleItemClick.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.view.View;
import android.widget.AdapterView;

import java.util.Map;

    /**
	 * @ClassName: ActivityItemClickListener
	 * @Description: 列表不为空时的条目Click监听
	 */
	class ActivityItemClickListener implements AdapterView.OnItemClickListener {
		final AdapterForActivities activities;

		ActivityItemClickListener(AdapterForActivities activities) {
			this.activities = activities;
		}

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view,
				int position, long itemID) {
			if (activities.advItems.size() != 0) {
				// 条目id对列表长度取模，得到对应的数据项
				position = (int) itemID % activities.advItems.size();
				Map<String, String> item = activities.advItems.get(position);
				activities.handleItemClick(item);
			}
		}
	}
