/*
 * List adapter that shows each string of a JSONArray as a row with a checkbox. Each row's checked
 * state is kept in a static map keyed by position. The constructor replaces that map and sets
 * every index to false, so building a new adapter resets what getCheckedStates returns everywhere.
 * ShareMemberDeleteItemClickListener writes toggles into the map and getView reads them back, so
 * recycled rows show the stored state.
 */
package com.elsavel.cm.busihall.ui.fourg;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;

public class ShareMemberDeleteAdapter extends BaseAdapter {

	/**
	 * Static, so only the most recently constructed adapter's states can be reached.
	 */
	private static HashMap<Integer, Boolean> checkedStates;

	public JSONArray items;
	public Context context;
	
	
	@SuppressLint("UseSparseArrays")
	public ShareMemberDeleteAdapter(JSONArray items, Context context) {
		this.items = items;
		this.context = context;
		checkedStates = new HashMap<Integer, Boolean>();
		initCheckedStates();
	}
	
	private void initCheckedStates() {
		for (int i = 0; i < items.length(); i++) {
				getCheckedStates().put(i, false);
		}
	}
	
	@Override
	public int getCount() {
		return items.length();
	}

	@Override
	public Object getItem(int i) {
		return items.opt(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewgroup) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.share_member_delete_stop_list_item, null);
			holder.title = (TextView) view.findViewById(R.id.accountSwitch_phoneNubmer);
			holder.checkBox = (CheckBox) view.findViewById(R.id.accountSwitch_checkbox);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		
		try {
			// On a JSONException the error is printed and binding goes on to the checkbox.
			holder.title.setText(items.getString(i));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Unboxes the stored Boolean. Each index below the item count at construction time has an
		// entry.
		holder.checkBox.setChecked(getCheckedStates().get(i));
		
		return view;
	}

	public static HashMap<Integer, Boolean> getCheckedStates() {
		return checkedStates;
	}
	
	public class ViewHolder {

		public TextView title;
		public CheckBox checkBox;
	}
}
