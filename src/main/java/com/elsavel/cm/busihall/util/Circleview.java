/*
 * Draws a pointer bitmap turning about its center and animates it to stop on one of twelve 30°
 * sectors. A worker thread, started in the constructor and again on reattach, raises Angel while
 * stopRoter is false, calls postInvalidate and sleeps 10 ms per step. onDraw centres the bitmap
 * horizontally within screnWidth and rotates it by Angel. setStopPlace turns a sector number into
 * maxAngel, the absolute angle at which the loop stops; callers start the turning with
 * setStopRoter(false).
 */
package com.elsavel.cm.busihall.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.widget.ImageView;

import com.sh.cm.busihall.R;

public class Circleview extends ImageView implements Runnable {
    /**
     * Lets onDraw skip drawing until init has decoded both bitmaps.
     */
    private boolean bInitComplete = false; // 是否初始化完成

    private Bitmap mHourBitmapPan;
    private Bitmap mHourBitmapZhen;


    /**
     * Starts as true, so the worker stays idle until a caller clears the flag.
     */
    private volatile boolean stopRoter = true;

    private Thread mThread;

    /**
     * Written by the worker thread and by setRotate_degree and read in onDraw, hence volatile; it
     * grows without bound instead of wrapping at 360.
     */
    volatile float Angel = 0f;
    Matrix matx = new Matrix();

    /**
     * Zero means no target, and the pointer turns until stopped.
     */
    volatile float maxAngel = 0f;

    int screnWidth = 0;

    public Circleview(Context context, int width) {
        super(context);
        screnWidth = width;
        init();
        mThread = new Thread(this);
        mThread.start();

    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mThread == null) {
            mThread = new Thread(this);
            mThread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Interrupting ends the run loop and nulling the field lets onAttachedToWindow start a
        // fresh thread.
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 所有图片初始化
     */
    public void init() {

        mHourBitmapZhen = BitmapFactory.decodeResource(getResources(), R.drawable.prize_zhen);
        mHourBitmapPan = BitmapFactory.decodeResource(getResources(), R.drawable.prize_pan);

        bInitComplete = true;
    }


    /**
     * 设定角度
     *
     * @param degree
     */
    public void setRotate_degree(float degree) {
        Angel = degree;
    }

    /**
     * 绘制图片
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        matx.reset();
        canvas.drawColor(Color.TRANSPARENT);
        if (bInitComplete) {
            Paint paint = new Paint();
            paint.setAntiAlias(true);
            paint.setFilterBitmap(true);
            // The position and the rotation pivot come from the pan bitmap's size, while the
            // bitmap drawn is the pointer bitmap.
            matx.setTranslate(screnWidth / 2 - mHourBitmapPan.getWidth() / 2, 0);
            matx.preRotate(Angel, mHourBitmapPan.getWidth() / 2, mHourBitmapPan.getHeight() / 2);
            canvas.drawBitmap(mHourBitmapZhen, matx, paint);
        }
    }

    @Override
    public void run() {
        try {
            while (!Thread.currentThread().isInterrupted()) {
                if (!isStopRoter()) {
                    // Reaching the target stops turning and clears maxAngel, so the next
                    // setStopPlace starts from a clean state.
                    if (maxAngel != 0 && Angel >= maxAngel) {
                        setStopRoter(true);
                        maxAngel = 0f;
                        continue;
                    }
                    // It turns 15° per step until within one turn of the target, then 10°. A step
                    // that would pass maxAngel stops on it.
                    if (maxAngel - Angel < 360) {
                        Angel = Angel + 10;
                        setRotate_degree(Angel);
                    } else {
                        Angel = Angel + 15;
                        setRotate_degree(Angel);
                    }
                    // The volatile field is read once so that the check and the clamp use the same
                    // value. From 0 with a target of 720, the pointer takes 15° steps up to 375,
                    // then 10° steps to 715; the next step gives 725, which is clamped to 720.
                    float target = maxAngel;
                    if (target != 0 && Angel > target) {
                        setRotate_degree(target);
                    }

                    postInvalidate();
                    // An interrupt during the sleep throws InterruptedException, which leaves the
                    // loop and ends the thread.
                    Thread.sleep(10);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设定要停留的位置
     *
     * @param place 第几个区间
     */
    public void setStopPlace(int place) {
        getRoterByPlace(place);

    }


    /**
     * Sets the target so that it lands on the sector centre modulo 360, between 0° and 690° past
     * the current angle. For example, Angel 400 (40° within the turn) and place 3 (60°) give a
     * difference of -20, so maxAngel is 400 + 380 = 780, which is 60 modulo 360.
     */
    void getRoterByPlace(int place) {

        float roter = getRoteCenter(place);

        float currentRoter = getCurrentRoter();

        float difRoter = currentRoter - roter;

        maxAngel = Angel + 360f - difRoter;

    }

    /**
     * 传递位置，获取区间的中心角度
     *
     * @param place 位置
     * @return
     */
    float getRoteCenter(int place) {
        // A place outside 1 to 12 gives 0, the same as place 1.
        float roter = 0;
        switch (place) {
            case 1:
                roter = 0;
                break;
            case 2:
                roter = 30;
                break;
            case 3:
                roter = 60;
                break;
            case 4:
                roter = 90;
                break;
            case 5:
                roter = 120;
                break;
            case 6:
                roter = 150;
                break;
            case 7:
                roter = 180;
                break;
            case 8:
                roter = 210;
                break;
            case 9:
                roter = 240;
                break;
            case 10:
                roter = 270;
                break;
            case 11:
                roter = 300;
                break;
            case 12:
                roter = 330;
                break;
        }

        return roter;
    }

    /**
     * 计算在当前位置的角度
     *
     * @return
     */
    float getCurrentRoter() {
        float currentRoter = 0f;
        // The cast applies to Angel before the integer division, so 765.5 gives 2 turns and a
        // result of 45.5; both branches compute the same remainder.
        int current = (int) this.Angel / 360;
        if (current == 0) {
            currentRoter = Angel;
        } else {
            currentRoter = Angel - current * 360;
        }
        return currentRoter;
    }


    public boolean isStopRoter() {
        return stopRoter;
    }

    public void setStopRoter(boolean stopRoter) {
        this.stopRoter = stopRoter;
    }

}
