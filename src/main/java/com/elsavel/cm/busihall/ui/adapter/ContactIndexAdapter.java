/*
 * Shows service groups sorted by name, each row with a catalog header, an icon loaded through
 * ImageLoader2 and the group code as its label. The header appears only on the first row of each
 * run of equal names. The constructor sorts the caller's list in place with this adapter as
 * comparator, and getView relies on that order when it compares a row with the one before it. Each
 * getView call also refills the public static jsonArrays and names lists with every group's items
 * and code, in list order.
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

import com.elsavel.cm.busihall.ui.bean.ServiceGroup;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;

/**
 * 国际区号 适配器
 */
@SuppressLint("DefaultLocale")
public class ContactIndexAdapter extends BaseAdapter implements SectionIndexer,
		Comparator {

	/**
	 * Static, so every instance shares these lists, and each getView call of any instance replaces
	 * them.
	 */
	public static List<JSONArray> jsonArrays;
	public static List<String> names;
	private LayoutInflater inflater;
	private List<ServiceGroup> items;
	private ImageLoader2 imageLoader;

	public ContactIndexAdapter(Context context, List<ServiceGroup> objects) {
		super();
		inflater = LayoutInflater.from(context);
		this.items = objects;
		imageLoader = new ImageLoader2();
		// Sorts the passed list itself, not a copy, so the caller sees the new order; a group with
		// a null name makes compareItems throw.
		Collections.sort(items, this);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ContactViewHolder holder;
		// items在构造时已按分类名称排序，获取位置为position的分类名称
		String name = items.get(position).name;
		if (convertView == null) {

			convertView = inflater.inflate(R.layout.more_international_item,
					null);
			holder = new ContactViewHolder();

			holder.catalogView = (TextView) convertView
					.findViewById(R.id.contactitem_catalog);
			holder.avatarView = (ImageView) convertView
					.findViewById(R.id.contactitem_avatar_iv);
			holder.nickView = (TextView) convertView
					.findViewById(R.id.contactitem_nick);
			convertView.setTag(holder);

		} else {
			holder = (ContactViewHolder) convertView.getTag();
		}

		// 与上一项分类名称相同时隐藏分类标题
		if (position == 0) {
			holder.catalogView.setVisibility(View.VISIBLE);
			holder.catalogView.setText(name);
		} else if (name.equals(items.get(position - 1).name)) {
			holder.catalogView.setVisibility(View.GONE);
		} else {
			holder.catalogView.setVisibility(View.VISIBLE);
			holder.catalogView.setText(name);
		}

		String description = items.get(position).description;
		// 收集所有项的详情和名称
		jsonArrays = new ArrayList<JSONArray>();
		names = new ArrayList<String>();
		// Both lists stay index-aligned with items, and names receives each group's code, not its
		// name.
		for (int i = 0; i < items.size(); i++) {
			JSONArray jsonArray = items.get(i).items;
			String code = items.get(i).code;
			jsonArrays.add(jsonArray);
			names.add(code);
		}
		// A new ContactIconCallback is registered for this holder's avatar view before loading, so
		// only this request's late result is accepted; a non-null return is shown at once, and
		// otherwise the default image stays until the callback replaces it.
		Drawable mIconDrawable = imageLoader.loadDrawable(description, new ContactIconCallback(this, holder));
		if (mIconDrawable != null) {
			holder.avatarView.setImageDrawable(mIconDrawable);
		} else {
			holder.avatarView.setImageResource(R.drawable.activities_default);
		}

		holder.nickView.setText(items.get(position).code);

		return convertView;
	}

	final class ContactViewHolder {
		TextView catalogView;// 分类标题
		ImageView avatarView;// 图片
		TextView nickView;// 名称

		private ContactViewHolder() {
		}
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getPositionForSection(int section) {

		for (int i = 0; i < items.size(); i++) {
			// Compares the first character of the uppercased name with the section value taken as
			// a char code and returns the first match in sorted order, or -1. For example, section
			// 65 matches names starting with 'A' or 'a'. An empty name throws here.
			if (items.get(i).name.toUpperCase().charAt(0) == section) {
				return i;
			}
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		return 0;
	}

	@Override
	public int compare(Object o1, Object o2) {

		return compareItems((ServiceGroup) o1, (ServiceGroup) o2);
	}

	public int compareItems(ServiceGroup o1, ServiceGroup o2) {

		// String.compareTo orders by UTF-16 code units and is case-sensitive, so uppercase
		// initials sort before lowercase ones.
		return o1.name.compareTo(o2.name);
	}

}
