/*
 * A pop-up image dialog that shows itself on construction, loads the image from imageUrl with the
 * shared ImageLoader, and closes through the close icon. Taps on the image are reported to an
 * OnImageClickListener. The touch coordinates and the item field are package-visible so
 * ImageTouchListener and DismissClickListener can read and write them.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.sh.cm.busihall.R;

public class ImageDialog extends Dialog {
    int downX;
    int downY;
    /**
     * The listener is read at touch time, so setting it after construction, when the dialog is
     * already shown, still takes effect.
     */
    OnImageClickListener listener;
    private Context context;
    private ImageLoader imageLoader;
    FloorItemBean item;
    int moveX;
    int moveY;
    private String imageUrl;

    public interface OnImageClickListener {
        public void onImageClick(FloorItemBean floorItemBean);
    }

    public ImageDialog(Context context, String imageUrl, FloorItemBean item) {
        super(context, R.style.dialog_theme);
        // These are assigned before show because show runs onCreate, and initViews reads imageUrl
        // and context.
        this.imageUrl = imageUrl;
        this.context = context;
        this.item = item;
        if (!isShowing()) {
            try {
                show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_layout_image);
        initViews();
    }

    private void initViews() {
        ImageLoaderConfiguration configuration = ImageLoaderConfiguration.createDefault(context);
        //Initialize ImageLoader with configuration.
        imageLoader = ImageLoader.getInstance();
        // displayImage requires an initialized ImageLoader, so init must come before it.
        imageLoader.init(configuration);

        ImageView image = (ImageView) findViewById(R.id.image);
        ImageView close = (ImageView) findViewById(R.id.iv_close1);
        TextView line = (TextView) findViewById(R.id.tv_line);
        LinearLayout ll = (LinearLayout) findViewById(com.draromex.R.id.ll);
        imageLoader.displayImage(imageUrl, image);
        // The touch listener receives the ImageView itself so it can measure it when the finger
        // lifts.
        image.setOnTouchListener(new ImageTouchListener(this, image));
        close.setOnClickListener(new DismissClickListener(this));
    }

    public void setOnImageClickListener(OnImageClickListener onImageClickListener) {
        this.listener = onImageClickListener;
    }
}
