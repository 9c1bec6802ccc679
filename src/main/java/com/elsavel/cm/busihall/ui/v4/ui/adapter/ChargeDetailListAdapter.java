/*
 * Binds a table of charge-detail rows to list rows, each showing a grid of label and value pairs
 * through ChargeAdapter. The static ChargeDetailActivity.detailType picks one of three layouts. It
 * is read in the constructor and again on every getView, so it must not change while this adapter
 * is in use. The constructor runs one of the build methods only for its side effect of setting the
 * shared static longestText; the list that method returns is discarded.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.ui.activity.ChargeDetailActivity;
import com.elsavel.cm.busihall.ui.v4.ui.widget.MyGridView;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

public class ChargeDetailListAdapter extends BaseAdapter {

	/**
	 * Column labels, indexed in step with each row array; slices of it are passed to ChargeAdapter
	 * according to the detail type.
	 */
	private String[] header;
	private List<String[]> rows;
	private Context context;
	/**
	 * Public and static, so each new adapter overwrites it for every reader; it holds the longest
	 * string from the chosen build method, or "" when rows is empty.
	 */
	public  static String longestText = "";
	public  ChargeDetailListAdapter(Context context, String[] header,
			List<String[]> rows) {
		this.context = context;
		this.rows = rows;
		this.header = header;
		// Types 1 and 3 measure all columns, type 2 skips the name and time columns, and any other
		// type skips only the name column, matching how getView splits each row.
		if("3".equals(ChargeDetailActivity.detailType) || "1".equals(ChargeDetailActivity.detailType)){
			buildRowsDirect(header, rows);
		} else if ("2".equals(ChargeDetailActivity.detailType)){
			buildRowsFromTwo(header, rows);
		} else {
			buildRowsFromOne(header, rows);
		}
	}

	@Override
	public int getCount() {
		return rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ChargeDetailHolder holder = null;
		// Views are recycled: a fresh view gets a holder stored as its tag and a reused one
		// returns it, so each visibility below is set on both branches.
		if (null == convertView) {
			convertView = View.inflate(context,
					R.layout.charge_detail_list_item, null);
			holder = new ChargeDetailHolder();
			holder.tvName = (TextView) convertView.findViewById(R.id.tv_name);
			holder.tvTime = (TextView) convertView.findViewById(R.id.tv_time);
			holder.grid = (MyGridView) convertView.findViewById(R.id.gv);
			holder.rlDetail = (RelativeLayout) convertView.findViewById(R.id.rl_1);
			holder.tvCharge1 = (TextView) convertView.findViewById(R.id.tv_charge1);
			holder.tvCharge2 = (TextView) convertView.findViewById(R.id.tv_charge2);
			holder.bottomLine = convertView.findViewById(R.id.lv_bottom);
			holder.rlInternet = (RelativeLayout) convertView.findViewById(R.id.rl_intenet);
			convertView.setTag(holder);
		} else {
			holder = (ChargeDetailHolder) convertView.getTag();
		}
		try{
			if("3".equals(ChargeDetailActivity.detailType) || "1".equals(ChargeDetailActivity.detailType)){
				holder.rlInternet.setVisibility(View.GONE);
				holder.tvName.setText("");
				holder.tvName.setVisibility(View.GONE);
				
				// The last column goes to the detail strip as "label:" and value, and the strip is
				// hidden when that value is empty; the grid still receives the full header and
				// row, including that column.
				if(TextUtils.isEmpty(rows.get(position)[rows.get(position).length-1])){
					holder.rlDetail.setVisibility(View.GONE);
				} else {
					holder.tvCharge1.setText(header[header.length-1]+":");
					holder.tvCharge2.setText(rows.get(position)[rows.get(position).length-1]);
					holder.rlDetail.setVisibility(View.VISIBLE);
				}
				holder.grid.setAdapter(new ChargeAdapter(context, header, rows.get(position)));
			} else if ("2".equals(ChargeDetailActivity.detailType)){
				holder.rlDetail.setVisibility(View.GONE);
				// Columns 0 and 1 hold the name and time; the heading is hidden only when both are
				// empty, and the grid gets the remaining columns from index 2.
				if(TextUtils.isEmpty(rows.get(position)[0]) && TextUtils.isEmpty(rows.get(position)[1])){
					holder.rlInternet.setVisibility(View.GONE);
					holder.tvName.setVisibility(View.GONE);
				} else {
					holder.rlInternet.setVisibility(View.VISIBLE);
					holder.tvName.setVisibility(View.VISIBLE);
					
					holder.tvName.setText(rows.get(position)[0]);
					holder.tvTime.setText(rows.get(position)[1]);
					holder.tvTime.setVisibility(View.VISIBLE);
				}
				holder.grid.setAdapter(new ChargeAdapter(context, dropFirstTwo(header), dropFirstTwo(rows.get(position))));
			} else {
				holder.rlDetail.setVisibility(View.GONE);
				holder.tvTime.setText("");
				
				// Column 0 holds the name and the grid gets the rest from index 1; tvTime is
				// blanked above because this type has no time.
				if(TextUtils.isEmpty(rows.get(position)[0])){
					holder.rlInternet.setVisibility(View.GONE);
					holder.tvName.setVisibility(View.GONE);
				} else {
					holder.rlInternet.setVisibility(View.VISIBLE);
					holder.tvName.setVisibility(View.VISIBLE);
					holder.tvName.setText(rows.get(position)[0]);
				}
				holder.grid.setAdapter(new ChargeAdapter(context, dropFirst(header), dropFirst(rows.get(position))));
			}
		}catch(Exception e){
			
		}
		// Only the last row shows the bottom divider; the else branch clears it on recycled views
		// that were the last row before.
		if(rows!=null && position==rows.size()-1){
			holder.bottomLine.setVisibility(View.VISIBLE);
		} else {
			holder.bottomLine.setVisibility(View.GONE);
		}
		return convertView;
	}

	/**
	 * Caches one inflated row's child views so findViewById runs once per view.
	 */
	static class ChargeDetailHolder {
		TextView tvName, tvTime, tvCharge1,tvCharge2;
		View bottomLine;
		MyGridView grid;
		RelativeLayout rlDetail,rlInternet;
	}

	//对数组内的字符串进行处理 
	public String[] dropFirst(String[] array) {
		// Copies elements 1 to n-1; an empty array gives length -1 and throws
		// NegativeArraySizeException.
		String[] real = new String[array.length - 1];
		for (int i = 0; i < real.length; i++) {
			real[i] = array[i + 1];
		}
		return real;
	}

	public String[] dropFirstTwo(String[] array) {
		// Same as dropFirst but skips two elements, so the array needs at least two.
		String[] real = new String[array.length - 2];
		for (int i = 0; i < real.length; i++) {
			real[i] = array[i + 2];
		}
		return real;
	}
	
	/**
	 * For each row, picks the column whose label plus value is longest and records that pair; the
	 * result only feeds longestText.
	 */
	public List<String> buildRowsFromOne(String[] header, List<String[]> rows) {
		List<String> multiList = new ArrayList<String>();
		int optimalIndex = 1, optimalRowIndex = 0;
		String[] real = dropFirst(header);
		// 选中的列下标在各行之间保留
		int max = optimalIndex;
		// max is not reset per row: a row moves it only when one of its pairs beats its own pair
		// at the current max, and a row of three or fewer cells reuses the previous column.
		for (int i = optimalRowIndex; i < rows.size(); i++) {
			String[] data = dropFirst(rows.get(i));
			if(data!=null && data.length>3){
				// Only odd indices are compared, the fixed duration column is skipped, and dots
				// are removed before counting. Example: real [A, Fee, B, Total] with data [a, 1.5,
				// b, 12.50]; j=1 gives Fee15 (5), which does not beat itself, and j=3 gives
				// Total1250 (9), so max becomes 3.
				for (int j = 1; j < data.length; j+=2) {
					if(null != real[j] && real[j].equals("通信时长")){
						continue;
					}
					if ((real[j] + data[j].replace(".","")).length() > (real[max] + data[max].replace(".","")).length()) {
						max = j;
					}
				}
			}
			
			// numIndex counts columns of the untrimmed row, hence max+1. In the example numIndex 4
			// yields Total¥ 12.50, and any other value yields Total12.50.
			if (ChargeDetailActivity.numIndex == max+1) {
				multiList.add(real[max] + "¥ " + data[max]);
			} else {
				multiList.add(real[max] + data[max]);
			}
		}
		longestText = longestString(multiList);
		return multiList;
	}
	
	public List<String> buildRowsFromTwo(String[] header, List<String[]> rows) {
		List<String> multiList = new ArrayList<String>();
		int optimalIndex = 1, optimalRowIndex = 0;
		String[] real = dropFirstTwo(header);
		int max = optimalIndex;
		for (int i = optimalRowIndex; i < rows.size(); i++) {
			String[] data = dropFirstTwo(rows.get(i));
			if(data!=null && data.length>3){
				for (int j = 1; j < data.length; j+=2) {
					if(null != real[j] && real[j].equals("通信时长")){
						continue;
					}
					if ((real[j] + data[j].replace(".","")).length() > (real[max] + data[max].replace(".","")).length()) {
						max = j;
					}
				}
			}
			
			// Two columns were dropped here, so the untrimmed index is max+2.
			if (ChargeDetailActivity.numIndex == max+2) {
				multiList.add(real[max] + "¥ " + data[max]);
			} else {
				multiList.add(real[max] + data[max]);
			}
		}
		longestText = longestString(multiList);
		return multiList;
	}
	
	public List<String> buildRowsDirect(String[] header, List<String[]> rows) {
		List<String> multiList = new ArrayList<String>();
		int optimalIndex = 1, optimalRowIndex = 0;
		int max = optimalIndex;
		for (int i = optimalRowIndex; i < rows.size(); i++) {
			String[] data = rows.get(i);
			if(data!=null && data.length>3){
				for (int j = 1; j < data.length; j+=2) {
					if(null != header[j] && header[j].equals("通信时长")){
						continue;
					}
					// Only the substring 0. is removed here, not every dot: 12.5 keeps length 4,
					// while 0.5 counts as 1.
					if ((header[j] + data[j].replace("0.","")).length() > (header[max] + data[max].replace("0.","")).length()) {
						max = j;
					}
				}
			}
			
			// Rows are not trimmed on this path, so numIndex is compared with max directly.
			if (ChargeDetailActivity.numIndex == max) {
				multiList.add(header[max] + "¥ " + data[max]);
			} else {
				multiList.add(header[max] + data[max]);
			}
		}
		longestText = longestString(multiList);
		return multiList;
	}
	
	// 返回列表中最长的字符串，列表为空时返回空串
	private String longestString(List<String> n) {
		// Strict > keeps the first of equally long strings; null or empty input returns "".
		String longString = "";
		if(n!=null && n.size()>0){
			int longIndex = 0;
			int i = 0;
			for (; n != null && i < n.size(); i++) {
				longIndex = n.get(i).length() > n.get(longIndex).length() ? i
						: longIndex;
			}
			longString = n.get(longIndex);
		}
		return longString;
	}
}
