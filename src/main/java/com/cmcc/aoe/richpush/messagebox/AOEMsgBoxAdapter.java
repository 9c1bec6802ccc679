/*
 * Adapter for the message box list that draws each AOERichMessageData as a row with its title and
 * an icon chosen by its type. Recycled rows keep a holder in the view tag, so views are found only
 * when a row is first inflated. The layout, view ids and drawables are resolved by name through
 * AOEResourcesUtil. The list is held by reference, so rows the owner adds show after
 * notifyDataSetChanged.
 */
package com.cmcc.aoe.richpush.messagebox;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cmcc.aoe.richpush.AOERichMessageData;
import com.cmcc.aoe.utils.AOEResourcesUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class AOEMsgBoxAdapter extends BaseAdapter {
    private static final String TEXT_ICON_FILE_NAME = "messagebox_text_icon";
    private static final String IMAGE_ICON_FILE_NAME = "messagebox_image_icon";
    private static final String AUDIO_ICON_FILE_NAME = "messagebox_audio_icon";
    private static final String VIDEO_ICON_FILE_NAME = "messagebox_video_icon";
    private static final String ADVANCED_ICON_FILE_NAME = "messagebox_advanced_icon";
    protected Context mContext;
    protected int mResource;
    protected LayoutInflater mLayoutInflater;
    /**
     * Every element must be AOERichMessageData or null, since getView casts each entry.
     */
    protected ArrayList<?> mData;

    public AOEMsgBoxAdapter(Context context, ArrayList<?> data) {
        // The application context is kept for resource lookups, while the inflater comes from the
        // context that was passed in.
        mContext = context.getApplicationContext();
        mData = data;
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mResource = AOEResourcesUtil.getLayoutId(mContext, "aoemsgbox_item");
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Position doubles as id; AOEMessageBoxActivity relies on this to index its list in the
        // click handler.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MsgItemView itemView;
        AOERichMessageData data = (AOERichMessageData) mData.get(position);

        // A null entry skips binding and returns convertView as given.
        if (data != null) {
            if (convertView == null) {
                convertView = mLayoutInflater.inflate(mResource, null);
                itemView = new MsgItemView();
                itemView.mTitle = (TextView) convertView.findViewById(AOEResourcesUtil.getId(mContext, "txtAOEMessageTitle"));
                itemView.mIcon = (ImageView) convertView.findViewById(AOEResourcesUtil.getId(mContext, "imgAOEMessageIcon"));
                convertView.setTag(itemView);
            } else {
                // A recycled row already carries its holder from the branch above.
                itemView = (MsgItemView) convertView.getTag();
            }

            itemView.mTitle.setText(data.mMsgTitle);
            // Type 0 gets the text icon, 1 the image icon, 2 the video icon, and any other value,
            // such as 3 or -1, the advanced icon.
            if(data.mType == 0) {
                itemView.mIcon.setImageResource(AOEResourcesUtil.getDrawableId(mContext, TEXT_ICON_FILE_NAME));
            } else if(data.mType == 1) {
                itemView.mIcon.setImageResource(AOEResourcesUtil.getDrawableId(mContext, IMAGE_ICON_FILE_NAME));
            } else if(data.mType == 2) {
                itemView.mIcon.setImageResource(AOEResourcesUtil.getDrawableId(mContext, VIDEO_ICON_FILE_NAME));
            } else {
                itemView.mIcon.setImageResource(AOEResourcesUtil.getDrawableId(mContext, ADVANCED_ICON_FILE_NAME));
            }
        }

        return convertView;
    }

    private Drawable getImageFromAssetsFile(String fileName) {
        AssetManager am = mContext.getAssets();
        Drawable image = null;
        try {
            InputStream is = am.open(fileName);
            image = Drawable.createFromStream(is, null);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }

    private class MsgItemView {
        TextView mTitle;
        ImageView mIcon;
    }

}
