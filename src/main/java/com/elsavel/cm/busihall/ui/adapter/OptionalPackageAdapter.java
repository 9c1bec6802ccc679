/*
 * Renders the optional package tree as indented rows. Each row shows a code, an expand or collapse
 * icon for visible nodes, and a tick for selected items. Every row gets an
 * OptionalItemClickListener holding its holder and position; that listener edits the shared lists
 * and sends message 0 to the handler given here. Selection is read from
 * PhonePackageOptionalActivity.optionalItems by position, so that list and the items passed in
 * must line up index for index.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.bean.state.ViewState;
import com.elsavel.cm.busihall.ui.packages.PhonePackageOptionalActivity;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 自选套餐ListView的Adapter
 */
public class OptionalPackageAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Activity activity;
	private List<ViewState> items;
	/**
	 * Package-visible so OptionalItemClickListener can send refresh messages.
	 */
	HandlerManager.CallbackHandler handler;
	private Bitmap collapseIcon;
	private Bitmap expandIcon;

	public OptionalPackageAdapter(Activity activity, HandlerManager.CallbackHandler handler,
			List items) {
		super();
		this.activity = activity;
		this.handler = handler;
		inflater = LayoutInflater.from(activity);
		this.items = items;
		// Both icons are decoded once here and shared by every row.
		collapseIcon = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.outline_list_collapse);
		expandIcon = BitmapFactory.decodeResource(activity.getResources(),
				R.drawable.outline_list_expand);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position, not the ViewState.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		// A new row is inflated on every call and convertView is not reused, so each row has its
		// own holder and its tick starts from the layout's visibility.
		View conView= inflater.inflate(R.layout.optional_item, null);

		final OptionalViewHolder holder = new OptionalViewHolder();
		holder.rootLayout = (RelativeLayout) conView.findViewById(R.id.rl);
		holder.textView = (TextView) conView.findViewById(R.id.text);
		holder.iconView = (ImageView) conView.findViewById(R.id.icon);
		holder.tickView = (ImageView) conView.findViewById(R.id.tick);
		holder.parentIdView = (TextView) conView.findViewById(R.id.parentid);
		conView.setTag(holder);

		// 按层级缩进
		int padding = items.get(position).getLevel();
		// The indent grows by 25 pixels per level: level 0 gives 25, and level 2 gives 75.
		holder.iconView.setPadding((padding + 1) * 25,
				holder.iconView.getPaddingTop(), 0,
				holder.iconView.getPaddingBottom());

		holder.textView.setText(items.get(position).getCode());

		if (items.get(position).isVisible()
				&& items.get(position).isHidden() != true) {
			holder.iconView.setImageBitmap(collapseIcon);
		} else if (items.get(position).isVisible()
				&& items.get(position).isHidden() == true) {
			holder.iconView.setImageBitmap(expandIcon);
		} else if (items.get(position).isVisible() != true) {
			holder.iconView.setImageBitmap(collapseIcon);
			holder.iconView.setVisibility(View.INVISIBLE);
		}

		// The click listener compares this text with node summaries to find siblings.
		holder.parentIdView.setText(items.get(position).getSummary());
		if (PhonePackageOptionalActivity.optionalItems.get(position)
				.isSelected())
			holder.tickView.setVisibility(View.VISIBLE);

		holder.rootLayout
				.setOnClickListener(new OptionalItemClickListener(this,
						position, holder));
		return conView;
	}

	class OptionalViewHolder {
		RelativeLayout rootLayout;
		TextView textView;
		ImageView iconView;
		ImageView tickView;
		TextView parentIdView;
	}
}
