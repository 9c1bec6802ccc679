/*
 * Shows a single-choice list whose entries come from whichever source the constructor filled:
 * key-value items (mode stays 0), plain strings (mode 1) or the offers of an OfferInfo (mode as
 * passed). checked holds one byte per entry, sized at construction. select clears every mark
 * before setting one, so only one entry is marked after it. getView shows the check icon for each
 * marked entry. getCount picks its source list by mode on every call.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.OfferInfo;
import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.ui.bean.service.ServiceKeyValue;
import com.elsavel.cm.busihall.ui.service.ServiceFeeDetailTrendPWD;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 资费直单 
 *
 */
public class ServiceFeeDetailAdapter extends BaseAdapter{
	
	public LayoutInflater inflater;
    
	private List<? extends ServiceKeyValue> items;
	
	private List<String> strings;
	
	private int mode;
	
	/**
	 * 1 means marked, 0 not; the length is fixed when the adapter is built, so every position used
	 * with it must stay below that length.
	 */
	protected byte[] checked;
	
	private HomeConfig detailConfig;
	
	private String userType; 
	
	/**
	 * 账单详情重新加载适配器
	 */
	protected OfferInfo bean;

	public ServiceFeeDetailAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		
		// Takes the shared static bills list of ServiceFeeDetailTrendPWD, which must already be
		// filled here, since checked is sized from it at once.
		items = ServiceFeeDetailTrendPWD.bills;
		
		checked = new byte[items.size()];
		
		// userType is taken from the bannerTitle of a freshly built HomeConfig and is read in
		// getView.
		detailConfig = new HomeConfig();
		userType = detailConfig.bannerTitle;
	}
	
	public ServiceFeeDetailAdapter(Context context, List<String> s,int mode){
		inflater = LayoutInflater.from(context);
		strings = s;
		this.mode = mode;
		checked = new byte[strings.size()];
	}
	public ServiceFeeDetailAdapter(Context context, List<? extends ServiceKeyValue> items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
		checked = new byte[items.size()];
	}
	
	
	public ServiceFeeDetailAdapter(Context context, OfferInfo offerInfo, int mode) {
		inflater = LayoutInflater.from(context);
		bean = offerInfo;
		this.mode = mode;
		// A null offers list gives an empty flag array and, through getCount, zero rows.
		checked = new byte[offerInfo.offers == null ? 0 : offerInfo.offers.size()];
	}
	
	@Override
	public int getCount() {
		int count = 0;
		switch (mode) {
		case 0:
			count = items.size();
			break;
		case 1:
			count = strings.size();
			break;

		default:
			count = bean.offers == null ? 0 : bean.offers.size();
			break;
		}
		return count;
	}
	
	/**
	 * A pos outside checked throws ArrayIndexOutOfBoundsException only after every mark has
	 * already been cleared.
	 */
	public void select(int pos){
		for (int i = 0; i < checked.length; i++) {
			checked[i] = 0;
		}
		checked[pos] = 1;
	}
	
	public byte checkedState(int pos){
		return checked[pos];
	}
	
	/**
	 * Returns 0 both when entry 0 is marked and when nothing is marked; hasSelection tells these
	 * apart.
	 */
	public int selectedIndex() {
		int index = 0;
		for (int i = 0; i < checked.length; i++) {
			if (checked[i] == 1) {
				index = i;
				break;
			}
		}
		return index;
	}
	
	public boolean hasSelection(){
		boolean selected = false;
		for (int i = 0; i < checked.length; i++) {
			if (checked[i] == 1) {
				selected = true;
				break;
			}
		}
		return selected;
	}
	
	public void clearSelection(){
		for (int i = 0; i < checked.length; i++) {
			checked[i] = 0;
		}
	}
	
	public void deselect(int pos){
		checked[pos] = 0;
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		View v = convertView;
		ViewHolder holder = null;
		if (convertView == null) {
			v = inflater.inflate(R.layout.service_fee_detail_bill_list_item, null);
			holder = new ViewHolder();
			holder.title = (TextView)v.findViewById(R.id.service_fee_detail_bill_lsit_item_title);
			holder.checkIcon = (ImageView)v.findViewById(R.id.service_fee_detail_bill_lsit_item_check);
			v.setTag(holder);
		}else {
			holder = (ViewHolder)v.getTag();
		}
		
		// A row is hidden when userType is "0" and the entry's text equals a fixed literal,
		// checked against both the items and strings lists.
		if("0".equals(userType) && "上网详单".equals(items.get(position).value)){
			v.setVisibility(View.GONE);
		}
		if("0".equals(userType) && "上网详单".equals(strings.get(position))){
			v.setVisibility(View.GONE);
		}
		
		if (mode == 0) {
			holder.title.setText(items.get(position).value);
		}else if (mode == 1) {
			holder.title.setText(strings.get(position));
		}else {
			holder.title.setText(bean.offers.get(position).offerName);
		}
		
		// INVISIBLE rather than GONE keeps the icon's space, so titles line up whether or not a
		// row is checked.
		if (checked[position] == 1) {
			holder.checkIcon.setVisibility(View.VISIBLE);
		}else {
			holder.checkIcon.setVisibility(View.INVISIBLE);
		}
		
		return v;
	}
	
	public final class ViewHolder{
		public TextView title;
		public ImageView checkIcon;
	}

	

}
