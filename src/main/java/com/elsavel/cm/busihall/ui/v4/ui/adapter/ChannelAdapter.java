/*
 * Backs a grid of channel tiles from a list it shares with the caller, and edits that list in
 * place: addChannel appends, moveChannel relocates one entry and flags its new slot, and
 * setSelectedPosition followed by removeSelected deletes one. Every edit calls
 * notifyDataSetChanged, so the grid redraws through getView. getView blanks the title of a
 * just-moved tile, of the tile marked for removal, and of the last tile when not editable. Icons
 * come from ImageLoader2, and when one arrives later ChannelIconCallback stores it in iconDrawable
 * and triggers another redraw.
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
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

import java.util.List;

public class ChannelAdapter extends BaseAdapter {
    private Context context;
    /**
     * 频道列表
     */
    public List<ChannelItem> channels;

    /**
     * When true, the tile that moveChannel marks is drawn normally instead of blanked.
     */
    private boolean ignoreSelection=false;
    /**
     * Set by moveChannel and cleared by the first getView call for targetPosition, so the blanked,
     * selected look is applied once per move.
     */
    private boolean selectPending=false;
    private int targetPosition;
    /**
     * Shared with ChannelIconCallback, which overwrites it when a loaded icon arrives; getView
     * reassigns it for every tile.
     */
    Drawable iconDrawable;
    private ImageLoader2 imageLoader;
    /**
     * TextView 频道内容
     */
    private TextView titleTitle;
    private ImageView iconView;
    private View bottomLineView;
    private View lineView;
    boolean 						editable=true;

    /**
     * 要删除的position
     */
    public int selectedPosition=-1;

    @Override
    public Object getItem(int position) {
        return getChannel(position);
    }

    public ChannelAdapter(Context context, List<ChannelItem> channels) {
        this.context = context;
        this.channels = channels;
        imageLoader=new ImageLoader2();

	}

	@Override
	public int getCount() {
		return (channels == null) ? 0 : channels.size();
	}

    public ChannelItem getChannel(int position) {
        // Returns null only for a null or empty list; an index out of range still throws from
        // List.get.
        return (channels == null || channels.size() == 0) ? null : channels.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is not reused, so the view fields
		// below always refer to the row being built now.
		convertView = LayoutInflater.from(context).inflate(
				R.layout.subscribe_category_item, null);
        titleTitle = (TextView) convertView
				.findViewById(R.id.gridview_logined_home_item_text);

        iconView = (ImageView) convertView.findViewById(R.id.gridview_logined_home_item_icon);
        bottomLineView = convertView.findViewById(R.id.view_line_bottom);
        lineView = convertView.findViewById(R.id.view_line);
       ChannelItem channel = getChannel(position);

        titleTitle.setText(channel.getName());
		// The first two tiles are drawn disabled; the pending-move branch below can re-enable one
		// of them.
		if(position==0||position==1){
            titleTitle.setEnabled(false);
		}
		// Example: after moveChannel(1, 3) with ignoreSelection false, the tile at 3 is shown
		// empty and selected, then selectPending drops to false.
		if (selectPending&&(position == targetPosition)&&(!ignoreSelection)) {
            titleTitle.setText("");
            titleTitle.setSelected(true);
            titleTitle.setEnabled(true);
			selectPending=false;
		}
		// In non-editable mode the final tile is always drawn empty and selected.
		if((!editable)&&(position==channels.size()-1)){
            titleTitle.setText("");
            titleTitle.setSelected(true);
            titleTitle.setEnabled(true);
		}

		if (selectedPosition == position) {
            titleTitle.setText("");
		}

		// A null result falls back to the default icon; the callback's later redraw asks the
		// loader again.
		Drawable drawable = imageLoader.loadDrawable(channel.getLabel(), new
				ChannelIconCallback(this));
		if (drawable != null)
            iconDrawable = drawable;
		else
            iconDrawable = context.getResources()
					.getDrawable(R.drawable.activities_default);
        iconView.setImageDrawable(iconDrawable);

		return convertView;
	}

	/** 添加频道列表 */
	public void addChannel(ChannelItem item) {
        channels.add(item);
		notifyDataSetChanged();
	}

	/** 移动频道位置 */
	public void moveChannel(int startPosition, int endPosition) {
        // targetPosition is recorded so the next redraw blanks the moved tile. Example with
        // [A,B,C,D]: moving 1 to 3 inserts B at 4, giving [A,B,C,D,B], then removes index 1,
        // giving [A,C,D,B]. Moving 3 to 1 inserts D at 1, giving [A,D,B,C,D], then removes index 4
        // because the original shifted right, giving [A,D,B,C].
        targetPosition=endPosition;
         ChannelItem item = getChannel(startPosition);
		if (startPosition < endPosition) {
            channels.add(endPosition + 1, item);
            channels.remove(startPosition);
		} else {
            channels.add(endPosition, item);
            channels.remove(startPosition + 1);
		}
        selectPending=true;
		notifyDataSetChanged();
	}

	public List<ChannelItem> getChannels() {
		
                return channels;
	}


    public void setSelectedPosition(int position){
        selectedPosition=position;
        notifyDataSetChanged();
    }

    /**
     * Requires a prior setSelectedPosition with a valid index; with the default -1, List.remove
     * throws IndexOutOfBoundsException. The marker then resets to -1 so no tile stays blanked.
     */
    public void removeSelected(){
        channels.remove(selectedPosition);
        selectedPosition=-1;
		notifyDataSetChanged();
	}

    /**
     * Neither this setter nor setIgnoreSelection redraws; the new value applies on the next
     * getView pass.
     */
    public void setEditable(boolean editable){
        this.editable=editable;
    }


    public void setIgnoreSelection(boolean selection){
        ignoreSelection=selection;
    }
}
