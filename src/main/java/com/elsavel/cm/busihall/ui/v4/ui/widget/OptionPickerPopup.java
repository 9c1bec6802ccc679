/*
 * Shows a bottom-anchored, full-width popup with a LoopView wheel for choosing one string from a
 * list. The list gets a blank entry appended, the wheel starts at initialIndex, and
 * PopupPositionListener copies each wheel position into selectedIndex. The ensure button reports
 * selectedIndex to the OnItemSelectedListener unless it points at the blank, and both buttons
 * close the popup.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.v4.ui.widget.loop.LoopView;
import com.sh.cm.busihall.R;

import java.util.ArrayList;

public class OptionPickerPopup extends PopupWindow implements View.OnClickListener
{
	private Context context;

	private LoopView loopView;

	private TextView ensureView, cancelView;

	/**
	 * Fallback start position, kept when the constructor's index is out of range or items is null.
	 */
	int initialIndex = 2;

	int textSize = 10;

	/**
	 * Written by PopupPositionListener as the wheel moves; read when the ensure button is pressed.
	 */
	int selectedIndex = initialIndex;

	ArrayList<String> items;

	public OptionPickerPopup(Context context,ArrayList<String> items,int initialIndex,int textSize) {
		this.context = context;
		setItems(items);
		// Only an index below the size less the blank replaces the default. With 3 items plus the
		// blank (size 4), index 3 keeps 2.
		if(items!=null && initialIndex<items.size()-1)
		{
			this.initialIndex = initialIndex;
			selectedIndex = this.initialIndex;
		}

		this.textSize = textSize;
		initView();
	}

	public void toggle(View parent)
	{
		if (!isShowing())
		{
			showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
		}
		else
		{
			dismiss();
		}
	}
	
	private void initView()
	{
		View v = LayoutInflater.from(context).inflate(R.layout.popupwindow_style2, null);
		setContentView(v);
		// The width is the full display width of the Activity, so context must be an Activity.
		setWidth(((Activity) context).getWindowManager().getDefaultDisplay().getWidth());
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		setFocusable(true);
		setOutsideTouchable(true);
		update();
		// A transparent background is set together with focusable and outside-touchable, which
		// lets a tap outside the popup close it.
		setBackgroundDrawable(new ColorDrawable(0x00000000));

		loopView = (LoopView) v.findViewById(R.id.popupwindow_loopview);
		setupLoopView(loopView);

		ensureView = (TextView) v.findViewById(R.id.popupwindow_tv_ensure);
		ensureView.setOnClickListener(this);
		cancelView = (TextView) v.findViewById(R.id.popupwindow_tv_cancel);
		cancelView.setOnClickListener(this);
	}

	private void setupLoopView(LoopView loopView)
	{
		if (loopView != null)
		{
			loopView.init();
			loopView.setListener(new PopupPositionListener(this));

			if (items != null)
			{
				loopView.setArrayList(items);
			}

			loopView.setPosition(initialIndex);
			loopView.setTextSize(textSize);

		}

	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.popupwindow_tv_cancel:
			dismiss();
			break;

		case R.id.popupwindow_tv_ensure:

			if (listener != null)
			{
				// the last entry is the blank padding item and cannot be chosen
				if(selectedIndex>=0 && (items==null || selectedIndex<(items.size()-1)))
				{
					listener.onItemSelected(selectedIndex);
				}
				else
				{
					dismiss();
				}
			}
			dismiss();
			break;

		}
	}

	public interface OnItemSelectedListener
	{
		void onItemSelected(int index);
	}

	public OnItemSelectedListener listener;

	public void setItems(ArrayList<String> items)
	{
		this.items = items;

		// The blank is added to the caller's own list, and only once, since a list that already
		// holds "" is left unchanged.
		if(this.items!=null && !this.items.contains(""))
		{
			this.items.add("");
		}
	}

	public void setOnItemSelectedListener(OnItemSelectedListener listener)
	{
		this.listener = listener;
	}

	public void setEnsureText(String text)
	{
		if(ensureView!=null)
		{
			ensureView.setText(text);
		}
	}

}
