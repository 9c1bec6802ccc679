/*
 * Binds a list of activity maps to rows whose visible title, detail and picture sit beside hidden
 * text fields holding the item's busiCode, link, url, content and urlLink. getView copies those
 * values into the row. The click handler on the row's go-to-intro layout reads the values back
 * from the views rather than from dataList. It then opens either the second-kill screen, after a
 * login check, or the activity intro screen through MainFrame with a parameter map. Icons load
 * through an AsyncImageLoader, and a default banner shows until the image arrives.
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
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.ui.activities.ActivitiesIntroActivity;
import com.elsavel.cm.busihall.ui.activities.SecondKillActivity;
import com.elsavel.cm.busihall.util.AsyncImageLoader;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 活动列表适配器
 * 
 */
public class AdapterForActivitiesList extends BaseAdapter implements
		View.OnClickListener {
	/**
	 * getView calls toString on "subTitle" and "icon" with no null check, while every other key
	 * falls back to empty text.
	 */
	private List<? extends Map<String, ?>> dataList;
	private LayoutInflater mInflater;
	// 异步加载图片的引用
	private AsyncImageLoader asyncImageLoader;

	private int subject;

	private BaseActivity activity;
	/**
	 * Taken from the activity's getActivityGroup and used to start screens by key.
	 */
	private MainFrame mf;

	private String name;

	/**
	 * @param company
	 *            数据的上下文环境
	 * @param list
	 *            数据
	 * @param owner
	 * @param n
	 */
	public AdapterForActivitiesList(BaseActivity company,
			List<? extends Map<String, ?>> list, int owner, String n) {
		activity = company;
		name = n;
		mInflater = (LayoutInflater) company.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		dataList = list;
		subject = owner;
		mf = company.getActivityGroup();
		asyncImageLoader = new AsyncImageLoader();
	}

	@Override
	public int getCount() {
		return dataList.size();
	}

	@Override
	public Object getItem(int position) {
		return dataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup vGroup) {
		final ViewHolder viewHolder;
		// 缓存机制
		if (view == null) {
			viewHolder = new ViewHolder();
			view = mInflater.inflate(R.layout.activities_item, null);
			viewHolder.title = (TextView) view.findViewById(R.id.aa_tv_item_title);
			viewHolder.detail = (TextView) view.findViewById(R.id.aa_tv_item_detail);
			viewHolder.iv = (ImageView) view.findViewById(R.id.aa_iv_item_pic);
			viewHolder.ivNew = (ImageView) view.findViewById(R.id.aa_iv_item_new);
			viewHolder.rlGo = (RelativeLayout) view.findViewById(R.id.aa_rl_goto_intro);

			viewHolder.busiCode = (TextView) view.findViewById(R.id.aa_iv_item_id);
			viewHolder.link = (TextView) view.findViewById(R.id.aa_iv_item_path);
			viewHolder.url = (TextView) view.findViewById(R.id.aa_iv_item_url);
			viewHolder.content = (TextView) view.findViewById(R.id.aa_iv_item_content);
			viewHolder.urlLink = (TextView) view.findViewById(R.id.aa_iv_item_urllink);

			view.setTag(viewHolder);
			// The id is set only when a row is first inflated, so a recycled row keeps the
			// position it was created for.
			view.setId(position);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.detail.setText(dataList.get(position).get("subTitle").toString());
		// The adapter itself is the listener; onClick finds the row's values by searching inside
		// the clicked layout, not by position.
		viewHolder.rlGo.setOnClickListener(this);

		// 数据载入
		if (dataList.get(position).get("name") != null) {
			viewHolder.title.setText(dataList.get(position).get("name").toString());
		} else {
			viewHolder.title.setText("");
		}

		if (dataList.get(position).get("busiCode") != null) {
			viewHolder.busiCode.setText(dataList.get(position).get("busiCode").toString());
		} else {
			viewHolder.busiCode.setText("");
		}

		if (dataList.get(position).get("url") != null) {
			viewHolder.url.setText(dataList.get(position).get("url").toString());
		} else {
			viewHolder.url.setText("");
		}

		if (dataList.get(position).get("link") != null) {
			viewHolder.link.setText(dataList.get(position).get("link").toString());
		} else {
			viewHolder.link.setText("");
		}
		if (dataList.get(position).get("content") != null) {
			viewHolder.content.setText(dataList.get(position).get("content").toString());
		} else {
			viewHolder.content.setText("");
		}

		if (dataList.get(position).get("urlLink") != null) {
			viewHolder.urlLink.setText(dataList.get(position).get("urlLink").toString());
		} else {
			viewHolder.urlLink.setText("");
		}

		final ImageView iv = viewHolder.iv;
		final String iconUrl = dataList.get(position).get("icon").toString();
		// The URL is stored as the ImageView's tag so the callback can tell whether the view was
		// recycled for another row before the image arrived; only a matching tag receives the
		// drawable.
		iv.setTag(iconUrl);

		Drawable cachedImage = asyncImageLoader.loadDrawable(iconUrl,
				new AsyncImageLoader.ImageCallback() {
					@Override
					public void imageLoaded(Drawable imageDrawable,
							String imageUrl) {
						if (iconUrl.equals(iv.getTag())) {
							iv.setImageDrawable(imageDrawable);
						}
					}
				});

		// A non-null return is shown at once; otherwise the default banner stays until the
		// callback sets the image.
		if (cachedImage != null) {
			iv.setImageDrawable(cachedImage);
		} else {
			iv.setImageResource(R.drawable.activities_banner_default);
		}

		return view;
	}

	/**
	 * 响应列表项的点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// The TextView lookups below search only the clicked layout's descendants, so the
			// hidden fields must sit inside it. A link text of 5018 goes to the second-kill
			// screen; empty or any other value goes to the intro screen.
			case R.id.aa_rl_goto_intro:
				// 判断是秒杀活动跳到秒杀 否则跳到活动详情
				if (!((TextView) v.findViewById(R.id.aa_iv_item_path)).getText().toString().equals("")
						&& 5018 == Integer.parseInt(((TextView) v.findViewById(R.id.aa_iv_item_path)).getText().toString())) {
					// Second-kill needs a login; without one the activity shows its login prompt
					// dialog instead.
					if (!ElsaVelUtil.getLoginStatus(activity)) {
						activity.gotoLoginActivityAlertDialog();
					} else {
						mf.startActivityById(SecondKillActivity.THIS_KEY, null);
					}
				} else {
					// 映射用来传递参数
					Map<String, String> infoMap;
					// These keys are what the intro screen receives; "title" and "aName" both come
					// from the title view, and "top" comes from the detail text.
					infoMap = new HashMap<String, String>();
					String id = ((TextView) v.findViewById(R.id.aa_iv_item_id)).getText().toString();
					infoMap.put("id", id);
					String path = ((TextView) v.findViewById(R.id.aa_iv_item_path)).getText().toString();
					infoMap.put("path", path);
					String url = ((TextView) v.findViewById(R.id.aa_iv_item_url)).getText().toString();
					infoMap.put("url", url);
					String content = ((TextView) v.findViewById(R.id.aa_iv_item_content)).getText().toString();
					infoMap.put("content", content);
					String title = ((TextView) v.findViewById(R.id.aa_tv_item_title)).getText().toString();
					infoMap.put("title", title);
					String urlLink = ((TextView) v.findViewById(R.id.aa_iv_item_urllink)).getText().toString();
					infoMap.put("urlLink", urlLink);
					String aName = ((TextView) v.findViewById(R.id.aa_tv_item_title)).getText().toString();
					infoMap.put("aName", aName);
					String top = ((TextView) v.findViewById(R.id.aa_tv_item_detail)).getText().toString();
					infoMap.put("top", top);
					infoMap.put("bole", "1");
					mf.startActivityById(ActivitiesIntroActivity.THIS_KEY,
							infoMap);
					// After the screen starts, the title is reported to
					// WebtrendsUtil.webtrendsPage under home_favour.
					WebtrendsUtil.webtrendsPage(WebtrendsUtil.home_favour,
							aName);
				}
				break;
		}
	}

	public class ViewHolder {
		public ImageView iv;
		public ImageView ivNew;
		public TextView title;
		public TextView content;
		public TextView detail;
		public TextView id;
		public TextView code;
		public RelativeLayout rlGo;
		public TextView categoryCode;
		public TextView busiCode;
		public TextView link;
		public TextView url;
		public TextView urlLink;
	}
}
