/*
 * Feeds a grid of channel cells, each a title and an icon, and lets callers edit the order.
 * addChannel, moveItem, setSelectedPosition and removeSelected change the list or the shared state
 * and then refresh the grid. getView derives each cell's look from that state: selectedPosition
 * blanks the dragged cell, pendingMove and moveTarget mark the cell just moved for one draw, and
 * showAddButton false turns the last cell into a blank placeholder. Icons come from
 * AsyncImageLoader, and a ChannelIconCallback2 writes a loaded drawable into icon and triggers
 * another refresh.
 */
package com.elsavel.cm.busihall.ui.v4.ui.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.bean.ChannelItem;
import com.elsavel.cm.busihall.util.AsyncImageLoader;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 订阅产品展示列表 Adapter
 */
public class ChannelAdapter2 extends BaseAdapter {

	/**
	 * Package-visible so ChannelIconCallback2 can write it; getView reassigns it before every use,
	 * so it only holds the icon of the cell drawn last.
	 */
	Drawable icon;

	/** 是否显示增加按钮 **/
	boolean showAddButton = true;

	/**
	 * 方法描述：设置是否显示新增按钮
	 * 
	 * @param showAddButton
	 */
	public void setShowAddButton(boolean showAddButton) {
		this.showAddButton = showAddButton;
	}

	/** 上下文 **/
	private Context context;

	private AsyncImageLoader iconLoader;

	/** 数据集合 **/
	public List<ChannelItem> channels;

	/** 当前选择栏目位置 **/
	public int selectedPosition = -1;

	/**
	 * 条目义项文字
	 */
	private TextView titleView;

	/**
	 * 条目图片
	 */
	private ImageView iconView;
	
	/**
	 * While true, the one-time styling after moveItem is held back, and pendingMove stays set
	 * until a draw happens with the lock off.
	 */
	private boolean locked = false;

	public ChannelAdapter2(Context context, List<ChannelItem> channels) {
		this.context = context;
		this.channels = channels;
		this.iconLoader = new AsyncImageLoader();
	}

	@Override
	public int getCount() {
		return channels == null ? 0 : channels.size();
	}

	/**
	 * Returns null when the list is null or empty; otherwise position must be a valid index.
	 */
	public ChannelItem getChannel(int position) {
		return channels != null && channels.size() != 0 ? channels
				.get(position) : null;
	}

	@Override
	public Object getItem(int position) {
		return this.getChannel(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// 把条目布局加载进来
		convertView = LayoutInflater.from(this.context).inflate(
				R.layout.subscribe_category_item, null);
		// 获取义项文字指针
		titleView = (TextView) convertView
				.findViewById(R.id.gridview_logined_home_item_text);
		// 获取图片指针
		iconView = (ImageView) convertView
				.findViewById(R.id.gridview_logined_home_item_icon);

		ChannelItem item = getChannel(position);
		titleView.setText(item.getName());

		if (!showAddButton && position == channels.size() - 1) {
			titleView.setText("");
		}

		/*
		 * 方法描述：拖动时隐藏item
		 */
		if (selectedPosition == position) {
			titleView.setText("");
		}

		// Positions 0 and 1 are disabled here, but the move and last-cell branches below can still
		// enable them again.
		if (position == 0 || position == 1) {
			titleView.setEnabled(false);
		}

		// Only the first draw of moveTarget uses this, because the flag is cleared here and later
		// refreshes draw that cell normally.
		if (this.pendingMove && position == this.moveTarget && !this.locked) {
			titleView.setText("");
			titleView.setSelected(true);
			titleView.setEnabled(true);
			this.pendingMove = false;
		}

		if (!showAddButton && position == channels.size() - 1) {
			titleView.setText("");
			titleView.setSelected(true);
			titleView.setEnabled(true);
		}

		if (selectedPosition == position) {
			titleView.setText("");
		}

		Drawable icon = iconLoader.loadDrawable(item.getLabel(),
				new ChannelIconCallback2(this));
		if (icon != null) {
			this.icon = icon;
		} else {
			this.icon = context.getResources().getDrawable(
					R.drawable.activities_default);
		}
		// 设置条目的义项图标
		iconView.setImageDrawable(this.icon);
		return convertView;
	}

	/**
	 * 方法描述：添加一个栏目到列表最后
	 * 
	 * @param channel
	 */
	public void addChannel(ChannelItem channel) {
		this.channels.add(channel);
		this.notifyDataSetChanged();
	}

	/**
	 * 方法描述：设置选中项，并刷新adapter
	 * 
	 * @param position
	 */
	public void setSelectedPosition(int position) {
		this.selectedPosition = position;
		this.notifyDataSetChanged();
	}

	/**
	 * 方法描述：移除当前选中的栏目
	 */
	public void removeSelected() {
		// Expects selectedPosition to index an item; resetting it to -1 afterwards stops getView
		// from blanking that position.
		this.channels.remove(this.selectedPosition);
		this.selectedPosition = -1;
		this.notifyDataSetChanged();
	}

	public void setLocked(boolean locked){
		this.locked = locked;
	}
	
	private boolean pendingMove = false;
	private int moveTarget;
	/**
	 * 方法描述：移动项
	 * 
	 * @param oldPosition
	 *            源position
	 * @param newPosition
	 *            目标position
	 */
	public void moveItem(int oldPosition, int newPosition) {
		this.moveTarget = newPosition;

		ChannelItem channel = getChannel(oldPosition);
		// Insert-then-remove leaves the item at newPosition. With [A,B,C,D,E], moving 1 to 3 adds
		// B at 4 giving [A,B,C,D,B,E], then removing index 1 gives [A,C,D,B,E]; moving 3 to 1 adds
		// D at 1 giving [A,D,B,C,D,E], then removing index 4 gives [A,D,B,C,E]. Equal positions
		// take the else branch and leave the list unchanged.
		if (oldPosition < newPosition) {
			this.channels.add(newPosition + 1, channel);
			this.channels.remove(oldPosition);
		} else {
			this.channels.add(newPosition, channel);
			this.channels.remove(oldPosition + 1);
		}

		this.pendingMove = true;
		this.notifyDataSetChanged();
	}
}
