/*
 * Supplies grid cells for a list of SplashBean.AdsCustom entries, each showing the entry's title
 * and an icon fetched through an AsyncImageLoader. The list given to the constructor is held by
 * reference, so the count and content follow that list. Cells are reused through a ViewHolder kept
 * in the view's tag. A cached icon is shown at once; otherwise a default drawable stays until the
 * loader's callback delivers the image.
 */
package com.elsavel.cm.busihall.ui.adapter.home;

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

/**
 * 首页 gridView 的适配器
 */
public class GridviewLoginedHomeApadter extends BaseAdapter {
	private Context context;
	private List<SplashBean.AdsCustom> adsCustoms;
	/**
	 * One loader per adapter; each getView call passes it a new callback bound to that row's
	 * holder.
	 */
	private AsyncImageLoader asyncImageLoader;
	
	public GridviewLoginedHomeApadter(Context context,List<SplashBean.AdsCustom> adsCustoms){
		this.context=context;
		this.adsCustoms=adsCustoms;
		asyncImageLoader=new AsyncImageLoader();
	}
	
	@Override
	public int getCount() {
		return adsCustoms.size();
	}

	@Override
	public Object getItem(int position) {
		return adsCustoms.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not stay with an entry if the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		// A non-null convertView is a cell inflated earlier whose tag already holds its
		// ViewHolder, so lookups are skipped.
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=LayoutInflater.from(context).inflate(R.layout.gridview_logined_home_item, null);
			viewHolder.icon=(ImageView) convertView.findViewById(R.id.gridview_logined_home_item_icon);
			viewHolder.title=(TextView) convertView.findViewById(R.id.gridview_logined_home_item_text);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}
		
		viewHolder.title.setText(adsCustoms.get(position).title);
		
		// A final copy, so the anonymous callback can reach this row's views after getView
		// returns.
		final ViewHolder tempHolder=viewHolder;
		
		 // 获取图片信息
        final String ls_url=adsCustoms.get(position).icon;
        // Mark the row with the address it now shows, so a late callback for an earlier item is ignored.
        viewHolder.icon.setTag(ls_url);
        // 得到已缓存、或者没有缓存的 Drawable
        Drawable cachedImage = asyncImageLoader.loadDrawable(ls_url,
                new AsyncImageLoader.ImageCallback() {
                    // 获取异步加载的图片后，回调
                    public void imageLoaded(Drawable icon,
                            String imageUrl) {
                    	if (tempHolder.icon.getTag() == ls_url) {
                    		tempHolder.icon.setImageDrawable(icon);
                    	}
                    }
                });
        // Non-null means the loader already had the image; otherwise the placeholder below shows
        // until imageLoaded runs.
        if (cachedImage != null) {
        	viewHolder.icon.setImageDrawable(cachedImage);
        }else{
        	viewHolder.icon.setImageResource(R.drawable.activities_default);
        }
        
		return convertView;
	}

	
	/**
	 * Caches the two child views, so findViewById runs only once per inflated cell.
	 */
	class ViewHolder{
		private ImageView icon;
		private TextView title;
	}
}
