/*
 * Shows international entries sorted by their initial, each row with a group header, an icon
 * loaded in the background and a name. The constructor sorts the caller's list with the adapter
 * itself as comparator, and getView relies on that order: it shows a header only where a row's
 * initial differs from the row above. Each getView call also refills two static lists with every
 * entry's price array and name, in row order, so other code can look them up by row index.
 * getPositionForSection finds the first row whose upper-cased initial starts with the requested
 * section character.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.Internation;
import com.elsavel.cm.busihall.util.AsyncImageLoader;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

@SuppressLint("DefaultLocale")
public class MoreInternationalTariffListAdapter extends BaseAdapter
		implements SectionIndexer,Comparator<Internation>
{

	private List<Internation> dataList;

	private LayoutInflater mInflater;

	private AsyncImageLoader asyncImageLoader;
 	/**
 	 * Index i in this list and in area_list matches row i of the sorted dataList, because both are
 	 * filled in one pass over it.
 	 */
 	public static List<JSONArray> prices_list;
	public static List<String> area_list;

	public MoreInternationalTariffListAdapter(Context context,
			List<Internation> list)
	{

		mInflater = LayoutInflater.from(context);
		this.dataList = list;
		asyncImageLoader = new AsyncImageLoader();
		// Sorts the passed list in place, so the caller's list is reordered too; without this
		// sort, equal initials would not sit next to each other and headers would repeat.
		Collections.sort(list, this);
	}

	@Override
	public int getCount()
	{
		return this.dataList.size();
	}

	@Override
	public Object getItem(int position)
	{
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position)
	{
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		InnerControl viewHolder;
		if (convertView == null)
		{
			convertView = mInflater.inflate(
					R.layout.more_international_item, null);

			viewHolder = new InnerControl();
			viewHolder.tvCatalog = (TextView) convertView
					.findViewById(R.id.contactitem_catalog);

			viewHolder.ivAvatar = (ImageView) convertView
					.findViewById(R.id.contactitem_avatar_iv);

			viewHolder.tvNick = (TextView) convertView
					.findViewById(R.id.contactitem_nick);

			convertView.setTag(viewHolder);
		}
		else
		{
			viewHolder = (InnerControl) convertView.getTag();
		}

		// Row 0 always shows its header; any later row shows one only when its initial differs
		// from the row above. For example, initials A, A, B put headers on rows 0 and 2.
		String catalog = dataList.get(position).initial;

		if (position == 0)
		{
			viewHolder.tvCatalog.setVisibility(View.VISIBLE);
			viewHolder.tvCatalog.setText(catalog);
		}
		else
		{
			String lastCatalog = dataList.get(position - 1).initial;
			if (catalog.equals(lastCatalog))
			{
				// Hiding is needed as well as showing, because a recycled view may still have its
				// header visible from an earlier row.
				viewHolder.tvCatalog.setVisibility(View.GONE);
			}
			else
			{
				viewHolder.tvCatalog.setVisibility(View.VISIBLE);
				viewHolder.tvCatalog.setText(catalog);
			}
		}

		final InnerControl tempViewHolder = viewHolder;

		final String imgURL = this.dataList.get(position).icon;
		// The tag records which URL this ImageView wants now, so the callback can tell whether a
		// recycled view has since been given to another row.
		viewHolder.ivAvatar.setTag(imgURL);

		// Rebuild the shared price and area lists from the whole data set
		prices_list = new ArrayList<JSONArray>();
		area_list = new ArrayList<String>();
		for (int i = 0; i < dataList.size(); i++) {
			JSONArray jSONArray = this.dataList.get(i).jsonArray;
			String name = this.dataList.get(i).name;
			
			prices_list.add(jSONArray);
			area_list.add(name);
		}

		Drawable cachedImage = asyncImageLoader.loadDrawable(imgURL,
				new AsyncImageLoader.ImageCallback()
				{

					@Override
					public void imageLoaded(Drawable imageDrawable, String imageUrl)
					{
						if (imgURL != null && imgURL.equals(tempViewHolder.ivAvatar.getTag()))
						{
							tempViewHolder.ivAvatar
									.setImageDrawable(imageDrawable);
						}
					}
				});

		// A drawable returned at once is shown immediately; otherwise the default image stays
		// until the callback replaces it.
		if (cachedImage != null)
		{
			viewHolder.ivAvatar
					.setImageDrawable(cachedImage);
		}
		else
		{
			viewHolder.ivAvatar
					.setImageResource(R.drawable.activities_default);
		}

		viewHolder.tvNick.setText(this.dataList.get(position).name);

		return convertView;

	}

	@Override
	public Object[] getSections()
	{

		return null;
	}

	@Override
	public int getPositionForSection(int section)
	{
		char firstChar;
		for (int i = 0; i < dataList.size(); i++)
		{
			String l = dataList.get(i).initial;
			// The section int is compared with the upper-cased first character, so section 'B'
			// (66) matches an initial "b…". The method returns -1 when no row matches.
			firstChar = l.toUpperCase().charAt(0);
			if (firstChar == section)
			{
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position)
	{
		return 0;
	}

	@Override
	public int compare(Internation o1, Internation o2)
	{
		// Uses String.compareTo on initial, which is case-sensitive, unlike the upper-cased match
		// in getPositionForSection.
		return o1.initial.compareTo(o2.initial);
	}

	/**
	 * View holder stored as the row view's tag, so recycled rows skip the findViewById lookups.
	 */
	private final class InnerControl
	{
		TextView tvCatalog;
		ImageView ivAvatar;
		TextView tvNick;
	}

}
