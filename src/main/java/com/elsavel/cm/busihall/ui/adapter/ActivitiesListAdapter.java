/*
 * Binds a list of activity maps to rows of R.layout.activities_item and opens a detail screen when
 * a row's intro layout is tapped. getView copies each map's values into the row, including
 * TextViews that only carry data (busiCode, link, url, content, urlLink). onClick reads those same
 * views back from the tapped layout instead of from items, so a click sends whatever the last bind
 * wrote into that row. Icons come from ImageLoader2, and ImageLoadCallback fills the ImageView
 * once a download ends. The adapter itself is the click listener for every row's intro layout.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.activities.ActivitiesIntroActivity;
import com.elsavel.cm.busihall.ui.activities.SecondKillActivity;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.FloorNavigator;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ActivitiesListAdapter extends BaseAdapter implements View.OnClickListener {

	/**
	 * Used as the row source directly, without copying, and read by position on every bind.
	 */
	private List<? extends Map<String, ?>> items;
	private LayoutInflater inflater;
	private ImageLoader2 imageLoader;
	private BaseActivity activity;
	private String sourceType;
	private int mode;

	public ActivitiesListAdapter(BaseActivity activity, List<? extends Map<String, ?>> items, int mode, String sourceType) {
		this.activity = activity;
		this.sourceType = sourceType;
		this.inflater = (LayoutInflater) activity
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.items = items;
		this.mode = mode;
		// One loader per adapter. Its load call either returns a drawable at once or reports later
		// through the callback passed to it.
		this.imageLoader = new ImageLoader2();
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
		View view = convertView;
		ActivitiesViewHolder holder;
		// A new row looks up every child once and keeps the views in a holder set as its tag. A
		// recycled row reuses that holder, so every field below must be rewritten on each bind.
		if (view == null) {
			holder = new ActivitiesViewHolder();
			view = this.inflater.inflate(R.layout.activities_item, null);
			holder.titleView = (TextView) view
					.findViewById(R.id.aa_tv_item_title);
			holder.detailView = (TextView) view
					.findViewById(R.id.aa_tv_item_detail);
			holder.picView = (ImageView) view.findViewById(R.id.aa_iv_item_pic);
			holder.newView = (ImageView) view.findViewById(R.id.aa_iv_item_new);
			holder.introLayout = (RelativeLayout)view.findViewById(R.id.aa_rl_goto_intro);
			holder.idView = (TextView)view.findViewById(R.id.aa_iv_item_id);
			holder.pathView = (TextView)view.findViewById(R.id.aa_iv_item_path);
			holder.urlView = (TextView)view.findViewById(R.id.aa_iv_item_url);
			holder.contentView = (TextView)view.findViewById(R.id.aa_iv_item_content);
			holder.urlLinkView = (TextView)view.findViewById(R.id.aa_iv_item_urllink);
			view.setTag(holder);
			// The id is the position at creation only; a recycled row keeps the id it was first
			// built with.
			view.setId(position);
		} else {
			holder = (ActivitiesViewHolder) view.getTag();
		}

		// 设置副标题
		holder.detailView.setText(items.get(position).get(
				"subTitle").toString());
		
		//绑定跳转监听
		holder.introLayout.setOnClickListener(this);
		
		//设置放 路径、id、content等相关属性
		if (items.get(position).get("name") != null) {
			// subTitle above and icon below are read without a null check, so each item needs
			// them. The other keys fall back to empty text, so a recycled row never keeps a
			// previous item's value.
			holder.titleView.setText(items.get(position).get("name")
					.toString());
		}else {
			holder.titleView.setText("");
		}
		if (items.get(position).get("busiCode") != null) {
			holder.idView.setText(items.get(position).get("busiCode")
					.toString());
		}else {
			holder.idView.setText("");
		}
		if (items.get(position).get("url") != null) {
			holder.urlView.setText(items.get(position).get("url")
					.toString());
		}else {
			holder.urlView.setText("");
		}
		if (items.get(position).get("link") != null) {
			// link feeds pathView, which onClick parses as an integer to choose the target screen.
			holder.pathView.setText(items.get(position).get("link")
					.toString());
		}else {
			holder.pathView.setText("");
		}
		if (items.get(position).get("content") != null) {
			holder.contentView.setText(items.get(position).get("content")
					.toString());
		}else {
			holder.contentView.setText("");
		}
		if (items.get(position).get("urlLink") != null) {
			holder.urlLinkView.setText(items.get(position).get("urlLink")
					.toString());
		}else {
			holder.urlLinkView.setText("");
		}
		
		// 下载图片
		final ImageView pic = holder.picView;
		// The icon URL is looked up. A non-null return is shown at once; otherwise the default
		// banner stays until ImageLoadCallback sets the downloaded drawable on this same
		// ImageView.
		Drawable loadedDrawable = this.imageLoader.load(items.get(position)
				.get("icon").toString(), new ImageLoadCallback(this, pic));
		if (loadedDrawable != null) {
			// 缓存中已存在
			pic.setImageDrawable(loadedDrawable);
		} else {
			// 尚未加载，先显示默认图片
			pic.setImageResource(R.drawable.activities_banner_default);
		}

		return view;
	}
	
	//跳转到活动详情页面
	@Override
	public void onClick(View view) {
		// Only intro layouts are registered with this listener, so its layout id selects the
		// branch. The row's data views are then found by findViewById under that layout, so they
		// must be its descendants.
		switch (view.getId()) {
		case R.id.aa_rl_goto_intro:
			// 判断点击的是不是 秒杀特惠活动
			if (!((TextView) view.findViewById(R.id.aa_iv_item_path)).getText().toString().equals("")) {
				// A non-empty path must be a decimal integer or parseInt throws
				// NumberFormatException. An empty path goes straight to the detail screen below.
				int clickid =Integer.parseInt(((TextView) view.findViewById(R.id.aa_iv_item_path)).getText().toString());
				// Path 5018 opens SecondKillActivity, but only for a logged-in user. Otherwise the
				// login prompt is shown and nothing opens.
				if (clickid == 5018) {
					// 判断是否登陆
					if (!CommonUtils.isLoggedIn(activity)) {
						activity.showLoginPrompt();
						return;
					}
		            FloorNavigator.startActivityByClassName(activity,null,SecondKillActivity.CLASS_NAME);
		            return;
				}
			}
			
			// Every other row opens ActivitiesIntroActivity with values read from the row's
			// TextViews. The title is sent twice, as title and aName, the subtitle goes as top,
			// and bole is fixed at 1.
			Map<String, String> params = new HashMap<String, String>();
			params.put("id", ((TextView) view.findViewById(R.id.aa_iv_item_id)).getText().toString());
			params.put("path", ((TextView) view.findViewById(R.id.aa_iv_item_path)).getText().toString());
			params.put("url", ((TextView) view.findViewById(R.id.aa_iv_item_url)).getText().toString());
			params.put("content", ((TextView) view.findViewById(R.id.aa_iv_item_content)).getText().toString());
			params.put("title", ((TextView) view.findViewById(R.id.aa_tv_item_title)).getText().toString());
			params.put("urlLink", ((TextView) view.findViewById(R.id.aa_iv_item_urllink)).getText().toString());
			
			 String aName = ((TextView) view.findViewById(R.id.aa_tv_item_title)).getText().toString();
			   params.put("aName",aName);
			 String top= ((TextView) view.findViewById(R.id.aa_tv_item_detail)).getText().toString();
			 params.put("top",top);
			 params.put("bole", "1");
			FloorNavigator.startActivityByClassName(activity,params,ActivitiesIntroActivity.TAG);
			// Logs the tapped activity's title under WebtrendsUtil.discountTab after the screen
			// has been started.
			WebtrendsUtil.logError(WebtrendsUtil.discountTab, aName);
			
			break;
			
		default:
			break;
		}
	}

	/**
	 * Child views of one row, kept as the row's tag. idView, pathView, urlView, contentView and
	 * urlLinkView hold values that onClick reads back, not just text for display.
	 */
	public class ActivitiesViewHolder {

		public TextView idView;
		public TextView pathView;
		public TextView urlView;
		public TextView contentView;
		public TextView urlLinkView;
		// 标题文本
		public TextView titleView;

		// 详情文本
		public TextView detailView;

		// 图标
		public ImageView picView;

		// new图标
		public ImageView newView;

		public RelativeLayout introLayout;

	}
}
