/*
 * Builds the rows of a bill list from a flat list of strings, where an entry that is also in the
 * second list is drawn as a group heading. A heading may carry a second part after '&' that is
 * shown in a separate text; every other entry is a 'name@value' pair shown side by side. A value
 * equal to a fixed literal becomes a bordered link whose FeeBillClickListener reports the row's
 * name through the shared handler. All rows report disabled, so only those link views react to
 * touch.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 账单列表适配器
 *
 */
public class FeeBillAdapter extends BaseAdapter{

	private LayoutInflater inflater;

	private Context context;

	/**
	 * items holds every row in display order; tagItems only needs the heading strings, which
	 * contains matches with equals.
	 */
	private List<String> items,tagItems;

	/**
	 * 点击查看处理函数
	 */
	HandlerManager.CallbackHandler handler;

	public FeeBillAdapter(Context context, List<String> items,
			List<String> tagItems,String s ,HandlerManager.CallbackHandler handler) {
		inflater = LayoutInflater.from(context);
		this.tagItems = tagItems;
		this.items = items;
		this.context = context;
		this.handler = handler;
	}
	/**
	 * 更新数据
	 * @param items
	 * @param tagItems
	 */
	public void updateData(List<String> items,List<String> tagItems){
		// The old items list is emptied in place, so a list passed in earlier by a caller is
		// cleared too, unless it is the same list passed in now.
		if(this.items != items){
			this.items.clear();
		}
		this.tagItems = tagItems;
		this.items = items;
		notifyDataSetChanged();
	}

	/**
	 * Both lists are emptied in place, so lists a caller still holds are emptied as well.
	 */
	public void clear(){
		items.clear();
		tagItems.clear();
		notifyDataSetChanged();
	}

	/**
	 * Returning false for every position keeps whole rows from being clicked or highlighted; a
	 * link sets its own listener instead.
	 */
	@Override
	public boolean isEnabled(int position) {
		return false;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v;
		/**
		 * 是群组还是组内成员
		 * 群组前面有空白行
		 */
		if(tagItems.contains(getItem(position))){
			// A new view is inflated on each call rather than reusing convertView, since the two
			// row kinds use different layouts and no view type count is declared.
			v = inflater.inflate(R.layout.service_fee_bill_list_item_tag, null);
			/** 前面留有空白行*/
			LinearLayout llfront = (LinearLayout) v.findViewById(R.id.fee_bill_top_line_root);
			TextView tvfront = (TextView) v.findViewById(R.id.service_fee_bill_item_tag_title);
			TextView xiaojie = (TextView) v.findViewById(R.id.tv_xiaojie);
			llfront.setVisibility(View.VISIBLE);
			if(items.get(position).contains("&")){
				// 'A&B' splits into two parts, shown as title A and subtitle B. 'A&' splits into
				// one part because trailing empty strings are dropped, so it is shown only if A
				// equals the fixed literal.
				String[] titlestrings = items.get(position).split("&");
				if(titlestrings != null && titlestrings.length == 2){
					tvfront.setText(titlestrings[0]);
					xiaojie.setText(titlestrings[1]);
				}else if("查看副号账单".equals(titlestrings[0])){
					tvfront.setText(titlestrings[0]);
				}
			}else{
				tvfront.setText(items.get(position));
			}
			
		}else{
			v = inflater.inflate(R.layout.service_fee_bill_list_item, null);
			TextView name = (TextView) v.findViewById(R.id.service_fee_bill_item_name);
			TextView value = (TextView) v.findViewById(R.id.service_fee_bill_item_value);
			name.setText(items.get(position).split("@")[0]);
			value.setText(items.get(position).split("@")[1]);
			final String item = items.get(position).split("@")[0];
			// Only this value turns the cell into a bordered, colored link with tighter vertical
			// padding that sends the row's name part on click.
			if(items.get(position).split("@")[1].equals("查看")){
				value.setTextColor(context.getResources().getColor(R.color.text_90c31f));
				value.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.stroke_90c31f));
				value.setPadding(10, 5, 10, 5);
				value.setOnClickListener(new FeeBillClickListener(this, item));
			}else{
				value.setPadding(10, 10, 10, 10);
			}
		}

		return v;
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
}
