/*
 * Shows search results as rows with a title and a category-dependent icon, and opens an item when
 * its row is tapped. getView binds each recycled row and attaches a new SearchResultClickListener.
 * At tap time that listener reads context, items and keyword from this adapter to open the item,
 * record a search statistic and hide the keyboard. setItems swaps the whole list and refreshes.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.HomeFloorRenderer;
import com.elsavel.cm.busihall.util.ImageLoaderHelper;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 搜索结果数据适配器
 */
public class SearchResultAdapter extends BaseAdapter {

	/** 上下文 **/
	Context context;
	/** 数据源 **/
	List<FloorItemBean> items;
	/**
	 * Package-visible along with context and items so SearchResultClickListener can read them; the
	 * keyword goes into the statistic recorded on a tap.
	 */
	String keyword;//搜索关键字
	private HomeFloorRenderer helper;
	private ImageLoaderHelper imageHelper;
	
	private String category;
	public SearchResultAdapter(Context context, List<FloorItemBean> items,
			String keyword,String category) {
		this.context = context;
		helper = new HomeFloorRenderer(context);
		imageHelper = new ImageLoaderHelper(context);
		this.items = items;
		this.keyword = keyword;
		this.category = category;
	}

	/**
	 * 方法描述：设置数据集合，并且刷新adapter
	 * 
	 * @param items
	 */
	public void setItems(List<FloorItemBean> items) {
		// The listener calls items.get(position) only when tapped, so after a swap a tap opens the
		// item at that position in the new list.
		this.items = items;
		this.notifyDataSetChanged();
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		SearchResultViewHolder holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.search_listview_item, null);
			holder = new SearchResultViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_search);
			holder.icon = (ImageView) convertView.findViewById(R.id.iv_search);
			// This id comes from com.draromex.R, not from the app's own R class.
			holder.container = (LinearLayout) convertView.findViewById(com.draromex.R.id.ll);
			convertView.setTag(holder);
		} else {
			holder = (SearchResultViewHolder) convertView.getTag();
		}
		holder.title.setText(items.get(position).getTitle());
		
		// Same mapping as in MayLikeAdapter: "1" to "5" pick a drawable for displayImageWithStub,
		// and anything else, null included, uses displayImageWithFade.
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
		
		
		// A new listener is attached on every bind because a recycled row may now stand for a
		// different position.
		holder.container.setOnClickListener(new SearchResultClickListener(this, position));
		return convertView;
	}

	static class SearchResultViewHolder {
		TextView title;
		ImageView icon;
		LinearLayout container;
	}
}
