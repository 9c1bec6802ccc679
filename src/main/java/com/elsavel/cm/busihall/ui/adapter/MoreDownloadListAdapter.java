/*
 * Shows downloadable entries from maps holding "icon", "name" and "summary" keys. Rows are bound
 * by this class's own getView rather than through SimpleAdapter's from/to mapping. Views are
 * recycled through a ViewHolder tag. Each icon ImageView is tagged with its URL, and the load
 * callback looks the view up in the ListView by that tag, so a row that has since moved to another
 * URL is not painted.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.util.AsyncImageLoader;
import com.sh.cm.busihall.R;

import java.util.List;
import java.util.Map;

/**
 * 更多下载Adapter
 * 
 */
public class MoreDownloadListAdapter extends SimpleAdapter {

	/**
	 * A field rather than a local; every getView call reassigns it before use.
	 */
	ViewHolder holder;
	private LayoutInflater mInflater;// 动态布局映射
	private java.util.List<? extends Map<String, ?>> dataList;
	private ListView listView;
	private Context context;
	private AsyncImageLoader asyncImageLoader;// 同步/异步加载远程头像

	public MoreDownloadListAdapter(BaseActivity context,
			List<? extends Map<String, ?>> data, int resource, String[] from,
			int[] to, ListView listView) {
		super(context, data, resource, from, to);
		this.mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);// 从系统服务中获取布局
		// The list is held as given; counts and row data are read from it on each call.
		this.dataList = data;
		this.listView = listView;
		this.context = context;
		asyncImageLoader = new AsyncImageLoader();
	}

	public int getCount() {
		return dataList.size();// 返回数组的长度
	}

	public Object getItem(int position) {
		return dataList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {// 观察convertView随ListView滚动情况
			convertView = mInflater.inflate(R.layout.more_download_item, null);// 加载布局
			holder = new ViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.more_dow_icon);
			holder.name = (TextView) convertView.findViewById(R.id.more_dow_name);
			holder.summary = (TextView) convertView.findViewById(R.id.more_dow_summary);
			convertView.setTag(holder);
		}
		// Read back for both new and recycled views, so the code below works the same on either
		// path.
		holder = (ViewHolder) convertView.getTag();
		// 请求远程图片
		String imgURL = dataList.get(position).get("icon").toString();
		// 以图片地址标记图标，供异步回调查找
		holder.icon.setTag(imgURL);
		Drawable cachedImage = asyncImageLoader.loadDrawable(imgURL,
				new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl) {
						ImageView imageViewByTag = (ImageView) listView
								.findViewWithTag(imageUrl);
						if (imageViewByTag != null) {
							imageViewByTag.setImageDrawable(imageDrawable);
						}
					}
				});
		// The default image is shown until the callback finds the view and replaces it.
		if (cachedImage != null) {
			holder.icon.setImageDrawable(cachedImage);
		} else {
			holder.icon.setImageResource(R.drawable.activities_default);
		}

		// A missing key or a null value makes toString throw a NullPointerException.
		holder.name.setText(dataList.get(position).get("name").toString());
		holder.summary.setText(dataList.get(position).get("summary").toString());
		return convertView;
	}

	private final class ViewHolder {
		public ImageView icon;
		public TextView name;
		public TextView summary;
	}
}
