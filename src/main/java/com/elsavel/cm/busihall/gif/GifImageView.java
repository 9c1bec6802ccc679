package com.elsavel.cm.busihall.gif;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An ImageView that plays GIF bytes: setBytes gives it the picture, start plays it in a loop.
 * Bytes that cannot be played as a movie are shown as a still picture of their first frame.
 */
public class GifImageView extends ImageView {
	private Movie movie;
	private long startTime;
	private boolean playing;

	public GifImageView(Context context) {
		super(context);
	}

	public GifImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setBytes(byte[] bytes) {
		playing = false;
		movie = null;
		if (bytes == null || bytes.length == 0) {
			setImageDrawable(null);
			return;
		}
		Movie decoded = Movie.decodeByteArray(bytes, 0, bytes.length);
		if (decoded != null && decoded.width() > 0 && decoded.height() > 0) {
			movie = decoded;
			setImageDrawable(null);
			requestLayout();
		} else {
			setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.length));
		}
		invalidate();
	}

	public void start() {
		startTime = SystemClock.uptimeMillis();
		playing = movie != null;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (movie == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}
		setMeasuredDimension(resolveSize(movie.width(), widthMeasureSpec), resolveSize(movie.height(), heightMeasureSpec));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (movie == null) {
			super.onDraw(canvas);
			return;
		}
		int duration = movie.duration();
		movie.setTime(playing && duration > 0 ? (int) ((SystemClock.uptimeMillis() - startTime) % duration) : 0);
		canvas.save();
		canvas.scale((float) getWidth() / movie.width(), (float) getHeight() / movie.height());
		movie.draw(canvas, 0, 0);
		canvas.restore();
		if (playing && duration > 0) {
			postInvalidateOnAnimation();
		}
	}
}
