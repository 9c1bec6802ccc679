/*
 * Shows one recharge amount as a selectable, radio-button-like text tile for a
 * RechargeOptionSelector group. select and clearSelection swap the background and text colour and
 * track a selected flag; select also takes focus and stamps the time, which getLastSelectedTime
 * reports. The amount comes from the RechargeDetail passed in code, and click and focus events on
 * the text go to companion listener classes.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.RechargeDetail;
import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.RechargeInputCallback;
import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.RechargeOptionSelector;
import com.sh.cm.busihall.R;

/**
 * 实现类似Radio Button的方式显示充值金额的各个选项的TextView!
 * 
 */
public class RechargeOptionTextView extends LinearLayout implements
		RechargeOptionSelector {
	RechargeDetail option;
	private LinearLayout container;
	RechargeInputCallback chargeListener;
	/**
	 * Time of the last select(), in milliseconds since the epoch; 0 until the tile is first
	 * selected.
	 */
	private long lastSelectedTime = 0;
	private Drawable selectedBackground;
	private Drawable normalBackground;
	private int normalColor;
	private int selectedColor;
	/**
	 * Kept apart from the View's own selected state; the override of isSelected reports this flag.
	 */
	private boolean selected = false;
	TextView optionText;

	public RechargeOptionTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		loadResources();
		bindViews();
	}

	public RechargeOptionTextView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		loadResources();
		bindViews();
	}

	/**
	 * Only this constructor sets option, so it must be assigned before bindViews reads its
	 * subtitle.
	 */
	public RechargeOptionTextView(Context context, RechargeDetail o) {
		super(context);
		this.option = o;
		loadResources();
		bindViews();
	}

	private void loadResources() {
		selectedColor = getResources().getColor(R.color.blue_primary);
		// Opaque ARGB grey for the unselected text; the selected colour comes from resources.
		normalColor = 0xFF757575;
		selectedBackground = getResources().getDrawable(
				R.drawable.shape_3390e8_corners);
		normalBackground = getResources().getDrawable(
				R.drawable.shape_e5e5e5_corners);
	}

	private void bindViews() {
		container = (LinearLayout) View.inflate(getContext(),
				R.layout.view_recharge_option_text_view, this);
		optionText = (TextView) findViewById(R.id.view_recharge_option_text_view_tv);
		// Tiles inflated from XML have no option, so their text stays as the layout defines it.
		if (option != null)
			optionText.setText(option.subtitle);

		optionText.setOnClickListener(new RechargeOptionClickListener(this));

		optionText.setOnFocusChangeListener(new RechargeOptionFocusListener(
				this));
	}

	@Override
	@ViewDebug.ExportedProperty
	public boolean isSelected() {
		return selected;
	}

	@Override
	public String getRechargeAmount() {
		// Returns the option's title, not the subtitle shown on screen, or an empty string when no
		// option was given.
		return option == null ? "" : option.title;
	}

	public void setOnRechargeChargeListener(RechargeInputCallback l) {
		this.chargeListener = l;
	}

	@Override
	public void onShow() {
		// Drops any focus the tile kept from an earlier select when the selector is shown again.
		optionText.clearFocus();
	}

	@Override
	public void onHide() {
	}

	@Override
	public long getLastSelectedTime() {
		return lastSelectedTime;
	}

	public void setNeedRequest(boolean b) {
	}

	/**
	 * The order matters only for the timestamp, which is taken after focus is requested.
	 */
	@Override
	public void select() {
		selected = true;
		optionText.setBackground(selectedBackground);
		optionText.setTextColor(selectedColor);
		getFocusSelf();
		lastSelectedTime = System.currentTimeMillis();
	}

	@Override
	public void clearSelection() {
		selected = false;
		optionText.setBackground(normalBackground);
		optionText.setTextColor(normalColor);
	}
	
	@Override
	public void setRechargeAmount(String amount) {
	}
	
	
	/**
	 * Makes the text focusable in touch mode first, because requestFocus fails on a view that
	 * cannot take focus.
	 */
	public void getFocusSelf() {
		this.optionText.setFocusable(true);
		this.optionText.setFocusableInTouchMode(true);
		this.optionText.requestFocus();
		this.optionText.requestFocusFromTouch();
	}
}
