/*
 * Shows a list of package maps as rows of name and code, reusing rows through a holder kept in
 * each view's tag. The constructor also takes an application reference, an event handler and a
 * MainFrame argument that it does not store. getView uses only the items and the inflater.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PackageListAdapter extends BaseAdapter {

	/**
	 * Each map needs "name" and "code" entries; toString on a missing one throws in getView.
	 */
	private List<? extends Map<String, ?>> items;
	private LayoutInflater inflater;
	private ElsaVelApplication app;
	private Activity activity;
	private HandlerManager.CallbackHandler handler;

	public PackageListAdapter(List<HashMap<String, Object>> items,
			Activity activity, MainFrame mainFrame,
			HandlerManager.CallbackHandler eventHandler) {
		this.items = items;
		this.inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		this.activity = activity;
		// The cast expects the activity's application to be an ElsaVelApplication.
		this.app = (ElsaVelApplication) activity.getApplication();
		this.handler = eventHandler;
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
		View view;
		PackageViewHolder holder;
		if (convertView == null) {
			holder = new PackageViewHolder();
			view = inflater.inflate(R.layout.phone_package_listitem, null);
			holder.itemLayout = (LinearLayout) view.findViewById(R.id.pp_ll_item);
			holder.nameView = (TextView) view.findViewById(R.id.textview_01);
			holder.codeView = (TextView) view.findViewById(R.id.textview_02);
			view.setTag(holder);
			// The id is the position the row was first inflated for; a recycled row keeps that id.
			view.setId(position);
		} else {
			view = convertView;
			holder = (PackageViewHolder) view.getTag();
		}
		holder.nameView.setText(items.get(position).get("name").toString());
		holder.codeView.setText(items.get(position).get("code").toString());
		return view;
	}

	public class PackageViewHolder {
		public TextView codeView;
		public TextView nameView;
		public LinearLayout itemLayout;
	}

}
