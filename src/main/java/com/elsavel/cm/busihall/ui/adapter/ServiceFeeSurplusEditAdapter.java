/*
 * Shows free-resource allowances for an edit screen, each row showing a title and a progress bar
 * filled to the truncated used ratio. The row's colour comes from the same four buckets: below 30
 * green, 30 to 50 blue, 51 to 80 orange, above 80 red. Above API level 14, views are recycled, and
 * the colour is reapplied on each bind by swapping the bar's progress drawable. On level 14 and
 * below, a new view is inflated each time and the colour comes from which of the layout's four
 * bars is picked. getSortedList hands back the list this adapter was built on.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.home.LoginedDate;
import com.sh.cm.busihall.R;

import java.util.List;

public class ServiceFeeSurplusEditAdapter extends ArrayAdapter<LoginedDate.FreeRes> {
	private Context context;
	private LayoutInflater mInflater;
	/**
	 * Shared across calls and overwritten by each getView, so it is valid only during the current
	 * call.
	 */
	private ViewHolder viewHolder = null;
	private List<LoginedDate.FreeRes> objs = null;

	public ServiceFeeSurplusEditAdapter(Context context, List<LoginedDate.FreeRes> objects) {
		// Resource 0 is never inflated by the base class, because getView is overridden and builds
		// its own rows.
		super(context, 0, objects);
		this.context = context;
		// The same list goes to the base class, so reordering done through ArrayAdapter methods is
		// seen in objs and in getSortedList.
		objs = objects;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		int progressValue = (int) objs.get(position).usedRatio;

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			if (convertView == null) {
				convertView = mInflater.inflate(R.layout.service_fee_surplus_list_edit_item, null);
				viewHolder = new ViewHolder();
				viewHolder.surplusName = (TextView) convertView.findViewById(R.id.service_fee_surplus_item_prog_text_edit);
				// The bar picked here stays with the view when it is recycled, so its colour may
				// belong to an earlier row; the drawable swap below corrects that.
				if (progressValue < 30) {
					viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.service_fee_surplus_list_progress_id_edit_green);
				} else if (progressValue <= 50) {
					viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.service_fee_surplus_list_progress_id_edit_blue);
				} else if (progressValue <= 80) {
					viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.service_fee_surplus_list_progress_id_edit_orange);
				} else {
					viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.service_fee_surplus_list_progress_id_edit_red);
				}
				viewHolder.progressBar.setVisibility(View.VISIBLE);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Runs for both new and recycled views. Example: a view first built at ratio 20 and
			// later reused for ratio 70 keeps its green-id bar but gets the orange drawable.
			if (progressValue < 30) {
				viewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_style_green));
			} else if (progressValue <= 50) {
				viewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_style_blue));
			} else if (progressValue <= 80) {
				viewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_style_orange));
			} else {
				viewHolder.progressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.progress_style_red));
			}
		} else {
			// Older platforms skip recycling entirely, so the bar picked by ID already has the
			// right colour, and no drawable swap is done.
			convertView = mInflater.inflate(R.layout.service_fee_surplus_list_edit_item, null);
			viewHolder = new ViewHolder();
			viewHolder.surplusName = (TextView) convertView.findViewById(R.id.service_fee_surplus_item_prog_text_edit);
			if (progressValue < 30) {
				viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.service_fee_surplus_list_progress_id_edit_green);
			} else if (progressValue <= 50) {
				viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.service_fee_surplus_list_progress_id_edit_blue);
			} else if (progressValue <= 80) {
				viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.service_fee_surplus_list_progress_id_edit_orange);
			} else {
				viewHolder.progressBar = (ProgressBar) convertView.findViewById(R.id.service_fee_surplus_list_progress_id_edit_red);
			}
			viewHolder.progressBar.setVisibility(View.VISIBLE);
			convertView.setTag(viewHolder);
		}
		viewHolder.surplusName.setText(objs.get(position).itemTitle);
		viewHolder.progressBar.setProgress(progressValue);
		return convertView;
	}

	/**
	 * Returns the list itself rather than a copy, in whatever order sort or insert calls through
	 * the adapter have left it.
	 */
	public List<LoginedDate.FreeRes> getSortedList() {
		return objs;
	}

	class ViewHolder {
		TextView surplusName;
		ProgressBar progressBar;
	}
}
