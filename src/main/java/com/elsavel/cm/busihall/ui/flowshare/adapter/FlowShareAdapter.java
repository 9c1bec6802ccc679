/*
 * Builds the rows of a flow-sharing usage table. Each entry of tableName becomes one row, and each
 * UsedResourceDataBean supplies one value column. getView puts the row's name in the first column
 * and shows as many of the four value columns as there are beans. For each shown column it scans
 * that bean's share logs for a map holding the row's name and prints that map's used_value in MB.
 * Both lists are kept as passed, not copied, and are read again on every call.
 */
package com.elsavel.cm.busihall.ui.flowshare.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.flowshare.bean.UsedResourceDataBean;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 流量共享适配器
 * @ClassName: FlowShareAdapter 
 */
public class FlowShareAdapter extends BaseAdapter{
	
	/**
	 * 上下文
	 */
	private Context mContext;
	
	/**
	 * layout_inflate
	 */
	private LayoutInflater layoutInflater;
	
	/**
	 * One entry per value column. Only the list's size and the share logs of the first four
	 * elements are read.
	 */
	private List<UsedResourceDataBean> usedResourceDataBeans;
	
	/**
	 * 使用表格信息
	 */
	private List<String> tableName;
	
	/**
	 * 标志位
	 */
	private boolean flag = false;

	/**
	 * getCount and getView read all three references on every call, so the lists must stay
	 * non-null and match what the list view last saw.
	 */
	public FlowShareAdapter(Context context ,List<UsedResourceDataBean> usedResourceDataBeans, List<String> tableName) {
		super();
		this.mContext = context;
		this.usedResourceDataBeans = usedResourceDataBeans;
		layoutInflater = LayoutInflater.from(mContext);
		this.tableName = tableName;
	}

