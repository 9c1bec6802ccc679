/*
 * Backs one page of a paged grid of home functions with 8 cells per page, where cell position maps
 * to funtion[currentPage*8 + position]. When logged in, one extra "add" cell follows the last
 * function. pageCount uses ElsaVelUtil.getLoginStatus, while getCount uses the isLogin flag given
 * to the constructor. The cell drawable passes through the adapter-wide icon field: getView writes
 * it and then reads it, and an image callback also writes it and then asks for a full rebind.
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
import com.elsavel.cm.busihall.util.BadgeView;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.sh.cm.busihall.R;

import java.util.List;

public class HomeLoginedGridViewAdapter extends BaseAdapter {
	private Context context;
	private List<SplashBean.HomeListItemContent> funtion;
	private int currentPage;
	private AsyncImageLoader asyncImageLoader;// 同步/异步加载远程头像
	private Drawable icon;
	private BadgeView badge1, badge2;
	private int pageCount;//页数
	private boolean isLogin;//是否登录

	public HomeLoginedGridViewAdapter(Context context, List<SplashBean.HomeListItemContent> fun, int currentPage,boolean isLogind) {
		this.context = context;
		this.funtion = fun;
		this.currentPage = currentPage;
		asyncImageLoader = new AsyncImageLoader();
		this.isLogin=isLogind;
		// Logged in, the add cell counts as an item: 10 functions give ceil(11/8) = 2 pages.
		// Otherwise 10 give ceil(10/8) = 2, and 0 functions still give 1 page.
		pageCount = ElsaVelUtil.getLoginStatus(context) ? (int) Math.ceil((float) (funtion.size() + 1) / (float) 8) : (int) Math.ceil((float) funtion.size() / (float) 8) == 0 ? 1 : (int) Math.ceil((float) funtion.size() / (float) 8);
	}

	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder vh = null;
		if (view==null) {
			view = LayoutInflater.from(context).inflate(R.layout.gridview_logined_home_item, null);
			vh = new ViewHolder();
			vh.text = (TextView) view.findViewById(R.id.gridview_logined_home_item_text);
			Drawable addIcon = context.getResources().getDrawable(R.drawable.logind_home_grid_add);
			vh.Imageicon = (ImageView) view.findViewById(R.id.gridview_logined_home_item_icon);
			// The ImageView is sized to the add icon's minimum width and height, so every cell
			// matches the add button.
			vh.Imageicon.getLayoutParams().width=addIcon.getMinimumWidth();
			vh.Imageicon.getLayoutParams().height=addIcon.getMinimumHeight();
			view.setTag(vh);
		}

		String titleText = null;

		// The holder is read back for both freshly inflated and recycled views.
		vh = (ViewHolder) view.getTag();
		
		int length = funtion.size();
		// Example: page 1, position 2 gives location 10.
		final int location = (currentPage) * 8 + position;

		// 判断是否是menu 最后一项
		if (location == length && ElsaVelUtil.getLoginStatus(context)) {
			icon = context.getResources().getDrawable(R.drawable.logind_home_grid_add);
			// 第一个为添加自定义，第二个为提示语句
			if (location == funtion.size()) {
				titleText = context.getResources().getString(R.string.custom_home_lase_item_text);
			}
		} else {
			// An index beyond the list throws here; the exception is printed, titleText stays null
			// and the icon field keeps its previous value.
			try {
				Drawable cachedImage = null;
				cachedImage = asyncImageLoader.loadDrawable(funtion.get(location).iconUrl, new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable, String imageUrl) {
						// The drawable goes into the shared field, and notifyDataSetChanged makes
						// the grid call getView again for its cells.
						icon = imageDrawable;
						HomeLoginedGridViewAdapter.this.notifyDataSetChanged();
					}
				});
				if (cachedImage != null) {
					icon = cachedImage;
				} else {
					icon = context.getResources().getDrawable(R.drawable.activities_default);
				}
				// 名称
				titleText = funtion.get(location).title;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		vh.text.setText(titleText);
		vh.Imageicon.setImageDrawable(icon);
		return view;
	}
	/**
	 * One BadgeView is created, anchored to the first view passed, and later calls reuse it
	 * whatever view they pass. With bo true it shows s at text size 8; otherwise it hides.
	 */
	public void show2(String s, View view, boolean bo) {
		if(badge2==null)
			badge2=new BadgeView(context, view);
		if (bo) {
			badge2.setText(s);
			badge2.setTextSize(8.0F);
			badge2.show();
		} else
			badge2.hide();
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	private final class ViewHolder {
		public ImageView Imageicon;
		public TextView text;
	}

	@Override
	public int getCount() {
		// Logged in, full pages report 8 cells and the last page reports size % 8 + 1. For 10
		// functions that is 8, then 3: locations 8 and 9 are functions and 10 is the add cell. Not
		// logged in, the whole list size is returned.
		return isLogin ? (currentPage+ 1 < pageCount ? 8 : funtion.size()%8+1 ): funtion.size();
	}
}
