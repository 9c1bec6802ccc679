/*
 * Shows branch entries from a list of MapBean, each row with name, area, address and distance
 * fields and two buttons whose listeners receive this adapter and the row position. The
 * package-private fields branches, context, source and location exist for those listeners, which
 * read them when tapped. Each constructor registers this adapter with HandlerManager and stores
 * the returned handler in a static field, so the most recently built adapter owns it.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.elsavel.cm.busihall.callback.MessageCallback;
import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.v4.bean.MapBean;
import com.sh.cm.busihall.R;

import java.util.List;

public class MapBranchAdapter extends BaseAdapter implements MessageCallback{
	List<MapBean> branches;
	Context context;
	String source;
	BDLocation location;
	private static int limit = 65;
	private String keyword;
	private Drawable distanceIcon;
	
	/**
	 * Static and replaced by every constructor call, so code that reaches it gets the handler of
	 * the latest adapter.
	 */
	public static HandlerManager.CallbackHandler handler;
	private HandlerManager handlerManager;
	
	private BranchViewHolder holder;
	public MapBranchAdapter(List<MapBean> branches, Context context, String source,BDLocation location) {
		this.branches = branches;
		this.context = context;
		this.source = source;
		handlerManager = HandlerManager.getInstance();
		handler = handlerManager.getHandler(this);
		this.location = location;
		// setCompoundDrawables draws a drawable at its own bounds, so bounds are fixed here from
		// its minimum size; without them the icon has zero size.
		distanceIcon = context.getResources().getDrawable(R.drawable.map_detail_distance);
		distanceIcon.setBounds(0, 0, distanceIcon.getMinimumWidth(), distanceIcon.getMinimumHeight());
	}
	
	/**
	 * Same as the first constructor plus keyword; a non-empty keyword switches getView to the
	 * other rule for showing distance.
	 */
	public MapBranchAdapter(List<MapBean> branches, Context context, String source,BDLocation location,String keyword) {
		this.branches = branches;
		this.context = context;
		this.source = source;
		handlerManager = HandlerManager.getInstance();
		handler = handlerManager.getHandler(this);
		this.location = location;
		this.keyword = keyword;
		distanceIcon = context.getResources().getDrawable(R.drawable.map_detail_distance);
		distanceIcon.setBounds(0, 0, distanceIcon.getMinimumWidth(), distanceIcon.getMinimumHeight());
	}

	@Override
	public int getCount() {
		return branches.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// holder is an instance field overwritten on every bind, so it refers only to the row
		// currently being bound.
		if( null == convertView){
			holder = new BranchViewHolder();
			convertView = View.inflate(context, R.layout.listview_map_item, null);
			holder.name = (TextView) convertView.findViewById(R.id.more_branch_name);
			holder.address = (TextView) convertView.findViewById(R.id.tv_address);
			holder.distance = (TextView) convertView.findViewById(R.id.tv_juli);
			holder.goButton = (TextView) convertView.findViewById(R.id.tv_go);
			holder.detailButton = (TextView)convertView.findViewById(R.id.tv_detail);
			holder.line = (TextView)convertView.findViewById(R.id.line);
			holder.area = (TextView)convertView.findViewById(R.id.more_area);
			convertView.setTag(holder);
		} else {
			holder = (BranchViewHolder) convertView.getTag();
		}
		final MapBean bean = branches.get(position);
		// The text views take bean fields as mapped here: name gets getOpenTime, area gets
		// getPhoto plus two spaces or is blanked, distance gets getCity with a metre suffix, and
		// address gets getCategory.
		holder.name.setText(bean.getOpenTime());
		if(!TextUtils.isEmpty(branches.get(position).getPhoto())){
			holder.area.setText(branches.get(position).getPhoto()+"  ");
		} else {
			holder.area.setText("");
		}
		holder.distance.setText(branches.get(position).getCity() + "米");
		holder.address.setText(bean.getCategory());
		
		// New listeners are set on each bind so a recycled view's buttons act on its current
		// position.
		holder.goButton.setOnClickListener(new GoToAddressClickListener(this, position));
		holder.detailButton.setOnClickListener(new MapDetailClickListener(this, position));
		// With a keyword, an empty distance hides both the distance view and the divider line, and
		// a present one shows both.
		if(!TextUtils.isEmpty(keyword)){
			if(TextUtils.isEmpty(branches.get(position).getCity())){
				holder.distance.setVisibility(View.GONE);
				holder.line.setVisibility(View.GONE);
			} else{
				holder.distance.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.VISIBLE);
			}
		}else{
			//距离及分割线是否显示
			if(TextUtils.isEmpty(branches.get(position).getCity())){
				// Without a keyword, an empty distance keeps the view's current visibility but
				// clears its text, so only the icon remains; the divider is hidden.
				holder.line.setVisibility(View.GONE);
				holder.distance.setCompoundDrawables(distanceIcon, null, null, null);
				holder.distance.setText("");
			} else{
				holder.distance.setCompoundDrawables(distanceIcon, null, null, null);
				holder.distance.setVisibility(View.VISIBLE);
				holder.line.setVisibility(View.VISIBLE);
			}
		}
		return convertView;
	}

	// 管理附近营业厅item显示条
	static class BranchViewHolder {
		TextView goButton,detailButton,name,address,distance,line,area;
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 120:
			if (null == msg.obj) {
			}
			break;
		}
	}
	
	
	
}
