/*
 * Binds a list of FreeResource beans to two row layouts. Beans at level 1 become group headers,
 * and all others become usage rows with a progress bar, used/total text, optional carry-over and
 * current-month HTML, a validity line and a recommendation row. A fresh row is inflated on every
 * getView call, so no view state carries from one position to another. A tap on the recommendation
 * row goes to TelFeeClickListener, which either opens the bean's recommended item or starts the
 * business-grade page for the bean, then records a navigation event.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.bean.FreeResource;
import com.elsavel.cm.busihall.ui.v3.service.handle.ServiceBusinessGradeActivity;
import com.elsavel.cm.busihall.ui.v3.service.search.ServicePackageResidueActivity;
import com.elsavel.cm.busihall.ui.v4.ui.widget.VernierProgressBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TelFeeListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<FreeResource> items;
	private MainFrame mainFrame;
	Context context;
	public TelFeeListAdapter(Context context, List<FreeResource> list) {
		this.items = list;
		this.inflater = LayoutInflater.from(context);
		// The application context must be a ElsaVelApplication or this cast throws; mainFrame
		// is read from its object map under "mainActivity".
		ElsaVelApplication application = (ElsaVelApplication ) context.getApplicationContext();
		mainFrame = (MainFrame) application.getObjectMap().get("mainActivity");
		this.context = context;
	}
	
	public int getCount() {
		return items.size();
	}

	public Object getItem(int position) {
		return items.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * Ignores any convertView and inflates a new row each time, choosing the layout from
	 * bean.level; any level other than 1 takes the usage-row branch.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		FreeResource bean = items.get(position);
		if(bean.level==1){

			convertView = inflater.inflate(R.layout.service_new_telfee_group_item, null);
			convertView.setClickable(false);
			TextView titleText=(TextView)convertView.findViewById(R.id.service_tel_fee_group_title);
			titleText.setText(bean.title);
         TextView zhonglishou_btnTex=(TextView)	convertView.findViewById(R.id.service_tel_fee_group_btn);
         RelativeLayout relativeLayout=(RelativeLayout) convertView.findViewById(R.id.service_new_telfee_group_item_resume);
         // Only the group with this exact title gets the button. It is shown with its detail text
         // when ServicePackageResidueActivity.trafficOverType is 1 and hidden otherwise, but the
         // FlowZoneClickListener is attached in both cases.
         if("移动数据流量".equals(bean.title)){
        	    zhonglishou_btnTex.setVisibility(View.VISIBLE); 
        	if(ServicePackageResidueActivity.trafficOverType==1){
        		zhonglishou_btnTex.setText("查看详情");
        	}else{
        		zhonglishou_btnTex.setVisibility(View.GONE);
        	}
        	zhonglishou_btnTex.setOnClickListener(new FlowZoneClickListener(this));
         }
			// The resume block is made visible only on the header at position 0; other headers
			// keep the layout's default visibility.
			if(position == 0){
				relativeLayout.setVisibility(View.VISIBLE);
			}
		}else {
			convertView = inflater.inflate(R.layout.service_new_telfee_progress_item, null);
			
			TextView tv_second_title = (TextView)convertView.findViewById(R.id.service_tel_fee_second_title);
			TextView tv_left_useinfo = (TextView)convertView.findViewById(R.id.service_tel_fee_service_text_surplus);
			TextView usage_ratio = (TextView)convertView.findViewById(R.id.service_tel_fee_service_text_date);
			TextView fee_warning = (TextView)convertView.findViewById(R.id.service_fee_surplue_warning_content);
			TextView tv_right_ratio = (TextView)convertView.findViewById(R.id.service_tel_fee_second_ratio);
			LinearLayout telFeeWarning=(LinearLayout) convertView.findViewById(R.id.tel_fee_waring_root);
			TextView indate=(TextView) convertView.findViewById(R.id.service_fee_surplue_indate_content);
			//流量安心包按已用量设定比例
			if (bean.busiName.equals("流量安心包")) {
				// This writes into the bean itself, so the overridden ratio stays for later binds
				// and for the percentage text below. A used value of "0" gives "0", and anything
				// else gives "10", which the percentage text then shows as 100%. The busiName and
				// used fields must be non-null for these equals calls.
				if (bean.used.equals("0")) {
					bean.ratio="0";
				}else {
					bean.ratio="10";
				}
			}
			// Integer percent for the vernier bar; it is divided by 100 when passed to the bar, so
			// an int of 45 becomes a rate of 0.45.
			int ratio = 0;
			//总量为-1时改用proportion计算比例
			if (bean.surplus.equals("-1")) {
				ratio = CommonUtils.parsePercentToInt(bean.proportion);
			}else {
				ratio = CommonUtils.parsePercentToInt(bean.ratio);
			}
			
			fee_warning.setText(bean.tip);
			// The warning row is shown and made clickable only when the bean carries a
			// recommendItem. Without one it is hidden, whatever the ratio and warnValue are.
			if(bean.recommendItem != null){
				telFeeWarning.setVisibility(View.VISIBLE);
				convertView.findViewById(R.id.tel_fee_waring_root).setOnClickListener(
						new TelFeeClickListener(bean));				
			}else{
				if (ratio > bean.warnValue && bean.warnValue != 0) {
					telFeeWarning.setVisibility(View.GONE);
				} else {
					telFeeWarning.setVisibility(View.GONE);
				}				
			}
			VernierProgressBar progressbar = (VernierProgressBar)convertView.findViewById(R.id.service_tel_fee_second_progressbar_vernier);
			//进度条1，进度条2进度
			progressbar.setFirstProgressBarRate(bean.transferRatio);
			progressbar.setVernierRate(ratio / 100f);
			progressbar.refresh();	
			TextView tv_left = (TextView)convertView.findViewById(R.id.service_tel_fee_second_tv_left_transfe);
			TextView tv_right = (TextView)convertView.findViewById(R.id.service_tel_fee_second_tv_right_curmonth);
			// Carry-over and current-month texts are rendered as HTML, and each is hidden when
			// null or empty.
			if (TextUtils.isEmpty(bean.transfer)) {
				tv_left.setVisibility(View.GONE);
			}else {
				tv_left.setVisibility(View.VISIBLE);
				tv_left.setText(Html.fromHtml(bean.transfer));
			}
			if (TextUtils.isEmpty(bean.curMonth)) {
				tv_right.setVisibility(View.GONE);
			}else {
				tv_right.setVisibility(View.VISIBLE);
				tv_right.setText(Html.fromHtml(bean.curMonth));
			}
			tv_second_title.setText(bean.busiName.trim());
			// Special-flow rows show only the used amount, and the percentage view is INVISIBLE
			// rather than GONE, so its space stays reserved.
			if (bean.specialFlow) {
				tv_right_ratio.setVisibility(View.INVISIBLE);
				StringBuffer totalUsage = new StringBuffer();
				totalUsage.append("已用:").append(bean.used).append(bean.unit);
				tv_left_useinfo.setText(totalUsage);
			}else {

				tv_right_ratio.setVisibility(View.VISIBLE);
				// ratio is read as a fraction. A value of 1 or more shows 100%; otherwise the
				// double's string form is cut to 4 characters, or kept at 3 when that is its whole
				// length. For example, 0.12345 gives 12.345… and shows 12.3%, 0.5 shows 50.0%, and
				// 0 shows 0.0%.
				if(Double.parseDouble(bean.ratio)*100>=100){
					tv_right_ratio.setText("100%");
				}else if(new StringBuilder().append(Double.parseDouble(bean.ratio)*100).toString().length()>3){
					tv_right_ratio.setText(new StringBuilder().append(new StringBuilder().append(Double.parseDouble(bean.ratio)*100).toString().substring(0,4)).append("%").toString());	
				}else{
					tv_right_ratio.setText(new StringBuilder().append(new StringBuilder().append(Double.parseDouble(bean.ratio)*100).toString().substring(0,3)).append("%").toString());
				}
				// Used and surplus are both printed with bean.unit.
				tv_left_useinfo.setText(formatUsage(bean.used,bean.unit,bean.surplus,bean.unit));
			}
			//判断sign为lljb，直接显示有效期
			if(bean.sign.equals("lljb")){
				usage_ratio.setText("有效期:"+bean.expireDate);
				usage_ratio.setVisibility(View.VISIBLE);
			}else{
				usage_ratio.setVisibility(View.GONE);
			}
			// A null detailExpiry leaves the validity view at its layout default; only an empty
			// string hides it explicitly.
			if(bean.detailExpiry!=null){
				if(!TextUtils.isEmpty(bean.detailExpiry)){//显示剩余有效期
					indate.setVisibility(View.VISIBLE);
					indate.setText(bean.detailExpiry);
				}else{
					indate.setVisibility(View.GONE);
				}
			}
		}
		
		return convertView;
	}

	/**
	 * When any values are passed, it expects four in the order used, used unit, total and total
	 * unit; a call with no values returns "". A total of "-1" gives just the used amount and unit,
	 * so (300, MB, -1, MB) gives 300MB. Otherwise the result wraps labels around both amounts, so
	 * (300, MB, 1024, MB) gives the used label, 300MB, a slash, the total label and 1024MB.
	 */
	private String formatUsage(String... param) {
		StringBuffer totalUsage = new StringBuffer();
		if (param.length != 0) {
			if (param[2].equals("-1")) {
				totalUsage.append(param[0]).append(param[1]);
			}else {
				totalUsage.append("已用:").append(param[0]).append(param[1])
				.append("/").append("总量:").append(param[2]).append(param[3]);
			}
			
		}
		return totalUsage.toString();
	}
	 
	/**
	 * Click handler for the recommendation row, bound to the bean of the row it was created for.
	 */
	private class TelFeeClickListener implements View.OnClickListener{
		
		private FreeResource bean ;
		
		public TelFeeClickListener(FreeResource bean) {
			this.bean = bean;
		}
		@Override
		public void onClick(View v) {
			// With a recommendItem, that item is launched through FloorNavigator. Otherwise the
			// business-grade page is started by class name, with busiCode as serviceId, busiName
			// as title and a fixed iosLink. In both cases a navigation event is then recorded
			// under the page title joined to bean.tip.
			if(bean!=null && bean.recommendItem!=null){
				FloorNavigator.launchFloorItemWithLogin(context, bean.recommendItem);
			}else{
					Map<String,String> hashMap = new HashMap<String, String>();
					hashMap.put("serviceId", bean.busiCode);
					hashMap.put("title", bean.busiName);
					hashMap.put("iosLink", "6002");
					FloorNavigator.startActivityByClassName(context, hashMap, ServiceBusinessGradeActivity.TAG);
			}
			//webtrends
            WebtrendsUtil.trackNavigation(ServicePackageResidueActivity.pageTitle + "_" + bean.tip, bean.tip);
			
		}
		
	}

}