	@Override
	public int getCount() {
		// The row count follows tableName alone. The beans decide how many columns a row shows,
		// not how many rows there are.
		return tableName.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself boxed as an Integer, not a table name or a bean.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder holder;
		
		// A null convertView means there is no recycled row. A new one is inflated and its five
		// TextViews are cached in a Holder set as the view's tag, so reused rows skip
		// findViewById.
		if (convertView == null) {
			
			holder = new Holder();
			
			// Inflated with no parent, so no parent supplies layout parameters for the root. The
			// lint warning for this is suppressed on the method.
			convertView = layoutInflater.inflate(R.layout.activity_flow_share_item, null);
			
			//根据id获得控件
			holder.textView1 = (TextView)convertView.findViewById(R.id.activity_flow_share_item_table1);
			holder.textView2 = (TextView)convertView.findViewById(R.id.activity_flow_share_item_table2);
			holder.textView3 = (TextView)convertView.findViewById(R.id.activity_flow_share_item_table3);
			holder.textView4 = (TextView)convertView.findViewById(R.id.activity_flow_share_item_table4);
			holder.textView5 = (TextView)convertView.findViewById(R.id.activity_flow_share_item_table5);
			
			//设置tag
			convertView.setTag(holder);
		}else{
			// A recycled row still carries the text and visibility from its last position, which
			// is why each case below sets every column it touches.
			holder = (Holder)convertView.getTag();
		}
		
		holder.textView1.setText(tableName.get(position));
		
		// The number of beans picks the number of visible value columns. Size 0 hides all four,
		// and sizes 1 to 4 show that many columns from textView2 on and hide the rest. Any larger
		// size falls to default, which sets none of the value columns.
		switch (usedResourceDataBeans.size()) {
		case 0:
			holder.textView2.setVisibility(View.GONE);
			holder.textView3.setVisibility(View.GONE);
			holder.textView4.setVisibility(View.GONE);
			holder.textView5.setVisibility(View.GONE);
			
			break;
		case 1:
			holder.textView2.setVisibility(View.VISIBLE);
			holder.textView3.setVisibility(View.GONE);
			holder.textView4.setVisibility(View.GONE);
			holder.textView5.setVisibility(View.GONE);
			
			// flag is a field shared across calls and columns, so it is reset before each scan.
			// Otherwise a match from an earlier column or row would skip the blanking step below.
			flag = false;
			for (int i = 0; i < usedResourceDataBeans.get(0).getShareLogs().size(); i++) {
				// containsValue tests every value in the log map, not one named key, so a log
				// matches if any of its fields equals the row's name. The loop does not stop at a
				// match, so the last matching log's used_value wins. Example: logs [{name=A,
				// used_value=10}, {name=B, used_value=30}] give 30MB for row B and 10MB for row A.
				if (usedResourceDataBeans.get(0).getShareLogs().get(i).containsValue(tableName.get(position))) {
					holder.textView2.setText(usedResourceDataBeans.get(0).getShareLogs().get(i).get("used_value") + "MB");
					flag = true;
				}	
			}
			
			if (flag == false) {
				// Blank the column when no log matched, so a recycled row does not keep a value
				// from another position.
				holder.textView2.setText("");
			}
			
			break;
			
		case 2:
			holder.textView2.setVisibility(View.VISIBLE);
			holder.textView3.setVisibility(View.VISIBLE);
			holder.textView4.setVisibility(View.GONE);
			holder.textView5.setVisibility(View.GONE);
			
			flag = false;
			for (int i = 0; i < usedResourceDataBeans.get(0).getShareLogs().size(); i++) {
				if (usedResourceDataBeans.get(0).getShareLogs().get(i).containsValue(tableName.get(position))) {
					holder.textView2.setText(usedResourceDataBeans.get(0).getShareLogs().get(i).get("used_value") + "MB");
					flag = true;
				}	
			}
			
			if (flag == false) {
				holder.textView2.setText("");
			}
			
			// The second bean's logs are scanned the same way into textView3. Each column reads
			// only the bean at its own index.
			flag = false;
			for (int i = 0; i < usedResourceDataBeans.get(1).getShareLogs().size(); i++) {
				if (usedResourceDataBeans.get(1).getShareLogs().get(i).containsValue(tableName.get(position))) {
					holder.textView3.setText(usedResourceDataBeans.get(1).getShareLogs().get(i).get("used_value") + "MB");
					flag = true;
				}	
			}
			
			if (flag == false) {
				holder.textView3.setText("");
			}
			
			break;
			
		case 3:
			holder.textView2.setVisibility(View.VISIBLE);
			holder.textView3.setVisibility(View.VISIBLE);
			holder.textView4.setVisibility(View.VISIBLE);
			holder.textView5.setVisibility(View.GONE);
			
			flag = false;
			for (int i = 0; i < usedResourceDataBeans.get(0).getShareLogs().size(); i++) {
				if (usedResourceDataBeans.get(0).getShareLogs().get(i).containsValue(tableName.get(position))) {
					holder.textView2.setText(usedResourceDataBeans.get(0).getShareLogs().get(i).get("used_value") + "MB");
					flag = true;
				}	
			}
			
			if (flag == false) {
				holder.textView2.setText("");
			}
			
			flag = false;
			for (int i = 0; i < usedResourceDataBeans.get(1).getShareLogs().size(); i++) {
				if (usedResourceDataBeans.get(1).getShareLogs().get(i).containsValue(tableName.get(position))) {
					holder.textView3.setText(usedResourceDataBeans.get(1).getShareLogs().get(i).get("used_value") + "MB");
					flag = true;
				}	
			}
			
			if (flag == false) {
				holder.textView3.setText("");
			}
			
			flag = false;
			for (int i = 0; i < usedResourceDataBeans.get(2).getShareLogs().size(); i++) {
				if (usedResourceDataBeans.get(2).getShareLogs().get(i).containsValue(tableName.get(position))) {
					holder.textView4.setText(usedResourceDataBeans.get(2).getShareLogs().get(i).get("used_value") + "MB");
					flag = true;
				}	
			}
			
			if (flag == false) {
				holder.textView4.setText("");
			}
			
			break;
			
		case 4:
			holder.textView2.setVisibility(View.VISIBLE);
			holder.textView3.setVisibility(View.VISIBLE);
			holder.textView4.setVisibility(View.VISIBLE);
			holder.textView5.setVisibility(View.VISIBLE);
			
			flag = false;
			for (int i = 0; i < usedResourceDataBeans.get(0).getShareLogs().size(); i++) {
				if (usedResourceDataBeans.get(0).getShareLogs().get(i).containsValue(tableName.get(position))) {
					holder.textView2.setText(usedResourceDataBeans.get(0).getShareLogs().get(i).get("used_value") + "MB");
					flag = true;
				}	
			}
			
			if (flag == false) {
				holder.textView2.setText("");
			}
			
			flag = false;
			for (int i = 0; i < usedResourceDataBeans.get(1).getShareLogs().size(); i++) {
				if (usedResourceDataBeans.get(1).getShareLogs().get(i).containsValue(tableName.get(position))) {
					holder.textView3.setText(usedResourceDataBeans.get(1).getShareLogs().get(i).get("used_value") + "MB");
					flag = true;
				}	
			}
			
			if (flag == false) {
				holder.textView3.setText("");
			}
			
			flag = false;
			for (int i = 0; i < usedResourceDataBeans.get(2).getShareLogs().size(); i++) {
				if (usedResourceDataBeans.get(2).getShareLogs().get(i).containsValue(tableName.get(position))) {
					holder.textView4.setText(usedResourceDataBeans.get(2).getShareLogs().get(i).get("used_value") + "MB");
					flag = true;
				}	
			}
			
			if (flag == false) {
				holder.textView4.setText("");
			}
			
			flag = false;
			// The fourth bean fills textView5, the last value column in the layout.
			for (int i = 0; i < usedResourceDataBeans.get(3).getShareLogs().size(); i++) {
				if (usedResourceDataBeans.get(3).getShareLogs().get(i).containsValue(tableName.get(position))) {
					holder.textView5.setText(usedResourceDataBeans.get(3).getShareLogs().get(i).get("used_value") + "MB");
					flag = true;
				}	
			}
			
			if (flag == false) {
				holder.textView5.setText("");
			}
			
			break;

		default:
			break;
		}
		
		
		return convertView;
	}
	
    /**
     * 控件持有类
     * @ClassName: Holder 
     */
	public static class Holder{
		/**
		 * textView1 holds the row name. textView2 to textView5 hold the values from beans 0 to 3,
		 * in that order.
		 */
		TextView textView1;
		TextView textView2;
		TextView textView3;
		TextView textView4;
		TextView textView5;
	}
}
