package com.elsavel.cm.busihall.ui.v3.list;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/** One button of a SwipeMenu: background, width in px and icon. */
public class SwipeMenuItem {
    private final Context context;
    private Drawable background;
    private int width;
    private int iconRes;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int resId) {
        this.iconRes = resId;
    }

    int getWidth() {
        return width;
    }

    ImageView createView() {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER);
        view.setBackgroundDrawable(background);
        if (iconRes != 0) {
            view.setImageResource(iconRes);
        }
        return view;
    }
}
