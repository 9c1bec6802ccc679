/*
 * Shows a floating icon in a system overlay window for the item held in the static currentItem.
 * The static start helpers stop and then restart the service, so onCreate rebuilds the window with
 * the newly set mode. Mode 0 shows the normal icon. Mode 1 shows the second image when the item
 * has one. Position is shared through the static floatX and floatY, which FloatTouchListener
 * updates after each drag. The window is removed in onDestroy.
 */
package com.elsavel.cm.busihall.service2;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.elsavel.cm.busihall.ui.v4.bean.FloorItemBean;
import com.elsavel.cm.busihall.util.ImageLoaderHelper2;
import com.elsavel.cm.busihall.util.ScreenSize;
import com.elsavel.cm.busihall.util.ScreenUtils;
import com.elsavel.cm.busihall.util.WebtrendsUtil;
import com.sh.cm.busihall.R;

public class FloatWindow2Service extends Service {

    private static final String className = FloatWindow2Service.class.getName();
    /**
     * Must be set before the service starts, because onCreate adds no window while it is null.
     */
    public static FloorItemBean currentItem;
    LinearLayout rootView;
    ImageView button;
    ImageView button2;
    WindowManager windowManager;
    LayoutParams layoutParams;
    float touchOffsetX, touchOffsetY;
    /**
     * The pair 200,200 acts as a "never positioned" marker that addFloatView replaces with a
     * default spot.
     */
    public static int floatX = 200, floatY = 200;

    static boolean dragging = false;

    //mode=0 只显示普通图标；mode=1 有第二张图时显示第二张图
    public static int mode = 0;

    //为 false 时不使用保存的位置信息
    public static boolean useSavedPosition = true;

    @Override
    public void onCreate() {
        super.onCreate();
        if (currentItem != null) {
            addFloatView();

            if (mode == 0) {
                // Only normal mode reports the icon-shown tracking event, labelled with the tab
                // name resolved from the item's surface code.
                String className = WebtrendsUtil.resolveTabName(currentItem.getSurfaceCode());
                WebtrendsUtil.trackConditionalEvent(true, "/ContentView " , className, "", "app图标出现", "", "", className + "_app图标出现", "");
            }
        }
    }

    @SuppressWarnings("deprecation")
    private void addFloatView() {
        try {
            layoutParams = new LayoutParams();
            windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);

              // TYPE_PHONE is a deprecated overlay type, which is why deprecation warnings are
              // suppressed on this method.
              layoutParams.type = LayoutParams.TYPE_PHONE;

            layoutParams.format = PixelFormat.RGBA_8888;
            // Not focusable, so key input and focus stay with the windows behind the icon.
            layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE;
            layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
            
            // The default is the screen width for x, which the touch listener also uses as its
            // right-edge snap, and for y the screen height minus 200 dp converted to pixels.
            if (floatX == 200 && floatY == 200) {
				floatX = ScreenSize.getScreenWidth(this);
				floatY = ScreenSize.getScreenHeight(this) - ScreenUtils.dpToPx(this, 200);
            }

            //使用保存的位置信息或默认位置
            if (useSavedPosition) {
                // When saved positions are disabled, the default spot is used without overwriting
                // floatX and floatY.
                layoutParams.x = floatX;
                layoutParams.y = floatY;
            } else {
                layoutParams.x = ScreenSize.getScreenWidth(this);
                layoutParams.y = ScreenSize.getScreenHeight(this) - ScreenUtils.dpToPx(this, 200);
            }

            layoutParams.width = LayoutParams.WRAP_CONTENT;
            layoutParams.height = LayoutParams.WRAP_CONTENT;
            rootView = (LinearLayout) LayoutInflater.from(getApplication()).inflate(R.layout.float_layout_20170327, null);
            windowManager.addView(rootView, layoutParams);

            button = (ImageView) rootView.findViewById(R.id.float_button);
            button2 = (ImageView) rootView.findViewById(R.id.float_button2);

            // Measuring with unspecified specs gives the buttons real measured sizes before
            // layout, which FloatTouchListener needs on its first move.
            rootView.measure(MeasureSpec.makeMeasureSpec(0, 0), MeasureSpec.makeMeasureSpec(0, 0));
            button.setOnTouchListener(new FloatTouchListener(this));
            button.setOnClickListener(new FloatWindow2ClickListener(this));

            ImageLoaderHelper2.displayImage(this, currentItem.getIcon(), button);

            ImageLoaderHelper2.displayImage(this, currentItem.getContent2(), button2);

            if (mode == 0) {
                button.setVisibility(View.VISIBLE);
                button2.setVisibility(View.GONE);
            } else {
                // In mode 1, the second image is shown and gets its own touch and click listeners
                // only when the item's second content is non-empty. Otherwise the normal icon is
                // shown.
                if (currentItem == null || !TextUtils.isEmpty(currentItem.getContent2())) {
                    button.setVisibility(View.GONE);
                    button2.setVisibility(View.VISIBLE);
                    button2.setOnTouchListener(new FloatWindow2TouchListener(this));
                    button2.setOnClickListener(new FloatWindow2ClickListener(this));
                } else {
                    button.setVisibility(View.VISIBLE);
                    button2.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            // Any failure while building the window is only printed, which can leave the window
            // partly set up.
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the overlay only if it was actually added, and ignores failures from a window
        // that is already gone.
        if (rootView != null && windowManager != null) {
            try {
                windowManager.removeView(rootView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 以给定模式（0 为普通显示，1 为切换显示）重启浮窗服务
     */
    public static void start(Context context, int mode) {
        if (context == null) {
            return;
        }

        try {
            Intent intent = new Intent(context, FloatWindow2Service.class);
            // Stopping first means the following start creates a fresh instance, whose onCreate
            // reads the mode set in between.
            context.stopService(intent);
            FloatWindow2Service.mode = mode;
            context.startService(intent);
        } catch (Exception e) {
        }

    }

    public static void showNormal(Context context) {
        // Starts the service in mode 0, showing only the normal icon.
        start(context, 0);
    }

    public static void showAlternate(Context context) {
        // Starts the service in mode 1, which shows the second image when one exists.
        start(context, 1);
    }

    public static void stop(Context context) {
        if (context == null) {
            return;
        }

        try {
            Intent intent = new Intent(context, FloatWindow2Service.class);
            context.stopService(intent);
        } catch (Exception e) {
        }
    }
}
