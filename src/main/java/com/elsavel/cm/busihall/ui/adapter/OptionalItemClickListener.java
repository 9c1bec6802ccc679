/*
 * Handles taps on rows of the optional package tree, working on the static optionalItems (rows
 * shown) and allItems (every node) lists of PhonePackageOptionalActivity. A visible node toggles
 * between states by removing its children from the shown list or inserting them. Any other row
 * toggles its own selection, clearing its siblings first when it becomes selected. Changes that
 * need a redraw end by sending message 0 to the adapter's handler.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.text.TextUtils;
import android.view.View;

import com.elsavel.cm.busihall.ui.bean.state.ViewState;
import com.elsavel.cm.busihall.ui.packages.PhonePackageOptionalActivity;

import java.util.ArrayList;
import java.util.List;

class OptionalItemClickListener implements View.OnClickListener {

	private final int position;
	private final OptionalPackageAdapter.OptionalViewHolder holder;
	final OptionalPackageAdapter adapter;

	OptionalItemClickListener(OptionalPackageAdapter adapter, int position,
			OptionalPackageAdapter.OptionalViewHolder holder) {
		this.adapter = adapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (PhonePackageOptionalActivity.optionalItems.get(position)
				.isVisible()) {
			if (PhonePackageOptionalActivity.optionalItems.get(position)
					.isHidden()) {
				// 收起：移除所有层级更深的后续子节点
				PhonePackageOptionalActivity.optionalItems.get(position)
						.setHidden(false);
				ViewState vs = PhonePackageOptionalActivity.optionalItems
						.get(position);
				List<ViewState> delete = new ArrayList<ViewState>();
				// Stops at the first following row whose level is not deeper. For example, a level
				// 0 node at 2, with rows 3 and 4 at levels 1 and 2 and row 5 at level 0, loses
				// rows 3 and 4.
				for (int i = position + 1; i < PhonePackageOptionalActivity.optionalItems
						.size()
						&& vs.getLevel() < PhonePackageOptionalActivity.optionalItems
								.get(i).getLevel(); i++) {
					delete.add(PhonePackageOptionalActivity.optionalItems.get(i));
				}
				PhonePackageOptionalActivity.optionalItems.removeAll(delete);
				adapter.handler.sendEmptyMessage(0);
			} else {
				// 展开：把子节点插入到当前节点之后
				PhonePackageOptionalActivity.optionalItems.get(position)
						.setHidden(true);
				int level = PhonePackageOptionalActivity.optionalItems
						.get(position).getLevel() + 1;

				for (ViewState i : PhonePackageOptionalActivity.allItems) {
					// Children are the nodes whose summary equals this node's name. Each one is
					// inserted right after the node, so they end up in reverse allItems order: A
					// then B in allItems gives node, B, A.
					if (TextUtils.equals(i.getSummary(), PhonePackageOptionalActivity.optionalItems
							.get(position).getName())) {
						i.setLevel(level);
						i.setHidden(false);
						PhonePackageOptionalActivity.optionalItems.add(
								position + 1, i);
					}
				}

				adapter.handler.sendEmptyMessage(0);
			}
		} else {
			// 未选中时：取消同一父节点下其他项的选中，再选中当前项
			if (holder.tickView.getVisibility() != View.VISIBLE) {
				for (ViewState i : PhonePackageOptionalActivity.allItems) {
					// Siblings are the allItems entries whose summary matches the parent id text
					// shown in this row.
					if (i.getSummary().equals(holder.parentIdView.getText()))
						i.setSelected(false);
				}
				holder.tickView.setVisibility(View.VISIBLE);
				PhonePackageOptionalActivity.optionalItems.get(position)
						.setSelected(true);
				adapter.handler.sendEmptyMessage(0);
			} else {
				// 其他情况取消选择，使选框消失
				holder.tickView.setVisibility(View.INVISIBLE);
				// Deselecting sends no message; only this row's tick view changes.
				PhonePackageOptionalActivity.optionalItems.get(position)
						.setSelected(false);
			}
		}

	}

}
