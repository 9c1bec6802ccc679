/*
 * Renders the "may like" list of FloorItemBean rows, each with an icon, a title and a content
 * line. Rows are recycled through a MayLikeViewHolder kept in the view tag. The category string
 * passed to the constructor sets, for the whole list, which drawable goes with each image load.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.ImageLoaderHelper;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 搜索页面猜你喜欢
 */
public class MayLikeAdapter extends BaseAdapter {

	/** 上下文 **/
	private Context context;

	/** 数据集合 **/
	private List<FloorItemBean> items;
	/** 加载图片 **/
	private ImageLoaderHelper imageHelper;
	
	/**
	 * Compared against "1" through "5"; any other value, including null, selects
	 * displayImageWithFade.
	 */
	private String category;

	public MayLikeAdapter(Context context, List<FloorItemBean> items,String category) {
		this.context = context;
		this.items = items;
		this.imageHelper = new ImageLoaderHelper(context);
		this.category = category;
	}

	@Override
	public int getCount() {
		return items.size();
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
		MayLikeViewHolder holder = null;

		if (convertView == null) {
			convertView = View.inflate(context, R.layout.search_item_maylike,
					null);
			holder = new MayLikeViewHolder();
			holder.icon = (ImageView) convertView
					.findViewById(R.id.iv_maylike);
			holder.name = (TextView) convertView
					.findViewById(R.id.tv_maylike);
			holder.title = (TextView) convertView
					.findViewById(R.id.tv_may_title);
			convertView.setTag(holder);
		} else {
			holder = (MayLikeViewHolder) convertView.getTag();
		}

		// Each comparison calls equals on the literal, so a null category does not throw and falls
		// through to the last branch. For example, category "3" loads every icon with
		// search_business passed to displayImageWithStub.
		if("1".equals(category)){
			imageHelper.displayImageWithStub(holder.icon, items.get(position)
				.getIcon(),R.drawable.search_gongnen);
			
		}else if("2".equals(category)){
			imageHelper.displayImageWithStub(holder.icon, items.get(position)
				.getIcon(),R.drawable.search_activity);
		}else if("3".equals(category)){
			imageHelper.displayImageWithStub(holder.icon, items.get(position)
				.getIcon(),R.drawable.search_business);
		}else if("4".equals(category)){
			imageHelper.displayImageWithStub(holder.icon, items.get(position)
				.getIcon(),R.drawable.search_zhongduan);
		}else if("5".equals(category)){
			imageHelper.displayImageWithStub(holder.icon, items.get(position)
				.getIcon(),R.drawable.search_other);
		}else{
			imageHelper.displayImageWithFade(holder.icon, items.get(position)
					.getIcon());
		}
		
		
		// name shows the item's title and title shows its content, so the holder field names do
		// not match the bean getters.
		holder.name.setText(items.get(position).getTitle());
		holder.title.setText(items.get(position).getContent());

		return convertView;
	}

	static class MayLikeViewHolder {
		/** 图片 **/
		ImageView icon;
		/** 标题 **/
		TextView name;
		TextView title;
	}

}
