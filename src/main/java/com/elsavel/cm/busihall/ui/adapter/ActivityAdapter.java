/*
 * Feeds a list view with one row per entry of names, filling each row's texts from parallel string
 * lists read at the same position. getView inflates the row layout only when no recycled view is
 * given, caches the child views in a ViewHolder stored as the view's tag, and rebinds all texts on
 * every call. One flag set at construction decides, for every row alike, whether the date title,
 * date, gap line and extra linear layout are shown or removed from the layout.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.List;

public class ActivityAdapter extends BaseAdapter {

	private Context context;

	/**
	 * names alone drives getCount and getItem; the other lists are only read by position, so each
	 * must hold an entry for every position of names.
	 */
	private List<String> names,effectiveDates;

	private List<String> consumptions;

	private List<String> returnCalls;

	private List<String> joinMonths;

	private boolean showDates;

	private String dateTitle;

	private LayoutInflater inflater;

	/**
	 * consumptions, returnCalls and joinMonths must be at least as long as names. effectiveDates
	 * and dateTitle are read only when showDates is true.
	 */
	public ActivityAdapter(Context context, List<String> names, List<String> consumptions,
			List<String> returnCalls, List<String> joinMonths, List<String> effectiveDates,
			boolean showDates, String dateTitle) {
		super();
		this.context = context;
		this.names = names;
		this.consumptions = consumptions;
		this.returnCalls = returnCalls;
		this.joinMonths = joinMonths;
		this.effectiveDates = effectiveDates;
		this.showDates = showDates;
		this.dateTitle = dateTitle;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row is available, so the child views are looked up
		// once and kept in a new holder; a recycled row already carries its holder in its tag.
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.service_my_activity_zhu_list_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.service_my_activity_list_item_name);
			holder.dateTitle = (TextView) convertView.findViewById(R.id.service_my_activity_list_item_date_title);
			// Selected state is what lets a TextView scroll as a marquee when its layout asks for
			// that.
			holder.name.setSelected(true);
			holder.consumption = (TextView) convertView.findViewById(R.id.service_my_activity_list_item_commitentConsumption);
			holder.returnCalls = (TextView) convertView.findViewById(R.id.service_my_activity_list_item_monthlyReturnCalls);
			holder.joinMonths = (TextView) convertView.findViewById(R.id.service_my_activity_list_item_joinMonths);
			holder.effectiveDate = (TextView) convertView.findViewById(R.id.service_my_activity_list_item_effectiveDate);
			holder.gapLine = convertView.findViewById(R.id.gap_line);
			holder.layout = (LinearLayout) convertView.findViewById(R.id.ll_activity);
			holder.effectiveDate.setSelected(true);
			convertView.setTag(holder);
		}

		holder = (ViewHolder) convertView.getTag();
		holder.name.setText(names.get(position));
		holder.consumption.setText(consumptions.get(position));
		holder.returnCalls.setText(returnCalls.get(position));
		holder.joinMonths.setText(joinMonths.get(position));
		// GONE rather than INVISIBLE, so hidden date parts take no space in the row.
		if (showDates) {
			holder.effectiveDate.setVisibility(View.VISIBLE);
			holder.dateTitle.setVisibility(View.VISIBLE);
			holder.dateTitle.setText(dateTitle);
			holder.effectiveDate.setText(effectiveDates.get(position));
			holder.gapLine.setVisibility(View.VISIBLE);
			holder.layout.setVisibility(View.VISIBLE);
		}else {
			holder.dateTitle.setVisibility(View.GONE);
			holder.effectiveDate.setVisibility(View.GONE);
			holder.gapLine.setVisibility(View.GONE);
			holder.layout.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches a row's child views so findViewById runs once per inflated row instead of on each
	 * bind.
	 */
	static class ViewHolder {
		public TextView name, returnCalls, consumption, joinMonths, effectiveDate,
				dateTitle;
		public View gapLine;
		public LinearLayout layout;
	}

}
