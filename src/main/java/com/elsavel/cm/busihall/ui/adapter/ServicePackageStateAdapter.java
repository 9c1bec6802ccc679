/*
 * Lists packages that can be ordered or have already been ordered, built from a list of maps that
 * each hold a "name" and a "code" entry. Each row shows the name as its title and the code beneath
 * it. One constructor also keeps the activity, its application, a MainFrame and a RIHandler; the
 * other keeps only the data and the inflater.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/*
 * 本类显示的是可办理的业务列表与已办理的业务列表的自定义适配器
 */
public class ServicePackageStateAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private List<? extends Map<String, ?>> data;
	private Activity activity;
	private ElsaVelApplication application;
	private MainFrame mf;
	
	private RIHandlerManager.RIHandler riHandler;
	
	
	/**
	 * Only this constructor fills activity, application, mf and riHandler; the plain-context
	 * constructor leaves them null.
	 */
	public ServicePackageStateAdapter(List<HashMap<String, Object>> data, Activity activity, 
			MainFrame m, RIHandlerManager.RIHandler rh) {
		this.data = data;
		mInflater = (LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		this.activity = activity;
		application = (ElsaVelApplication) activity.getApplication();
		riHandler = rh;
		mf = m;
	}
	
	/**
	 * Accepts string-valued maps, while the other constructor takes object-valued ones; both are
	 * stored under the same wildcard list type because getView only calls toString on the values.
	 */
	public ServicePackageStateAdapter(List<Map<String, String>> objects,
			Context context) {
		this.data = objects;
		mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public int getCount() {
		return data.size();
	}

	public Object getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.phone_package_listitem, null);
			holder.llItem = (LinearLayout) convertView.findViewById(R.id.pp_ll_item);
			holder.titleTextView = (TextView) convertView.findViewById(R.id.textview_01);
			holder.secondTextView = (TextView) convertView.findViewById(R.id.textview_02);
			convertView.setTag(holder);
			// The id is set only when a row is first inflated, so a recycled row keeps the
			// position it was created for, not the one it currently shows.
			convertView.setId(position);
		} else {
			holder = (ViewHolder) convertView.getTag();

		}
		
		// A map without a "name" or "code" entry yields null here, and calling toString on it
		// throws.
		holder.titleTextView.setText(data.get(position).get("name").toString());
		holder.secondTextView.setText(data.get(position).get("code").toString());

		return convertView;
	}
	
	public class ViewHolder {
		public LinearLayout llItem;
		public TextView titleTextView;
		public TextView secondTextView;
		public RelativeLayout rl;
	}

}
