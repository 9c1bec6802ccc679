/*
 * Shows an advertisement splash screen. It reads the optional title and icon extras, starts
 * loading the icon image with a callback bound to this activity, and schedules OpenMainFrameTask
 * to run two seconds later. When extras are present but carry no icon, it opens MainFrame at once
 * and finishes instead.
 */
package com.elsavel.cm.busihall.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageView;

import com.elsavel.cm.busihall.util.ImageLoader2;
import com.sh.cm.busihall.R;

@SuppressLint("HandlerLeak")
public class LunachADActivity extends Activity {

	ImageView adImage;
	private String iconUrl;
	private String title;
	private ImageLoader2 imageLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lunach_ad);
		// initViews runs before the extras are read, so adImage is already looked up before any
		// image load starts.
		imageLoader = new ImageLoader2();
		initViews();
		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			if (bundle.containsKey("title")) {
				// The stored value must be non-null, because toString is called on it directly
				// after containsKey.
				title = bundle.get("title").toString();
				bundle.remove("title");
			}
			if (bundle.containsKey("icon")) {
				iconUrl = bundle.get("icon").toString();
				imageLoader.loadImage(iconUrl, new AdImageCallback(this));
				bundle.remove("icon");
			} else {
				Intent startMain = new Intent();
				startMain.setClass(this, MainFrame.class);
				startActivity(startMain);
				this.finish();
				return;
			}
		}

		// This is posted even with no extras, but not after finish() above, and runs 2000
		// ms after creation.
		new Handler().postDelayed(new OpenMainFrameTask(this), 2000);
	}

	private void initViews() {
		adImage = (ImageView) this.findViewById(R.id.ad_image);
	}
}
