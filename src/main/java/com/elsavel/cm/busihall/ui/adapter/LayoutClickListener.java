/*
 * Click handler for a row layout of AdapterForActivities. It first sends the empty message 503 to
 * uiHandler, then asks loadPage to fill the stored layout for the stored position.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;

    /**
	 * @ClassName: LayoutClickListener
	 * @Description: item点击事件，通知界面并加载对应布局
	 */
	class LayoutClickListener implements View.OnClickListener {
		final AdapterForActivities activities;
		private final RelativeLayout layout;
		private final int position;

		LayoutClickListener(AdapterForActivities activities, RelativeLayout layout, int position) {
			this.activities = activities;
			this.layout = layout;
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			activities.uiHandler.sendEmptyMessage(503);
			activities.loadPage(this.layout, this.position);
		}
	}
