/*
 * Backs a GridView of image tiles, one per map entry, showing each entry's icon URL through
 * ImageLoader2. loadedCount is shared with GridImageCallback: each getView call that sets an image
 * or the default adds one, and so does each callback. Message 434 goes to the handler when the
 * count reaches exactly 4. Tiles are tagged with their icon URL so the callback can find them in
 * gridView.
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

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

import java.util.HashMap;
import java.util.List;

public class ChoicenessGridAdapter extends BaseAdapter {

    private ImageLoader2 imageLoader;
    private Context context;
    GridView gridView;
    HandlerManager.CallbackHandler handler;
    private List<HashMap<String, String>> items;
    /**
     * Counts image-set events, not distinct tiles. Rebinding a position counts again, and a tile
     * that first gets the default and is later filled by the callback counts twice. Only the step
     * onto 4 sends the message, so it goes at most once per adapter.
     */
    int loadedCount = 0;

    class GridViewHolder {
        ImageView imageView;

        GridViewHolder() {
        }
    }

    public ChoicenessGridAdapter(Context context, List<HashMap<String, String>> list, GridView gridView, HandlerManager.CallbackHandler handler) {
        this.items = list;
        this.context = context;
        this.gridView = gridView;
        this.handler = handler;
        this.imageLoader = new ImageLoader2();
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int i) {
        return this.items.get(i);
    }

    public long getItemId(int i) {
        return i;
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.service_choiceness_busi_gridview_item, null);
            GridViewHolder gridViewHolder = new GridViewHolder();
            gridViewHolder.imageView = (ImageView) view.findViewById(R.id.service_all_busi_gridview_item_imageview);
            gridViewHolder.imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            // The height is 100 times the density, so density 2.0 gives 200 px.
            gridViewHolder.imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) (CommonUtils.getDensity(this.context) * 100.0f)));
            view.setTag(gridViewHolder);
        }
        GridViewHolder holder = (GridViewHolder) view.getTag();
        // The tag must be set before loadDrawable so a callback for this URL can find the view.
        holder.imageView.setTag(this.items.get(i).get("icon"));
        Drawable drawable = this.imageLoader.loadDrawable(this.items.get(i).get("icon"), new GridImageCallback(this));
        if (drawable != null) {
            holder.imageView.setImageDrawable(drawable);
            this.loadedCount++;
            // tell the handler once four grid images have been set
            if (this.loadedCount == 4) {
                Message message = Message.obtain();
                message.what = 434;
                this.handler.sendMessage(message);
            }
        } else {
            // The default image counts toward the four just as a loaded one does.
            holder.imageView.setImageResource(R.drawable.gallery_default);
            this.loadedCount++;
            if (this.loadedCount == 4) {
                Message message = Message.obtain();
                message.what = 434;
                this.handler.sendMessage(message);
            }
        }
        return view;
    }
}
