/*
 * Recharge-amount input that switches between a display TextView and an EditText inside an
 * inflated layout, and acts as one option of a recharge option selector. select() gives the widget
 * the focused background, shows the EditText and focuses it, while clearSelection() restores the
 * normal background, shows the TextView and drops focus. At construction the EditText gets its
 * touch and text-change listeners, the TextView gets a click listener, and the system soft
 * keyboard is suppressed for the field. Text is added in code by setRechargeAmount, and onHide
 * empties it.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sh.cm.busihall.R;
import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.RechargeInputCallback;
import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.RechargeOptionSelector;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 充值缴费选择器
 */
public class EditTextView2 extends LinearLayout implements RechargeOptionSelector {
	/**
	 * Package-private, so classes in this package can reach it, such as the listener classes that
	 * initViews builds with this widget.
	 */
	EditText editText;
	private TextView displayText;
	RechargeInputCallback rechargeListener;
	private String defaultText = "";
	private int primaryColor;
	private Drawable focusedBackground, normalBackground;
	private View inputContainer;
	private int borderColor;
	/**
	 * Set by select() and cleared by clearSelection(), and returned by the isSelected override in
	 * place of View's own selected state.
	 */
	private boolean selected = false;
	private boolean needRequest = true;
	/**
	 * disableSoftInput casts this to Activity, so building the widget with a non-Activity context
	 * throws ClassCastException inside initViews.
	 */
	private Context context;

	public EditTextView2(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// Must run before initViews, which puts normalBackground on the container straight away.
		initResources();
		initViews();
	}

	public EditTextView2(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initResources();
		initViews();
	}

	public EditTextView2(Context context) {
		super(context);
		this.context = context;
		initResources();
		initViews();
	}

	private void initResources() {
		// Each Drawable is loaded once, and the same two instances are swapped in on every select
		// and clearSelection.
		primaryColor = getResources().getColor(R.color.blue_primary);
		borderColor = 0xFF757575;
		focusedBackground = getResources().getDrawable(R.drawable.shape_3390e8_corners);
		normalBackground = getResources().getDrawable(R.drawable.shape_e5e5e5_corners);
	}

	/**
	 * 初始化界面
	 */
	private void initViews() {
		// With a non-null root, inflate attaches the layout and returns the root, so
		// inputContainer is this LinearLayout and the background changes apply to the whole
		// widget.
		inputContainer = inflate(getContext(), R.layout.view_edit_text_view2, this);
		inputContainer.setBackground(normalBackground);
		editText = (EditText) findViewById(R.id.view_edit_text_view2_et);
		displayText = (TextView) findViewById(R.id.view_edit_text_view2_tv);
		displayText.setOnClickListener(new EditTextClickListener(this));
		// If the layout has no EditText with this id, the listener setup is skipped.
		if (editText != null) {
			disableSoftInput(editText);
			editText.setOnTouchListener(new EditTextTouchListener(this));
			editText.addTextChangedListener(new EditTextWatcher(this));
		}
	}

	@Override
	public void select() {
		selected = true;
		inputContainer.setBackground(focusedBackground);
		// The EditText is made visible before requestEditFocus, because a GONE view cannot take
		// focus.
		editText.setVisibility(View.VISIBLE);
		requestEditFocus();
		displayText.setVisibility(View.GONE);
	}

	@Override
	public void clearSelection() {
		selected = false;
		inputContainer.setBackground(normalBackground);
		displayText.setVisibility(View.VISIBLE);
		editText.setVisibility(GONE);
		editText.clearFocus();
	}

	@Override
	public String getRechargeAmount() {
		// Strips every "元" from the text, so "50元" gives "50". Empty text is returned as it is.
		String amount = editText.getText().toString();
		if (!TextUtils.isEmpty(amount)) {
			amount = amount.replace("元", "");
		}
		return amount;
	}

	@Override
	public void setRechargeAmount(String rechargeAmount) {
		// Null or empty input leaves the text unchanged.
		if (TextUtils.isEmpty(rechargeAmount)) {
			return;
		}
		if (editText != null) {
			String text = getRechargeAmount();
			// Appends only when the stripped text is non-empty and differs from the input. For
			// example "5" plus "0" gives "50", while empty text or the input "5" over "5" changes
			// nothing.
			if (!TextUtils.isEmpty(text) && !text.equals(rechargeAmount)) {
				editText.setText(getRechargeAmount() + rechargeAmount);
			}
		}
	}

	@Override
	public long getLastSelectedTime() {
		// Always 0, so this selector reports no selection time.
		return 0;
	}

	@Override
	public void onHide() {
		editText.setText("");
	}

	@Override
	@ViewDebug.ExportedProperty
	public boolean isSelected() {
		return selected;
	}

	public void setOnRechargeListener(RechargeInputCallback rechargeCallback) {
		this.rechargeListener = rechargeCallback;
	}

	/**
	 * The focusable flags are set first because requestFocus fails on a view that is not focusable
	 * in the current mode.
	 */
	private void requestEditFocus() {
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
	}

	@Override
	public void onShow() {
		// Only drops focus; visibility and background keep their current state.
		editText.clearFocus();
	}

	public void setNeedRequest(boolean needFocus) {
		needRequest = needFocus;
	}

	/**
	 * Focuses the EditText without touching visibility, background or the selected flag.
	 */
	public void getFocusSelf() {
		requestEditFocus();
	}

	/**
	 * Disables the soft input window for the given EditText.
	 */
	public void disableSoftInput(EditText editText) {
		((Activity) context).getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		/*
		 * showSoftInputOnFocus for Android SDK version >= 16 (Android 4.1),
		 * setSoftInputShownOnFocus for version >= 14 (Android 4.0)
		 */
		Method method;
		String methodName = null;
		// Below API 14 methodName stays null, and the field falls back to TYPE_NULL.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// Jellybean
			methodName = "setShowSoftInputOnFocus";
		} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// Ice Cream Sandwich
			methodName = "setSoftInputShownOnFocus";
		}
		if (methodName == null) {
			editText.setInputType(InputType.TYPE_NULL);
		} else {
			try {
				// getMethod finds public methods that EditText declares or inherits. Calling the
				// method with false stops focus from opening the keyboard, while the field stays
				// editable.
				method = EditText.class.getMethod(methodName, boolean.class);
				method.setAccessible(true);
				method.invoke(editText, false);
			} catch (NoSuchMethodException e) {
				// Only a missing method falls back to TYPE_NULL. The other reflection failures are
				// just logged and the field keeps its input type.
				editText.setInputType(InputType.TYPE_NULL);
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			}
		}
	}
}
