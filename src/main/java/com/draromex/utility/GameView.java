/*
 * Plays an animated GIF at full screen width. The constructor reads the whole stream into bytes
 * for GifFrame and derives a scale (display width over first-frame width) and a top offset that
 * centres the scaled image. A background thread posts an invalidate every 100 ms, and each onDraw
 * advances GifFrame one frame, scales it with mMatrix and draws it at (0, up). The thread starts
 * in the constructor, is interrupted and cleared on detach, and is recreated on the next attach.
 */
package com.draromex.utility;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.Display;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class GameView extends View implements Runnable{
	
	/** game的context **/
	Context mContext = null;
	
	/** 动画解析对象 **/
	GifFrame mGifFrame = null;
	
	/** 宽与高 **/
	private int BitmapWidth = 0;
    private int BitmapHeight = 0;
    
    /** 要显示的图象对象 **/
    Bitmap mBitmap = null;
    
    /** 根据手机分辨率的缩放率 **/
    public float Scale = 1;
    
    /** 矩阵对象 **/
    Matrix mMatrix = new Matrix();
    
    private int windowHeight=0;
    private int windowWith=0;
    
	int up = 0;

    private Thread mThread = null;
    public GameView(Context context, InputStream InputStream) {
        super(context);
        mContext = context;
        mGifFrame = GifFrame.CreateGifImage(fileConnect(InputStream));
        mBitmap = mGifFrame.getImage();
        
        BitmapWidth = mBitmap.getWidth();
        BitmapHeight = mBitmap.getHeight();
        
        // The context must be an Activity; any other Context fails this cast.
        Display currDisplay = ((Activity) mContext).getWindowManager().getDefaultDisplay();
		windowWith = currDisplay.getWidth();
		windowHeight = currDisplay.getHeight();
		
		// Float division, so Scale keeps the fraction: a 720-wide screen and a 300-wide image
		// give 2.4.
		Scale = (float) windowWith/BitmapWidth;
		// Top offset that centres the scaled image: a 1280-high screen and a 200-high image at
		// scale 2.4 give (1280 - 480) / 2 = 400; a taller image gives a negative offset.
		up = (int) ((windowHeight - BitmapHeight * Scale)/ 2.0f);
        mThread = new Thread(this);
        mThread.start();        
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The constructor already started a thread, so only an attach after a detach starts a new
        // one.
        if (mThread == null) {
            mThread = new Thread(this);
            mThread.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mThread != null) {
            mThread.interrupt();
            mThread = null;
        }
        super.onDetachedFromWindow();
    }

    /** 绘图 **/
    @Override
    public void onDraw(Canvas canvas) {
    	super.onDraw(canvas);
        // Every redraw advances one frame, whether the thread or any other invalidate caused it.
        mGifFrame.nextFrame();
        mBitmap = mGifFrame.getImage();
        
        mMatrix.reset();
        mMatrix.postScale(Scale, Scale);//放大缩小比例
        Bitmap bitmap = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), mMatrix, true);
		// Frames whose width differs from the first frame's are not drawn.
		if (mBitmap.getWidth() == BitmapWidth){
			drawImage(canvas, bitmap, 0, up);
		}
    }
    
    public static void drawImage(Canvas Canvas, Bitmap b, int x, int y) {
    	Canvas.drawBitmap(b, x, y, null);    
    }

    /** 得到Activity后重最新绘制屏幕 **/
	@Override
	public void run() {
		while (!Thread.currentThread().isInterrupted()) {
			try {
				Thread.sleep(100);
			} 
			catch (InterruptedException e) {
				// Sleep cleared the interrupt flag, so it is set again; the loop then posts one
				// more invalidate and exits.
				Thread.currentThread().interrupt();
			}
			postInvalidate();
		}
	}
	
	/** 将InputStream转换成byte数组 **/
    public byte[] fileConnect(InputStream InputStream){
        byte[] b = null;
        try {
        	// 创建一个Buffer字符串
        	ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            int temp = 0;
            // Copies one byte per read call until end of stream; any exception returns null
            // instead of a partial array.
            while ((temp = InputStream.read()) != -1) {
            	//写入到buffer中
            	buffer.write(temp);
            }
            b = buffer.toByteArray();
            buffer.close();
            InputStream.close();
        } 
        catch (Exception ex) {
            b = null;
        } 
        return b;
    }
}
