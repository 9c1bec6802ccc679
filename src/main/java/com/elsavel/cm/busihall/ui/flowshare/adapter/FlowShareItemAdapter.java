/*
 * Fills a usage table with one row per name and up to four value columns, one per group. getView
 * reuses or inflates a row and caches its five text views in a ViewHolder. For each group it then
 * searches that group's items for one whose values contain the row's name. It shows that item's
 * used_value with an MB suffix, or 0 when nothing matches. The number of groups sets how many
 * value columns are visible, and the found flag is reset before each group's search.
 */
package com.elsavel.cm.busihall.ui.flowshare.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.flowshare.model.ShareItemList;
import com.sh.cm.busihall.R;

import java.util.List;

public class FlowShareItemAdapter extends BaseAdapter{
	private Context context;
	/**
	 * One entry per value column, in column order: index 0 fills value1Text, index 1 fills
	 * value2Text, and so on.
	 */
	private List<ShareItemList> groups;
	/**
	 * Row labels; their count alone sets the number of rows.
	 */
	private List<String> names;
	private LayoutInflater inflater;
	/**
	 * Match flag for a single group search inside getView; it is reset before every search.
	 */
	private boolean found = false;
	
	public FlowShareItemAdapter(Context context, List<ShareItemList> groups, List<String> names){
		this.context = context;
		this.groups = groups;
		this.inflater = LayoutInflater.from(this.context);
		this.names = names;
	}
	
