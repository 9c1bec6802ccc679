package com.elsavel.cm.busihall.ui.v3.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.service.recharge.ActivityItem;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;

/** Recharge offers of the phone-recharge tab, one check mark per row; the fragment keeps at most one selected. */
public class ActivityOptionAdapter extends BaseAdapter {
	private final Context context;
	private List<ActivityItem> acts;
	private HashMap<Integer, Boolean> selectionStates;

	public ActivityOptionAdapter(Context context, List<ActivityItem> acts) {
		this.context = context;
		setData(acts);
	}

	public void setData(List<ActivityItem> acts) {
		this.acts = acts;
		selectionStates = new HashMap<Integer, Boolean>();
		for (int i = 0; acts != null && i < acts.size(); i++) {
			selectionStates.put(i, false);
		}
	}

	public HashMap<Integer, Boolean> getSelectionStates() {
		return selectionStates;
	}

	@Override
	public int getCount() {
		return acts != null ? acts.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return acts.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.service_recharge_activte_list_item_20160203, null);
		}
		ActivityItem act = acts.get(position);
		Boolean selected = selectionStates.get(position);
		((ImageView) view.findViewById(R.id.service_recharge_activte_list_item_20160215_ll_iv)).setImageResource(
				selected != null && selected ? R.drawable.service_recharge_selected2 : R.drawable.service_recharge_unselected2);
		view.findViewById(R.id.service_recharge_activte_list_item_20160215_view_botton)
				.setVisibility(position == acts.size() - 1 ? View.GONE : View.VISIBLE);
		((TextView) view.findViewById(R.id.service_recharge_activte_list_item_20160215_ll_tv_content))
				.setText(Html.fromHtml(TextUtils.isEmpty(act.detail) ? "" : act.detail));
		((TextView) view.findViewById(R.id.service_recharge_activte_list_item_20160215_ll_tv_details))
				.setText(Html.fromHtml(TextUtils.isEmpty(act.actDetail) ? "" : act.actDetail));
		return view;
	}
}
