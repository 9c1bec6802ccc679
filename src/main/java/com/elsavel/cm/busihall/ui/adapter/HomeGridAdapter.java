/*
 * Feeds one page of a paged home-screen grid with eight floor items per page, where a position on
 * page p maps to item p*8+position. When logged in, the slot just past the last item shows an add
 * icon and a custom label. Icons load through ImageLoader2, and a single drawable field is set by
 * getView before binding and overwritten by HomeGridIconCallback before it asks for a redraw.
 * Special floor items show the badge count from HomeActivity, and the other items show a badge
 * according to their hidden flag.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.ui.v4.ui.activity.HomeActivity;
import com.elsavel.cm.busihall.util.BadgeUtil;
import com.elsavel.cm.busihall.util.BadgeView;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * Home页面 GridView 适配器
 */
public class HomeGridAdapter extends BaseAdapter {

	/**
	 * Single drawable shared by all cells; getView and HomeGridIconCallback both write it.
	 */
	Drawable drawable;
	private Context context;
	private List<FloorItemBean> floorItems;
	private int page;
	private ImageLoader2 imageLoader ;
	
	private boolean loggedIn ;
	
	private int pageCount;
	
	//非登陆状态下,首页GridView实际能够显示的页面数
	private int totalPages;
	
	public HomeGridAdapter(Context context,List<FloorItemBean> floorItems,int page,boolean loggedIn){
		this.context = context;
		this.floorItems = floorItems;
		this.page = page;
		this.imageLoader = new ImageLoader2();
		this.loggedIn = loggedIn;
		
		// When logged in, one extra slot is counted for the add icon, so 8 items give ceil(9/8) =
		// 2 pages and 7 items give 1. When logged out, an empty list still yields one page.
		if(CommonUtils.isLoggedIn(context)){
			pageCount = (int) Math.ceil((floorItems.size()+1)/8.0f) ;//返回大于或者等于S[S/8]并且与它最接近的正数  
		}else{
			if((int) Math.ceil(floorItems.size()/8.0f) == 0 ){
				pageCount = 1;
			}else{
				pageCount = (int) Math.ceil(floorItems.size()/8.0f);
			}
		}
		// Example: 17 items give ceil(17/8) = 3 pages.
		totalPages = (int) Math.ceil(floorItems.size()/8.0f);
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if(convertView==null){
			final LayoutInflater mInflater = LayoutInflater.from(context);
			convertView = mInflater.inflate(R.layout.gridview_logined_home_item, null);
			HomeGridAdapter.GridViewHolder gridViewHolder = new GridViewHolder();
			gridViewHolder.titleView = (TextView) convertView.findViewById(R.id.gridview_logined_home_item_text);
			Drawable addDrawable = context.getResources().getDrawable(R.drawable.logind_home_grid_add);
			gridViewHolder.iconView = (ImageView) convertView.findViewById(R.id.gridview_logined_home_item_icon);
			gridViewHolder.layout = (LinearLayout) convertView.findViewById(R.id.gridview_logined_home_item_ll);
			gridViewHolder.badgeView = new BadgeView(context, gridViewHolder.layout);
			convertView.setTag(gridViewHolder);
		}
		
		HomeGridAdapter.GridViewHolder holder = (HomeGridAdapter.GridViewHolder)convertView.getTag();
		
		String text = null;
		
		int size=floorItems.size();
		// Example: page 1, position 3 maps to item 11.
		int index = page*8+position;
		
		// The slot at index size holds the add drawable and the custom label, and it is used only
		// while logged in.
		if(index == size && CommonUtils.isLoggedIn(context)){
			drawable = context.getResources().getDrawable(R.drawable.logind_home_grid_add);
			if(index == floorItems.size()){
				text = context.getResources().getString(R.string.custom_home_lase_item_text);
			}
		}else{
			// Exceptions are printed and swallowed; text then stays null and drawable keeps its
			// previous value.
			try {
				Drawable tmp = imageLoader.loadDrawable(floorItems.get(index).getIcon(), new HomeGridIconCallback(this));
				
				if (tmp != null) {
					drawable = tmp;
				}else{
					drawable = context.getResources().getDrawable(R.drawable.activities_default);
				}
				text = floorItems.get(index).getTitle();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		holder.iconView.setImageDrawable(drawable);
		holder.titleView.setText(text);
		
		//设置Badge要
		if(floorItems!=null && index < floorItems.size() && CommonUtils.isSpecialFloorBean(floorItems.get(index))){
			holder.badgeView.setText(BadgeUtil.formatBadgeCount(HomeActivity.badgeCount));
			BadgeUtil.layoutMediumBadge(context,HomeActivity.badgeCount,holder.badgeView);
			holder.badgeView.show();
		}else{
			try {
				bindBadge(index,holder);
			} catch (Exception e) {
				holder.badgeView.hide();
			}
		}
		
		
		return convertView;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}
	
	/**
	 * 设置GridView个数
	 * 在未登陆情况下 :首页GridView 显示的设置在8之内 若不足8能显示多少显示多少
	 * 在登陆情况下 :首页GridView 最后一个用于显示 加号 其他的显示用户自定义的数据
	 */
	@Override
	public int getCount() {
		
		int count = 0;
		// When logged in, the last page holds the remaining items plus the add slot: 13 items give
		// pageCount ceil(14/8) = 2, and page 1 shows 13 % 8 + 1 = 6 slots.
		if(loggedIn){
			//若果在登陆状态， 显示在8以内
			if(page + 1 >= pageCount){
				count = floorItems.size() % 8 +1;
			}else{
				count = 8; 
			}
		}else{
			//未登陆状态下 设置个数不足8显示所有
			if(floorItems.size()<=8){
				// When logged out with at most eight items, every item fits on the single page.
				count=floorItems.size();
			}else{
				if(floorItems.size()%8 == 0 ){
					//最后一页全部数据是8的整数倍 则页码数+1
					++totalPages;
				}
				// Example: 20 items give totalPages 3, so pages 0 and 1 show 8 slots and page 2
				// shows 20 % 8 = 4.
				if(page + 1 >= totalPages){
					count = floorItems.size() % 8;
				}else{
					count = 8; 
				}				
			}
		}
		return count;
	}
	
	

	private final class GridViewHolder{
		public TextView titleView;
		public ImageView iconView;
		public BadgeView badgeView;
		public LinearLayout layout;
	}
	
	private void bindBadge(int index, GridViewHolder holder) {
		// When logged in, an item with the hidden flag gets a text-less badge with 3 dp padding
		// and a 25 dp margin; in every other case the badge is hidden.
		if (floorItems != null && index < floorItems.size() && floorItems.size() > 0) {
			FloorItemBean info = floorItems.get(index);
			if (info != null && info.getHidden() && CommonUtils.isLoggedIn(context)) {
				holder.badgeView.setText("");
				holder.badgeView.setTextSize(0);
				holder.badgeView.setPadding(CommonUtils.dpToPx(3, context), CommonUtils.dpToPx(3, context),
						CommonUtils.dpToPx(3, context), CommonUtils.dpToPx(3, context));
				holder.badgeView.setBadgeMargin(CommonUtils.dpToPx(25, context), 0);
				holder.badgeView.show();
			} else {
				holder.badgeView.hide();
			}
		} else {
			holder.badgeView.hide();
		}
	}
	
}
