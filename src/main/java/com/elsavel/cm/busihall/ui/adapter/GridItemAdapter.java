/*
 * Binds a list of maps to grid cells, each showing a title from "fname", a subtitle from "useSkl"
 * and an icon from "icon". Icons come from one ImageLoader2 per adapter. Each cell's ImageView is
 * tagged with its icon address so GridImageCallback2 can tell whether a late load still belongs to
 * that cell. Recycled cells reuse the holder kept in the view's tag.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

import java.util.List;
import java.util.Map;

public class GridItemAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private Context context;
	private List<? extends Map<String, ?>> data;

	private ImageLoader2 imageLoader;

	/**
	 * Raw List: each element is expected to be a map with string keys.
	 */
	public GridItemAdapter(Context context, List datalist) {
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.data = datalist;
		this.imageLoader = new ImageLoader2();
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// For a recycled view, this new holder is replaced by the tagged one.
		GridViewHolder holder = new GridViewHolder();
		View view;
		if (convertView == null) {
			view = inflater.inflate(R.layout.grid_item, null);
			holder.icon = (ImageView) view.findViewById(R.id.ItemImage);
			holder.title = (TextView) view.findViewById(R.id.ItemText);
			holder.subtitle = (TextView) view.findViewById(R.id.ItemText2);
			view.setTag(holder);
			// The id is the position the cell was first inflated for; recycled cells keep that id.
			view.setId(position);
		} else {
			view = convertView;
			holder = (GridViewHolder) view.getTag();
		}

		// toString throws if "fname" or "useSkl" is missing from the map.
		holder.title.setText(data.get(position).get("fname").toString());
		holder.subtitle.setText((data.get(position).get("useSkl").toString()));

		final ImageView imageView = holder.icon;
		// Without an icon address the default image is shown. With one, the drawable is shown at
		// once if loadDrawable returns it; otherwise the default shows until the callback sets the
		// image, if the view still shows that address (the tag) and not a recycled cell's.
		imageView.setTag(data.get(position).get("icon"));
		if (data.get(position).get("icon") != null) {
			Drawable drawable = this.imageLoader.loadDrawable(data.get(position).get(
					"icon").toString(), new GridImageCallback2(this, imageView));
			if (drawable != null) {
				imageView.setImageDrawable(drawable);
			} else {
				imageView.setImageResource(R.drawable.activities_default);
			}
		} else {
			imageView.setImageResource(R.drawable.activities_default);
		}
		return view;
	}

	public class GridViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView subtitle;
	}

}
