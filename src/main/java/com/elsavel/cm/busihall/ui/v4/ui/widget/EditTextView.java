/*
 * Amount entry field that implements AmountItem as a LinearLayout holding an EditText and a title.
 * activate marks the field selected, switches it to the active background and title colour, and
 * focuses the edit text. deactivate reverses these steps and clears focus. The system soft
 * keyboard is suppressed on the edit text, and touches and text changes go to
 * SoftKeyboardTouchListener and AmountTextWatcher, each built with this view.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewDebug;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.AmountItem;
import com.elsavel.cm.busihall.ui.v4.ui.activity.recharge.RechargeInputCallback;
import com.sh.cm.busihall.R;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class EditTextView extends LinearLayout implements AmountItem {
	String value = "";

	private boolean isSelected = false;

	private Context context;

	private int activeColor, inactiveColor;

	private Drawable activeBackgroundDrawable, inactiveBackgroundDrawable;

	private View container;

	private TextView titleTextView;

	EditText editText;

	boolean isNeedRequest = true;

	RechargeInputCallback rechargeListener;

	/**
	 * Every constructor calls loadResources before doViewSetup, because doViewSetup applies the
	 * inactive drawable and colour those fields hold.
	 */
	public EditTextView(Context context) {
		super(context);
		this.context = context;

		loadResources();
		doViewSetup();
	}

	public EditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		loadResources();
		doViewSetup();
	}

	public EditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;

		loadResources();
		doViewSetup();
	}

	private void loadResources() {
		activeColor = getResources().getColor(R.color.blue_primary);
		// A hard-coded ARGB value rather than a colour resource.
		inactiveColor = 0xff757575;

		activeBackgroundDrawable = getResources().getDrawable(R.drawable.shape_3390e8_corners);
		inactiveBackgroundDrawable = getResources().getDrawable(R.drawable.shape_e5e5e5_corners);
	}

	private void doViewSetup() {
		// With this view as root, inflate attaches the layout and returns this view, so container
		// is the widget itself and the background covers all of it.
		container = View.inflate(getContext(), R.layout.view_edit_text_view, this);
		container.setBackground(inactiveBackgroundDrawable);

		editText = (EditText) findViewById(R.id.view_edit_text_view_et);
		titleTextView = (TextView) findViewById(R.id.view_edit_text_view_tv);
		titleTextView.setTextColor(inactiveColor);

		// The listeners are attached only if the layout has this id; the other methods use
		// editText without such a check.
		if (null != editText) {
			disableSoftKeyboard(editText);

			editText.setOnTouchListener(new SoftKeyboardTouchListener(this));
			editText.addTextChangedListener(new AmountTextWatcher(this));
		}
	}

	@Override
	public void activate() {
		isSelected = true;

		container.setBackground(activeBackgroundDrawable);
		titleTextView.setTextColor(activeColor);

		requestInputFocus();
	}

	@Override
	public void deactivate() {
		isSelected = false;

		container.setBackground(inactiveBackgroundDrawable);
		titleTextView.setTextColor(inactiveColor);

		editText.clearFocus();
	}

	@Override
	public String getRechargeAmount() {
		// Returns the raw text with no parsing, so the result can be an empty string.
		return editText.getText().toString();
	}

	@Override
	public void clearInput() {
		editText.setText("");
	}

	@Override
	@ViewDebug.ExportedProperty
	public boolean isSelected() {
		return isSelected;
	}

	public void setOnRechargeListener(RechargeInputCallback listener) {
		rechargeListener = listener;
	}

	public void requestInputFocus() {
		// requestFocus fails on a view that cannot take focus, so focusability is switched on
		// first.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
	}

	/**
	 * Same effect as requestInputFocus.
	 */
	public void getFocusSelf() {
		requestInputFocus();
	}

	@Override
	public void releaseFocus() {

		editText.clearFocus();
	}

	public void setNeedRequest(boolean isNeedRequest) {
		this.isNeedRequest = isNeedRequest;
	}

	public void disableSoftKeyboard(EditText editText2) {

		// The context must be an Activity, otherwise the cast throws; the hidden-keyboard mode is
		// set on the whole window, not just this field.
		final Activity activity = (Activity) context;
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		int currentApiVersion = Build.VERSION.SDK_INT;
		String methodName = null;
		// API 16 and above use setShowSoftInputOnFocus and API 14 and 15 use
		// setSoftInputShownOnFocus; below 14 no name is set and the field falls back to TYPE_NULL,
		// which stops the input method from editing it.
		if (currentApiVersion >= Build.VERSION_CODES.JELLY_BEAN) {
			// 4.1
			methodName = "setShowSoftInputOnFocus";
		} else if (currentApiVersion >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			// 4.0
			methodName = "setSoftInputShownOnFocus";
		}

		if (methodName == null) {
			editText2.setInputType(InputType.TYPE_NULL);
		} else {
			Class<EditText> cls = EditText.class;
			Method setShowSoftInputOnFocus;
			try {
				// Calling the method with false keeps the keyboard from appearing on focus while
				// the field still takes focus. If the method is missing, the TYPE_NULL fallback is
				// used instead; other reflection failures only print the trace and leave the input
				// type unchanged.
				setShowSoftInputOnFocus = cls.getMethod(methodName, boolean.class);
				setShowSoftInputOnFocus.setAccessible(true);
				setShowSoftInputOnFocus.invoke(editText2, false);
			} catch (NoSuchMethodException e) {
				editText2.setInputType(InputType.TYPE_NULL);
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

	@Override
	public long getLastSelectedTime() {
		// Always 0.
		return 0;
	}
}
