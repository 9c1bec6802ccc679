package com.draromex;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/**
 * Base screen of the lottery with the title bar of its layouts: a left button (top_left) and a
 * centre title (top_center).
 */
public class MyActivity extends Activity {

	public void setLeftBackground(int resId) {
		Button left = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "top_left"));
		if (left != null && resId > 0) {
			left.setBackgroundResource(resId);
		}
	}

	/** A null listener makes the left button close this screen. */
	public void setLeftButtonOnClickListener(View.OnClickListener listener) {
		Button left = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "top_left"));
		if (left == null) {
			return;
		}
		if (listener == null) {
			listener = new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			};
		}
		left.setOnClickListener(listener);
	}

	public void setCenterTitle(String title) {
		TextView center = (TextView) findViewById(MResource.getIdByName(getApplication(), "id", "top_center"));
		if (center != null) {
			center.setText(title);
		}
	}
}
