/*
 * Shows pairs of labels and values from two parallel arrays as charge rows, styled by static state
 * in ChargeDetailActivity. detailType decides how many labels are shown and how a row index is
 * compared with numIndex to pick the one value drawn in orange with a "¥ " prefix. Odd rows are
 * pushed right using a width measured from ChargeDetailListAdapter.longestText. A long value at
 * longestIndex adds top padding to every row.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.ui.activity.ChargeDetailActivity;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.sh.cm.busihall.R;

public class ChargeAdapter extends BaseAdapter {
    private String[] labels;
	private String[] values;
	private Context context;
	private int itemWidth;
	private int longestIndex;
	
	public ChargeAdapter(Context context,String[] labels,String[] values) {
			this.context = context;
			this.values = values;
			this.labels=labels;
			longestIndex=findLongestIndex(labels,values);
	}
	
	/**
	 * Compares label plus value lengths only for indexes 1 through length-2; index 0 is the
	 * starting winner and the last index is never checked. Example: with four entries it checks 1
	 * and 2; with one or two entries the loop does not run and 0 is returned. labels must have at
	 * least as many entries as values.
	 */
	private int findLongestIndex(String[] labels,String[] values){
		int longestIndex=0;
		if(values!=null&&values.length>0){
			for(int i=1; i<values.length-1;i++){
				if((labels[i]+values[i]).length()>(labels[longestIndex]+values[longestIndex]).length()){
					longestIndex=i;
				}
			}
		}
		return longestIndex;
	}
	
	@Override
	public int getCount() {
        // For types "1" and "3" the last label is not shown; other types show every label, so
        // values must cover each shown row.
        return ("3".equals(ChargeDetailActivity.detailType) 
				|| "1".equals(ChargeDetailActivity.detailType)) 
				?(labels.length-1)
										:labels.length;
	}
	
	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}
	
	private int selectedOffset = 0;
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView==null){
			convertView=View.inflate(context, R.layout.charge_item, null);
			holder = new ViewHolder();
			holder.labelView=(TextView)convertView.findViewById(R.id.tv_charge1);
			holder.valueView=(TextView)convertView.findViewById(R.id.tv_charge2);
			holder.container = (RelativeLayout) convertView.findViewById(R.id.rl_1);
			holder.labelView.setText("");
			holder.valueView.setText(ChargeDetailListAdapter.longestText);
			// Measured UNSPECIFIED with an empty label and the longest known value text, so the
			// width is the natural width of that widest content. It is taken only when a row is
			// inflated and kept in the shared itemWidth.
			int width = View.MeasureSpec.makeMeasureSpec(0,
					View.MeasureSpec.UNSPECIFIED);
			int height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
			holder.container.measure(width,
					height);
			itemWidth = holder.container.getMeasuredWidth();
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}

		holder.container.setVisibility(View.VISIBLE);
		holder.labelView.setText(labels[position]+":");
		holder.valueView.setText(values[position]);
		// Example: a 1080 px wide screen, an itemWidth of 300 and 15 dp at 45 px give a left
		// padding of 540 - 300 - 45 = 195. The context must be an Activity for the cast.
		if(position%2!=0){
				holder.container.setPadding(ScreenUtils.getScreenWidth((Activity) context)/2-itemWidth-ScreenUtils.dpToPx(context, 15.0F), 0, 0, 0);
		} else {
				holder.container.setPadding(0, 0, 0, 0);
		}
        // Colors and text are set in both branches because recycled rows carry the previous row's
        // state.
        if ("3".equals(ChargeDetailActivity.detailType)
				|| "1".equals(ChargeDetailActivity.detailType)) {
			if(ChargeDetailActivity.numIndex==position){
				holder.valueView.setTextColor(0xffff7f29);
				holder.valueView.setText("¥ "+values[position]);
			} else {
				holder.valueView.setText(values[position]);
				holder.valueView.setTextColor(0xff757575);
			}
			
			// In these types the second-to-last row is hidden when its value is empty; visibility
			// was reset above, so a recycled hidden row reappears.
			if(position == labels.length - 2){
				if(TextUtils.isEmpty(values[position])){
					holder.container.setVisibility(View.GONE);
				} else {
					holder.container.setVisibility(View.VISIBLE);
				}
			}
		} else if("2".equals(ChargeDetailActivity.detailType)) {
			holder.container.setVisibility(View.VISIBLE);
			// Type "2" matches numIndex two places ahead of the row, and the remaining types one
			// place ahead.
			if (ChargeDetailActivity.numIndex == position + 2) {
				holder.valueView.setTextColor(0xffff7f29);
				holder.valueView.setText("¥ " + values[position]);
			} else {
				holder.valueView.setText(values[position]);
				holder.valueView.setTextColor(0xff757575);
			}
		} else {
			holder.container.setVisibility(View.VISIBLE);
            if (ChargeDetailActivity.numIndex == position + 1) {
				holder.valueView.setTextColor(0xffff7f29);
				holder.valueView.setText("¥ "+values[position]);
			} else {
				holder.valueView.setText(values[position]);
				holder.valueView.setTextColor(0xff757575);
			}
		}

		// longestIndex is fixed for the adapter, so this test gives the same answer for every row
		// and the added padding never needs undoing.
		if(values[longestIndex].length()>=16){
			holder.labelView.setPadding(0, ScreenUtils.dpToPx(context, 5.0F), 0, 0);
			holder.valueView.setPadding(0, ScreenUtils.dpToPx(context, 5.0F), 0, 0);
		}
		
		return convertView;
	}
	
	static class ViewHolder {
		TextView labelView;
		TextView valueView;
		RelativeLayout container;
	}

}
