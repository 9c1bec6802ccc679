/*
 * Lists messages as rows, each built from a map's title, message, date and read_status strings.
 * Rows show a logo, or a checkbox for picking rows to delete, depending on the mode given to the
 * constructor. Selections live in a static map from row index to Boolean. The constructor replaces
 * that map and fills it with false. getView reads it to pick each checkbox's drawable and checked
 * state, and other code reaches it through the static getter and setter.
 */
package com.elsavel.cm.busihall.ui.v3.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NewsCentreAdapter extends BaseAdapter{

	private Context context;
	private List<Map<String, String>> list;
	/**
	 * 1 shows the logo and hides the checkbox; any other value, such as 2, shows the checkbox and
	 * hides the logo.
	 */
	private int num;//判断进入箭头还是CB 框 标记
	/**
	 * Static, so every instance shares one map; building a new adapter discards the previous
	 * adapter's selections.
	 */
	private static HashMap<Integer, Boolean> isSelected;

	@SuppressLint("UseSparseArrays")
	public NewsCentreAdapter(Context context, List<Map<String, String>> list,
			int num) {
		this.context = context;
		this.list = list;
		this.num = num;
		isSelected = new HashMap<Integer, Boolean>();
		
		initDate();
	}
	
	//初始化 isSelected 的数据
    public void initDate(){  
       for(int i=0; i<list.size();i++) {  
             getIsSelected().put(i,false);  
        }  
    }
	public int getCount() {
		return list.size();
	}

	/**
	 * Returns the position itself, not the row's map.
	 */
	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.activity_news_item, null);
			viewHolder.title 	= (TextView) convertView.findViewById(R.id.news_title) ;
			viewHolder.details = (TextView) convertView.findViewById(R.id.news_details) ;
			viewHolder.date 	= (TextView) convertView.findViewById(R.id.news_date) ;
			viewHolder.cb 	= (CheckBox) convertView.findViewById(R.id.news_centrea_cb) ;
			viewHolder.logo 	= (ImageView) convertView.findViewById(R.id.news_centrea_logo) ;
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		if (num == 1) {//进入
			viewHolder.cb.setVisibility(CheckBox.GONE);
			viewHolder.logo.setVisibility(ImageView.VISIBLE);
		}else {//删除模式显示CB
			viewHolder.cb.setVisibility(CheckBox.VISIBLE);
			viewHolder.logo.setVisibility(ImageView.GONE);
		}
		//删除时判断是否被选中
		if (getIsSelected().get(position)) {
			viewHolder.cb.setButtonDrawable(R.drawable.account_checked);
		}else {
			viewHolder.cb.setButtonDrawable(R.drawable.account_check);
		}
		viewHolder.details.setText(list.get(position).get("message"));
		viewHolder.title.setText(list.get(position).get("title"));
		viewHolder.date.setText(list.get(position).get("date"));
		
		// Only the exact string "1" counts as read, giving the gray logo and lighter title; any
		// other value is drawn as unread.
		if (list.get(position).get("read_status").equals("1")) {
			viewHolder.logo.setImageResource(R.drawable.news_centrea_logo_gray);
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.text_888888));
		}else {
			viewHolder.logo.setImageResource(R.drawable.news_centrea_logo);
			viewHolder.title.setTextColor(context.getResources().getColor(R.color.text_333333));
		}
		//改变选中的状态
		viewHolder.cb.setChecked(getIsSelected().get(position));  
		return convertView;
	}
	
	public static class ViewHolder {
		public TextView title ;
		public TextView details ;
		public TextView date ;
		public CheckBox cb ;
		public ImageView logo ;
	}

	public static HashMap<Integer, Boolean> getIsSelected() {
		return isSelected;
	}

	public static void setIsSelected(HashMap<Integer, Boolean> isSelected) {
		NewsCentreAdapter.isSelected = isSelected;
	}

}
