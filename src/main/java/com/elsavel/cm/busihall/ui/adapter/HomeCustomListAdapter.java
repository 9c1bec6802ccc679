/*
 * Lists home-page entries from a list of strings. Entries contained in selectedItems are drawn as
 * tag headers, and every other entry is drawn as a row whose text is split on "@" into a title and
 * an icon URL. The entry equal to the R.string.unselect resource marks a boundary:
 * getSelectedItems returns the entries before it, skipping index 0. getItemId reports 1 for tag
 * entries and 0 for the rest instead of a position.
 */
package com.elsavel.cm.busihall.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义首页Adapter
 */
public class HomeCustomListAdapter extends ArrayAdapter<String> {

	private HandlerManager.CallbackHandler handler;
	/**序列化list信息 格式 标题@图片url*/
	private int titleIndex=0;
	private int iconIndex = 1;
	private int extraIndex=2;
	private LayoutInflater inflater;
	private List<String> items;
	private List<String> selectedItems;
	private Context context;
	private ImageLoader2 imageLoader;

	public HomeCustomListAdapter(Context context, List<String> homeFloors,
			List<String> selectedFloors) {
		super(context, 0, homeFloors);
		this.inflater = LayoutInflater.from(context);
		this.items = homeFloors;
		this.selectedItems = selectedFloors;
		this.context = context;
		imageLoader=new ImageLoader2();
	}

	public void setListener(HandlerManager.CallbackHandler handler) {
		this.handler = handler;
	}

	/**
	 * 获取已选择的item
	 */

	public List<String> getSelectedItems() {
		// Example: for entries [tag, A, B, marker, C] the marker index is 3 and the loop keeps A
		// and B. With no marker the index stays 0 and the result is empty.
		int unselect = findUnselectIndex();
		List<String> items = new ArrayList<String>();
		for (int i = 0; i < unselect; i++) {
			if ( i != 0) {
				items.add(this.items.get(i));
			}
		}
		return items;
	}

	/**
	 * 找到"未选择"的index
	 * 
	 * @return index
	 */
	public int findUnselectIndex() {
		int index = 0;
		// Later matches overwrite index, so the last marker in the list wins.
		for (int i = 0; i < items.size(); i++) {
			if (items.get(i).equals(
					context.getResources().getString(R.string.unselect))) {
				index = i;
			}
		}
		return index;
	}

	@Override
	public boolean isEnabled(int position) {
		return true;
	}

	public long getItemId(int position) {
		return selectedItems.contains(getItem(position))?1:0;
	}
	
	public View getView(int position, View convertView, ViewGroup parent) {
		View view;
		// convertView is never reused; each call inflates one of the two layouts depending on
		// whether the entry is a tag.
		if (selectedItems.contains(getItem(position))) {
			// 分组标签 Item Layout
			view = inflater.inflate(R.layout.home_custom_list_item_tag, null);
			TextView textView = (TextView) view
					.findViewById(R.id.home_custom_list_item_tag_text);
			textView.setText(getItem(position));
		} else {
			// 普通 Item Layout
			view = inflater.inflate(R.layout.home_custom_list_item, null);
			TextView textView = (TextView) view
					.findViewById(R.id.home_custom_list_item_text);
			ImageView mIconImageView = (ImageView) view
					.findViewById(R.id.home_custom_list_item_icon);
			mIconImageView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Each non-tag entry must contain "@", because a lone element after split makes the
			// icon lookup throw ArrayIndexOutOfBoundsException.
			textView.setText(getItem(position).split("@")[titleIndex]);
			String mIconUrl=getItem(position).split("@")[iconIndex];
			Drawable drawable = imageLoader.loadDrawable(mIconUrl, new HomeCustomIconCallback(this,mIconImageView));
			if (drawable != null) {
				mIconImageView.setImageDrawable(drawable);
			} else {
				mIconImageView.setImageResource(R.drawable.activities_default);
			}
			
		}
		return view;
	}

}
