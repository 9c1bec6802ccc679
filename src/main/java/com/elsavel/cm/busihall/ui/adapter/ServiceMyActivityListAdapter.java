/*
 * Renders a user's joined activities from several parallel string lists, where the same index in
 * every list describes one activity. The name list sets the row count, and each row shows the
 * name, the committed consumption, the monthly return and the number of joined months. A boolean
 * chosen at construction decides whether each row also shows a date with a caller-supplied title,
 * for example an effective or expiry date.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sh.cm.busihall.R;

import java.util.List;

public class ServiceMyActivityListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater mInflater;
	private List<String> activityNameList;
	private List<String> commitentConsumptionList;
	private List<String> monthlyReturnCallsList;
	private List<String> joinMonthsList;
	private List<String> effectiveDateList;
	//标记时生效日和失效日的时候有用
	private boolean bole;
	//日期的title
	private String dateTitle ;
	
	/**
	 * Use this constructor when dates are shown: effectiveDateList must then hold an entry for
	 * every activity name, and dateTitle is the label placed beside each date.
	 */
	public ServiceMyActivityListAdapter(Context context, List<String> activityNameList, 
			List<String> commitentConsumptionList, List<String> monthlyReturnCallsList, List<String> joinMonthsList,
			List<String> effectiveDateList,boolean bole,String dateTitle) {
		this.context = context;
		this.activityNameList = activityNameList;
		this.commitentConsumptionList = commitentConsumptionList;
		this.monthlyReturnCallsList = monthlyReturnCallsList;
		this.joinMonthsList = joinMonthsList;
		this.effectiveDateList = effectiveDateList;
		this.bole = bole;
		this.dateTitle = dateTitle;
		mInflater = LayoutInflater.from(context);
	}
	
	/**
	 * Leaves effectiveDateList and dateTitle null, so it is only usable with bole false; with bole
	 * true, getView would read the missing date list.
	 */
	public ServiceMyActivityListAdapter(Context context, List<String> activityNameList, 
			List<String> commitentConsumptionList, List<String> monthlyReturnCallsList, List<String> joinMonthsList,
			boolean bole) {
		this.context = context;
		this.activityNameList = activityNameList;
		this.commitentConsumptionList = commitentConsumptionList;
		this.monthlyReturnCallsList = monthlyReturnCallsList;
		this.joinMonthsList = joinMonthsList;
		this.bole = bole;
		mInflater = LayoutInflater.from(context);
	}
	@Override
	public int getCount() {
		// Only the name list is counted, so every other list must be at least as long as it, or
		// getView fails on the last rows.
		return activityNameList.size();
	}

	@Override
	public Object getItem(int position) {
		return activityNameList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHodler vh = null;
		if(convertView==null){
			vh = new ViewHodler();
			convertView = LayoutInflater.from(context).inflate(R.layout.service_my_activity_zhu_list_item, null);
			vh.activityName = (TextView) convertView.findViewById(R.id.service_my_activity_list_item_name);
			vh.dateTitle = (TextView) convertView.findViewById(R.id.service_my_activity_list_item_date_title);
			// Selection is set once, when the row is created, and a recycled row keeps that state,
			// so getView does not need to set it again.
			vh.activityName.setSelected(true);
			vh.commitentConsumption = (TextView) convertView.findViewById(R.id.service_my_activity_list_item_commitentConsumption);
			vh.monthlyReturnCalls = (TextView) convertView.findViewById(R.id.service_my_activity_list_item_monthlyReturnCalls);
			vh.joinMonths = (TextView) convertView.findViewById(R.id.service_my_activity_list_item_joinMonths);
			vh.effectiveDate = (TextView) convertView.findViewById(R.id.service_my_activity_list_item_effectiveDate);
			vh.effectiveDate.setSelected(true);
			convertView.setTag(vh);
		}
		vh = (ViewHodler) convertView.getTag();
		vh.activityName.setText(activityNameList.get(position));
		vh.commitentConsumption.setText(commitentConsumptionList.get(position));
		vh.monthlyReturnCalls.setText(monthlyReturnCallsList.get(position));
		vh.joinMonths.setText(joinMonthsList.get(position));
		
		// Both branches set visibility explicitly, so a row never depends on the layout's default
		// for the date views. The date title text is only written when dates are shown.
		if(bole){
			vh.effectiveDate.setVisibility(View.VISIBLE);
			vh.dateTitle.setVisibility(View.VISIBLE);
			vh.dateTitle.setText(dateTitle);
			vh.effectiveDate.setText(effectiveDateList.get(position));
		}else{
			vh.dateTitle.setVisibility(View.GONE);
			vh.effectiveDate.setVisibility(View.GONE);
		}
		return convertView;
	}
	/**
	 * Holds the row's child views after the first findViewById lookups, so rebinding a recycled
	 * row costs no further searches.
	 */
	static class ViewHodler{
		public TextView activityName;
		public TextView commitentConsumption;
		public TextView monthlyReturnCalls;
		public TextView joinMonths;
		
		public TextView effectiveDate;
		
		public TextView dateTitle;
	}

}
