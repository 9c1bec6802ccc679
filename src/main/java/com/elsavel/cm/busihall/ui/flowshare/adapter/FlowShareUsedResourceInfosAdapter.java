/*
 * Lists one row per UsedResourceInfoBean in the same item layout as the subsidiary list. Each row
 * has a label built from the resource name, the remaining value with an MB suffix, and the total
 * in parentheses. Rows are recycled through a Holder cached as the view's tag, and all three texts
 * are rewritten on every getView call.
 */
package com.elsavel.cm.busihall.ui.flowshare.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.flowshare.bean.UsedResourceInfoBean;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 流量共享使用资源适配器
 * @ClassName: FlowShareUsedResourceInfosAdapter 
 */
public class FlowShareUsedResourceInfosAdapter extends BaseAdapter{

	/**
	 * 上下文参数
	 */
	private Context mContext;
	
	/**
	 * layout参数
	 */
	private LayoutInflater mLayoutInflater;
	
	/**
	 * 使用流量信息
	 */
	private List<UsedResourceInfoBean> usedResourceInfoBeans;

	public FlowShareUsedResourceInfosAdapter(Context context ,List<UsedResourceInfoBean> usedResourceInfoBeans) {
		super();
		this.mContext = context;
		this.usedResourceInfoBeans = usedResourceInfoBeans;
		mLayoutInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// One row per bean. An empty list gives an empty view, and a null list fails here.
		return usedResourceInfoBeans.size();
	}

	@Override
	public Object getItem(int position) {
		return usedResourceInfoBeans.get(position);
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
			
			// Same layout and view ids as the subsidiary adapter, so the two lists look alike
			// except for the used-up message.
			convertView = mLayoutInflater.inflate(R.layout.activity_flow_share_list1_item, null);
			
			holder.textView1 = (TextView) convertView.findViewById(R.id.activity_flow_share_list1_textview);
			holder.textView2 = (TextView) convertView.findViewById(R.id.activity_flow_share_list1_textview1);
			holder.textView3 = (TextView) convertView.findViewById(R.id.activity_flow_share_list1_textview2);
			
			convertView.setTag(holder);
		}else{
			holder = (Holder)convertView.getTag();
		}
		
		holder.textView1.setText("剩余" + usedResourceInfoBeans.get(position).getResource_name() + ":");
		// The remaining value is printed as given, with no parsing or zero check. So "0" shows as
		// 0MB, and a non-numeric string appears as it is instead of throwing.
		holder.textView2.setText(usedResourceInfoBeans.get(position).getRemain_value() + "MB");
		holder.textView3.setText("(共" + usedResourceInfoBeans.get(position).getAmount() + "MB)");
		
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
