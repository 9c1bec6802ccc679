/*
 * Holds one inflated list item and caches its child views by id, so repeated binds skip repeated
 * findViewById calls. obtain builds a holder only when there is no convertView, and otherwise
 * takes back the holder stored in the view's tag.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsavel.cm.busihall.util.ImageLoaderHelper;

public class ViewHolder {
	private int position;
	private final SparseArray<View> viewCache;
	private View itemView;
	private ImageLoaderHelper helper;

	private ViewHolder(Context context, ViewGroup parent, int layoutId,
			int position) {
		this.position = position;
		this.viewCache = new SparseArray<View>();
		helper = new ImageLoaderHelper();
		// Inflated without attaching, because the list view attaches the returned row itself; the
		// tag lets obtain find this holder again.
		itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		itemView.setTag(this);
	}

	public static ViewHolder obtain(Context context, View convertView,
			ViewGroup parent, int layoutId, int position) {
		return convertView == null ? new ViewHolder(context, parent, layoutId, position)
				: (ViewHolder) convertView.getTag();
	}

	public View getRootView() {
		return itemView;
	}

	@SuppressWarnings("unchecked")
	public <T extends View> T findViewById(int viewId) {
		View view = viewCache.get(viewId);
		// A missing id caches null, so it is looked up again on each call.
		if (view == null) {
			view = itemView.findViewById(viewId);
			viewCache.put(viewId, view);
		}
		return (T) view;
	}

	public ViewHolder setText2(int viewId, String value) {
		TextView view = findViewById(viewId);
		view.setText(value);
		return this;
	}

	/**
	 * 设置view可见
	 * or GONE
	 */
	public void setVisible(int viewId, boolean visible) {
		View view = findViewById(viewId);
		view.setVisibility(visible ? View.VISIBLE : View.GONE);
	}
}
