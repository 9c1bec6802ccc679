/*
 * Reads, sets and animates a view's vertical translation. It uses the platform properties on
 * Honeycomb and later, and the nineoldandroids equivalents on older versions. A null view reads as
 * 0 and is otherwise ignored.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.animation.ObjectAnimator;
import android.view.View;

public class TranslationHelper {

    /**
     * Created lazily on the first getInstance call and reused after that.
     */
    private static TranslationHelper instance = null;

    public static TranslationHelper getInstance() {
        if (null == instance) {
            instance = new TranslationHelper();
        }
        return instance;
    }

    /**
     * 获取当前TranslationY的值
     */
    public float getTranslationY(View view) {
        if (view == null) {
            return 0;
        }

        // HONEYCOMB is API level 11, the first level where View has getTranslationY.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            return view.getTranslationY();
        } else {
            return com.nineoldandroids.view.ViewHelper.getTranslationY(view);
        }
    }

    /**
     * 设置TranslationY
     */
    public void setTranslationY(View view, float translationY) {
        if (view == null) {
            return;
        }

        // 强行停止动画
        view.clearAnimation();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            view.setTranslationY(translationY);
        } else {
            com.nineoldandroids.view.ViewHelper.setTranslationY(view, translationY);
        }
    }

    /**
     * 使得View的TranslationY动画回到原位
     */
    public void animateTranslationToZero(View view, long duration) {
        if (view == null) {
            return;
        }

        // 强行停止动画
        view.clearAnimation();

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
            // Example: starting from translationY -120 with a duration of 300, the view slides
            // back to 0 over 300 ms.
            ObjectAnimator.ofFloat(view, "translationY", 0f).setDuration(duration).start();
        } else {
            com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationY", 0f).setDuration(duration).start();
        }
    }

}
