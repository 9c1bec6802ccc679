/*
 * Shows a list of strings. Entries found in groupKey render as section header rows, and all others
 * render as item rows whose text is split on "@" into a title and an icon URL. Every getView call
 * inflates a new view, so convertView is not reused. The dates field is the same list object
 * handed to ArrayAdapter, and setList refills it in place. getSelectedNum finds the index of the
 * unselect marker string, and getSelectedItem returns the entries between the first one and that
 * marker.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.util.AsyncImageLoader;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

public class HomeCustomAdapter extends ArrayAdapter<String> {
	private RIHandlerManager.RIHandler rHandler;
	/**
	 * Indices into the "@"-split entry: getView uses 0 for the title and 1 for the icon URL.
	 */
	private int customListTitle = 0, customListIcon = 1, customListTu = 2;
	private LayoutInflater mInflater;
	private List<String> dates, groupKey;
	private Context context;
	private AsyncImageLoader asyncImageLoader;	// 同步/异步加载远程图片

	public HomeCustomAdapter(Context context, List<String> dates,
			List<String> key) {
		super(context, 0, dates);
		this.mInflater = LayoutInflater.from(context);
		this.dates = dates;
		this.groupKey = key;
		this.context = context;
		asyncImageLoader = new AsyncImageLoader();
	}

	/**
	 * The old list is refilled in place with the new entries, so any other holder of it sees them.
	 */
	public void setList(List<String> dates) {
		// The copy is taken first because the argument may be this same list, and clearing it
		// would then empty the source before addAll.
		List<String> newDates = new ArrayList<String>(dates);
		this.dates.clear();
		this.dates.addAll(newDates);
	}

	public void setrHandler(RIHandlerManager.RIHandler rHandler) {
		this.rHandler = rHandler;
	}

	public List<String> getList() {
		return dates;
	}

	/**
	 * Example: for [header, A, B, unselect, C], getSelectedNum gives 3 and the loop over 0..2
	 * skips index 0, giving [A, B]. With no marker present the count is 0 and the result is empty.
	 */
	public List<String> getSelectedItem() {
		int unSeleNum = getSelectedNum();
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < unSeleNum; i++) {
			if (i != 0)
				list.add(dates.get(i)); // 跳过首项
		}
		return list;
	}

	public int getSelectedNum() {
		int unSelect = 0;
		// Later matches overwrite earlier ones, so the last occurrence of the marker wins. The
		// resource string is fetched on every pass.
		for (int i = 0; i < dates.size(); i++) {
			if (dates.get(i).equals(
					context.getResources().getString(R.string.unselect))) {
				unSelect = i;
			}
		}
		return unSelect;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	@Override
	public long getItemId(int position) {
		// Only two ids exist: 1 for header rows and 0 for item rows, so ids are not unique per
		// row.
		return groupKey.contains(super.getItem(position)) ? 1 : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		if (groupKey.contains(getItem(position))) {
			view = mInflater.inflate(R.layout.home_custom_list_item_tag, null);
			TextView textView = (TextView) view
					.findViewById(R.id.home_custom_list_item_tag_text);
			textView.setText(getItem(position));
		} else {
			view = mInflater.inflate(R.layout.home_custom_list_item, null);
			final TextView textView = (TextView) view
					.findViewById(R.id.home_custom_list_item_text);
			final ImageView icon = (ImageView) view
					.findViewById(R.id.home_custom_list_item_icon);
			icon.setScaleType(ImageView.ScaleType.FIT_XY);

			// For "Bill@iconurl" the title is "Bill" and the icon is "iconurl". An entry without
			// "@" throws ArrayIndexOutOfBoundsException when index 1 is read below.
			textView.setText(getItem(position).split("@")[customListTitle]);
			
			String iconUrl = getItem(position).split("@")[customListIcon];
			Drawable cachedImage = asyncImageLoader.loadDrawable(iconUrl,
					new AsyncImageLoader.ImageCallback() {
						public void imageLoaded(Drawable imageDrawable,
								String imageUrl) {
							// No tag check is made; the captured icon belongs to the view just
							// inflated for this call.
							icon.setImageDrawable(imageDrawable);
						}
					});

			if (cachedImage != null) {
				icon.setImageDrawable(cachedImage);
			} else {
				icon.setImageResource(R.drawable.activities_default);
			}
		}
		return view;
	}
}
