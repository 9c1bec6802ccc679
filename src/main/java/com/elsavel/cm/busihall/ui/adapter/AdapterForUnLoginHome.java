/*
 * Fills the home list shown before login from SplashBean.HomeListItemContent items, each row
 * showing an icon, a title and a subtitle. Rows are recycled through a ViewHolder stored as the
 * view tag. The icon URL is set as the ImageView tag before AsyncImageLoader is asked for it, so
 * that a late callback can tell whether the row still wants that image.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.splash.SplashBean;
import com.elsavel.cm.busihall.util.AsyncImageLoader;
import com.sh.cm.busihall.R;

import java.util.List;

public class AdapterForUnLoginHome extends BaseAdapter{
	private Context context;
	private List<SplashBean.HomeListItemContent> list;
	private AsyncImageLoader asyncImageLoader;// 同步/异步加载远程头像
	public AdapterForUnLoginHome(Context context,List<SplashBean.HomeListItemContent> list){
		this.context=context;
		this.list=list;
	    asyncImageLoader = new AsyncImageLoader();
	}
	public int getCount() {
		// One row per item; getItem and getItemId only return the position.
		return list.size();
	}

	public Object getItem(int position) {
		return position;
	}

	public long getItemId(int position) {
		return position;
	}

	public class ViewHolder {
		public ImageView icon;
		public TextView title;
		public TextView detail;
	}
	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder;
		if (view == null) {
			holder = new ViewHolder();
			view = LayoutInflater.from(context).inflate(R.layout.listview_home_unlogin_item, null);
			holder.icon=(ImageView)view.findViewById(R.id.home_unlogin_item_icon_id);
			// FIT_XY stretches the icon to the view bounds; it is set once at inflation and stays
			// on reuse.
			holder.icon.setScaleType(ImageView.ScaleType.FIT_XY);
			holder.title=(TextView)view.findViewById(R.id.home_listview_unlogin_item_main_title);
			holder.detail=(TextView)view.findViewById(R.id.home_listview_unlogin_item_second_title);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		// A final copy is needed so the anonymous callback can reach the holder.
		final ViewHolder tempHolder=holder;
		SplashBean.HomeListItemContent unloginListContent=list.get(position);
		final String curr_URL = unloginListContent.iconUrl;
		holder.icon.setTag(curr_URL);
		Drawable cachedImage = asyncImageLoader.loadDrawable(curr_URL, new AsyncImageLoader.ImageCallback() {
                public void imageLoaded(Drawable imageDrawable, String imageUrl) {
                	// This is an identity comparison, so it passes only while the tag is still the
                	// very String object set for this bind. Rebinding the row replaces the tag,
                	// and the late image is dropped.
                	if (tempHolder.icon.getTag() == curr_URL) {
                		tempHolder.icon.setImageDrawable(imageDrawable);
                	}
				}
            });
		// The placeholder is shown until the callback replaces it.
		if (cachedImage != null) {
            	holder.icon.setImageDrawable(cachedImage);
            } else {
            	holder.icon.setImageResource(R.drawable.ic_launcher);
        }
		holder.title.setText(unloginListContent.title);
		holder.detail.setText(unloginListContent.subTitle);
		return view;
	}

}
