/*
 * Backs a list of service entries that the sign flag shows in one of two row layouts, each row
 * built from a string map. When sign is 1, each row shows a title, and tapping its inner layout
 * starts a screen through the activity group. The screen is chosen from the row's numeric "link"
 * value, and the row's "code" and "title" are passed on. For any other sign, each row shows a
 * title and an icon whose image is fetched by URL through the shared AsyncImageLoader. The image
 * view is tagged with its URL so that a late callback can find the right row inside listView.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.MainFrame;
import com.elsavel.cm.busihall.util.AsyncImageLoader;
import com.elsavel.cm.busihall.util.ElsaVelUtil;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServiceChoicenessBusiListViewAdapter extends BaseAdapter {

	protected Context context;
	/**
	 * One map per row: sign 1 rows read "title", "code" and "link"; other rows read "title" and
	 * "icon".
	 */
	protected List<HashMap<String, String>> specialOffersData;
	protected AsyncImageLoader asyncImageLoader;
	private MainFrame mf;
	private ListView listView;
	/**
	 * 1 selects the clickable title-only layout; any other value selects the title-and-icon
	 * layout.
	 */
	private int sign;

	public ServiceChoicenessBusiListViewAdapter(BaseActivity context,
			List<HashMap<String, String>> specialOffersData, ListView listView,
			int sign) {
		this.context = context;
		this.specialOffersData = specialOffersData;
		this.listView = listView;
		this.sign = sign;
		// Taken once here and used by every row click in sign-1 mode to open the next screen.
		mf = context.getActivityGroup();
		// One loader per adapter, shared by all rows and by getImage.
		asyncImageLoader = new AsyncImageLoader();
	}

	public int getCount() {
		return specialOffersData.size();
	}

	public Object getItem(int position) {
		return specialOffersData.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		View mView;
		if (sign == 1) {
			ViewHolder temp;
			if (convertView == null) {
				mView = LayoutInflater.from(context).inflate(R.layout.service_choiceness_busi_list_item, null);
				temp = new ViewHolder();
				temp.listTitle = (TextView) mView.findViewById(R.id.service_all_busi_listview_item_title);
				temp.ll = (LinearLayout) mView.findViewById(com.draromex.R.id.ll);
				mView.setTag(temp);
				mView.setId(position);
			} else {
				mView = convertView;
				temp = (ViewHolder) mView.getTag();
			}
			temp.listTitle.setText(specialOffersData.get(position).get("title"));
			// The listener is set again on every bind, recycled views included, so the click
			// always uses this call's position and not the one the view was first built for.
			temp.ll.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Map<String, String> infoMap = new HashMap<String, String>();
					// serviceId and pkgCode both carry the row's "code" value.
					infoMap.put("serviceId", specialOffersData.get(position).get("code"));
					infoMap.put("pkgCode", specialOffersData.get(position).get("code"));
					infoMap.put("title", specialOffersData.get(position).get("title"));
					// "link" must be a decimal integer; a missing or non-numeric value makes
					// parseInt throw NumberFormatException during the click.
					mf.startActivityById(ElsaVelUtil.getClassPath(Integer.parseInt(specialOffersData.get(position).get("link"))), infoMap);
				}
			});
		} else {
			if (convertView == null) {
				mView = LayoutInflater.from(context).inflate(R.layout.service_all_busi_list_item, null);
				ViewHolder temp = new ViewHolder();
				temp.listTitle = (TextView) mView.findViewById(R.id.service_all_busi_listview_item_title);
				temp.listIcon = (ImageView) mView.findViewById(R.id.service_all_busi_listview_item_imageview);
				mView.setTag(temp);
			} else {
				mView = convertView;
			}
			// The holder is read back from the tag in both cases, so fresh and recycled views are
			// bound the same way.
			ViewHolder temp = (ViewHolder) mView.getTag();
			Map<String, String> dataMap = specialOffersData.get(position);
			String iconUrl = dataMap.get("icon");
			temp.listTitle.setText(dataMap.get("title"));
			// A recycled view gets the new URL as its tag. A callback for the URL it showed before
			// then finds no matching view and does not overwrite this row.
			temp.listIcon.setTag(iconUrl);
			// With an empty or null icon URL nothing is loaded, and the image view shows the
			// placeholder.
			if (!TextUtils.isEmpty(iconUrl)) {
				Drawable cachedImage = asyncImageLoader.loadDrawable(iconUrl, new AsyncImageLoader.ImageCallback() {
					public void imageLoaded(Drawable imageDrawable, String imageUrl) {
						// The view is looked up by URL at callback time instead of being captured,
						// because by then the captured view may have been recycled for another
						// row.
						ImageView imageViewByTag = (ImageView) listView.findViewWithTag(imageUrl);
						if (imageViewByTag != null) {
							imageViewByTag.setImageDrawable(imageDrawable);
						}
					}
				});
				// A non-null return is shown at once. Otherwise the default drawable fills the
				// slot, and the callback may replace it later.
				if (cachedImage != null) {
					temp.listIcon.setImageDrawable(cachedImage);
				} else {
					temp.listIcon.setImageResource(R.drawable.activities_default);
				}
			} else {
				temp.listIcon.setImageResource(R.drawable.activities_default);
			}
		}
		return mView;
	}

	static class ViewHolder {
		TextView listTitle;
		ImageView listIcon;
		LinearLayout ll;
	}

	/**
	 * Loads url into the given view, showing the default drawable while nothing is returned at
	 * once. It leaves the view untouched when url is null or empty. Unlike getView, the callback
	 * writes straight to the captured view, with no tag check.
	 */
	protected void getImage(String url, final ImageView imageView) {
		if (!TextUtils.isEmpty(url)) {
			Drawable cachedImage = asyncImageLoader.loadDrawable(url, new AsyncImageLoader.ImageCallback() {
				public void imageLoaded(Drawable imageDrawable, String imageUrl) {
					imageView.setImageDrawable(imageDrawable);
				}
			});
			if (cachedImage != null) {
				imageView.setImageDrawable(cachedImage);
			} else {
				imageView.setImageResource(R.drawable.activities_default);
			}
		}
	}

}
