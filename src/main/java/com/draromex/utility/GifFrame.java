package com.draromex.utility;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Movie;

/**
 * Frames of a GIF image, stepped through one frame time (100 ms) per nextFrame.
 */
public class GifFrame {
	private static final int FRAME_TIME = 100;
	private final Movie movie;
	private final Bitmap image;
	private int time = 0;

	private GifFrame(Movie movie) {
		this.movie = movie;
		image = Bitmap.createBitmap(Math.max(1, movie.width()), Math.max(1, movie.height()), Bitmap.Config.ARGB_8888);
		draw();
	}

	public static GifFrame CreateGifImage(byte[] data) {
		Movie movie = data == null ? null : Movie.decodeByteArray(data, 0, data.length);
		if (movie == null) {
			throw new IllegalArgumentException("not a GIF image");
		}
		return new GifFrame(movie);
	}

	public void nextFrame() {
		int duration = movie.duration();
		time = duration > 0 ? (time + FRAME_TIME) % duration : 0;
		draw();
	}

	public Bitmap getImage() {
		return image;
	}

	private void draw() {
		image.eraseColor(0);
		movie.setTime(time);
		movie.draw(new Canvas(image), 0, 0);
	}
}
