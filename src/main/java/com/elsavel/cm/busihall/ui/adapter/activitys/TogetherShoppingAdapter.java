/*
 * Builds on ServiceFeeDetailBillAdapter for a recharge-activity model but draws each row itself:
 * the offer name as title and a check icon chosen from the superclass's flag array. The row count,
 * mInflater and flag come from the superclass, which is constructed with the same context, model
 * and busi value. The row holder is stored as the view tag and read back when a row is recycled.
 */
package com.elsavel.cm.busihall.ui.adapter.activitys;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.adapter.ServiceFeeDetailBillAdapter;
import com.elsavel.cm.busihall.ui.bean.RechargeActivitiesModle;
import com.sh.cm.busihall.R;

import java.util.List;
import java.util.Map;

public class TogetherShoppingAdapter extends ServiceFeeDetailBillAdapter{
	
	public RechargeActivitiesModle modle;
	public static int RECHARGE_ACTIVITIES_ADAPTER = 2;
	
	public Context context;
	
	public List<String> listTV;
	public Map<String, Boolean> mapRB;

	public TogetherShoppingAdapter(Context context,
		RechargeActivitiesModle modle,int busi) {
		super(context, modle, busi);
		// A separate reference to the model is kept so that getView can read activityOffers
		// directly.
		this.modle = modle;
	}

	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	TogetherShoppingAdapter.ViewHolder viewHolder;
		
		if(convertView == null) {
			convertView = mInflater.inflate(R.layout.recharge_activity_template_list_item, null);
			viewHolder = new TogetherShoppingAdapter.ViewHolder();
			viewHolder.title = (TextView)convertView.findViewById(R.id.recharge_activity_template_lsit_item_title);
			viewHolder.subTItle = (TextView)convertView.findViewById(R.id.recharge_activity_template_lsit_item_subtitle);
			viewHolder.checkIcon = (ImageView)convertView.findViewById(R.id.recharge_activity_template_lsit_item_check);
			
			
			convertView.setTag(viewHolder);
			
		} else {
			viewHolder = (TogetherShoppingAdapter.ViewHolder)convertView.getTag();
			
		} 
		
		// position must be a valid index into both modle.activityOffers and flag, or binding
		// throws.
		RechargeActivitiesModle.ActivityOffer offer = modle.activityOffers.get(position);
		
		viewHolder.title.setText(offer.offerName);
	
		// A flag value of 1 shows the selected check drawable; any other value shows the disabled
		// one.
		if(flag[position] == 1) {
			viewHolder.checkIcon.setImageResource(R.drawable.btn_check_on_selected);
		}else {
			viewHolder.checkIcon.setImageResource(R.drawable.btn_check_on_disabled);
		}
		
		return convertView;
	}

	/**
	 * getView casts the tag of a recycled row back to this type, so recycled rows must have been
	 * inflated by this adapter.
	 */
	private final class ViewHolder {
		TextView title;
		TextView subTItle;
		ImageView checkIcon;
	}
	
}
