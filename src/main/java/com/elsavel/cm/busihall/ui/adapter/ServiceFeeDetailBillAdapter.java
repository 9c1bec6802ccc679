/*
 * Single-choice list of bill detail types. The data source is picked by busi: 0 uses list of
 * BillDetailType names, 1 uses dataList of strings, and any other value uses the offer names in
 * modle.activityOffers. The two constructors that don't take busi leave it at 0, so they read
 * list. The flag array holds one mark per row; it is sized once from the source at construction,
 * and setSelect keeps at most one row marked. getView shows the check icon for the marked row and
 * may hide the row labelled "上网详单".
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.RechargeActivitiesModle;
import com.elsavel.cm.busihall.ui.bean.service.BillDetailType;
import com.elsavel.cm.busihall.ui.bean.splash.SplashBean;
import com.elsavel.cm.busihall.ui.service.ServiceFeeDetailTrendPWD;
import com.sh.cm.busihall.R;

import java.util.List;

public class ServiceFeeDetailBillAdapter extends BaseAdapter {
	private List<? extends BillDetailType> list;
	private List<String> dataList;
	private SplashBean splashBean;
	/**
	 * Set only by the context-only constructor, from a new SplashBean; every other constructor
	 * leaves it null, so no row is hidden.
	 */
	private String billTipsON_OFF;
	/**
	 * One entry per row: 1 means selected, 0 means not. Indexes at or past the source size at
	 * construction time throw.
	 */
	protected byte[] flag;
	public LayoutInflater mInflater;
	protected RechargeActivitiesModle modle;
	private int busi;

	public ServiceFeeDetailBillAdapter(Context context, RechargeActivitiesModle modle, int busi) {
		mInflater = LayoutInflater.from(context);
		this.modle = modle;
		this.busi = busi;
		flag = new byte[modle.activityOffers == null ? 0 : modle.activityOffers.size()];
	}

	public ServiceFeeDetailBillAdapter(Context context, List<? extends BillDetailType> lists) {
		mInflater = LayoutInflater.from(context);
		list = lists;
		flag = new byte[list.size()];
	}

	public ServiceFeeDetailBillAdapter(Context context) {
		mInflater = LayoutInflater.from(context);
		// Keeps a reference to the static list on ServiceFeeDetailTrendPWD as it is at
		// construction; flag is sized from that list's length now.
		list = ServiceFeeDetailTrendPWD.billDetailTypeList;
		flag = new byte[list.size()];
		splashBean = new SplashBean();
		billTipsON_OFF = splashBean.billTipsON_OFF;
	}

	public ServiceFeeDetailBillAdapter(Context context, List<String> data, int busi) {
		mInflater = LayoutInflater.from(context);
		dataList = data;
		this.busi = busi;
		flag = new byte[dataList.size()];
	}

	public int getCount() {
		int i = 0;
		switch (busi) {
		case 0:
			i = list.size();
			break;
		case 1:
			i = dataList.size();
			break;
		default:
			i = modle.activityOffers == null ? 0 : modle.activityOffers.size();
			break;
		}
		return i;
	}

	/**
	 * Clears every mark and then marks i, so at most one row is ever selected. An out-of-range i
	 * throws after the marks are already cleared.
	 */
	public void setSelect(int i) {
		for (int j = 0; j < flag.length; j++) {
			flag[j] = 0;
		}
		flag[i] = 1;
	}

	public byte getSelect(int i) {
		return flag[i];
	}

	/**
	 * Returns the first marked index, or 0 when nothing is marked. Call isClicked first to tell
	 * "row 0 selected" apart from "none selected".
	 */
	public int getSelectFlag() {
		int i = 0;
		for (int j = 0; j < flag.length; j++) {
			if (flag[j] == 1) {
				i = j;
				break;
			}
		}
		return i;
	}

	public boolean isClicked() {
		boolean clicked = false;
		for (int i = 0; i < flag.length; i++) {
			if (flag[i] == 1) {
				clicked = true;
				break;
			}
		}
		return clicked;
	}

	public void resetFlag() {
		for (int i = 0; i < flag.length; i++) {
			flag[i] = 0;
		}
	}

	public void clearFlag(int i) {
		flag[i] = 0;
	}

	public Object getItem(int i) {
		return list.get(i);
	}

	public long getItemId(int i) {
		return i;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.service_fee_detail_bill_list_item, null);
			holder = new ViewHolder();
			holder.typeTitle = (TextView) convertView.findViewById(R.id.service_fee_detail_bill_lsit_item_title);
			holder.checkIcon = (ImageView) convertView.findViewById(R.id.service_fee_detail_bill_lsit_item_check);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Reset first, because a recycled view may have been hidden for an earlier row.
		convertView.setVisibility(View.VISIBLE);
		// The && short-circuits, so list is read here only when the switch value is "0", which
		// happens only with the constructor that sets list.
		if("0".equals(billTipsON_OFF) && "上网详单".equals(list.get(position).name)){
			convertView.setVisibility(View.GONE);
		}
		
		// Covers the string-based source, where the label is the row string itself.
		if("0".equals(billTipsON_OFF) && dataList != null && "上网详单".equals(dataList.get(position))){
			convertView.setVisibility(View.GONE);
		}
		
		if (busi == 0) {
			holder.typeTitle.setText(list.get(position).name);
		} else if (busi == 1) {
			holder.typeTitle.setText(dataList.get(position));
		} else {
			holder.typeTitle.setText(modle.activityOffers.get(position).offerName);
		}
		// The icon is set INVISIBLE rather than GONE, so every row keeps the same layout width.
		if (flag[position] == 1) {
			holder.checkIcon.setVisibility(View.VISIBLE);
		} else {
			holder.checkIcon.setVisibility(View.INVISIBLE);
		}
		return convertView;
	}

	public final class ViewHolder {
		public TextView typeTitle;
		public ImageView checkIcon;
	}
}
