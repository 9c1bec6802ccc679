package com.elsavel.cm.busihall;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.home.HomeConfig;
import com.elsavel.cm.busihall.util.ImageLoader2;

/** Shown instead of the home page while the splash reply's preventNotice.status is "1". */
public class MaintenanceActivity extends Activity {
	FrameLayout backgroundView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		backgroundView = new FrameLayout(this);
		TextView noticeView = new TextView(this);
		noticeView.setGravity(Gravity.CENTER);
		noticeView.setPadding(40, 40, 40, 40);
		backgroundView.addView(noticeView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
		setContentView(backgroundView);
		HomeConfig notice = SplashActivity.splashData;
		noticeView.setText(notice.name);
		if (!TextUtils.isEmpty(notice.icon)) {
			Drawable drawable = new ImageLoader2().loadDrawable(notice.icon, new MaintenanceBackgroundListener(this));
			if (drawable != null) {
				backgroundView.setBackgroundDrawable(drawable);
			}
		}
	}
}
