/*
 * Lists business sub-items by title and opens a detail or option screen when one is tapped, using
 * the MainFrame group taken from the hosting activity. The target screen and the string map of
 * parameters depend on the tapped item's link, title and code. For general items they also depend
 * on login data held in the application session. Rows are recycled through a ViewHolder kept as
 * the view tag.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ElsaVelApplication;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.fourg.ShareMemberDetail;
import com.elsavel.cm.busihall.ui.bean.home.LoginBean;
import com.elsavel.cm.busihall.ui.bean.service.busi.BusiChildItem;
import com.elsavel.cm.busihall.ui.packages.PhonePackageDetailActivity;
import com.elsavel.cm.busihall.ui.packages.PhonePackageOptionActivity;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.elsavel.cm.busihall.ui.service.shimingzhi.ServiceDSSWActivity;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceTypeBusinessAdapter extends BaseAdapter {
	private BaseActivity context;
	private List<BusiChildItem> datas;
	private String name;
	private ElsaVelApplication application;
	private MainFrame mf;

	
	public ServiceTypeBusinessAdapter(BaseActivity context,List<BusiChildItem> datas,String name){
		this.context = context;
		this.datas = datas;
		this.name = name;
		this.application =(ElsaVelApplication) context.getApplication();
		this.mf = context.getActivityGroup();
	}
	
	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		return datas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder vh;
		// Inflates a row and looks up its child views only when there is no row to reuse. A
		// recycled row brings its holder back through its tag.
		if(convertView == null){
			vh = new ViewHolder();
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(R.layout.service_type_busi_list_item, null);
			vh.subcatname = (TextView) convertView.findViewById(R.id.service_busi_type_listview_item_title);
			vh.ll = (LinearLayout) convertView.findViewById(com.draromex.R.id.ll);
			convertView.setTag(vh);
		}else{
			vh = (ViewHolder) convertView.getTag();
		}
		vh.subcatname.setText(datas.get(position).title);
		

		// A new listener is set on every bind and replaces the one from the row's previous
		// position. Each click therefore reads the item at the position the row was last bound to.
		vh.ll.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Items with a non-empty link go to package screens. The custom-package title
				// opens the option screen without parameters and hides the menu. Any other linked
				// item opens the package detail with its code and title.
				if(datas.get(position).link!=null&&!datas.get(position).link.equals("")){
					if(datas.get(position).title.equals("自选套餐")){
						mf.startActivityById(PhonePackageOptionActivity.THIS_KEY, null);
						mf.hidenMenu();
						
					}else{
						Map<String,String> infoMap4 = new HashMap<String,String>();
						infoMap4.put("pkgCode", datas.get(position).code);
						infoMap4.put("title", datas.get(position).title);
						mf.startActivityById(PhonePackageDetailActivity.THIS_KEY, infoMap4);
					}
				}else{
					// Items without a link are routed by code, so code must be non-null here. Two
					// codes go to their own screens and all other codes go to the business detail.
					Map<String,String> infoMap4 = new HashMap<String,String>();
					//实名制
					if(datas.get(position).code.equals("1000010_34_175")){
						mf.startActivityById(ServiceDSSWActivity.THIS_KEY, null);
					}else if(datas.get(position).code.equals("1000006_20_1")){
						infoMap4.put("serviceId", datas.get(position).code);
						mf.startActivityById(ShareMemberDetail.THIS_KEY, infoMap4);
					}else{
						infoMap4.put("pkgCode", datas.get(position).code);
						infoMap4.put("title", datas.get(position).title);
						// The offer id is added only when login data is stored in the session
						// under homeData. Otherwise the detail screen gets just the code and
						// title.
						if(application.getSession().containsKey("homeData")){
							infoMap4.put("offerId", ((LoginBean)application.getSession().get("homeData")).loginedDate.brandOfferId);
							infoMap4.put("title", datas.get(position).title);
						}
						mf.startActivityById(ServiceBusinessDetail.THIS_KEY, infoMap4);
					}
				}
			}
		});
		return convertView;
	}
	
	class ViewHolder{
		TextView subcatname;
		LinearLayout ll;
	}

}
