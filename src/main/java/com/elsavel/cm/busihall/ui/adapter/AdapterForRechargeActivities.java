/*
 * Binds each ActivityOffer of a RechargeActivitiesModle to a row showing a title, a subtitle and a
 * check icon. The inflater, the row count and the per-row flag array are inherited from
 * ServiceFeeDetailBillAdapter; this class supplies only the row layout and the binding.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.RechargeActivitiesModle;
import com.sh.cm.busihall.R;

/**
 * 
 * @类描述：充值活动
 */
public class AdapterForRechargeActivities extends ServiceFeeDetailBillAdapter {

	/**
	 * The same object is passed to the superclass and kept here so getView can reach
	 * activityOffers.
	 */
	public RechargeActivitiesModle modle;

	public static final int RECHARGE_ACTIVITIES_ADAPTER = 2;

	public AdapterForRechargeActivities(Context context, RechargeActivitiesModle modle, int busi) {
		super(context, modle, busi);
		this.modle = modle;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {

		ViewHolder holder = null;

		if (view == null) {
			view = mInflater.inflate(R.layout.recharge_activity_template_list_item, null);
			holder = new ViewHolder();
			holder.title = (TextView) view.findViewById(R.id.recharge_activity_template_lsit_item_title);
			holder.subTItle = (TextView) view.findViewById(R.id.recharge_activity_template_lsit_item_subtitle);
			holder.checkIcon = (ImageView) view.findViewById(R.id.recharge_activity_template_lsit_item_check);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		RechargeActivitiesModle.ActivityOffer offer = modle.activityOffers.get(position);
		holder.title.setText(offer.offerName);
		holder.subTItle.setText(offer.offerSubTitle);

		// A flag of 1 draws the selected check icon, and 0 or any other value draws the disabled
		// one; with flags {0, 0, 1}, only row 2 appears checked.
		if (flag[position] == 1) {
			holder.checkIcon.setImageResource(R.drawable.btn_check_on_selected);
		} else {
			holder.checkIcon.setImageResource(R.drawable.btn_check_on_disabled);
		}

		return view;

	}

	private final class ViewHolder {
		TextView title, subTItle;
		ImageView checkIcon;
	}

}
