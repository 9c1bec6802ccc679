/*
 * Shows one row per free-resource allowance: its title, "used/total" text, and a progress bar
 * filled to the truncated used ratio. The row layout holds four bars, and the ratio decides which
 * one is used and shown. When usedRatio exceeds the item's threshold and a notice exists, a
 * warning strip appears. Tapping the strip asks the MainFrame kept in the application session to
 * open ServiceBusinessDetail for the item's code. Each getView call inflates a new view, ignoring
 * convertView.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.bean.home.LoginedDate;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceFeeSurplusAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	/**
	 * The adapter reads the caller's list directly, so later changes to it show up after the list
	 * view redraws.
	 */
	List<LoginedDate.FreeRes> freeLists = null;

	public ServiceFeeSurplusAdapter(Context context, List<LoginedDate.FreeRes> freeLists) {
		mInflater = LayoutInflater.from(context);
		this.context = context;
		this.freeLists = freeLists;
	}

	@Override
	public int getCount() {
		return freeLists.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position, so callers can't get a FreeRes from the adapter; they
		// index freeLists instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The cast drops the fraction, e.g. 80.9 becomes 80 and falls in the orange bucket, not
		// red.
		int progressValue = (int) freeLists.get(position).usedRatio;
		ViewHolder viewHolder = null;
		View v = mInflater.inflate(R.layout.service_fee_surplus_list_item, null);
		viewHolder = new ViewHolder();
		viewHolder.surplusName = (TextView) v.findViewById(R.id.service_fee_surplus_item_prog_text);
		viewHolder.surplusContent = (TextView) v.findViewById(R.id.service_fee_surplus_item_prog_value);
		// the progress bar colour depends on the used ratio
		if (progressValue < 30) {
			viewHolder.progressBar = (ProgressBar) v.findViewById(R.id.service_fee_surplus_list_progress_green);
		} else if (progressValue <= 50) {
			viewHolder.progressBar = (ProgressBar) v.findViewById(R.id.service_fee_surplus_list_progress_blue);
		} else if (progressValue <= 80) {
			viewHolder.progressBar = (ProgressBar) v.findViewById(R.id.service_fee_surplus_list_progress_orange);
		} else {
			viewHolder.progressBar = (ProgressBar) v.findViewById(R.id.service_fee_surplus_list_progress_red);
		}
		viewHolder.progressBar.setVisibility(View.VISIBLE);
		viewHolder.warningContent = (TextView) v.findViewById(R.id.service_fee_surplue_warning_content);
		viewHolder.warningLayout = (RelativeLayout) v.findViewById(R.id.service_fee_surplus_warning_layout);
		v.setTag(viewHolder);
		viewHolder.surplusName.setText(freeLists.get(position).itemTitle);
		viewHolder.surplusContent.setText(freeLists.get(position).used + "/" + freeLists.get(position).total);
		viewHolder.progressBar.setProgress(progressValue);

		// Compares the raw double, not the truncated value. A ratio exactly equal to the threshold
		// shows no warning.
		if (freeLists.get(position).usedRatio <= freeLists.get(position).threshold) {
			viewHolder.warningLayout.setVisibility(View.GONE);
		} else {
			// Over the threshold but with no notice text, the strip stays hidden and has no click
			// action.
			if (!TextUtils.isEmpty(freeLists.get(position).notice)) {
				final int tempPosition = position;
				viewHolder.warningLayout.setVisibility(View.VISIBLE);
				viewHolder.warningContent.setText(freeLists.get(position).notice);
				viewHolder.warningLayout.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Map<String, String> infoMap = new HashMap<String, String>();
						infoMap.put("pkgCode", freeLists.get(tempPosition).code);
						getActivityGroup().startActivityById(ServiceBusinessDetail.THIS_KEY, infoMap);
					}
				});
			} else {
				viewHolder.warningLayout.setVisibility(View.GONE);
			}
		}
		return v;
	}

	private MainFrame getActivityGroup() {
		// Looked up on each tap from the application's session under "mainActivity". If that entry
		// is not a MainFrame, the cast throws.
		return (MainFrame) ((ElsaVelApplication) context.getApplicationContext()).getSession().get("mainActivity");
	}

	class ViewHolder {
		TextView surplusName;
		TextView surplusContent;
		ProgressBar progressBar;
		TextView warningContent;
		RelativeLayout warningLayout;
	}

}
