/*
 * Lists one row per SubUsedResourceDataBean, showing the resource name, its remaining amount and
 * its total in MB. getView caches the three TextViews in a Holder on first inflation and rewrites
 * all three texts on every call, so reused rows carry nothing over. Its layout and view ids match
 * the used-resource list.
 */
package com.elsavel.cm.busihall.ui.flowshare.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.flowshare.bean.SubUsedResourceDataBean;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 流量共享列表一适配器
 * @ClassName: FlowShareSubsidiaryAdapter 
 */
public class FlowShareSubsidiaryAdapter extends BaseAdapter{

	/**
	 * 上下文
	 */
	private Context mContext;
	
	/**
	 * layout_inflate
	 */
	private LayoutInflater mLayoutInflater;
	
	/**
	 * 使用流量信息子信息
	 */
	private List<SubUsedResourceDataBean> subUsedResourceDataBeans;

	public FlowShareSubsidiaryAdapter(Context context ,List<SubUsedResourceDataBean> subUsedResourceDataBeans) {
		super();
		this.mContext = context;
		this.subUsedResourceDataBeans = subUsedResourceDataBeans;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return subUsedResourceDataBeans.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the bean itself, unlike the table adapter, which returns the position.
		return subUsedResourceDataBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		
		if (convertView == null) {
			holder = new Holder();
			
			convertView = mLayoutInflater.inflate(R.layout.activity_flow_share_list1_item, null);
			
			holder.textView1 = (TextView) convertView.findViewById(R.id.activity_flow_share_list1_textview);
			holder.textView2 = (TextView) convertView.findViewById(R.id.activity_flow_share_list1_textview1);
			holder.textView3 = (TextView) convertView.findViewById(R.id.activity_flow_share_list1_textview2);
			
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		
		// remain_value is a string parsed as a float, so "0", "0.0" and "0.00" all count as used
		// up and show a fixed used-up message instead of a number. A null or non-numeric value
		// makes Float.parseFloat throw before the row is filled. Example: "12.5" shows 12.5MB, and
		// "0.00" shows the message.
		if (Float.parseFloat(subUsedResourceDataBeans.get(position).getRemain_value()) == 0) {
			holder.textView1.setText("剩余" + subUsedResourceDataBeans.get(position).getResource_name() + ":");
			holder.textView2.setText("现已使用完毕");
			// The label and the total line are the same in both branches. Only the middle text
			// depends on the remaining value.
			holder.textView3.setText("(共" + subUsedResourceDataBeans.get(position).getAmount() + "MB)");
		}else{
			holder.textView1.setText("剩余" + subUsedResourceDataBeans.get(position).getResource_name() + ":");
			holder.textView2.setText(subUsedResourceDataBeans.get(position).getRemain_value() + "MB");
			holder.textView3.setText("(共" + subUsedResourceDataBeans.get(position).getAmount() + "MB)");
		}
		
		return convertView;
	}
	
	/**
	 * 优化类
	 * @ClassName: Holder 
	 */
	public static class Holder{
		public TextView textView1;
		public TextView textView2;
		public TextView textView3;
	}
}
