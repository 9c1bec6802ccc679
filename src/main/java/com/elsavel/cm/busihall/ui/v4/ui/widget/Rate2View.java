/*
 * Draws two bars that split their row by weight, each with its own caption, and hides the divider
 * between them when one side is empty. The child views and their LinearLayout params are looked up
 * once in initViews and reused by each setRatios call.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.cm.busihall.R;

/**
 * 按比例显示主次两项的自定义view控件;
 */
@SuppressLint("NewApi")
public class Rate2View extends LinearLayout {
	private TextView majorText;
	private TextView minorText;
	private View majorBar;
	private View minorBar;
	private View rootView;
	private View dividerView;
	private LinearLayout.LayoutParams majorParams;
	private LinearLayout.LayoutParams minorParams;

	public Rate2View(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public Rate2View(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}

	public Rate2View(Context context) {
		super(context);
		initViews();
	}

	private void initViews() {
		rootView = View.inflate(getContext(), R.layout.view_rate2, this);
		majorText = (TextView) rootView.findViewById(R.id.view_rate2_tv_major);
		minorText = (TextView) rootView.findViewById(R.id.view_rate2_tv_minor);
		majorBar = rootView.findViewById(R.id.view_rate2_view_major);
		minorBar = rootView.findViewById(R.id.view_rate2_view_minor);
		dividerView = rootView.findViewById(R.id.view_rate2_view_divier);
		// The params are kept so setRatios can change the weights in place and reapply them.
		majorParams = (LinearLayout.LayoutParams) majorBar.getLayoutParams();
		minorParams = (LinearLayout.LayoutParams) minorBar.getLayoutParams();
	}

	public void setRatios(float ratioMajor, float ratioMinor, String textMajor,
			String textMinor) {
		// With one side at zero only one bar can show, so a divider would have nothing to
		// separate.
		if (ratioMajor == 0 || ratioMinor == 0)
			dividerView.setVisibility(View.GONE);
		else
			dividerView.setVisibility(View.VISIBLE);

		// Weights scale the ratios by 100: 0.7 and 0.3 give weights 70 and 30, so the bars divide
		// the row's spare width 7:3.
		majorParams.weight = ratioMajor * 100;
		minorParams.weight = ratioMinor * 100;

		majorText.setText(textMajor);
		minorText.setText(textMinor);

		// Reapplying the params requests a new layout so the new weights take effect.
		majorBar.setLayoutParams(majorParams);
		minorBar.setLayoutParams(minorParams);
	}
}
