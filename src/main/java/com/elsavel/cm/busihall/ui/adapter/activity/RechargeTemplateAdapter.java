/*
 * Renders each offer of an OfferInfo as a row showing its name and a check icon, building on
 * ServiceFeeDetailAdapter for the inflater and the checked array. The constructor hands the
 * template to the superclass and also keeps its own reference, which getView indexes by position
 * through template.offers. The icon reflects the inherited checked array, so that array and offers
 * must be indexed alike.
 */
package com.elsavel.cm.busihall.ui.adapter.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.adapter.ServiceFeeDetailAdapter;
import com.elsavel.cm.busihall.ui.bean.OfferInfo;
import com.sh.cm.busihall.R;

public class RechargeTemplateAdapter extends ServiceFeeDetailAdapter {
	public static int viewType = 2;
	public OfferInfo template;
	
	public RechargeTemplateAdapter(Context context, OfferInfo template, int style){
		super(context, template, style);
		this.template = template;
	}
	
	private  final class RechargeTemplateHolder {
		TextView titleView; 
		TextView subtitleView;
		ImageView checkView; 
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RechargeTemplateHolder holder; 
		if (convertView == null) { 
			// inflater comes from the superclass, and the row is inflated without a parent.
			convertView = inflater.inflate(R.layout.recharge_activity_template_list_item, null); 
			holder = new RechargeTemplateHolder();
			holder.titleView = (TextView)convertView.findViewById(R.id.recharge_activity_template_lsit_item_title);
			holder.subtitleView = (TextView)convertView.findViewById(R.id.recharge_activity_template_lsit_item_subtitle);
			holder.checkView = (ImageView)convertView.findViewById(R.id.recharge_activity_template_lsit_item_check);
			convertView.setTag(holder);
		} else {
			holder = (RechargeTemplateHolder)convertView.getTag();
		}
		
		// position indexes both template.offers and checked, so both must hold at least getCount()
		// entries.
		OfferInfo.Offer item = template.offers.get(position);
		
		holder.titleView.setText(item.offerName);
        
        // A value of 1 at this position shows the selected drawable, and any other value shows the
        // disabled one.
        if(checked[position] == 1){
        	holder.checkView.setImageResource(R.drawable.btn_check_on_selected);
        }else{
        	holder.checkView.setImageResource(R.drawable.btn_check_on_disabled);
        }

		return convertView;
	}
}
