/*
 * Shows a list of FloorItemBean rows, each with a title and an image fetched through Universal
 * Image Loader. getView reuses recycled rows through an ImageListViewHolder stored in the view
 * tag. Each bind hands the item's icon and the row's ImageView to the shared loader.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 图片列表Adapter
 */
public class ImageListAdapter extends BaseAdapter {

	/**
	 * Holds whichever row was bound last; each getView call reassigns it before use.
	 */
	private ImageListViewHolder holder = null;
	
	/** 上下文 **/
	private Context context;

	/** 图片异步加载辅助类 **/
	private ImageLoader imageLoader;
	/** 数据 **/
	private List<FloorItemBean> items;
	

	public ImageListAdapter(Context context, List<FloorItemBean> items) {

		this.context = context;
		this.items = items;
		
		// Each new adapter initializes the process-wide ImageLoader singleton with a default
		// configuration built from the context; this has to happen before getView calls
		// displayImage.
		ImageLoaderConfiguration configuration = ImageLoaderConfiguration
				.createDefault(context);
		imageLoader = ImageLoader.getInstance();
		imageLoader.init(configuration);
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
		
		// A fresh row looks up its views once and stores them in its tag; a recycled row reads
		// them back from the tag.
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.search_list_item2017411,
					null);
			holder = new ImageListViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.image = (ImageView) convertView.findViewById(R.id.iv_image);
			convertView.setTag(holder);
		} else {
			holder = (ImageListViewHolder) convertView.getTag();
		}

		imageLoader.displayImage(items.get(position).getIcon(), holder.image);
		holder.title.setText(items.get(position).getTitle());

		return convertView;
	}

	static class ImageListViewHolder {
		ImageView image;
		TextView title;
	}
}
