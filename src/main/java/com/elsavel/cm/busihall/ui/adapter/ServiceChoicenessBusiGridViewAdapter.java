/*
 * Fills a GridView with images whose addresses come from the "icon" key of each map. It loads them
 * through AsyncImageLoader and sends Message 434 to the given RIHandler once an internal counter
 * reaches 4. Each image view is tagged with its address. The load callback finds the view through
 * that tag rather than keeping a reference to the row.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.manager.RIHandlerManager;
import com.elsavel.cm.busihall.util.AsyncImageLoader;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;

public class ServiceChoicenessBusiGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<HashMap<String, String>> images;
	private GridView gridView;
	private AsyncImageLoader asyncImageLoader;
	/**
	 * This counter goes up once per getView call and once per load callback. Message 434 goes out
	 * only when the value becomes exactly 4, so later increments send nothing more.
	 */
	private int sign = 0;// 判断图片是否已下载完
	private RIHandlerManager.RIHandler riHandler;

	static class ViewHolder {
		ImageView imageView;
	}

	public ServiceChoicenessBusiGridViewAdapter(Context context,
			List<HashMap<String, String>> images, GridView gridView,
			RIHandlerManager.RIHandler riHandler) {
		this.context = context;
		this.images = images;
		this.gridView = gridView;
		this.riHandler = riHandler;
		// One loader per adapter; loadDrawable returns a drawable at once when it has one, or null
		// and calls back later.
		this.asyncImageLoader = new AsyncImageLoader();
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object getItem(int position) {
		return images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(context);
			convertView = inflater.inflate(
					R.layout.service_choiceness_busi_gridview_item, null);
			holder = new ViewHolder();
			holder.imageView = (ImageView) convertView
					.findViewById(R.id.service_all_busi_gridview_item_imageview);
			holder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Fixed height of 100 dp in pixels: with density 2.0 the row is 200 px tall; the width
			// fills the parent.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, (int)(100 * ElsaVelUtil.getDensity(context)));
			holder.imageView.setLayoutParams(params);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// The tag must be set before loading, so the callback's findViewWithTag can find this view
		// by the address.
		holder.imageView.setTag(images.get(position).get("icon"));
		Drawable cachedImage = asyncImageLoader.loadDrawable(images.get(position)
				.get("icon"), new AsyncImageLoader.ImageCallback() {
			@Override
			public void imageLoaded(Drawable imageDrawable, String imageUrl) {
				ImageView imageViewByTag = (ImageView) gridView
						.findViewWithTag(imageUrl);
				// A null result means no view currently shows that address, for example after
				// recycling, and the drawable is then dropped.
				if (imageViewByTag != null) {
					imageViewByTag.setImageDrawable(imageDrawable);
				}
				sign++;
				if (sign == 4) {
					Message m = Message.obtain();
					m.what = 434;
					riHandler.sendMessage(m);
				}
			}
		});

		// 显示缓存图片，否则显示默认图片
		if (cachedImage != null) {
			// A drawable available at once is shown directly and counts toward the 434 threshold
			// like a finished load.
			holder.imageView.setImageDrawable(cachedImage);
			sign++;
			if (sign == 4) {
				Message m = Message.obtain();
				m.what = 434;
				riHandler.sendMessage(m);
			}
		} else {
			// A placeholder is shown until the callback sets the real image; this path also
			// increments sign, so four rows drawn without images already reach 4.
			holder.imageView.setImageResource(R.drawable.gallery_default);
			sign++;
			if (sign == 4) {
				Message m = Message.obtain();
				m.what = 434;
				riHandler.sendMessage(m);
			}
		}
		return convertView;
	}
}
