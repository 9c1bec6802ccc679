/*
 * Does the same as LayoutClickListener but reaches AdapterForActivities through the activities
 * field of the owning ListLoadHandler. It sends empty message 503 to uiHandler, then calls
 * loadPage with the stored layout and position.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.view.View;
import android.widget.RelativeLayout;

    /**
	 * @ClassName: NestedLayoutClickListener
	 * @Description: 点击后通知界面并加载对应布局
	 */
	class NestedLayoutClickListener implements View.OnClickListener {
		final ListLoadHandler owner;
		private final RelativeLayout layout;
		private final int position;

		NestedLayoutClickListener(ListLoadHandler owner, RelativeLayout layout, int position) {
			this.owner = owner;
			this.layout = layout;
			this.position = position;
		}

		@Override
		public void onClick(View view) {
			owner.activities.uiHandler
					.sendEmptyMessage(503);
			owner.activities.loadPage(this.layout, this.position);
		}
	}
