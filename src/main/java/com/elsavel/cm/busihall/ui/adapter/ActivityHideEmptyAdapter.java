package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 活动列表适配器，内容为空的字段不显示
 */
public class ActivityHideEmptyAdapter extends BaseAdapter {

	/**
	 * Like ActivityAdapter, but a field whose text is null or empty is hidden instead of shown
	 * blank.
	 */
	private Context context;

	private List<String> names;

	private List<String> consumptions;

	private List<String> returnCalls;

	private List<String> joinMonths;

	private List<String> effectiveDates;

	private boolean showDates;

	private String dateTitle;

	private LayoutInflater inflater;

	/**
	 * All lists are parallel to names. effectiveDates and dateTitle are read only when showDates
	 * is true.
	 */
	public ActivityHideEmptyAdapter(Context context,
			List<String> names, List<String> consumptions,
			List<String> returnCalls, List<String> joinMonths,
			List<String> effectiveDates, boolean showDates, String dateTitle) {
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
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.service_my_activity_zhu_list_item, null);
			holder.name = (TextView) convertView
					.findViewById(R.id.service_my_activity_list_item_name);
			holder.dateTitle = (TextView) convertView
					.findViewById(R.id.service_my_activity_list_item_date_title);
			// Selected state lets a marquee TextView scroll when its text is too long.
			holder.name.setSelected(true);
			holder.consumption = (TextView) convertView
					.findViewById(R.id.service_my_activity_list_item_commitentConsumption);
			holder.returnCalls = (TextView) convertView
					.findViewById(R.id.service_my_activity_list_item_monthlyReturnCalls);
			holder.joinMonths = (TextView) convertView
					.findViewById(R.id.service_my_activity_list_item_joinMonths);
			holder.effectiveDate = (TextView) convertView
					.findViewById(R.id.service_my_activity_list_item_effectiveDate);
			holder.effectiveDate.setSelected(true);
			convertView.setTag(holder);
		}

		// Read from the tag for both new and recycled views.
		holder = (ViewHolder) convertView.getTag();

		// TextUtils.isEmpty is true for both null and "", so either hides the field.
		if (TextUtils.isEmpty(names.get(position))) {
			holder.name.setVisibility(View.GONE);
		} else {
			holder.name.setText(names.get(position));
		}
		if (TextUtils.isEmpty(consumptions.get(position))) {
			holder.consumption.setVisibility(View.GONE);
		} else {
			holder.consumption.setText(consumptions.get(position));
		}
		if (TextUtils.isEmpty(returnCalls.get(position))) {
			holder.returnCalls.setVisibility(View.GONE);
		} else {
			holder.returnCalls.setText(returnCalls.get(position));
		}
		if (TextUtils.isEmpty(joinMonths.get(position))) {
			holder.joinMonths.setVisibility(View.GONE);
		} else {
			holder.joinMonths.setText(joinMonths.get(position));
		}
		// Both branches set both date views, so a recycled row always matches showDates. No gap
		// line or date block is toggled here.
		if (showDates) {
			holder.effectiveDate.setVisibility(View.VISIBLE);
			holder.dateTitle.setVisibility(View.VISIBLE);
			holder.dateTitle.setText(dateTitle);
			holder.effectiveDate.setText(effectiveDates.get(position));
		} else {
			holder.dateTitle.setVisibility(View.GONE);
			holder.effectiveDate.setVisibility(View.GONE);
		}

		return convertView;
	}

	static class ViewHolder {
		public TextView name;
		public TextView returnCalls, consumption, joinMonths, effectiveDate;
		public TextView dateTitle;
	}

}