	@Override
	public int getCount() {
		// The row count comes from names, so an empty name list shows no rows even when groups
		// holds data.
		return names.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means there is no recycled row, so a new one is inflated and its
		// holder is stored as the tag so that reuse skips findViewById.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.activity_flow_share_item, null);
			holder.nameText = (TextView) convertView.findViewById(R.id.activity_flow_share_item_table1);
			holder.value1Text = (TextView) convertView.findViewById(R.id.activity_flow_share_item_table2);
			holder.value2Text = (TextView) convertView.findViewById(R.id.activity_flow_share_item_table3);
			holder.value3Text = (TextView) convertView.findViewById(R.id.activity_flow_share_item_table4);
			holder.value4Text = (TextView) convertView.findViewById(R.id.activity_flow_share_item_table5);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.nameText.setText(names.get(position));
		
		// Column count follows groups.size(): 0 hides all four value columns, and 1 to 4 show that
		// many. A size above four matches no case, so texts and visibility stay as the recycled
		// view had them.
		switch(groups.size()){
			case 0:
				holder.value1Text.setVisibility(View.GONE);
				holder.value2Text.setVisibility(View.GONE);
				holder.value3Text.setVisibility(View.GONE);
				holder.value4Text.setVisibility(View.GONE);
				break;
			case 1:
				holder.value1Text.setVisibility(View.VISIBLE);
				holder.value2Text.setVisibility(View.GONE);
				holder.value3Text.setVisibility(View.GONE);
				holder.value4Text.setVisibility(View.GONE);
				
				// Every item of group 0 is scanned and the loop does not stop at a match, so if
				// several items contain the name, the last one's used_value is shown; for example,
				// name "A" matched by an item whose used_value is 120 gives "120MB".
				this.found = false;
				for(int i = 0; i < groups.get(0).getItems().size(); i++){
					if(groups.get(0).getItems().get(i).containsValue(names.get(position))){
						holder.value1Text.setText(groups.get(0).getItems().get(i).get("used_value") + "MB");
						this.found = true;
					}
				}
				// With no match the cell shows a bare 0 without MB. Setting it here matters
				// because a recycled view may still hold another row's value.
				if(!found){
					holder.value1Text.setText("0");
				}
				break;
			case 2:
				holder.value1Text.setVisibility(View.VISIBLE);
				holder.value2Text.setVisibility(View.VISIBLE);
				holder.value3Text.setVisibility(View.GONE);
				holder.value4Text.setVisibility(View.GONE);
				
				// The same search repeats for each visible column, with found reset first so a
				// match in group 0 cannot count as a match in group 1.
				this.found = false;
				for(int i = 0; i < groups.get(0).getItems().size(); i++){
					if(groups.get(0).getItems().get(i).containsValue(names.get(position))){
						holder.value1Text.setText(groups.get(0).getItems().get(i).get("used_value") + "MB");
						this.found = true;
					}
				}
				if(!found){
					holder.value1Text.setText("0");
				}
				
				this.found = false;
				for(int i = 0; i < groups.get(1).getItems().size(); i++){
					if(groups.get(1).getItems().get(i).containsValue(names.get(position))){
						holder.value2Text.setText(groups.get(1).getItems().get(i).get("used_value") + "MB");
						this.found = true;
					}
				}
				if(!found){
					holder.value2Text.setText("0");
				}
				break;
			case 3:
				holder.value1Text.setVisibility(View.VISIBLE);
				holder.value2Text.setVisibility(View.VISIBLE);
				holder.value3Text.setVisibility(View.VISIBLE);
				holder.value4Text.setVisibility(View.GONE);
				
				// Three groups fill three columns in order, using groups 0, 1 and 2.
				this.found = false;
				for(int i = 0; i < groups.get(0).getItems().size(); i++){
					if(groups.get(0).getItems().get(i).containsValue(names.get(position))){
						holder.value1Text.setText(groups.get(0).getItems().get(i).get("used_value") + "MB");
						this.found = true;
					}
				}
				if(!found){
					holder.value1Text.setText("0");
				}
				
				this.found = false;
				for(int i = 0; i < groups.get(1).getItems().size(); i++){
					if(groups.get(1).getItems().get(i).containsValue(names.get(position))){
						holder.value2Text.setText(groups.get(1).getItems().get(i).get("used_value") + "MB");
						this.found = true;
					}
				}
				if(!found){
					holder.value2Text.setText("0");
				}
				
				this.found = false;
				for(int i = 0; i < groups.get(2).getItems().size(); i++){
					if(groups.get(2).getItems().get(i).containsValue(names.get(position))){
						holder.value3Text.setText(groups.get(2).getItems().get(i).get("used_value") + "MB");
						this.found = true;
					}
				}
				if(!found){
					holder.value3Text.setText("0");
				}
				break;
			case 4:
				holder.value1Text.setVisibility(View.VISIBLE);
				holder.value2Text.setVisibility(View.VISIBLE);
				holder.value3Text.setVisibility(View.VISIBLE);
				holder.value4Text.setVisibility(View.VISIBLE);
				
				// Four groups fill all four columns, one search per group.
				this.found = false;
				for(int i = 0; i < groups.get(0).getItems().size(); i++){
					if(groups.get(0).getItems().get(i).containsValue(names.get(position))){
						holder.value1Text.setText(groups.get(0).getItems().get(i).get("used_value") + "MB");
						this.found = true;
					}
				}
				if(!found){
					holder.value1Text.setText("0");
				}
				
				this.found = false;
				for(int i = 0; i < groups.get(1).getItems().size(); i++){
					if(groups.get(1).getItems().get(i).containsValue(names.get(position))){
						holder.value2Text.setText(groups.get(1).getItems().get(i).get("used_value") + "MB");
						this.found = true;
					}
				}
				if(!found){
					holder.value2Text.setText("0");
				}
				
				this.found = false;
				for(int i = 0; i < groups.get(2).getItems().size(); i++){
					if(groups.get(2).getItems().get(i).containsValue(names.get(position))){
						holder.value3Text.setText(groups.get(2).getItems().get(i).get("used_value") + "MB");
						this.found = true;
					}
				}
				if(!found){
					holder.value3Text.setText("0");
				}
				
				this.found = false;
				for(int i = 0; i < groups.get(3).getItems().size(); i++){
					if(groups.get(3).getItems().get(i).containsValue(names.get(position))){
						holder.value4Text.setText(groups.get(3).getItems().get(i).get("used_value") + "MB");
						this.found = true;
					}
				}
				if(!found){
					holder.value4Text.setText("0");
				}
				break;
		}
		return convertView;
	}
	
	/**
	 * Caches one row's name cell and its four value cells so recycled rows need no new lookups.
	 */
	public static class ViewHolder{
		TextView nameText;
		TextView value1Text;
		TextView value2Text;
		TextView value3Text;
		TextView value4Text;
	}
}
