/*
 * Drop-down list anchored below a view. It is filled from a string array or, when that is null,
 * from a list of banks showing their names. Each show() call builds a new list and PopupWindow
 * sized from the anchor's current width, and show() must run before dismiss(), which closes that
 * window. Set the items and the click listener before show(); the adapter reads the fields when
 * rows are drawn.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.service.recharge.BankList;
import com.sh.cm.busihall.R;

import java.util.List;

public class DropDownPopup
{

	private Context context;
	private View anchorView;
	// 组装数据
	private String[] items;

	private List<BankList> bankItems;

	/**
	 * 0 gives twice the anchor width, 100 gives three times, and any other value gives the anchor
	 * width. With a 200px anchor that is 400, 600 or 200.
	 */
	private int widthMode;

	private PopupWindow popupWindow;
	private AdapterView.OnItemClickListener itemClickListener;

	public void setItems(String[] items)
	{
		this.items = items;
	}

	public List<BankList> getBankItems()
	{
		return bankItems;
	}

	public void setBankItems(List<BankList> bankItems)
	{
		this.bankItems = bankItems;
	}

	public void setItemClickListener(AdapterView.OnItemClickListener itemClickListener)
	{
		this.itemClickListener = itemClickListener;
	}

	public DropDownPopup(Context context, View anchorView)
	{
		this.context = context;
		this.anchorView = anchorView;
	}

	public DropDownPopup(Context context, View anchorView, int widthMode)
	{
		this.context = context;
		this.anchorView = anchorView;
		this.widthMode = widthMode;
	}

	public void dismiss()
	{
		popupWindow.dismiss();
	}

	public void show()
	{

		// 引入窗口配置文件
		View view = LayoutInflater.from(context).inflate(R.layout.popupwindows, null);

		ListView listView = (ListView) view.findViewById(R.id.service_fee_popwindows_listView_id);

		listView.setOnItemClickListener(itemClickListener);
		listView.setAdapter(new PopupAdapter());

		popupWindow = new PopupWindow(context);

		// 设置布局文件
		popupWindow.setContentView(view);
		if (widthMode != 0)
		{
			if (widthMode == 100)
			{
				popupWindow.setWidth(this.anchorView.getWidth() * 3);
			} else
				popupWindow.setWidth(this.anchorView.getWidth());

		} else
		{
			popupWindow.setWidth(this.anchorView.getWidth() * 2);
		}
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);

		// 设置此参数获得焦点，否则无法点击
		popupWindow.setFocusable(true);
		// Outside touches together with a non-null background let a tap outside the popup close
		// it.
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(anchorView);

		// 设置此参数获得焦点，否则无法点击
		popupWindow.setFocusable(true);
		// Focusable is set again and update() is applied so the window that is already showing
		// picks up the flag.
		popupWindow.update();
	}

	class PopupAdapter extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			// The string array wins whenever it is non-null; with both sources null the list is
			// empty.
			if (items == null)
			{
				return bankItems != null ? bankItems.size() : 0;
			}
			return items.length;
		}

		@Override
		public Object getItem(int position)
		{
			if (items == null)
				return bankItems.get(position);

			return items[position];
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{

			// Row views are recycled when the list passes one back, so the text is set again on
			// every call.
			if (convertView == null)
				convertView = LayoutInflater.from(context).inflate(R.layout.popupwindows_item, null);

			TextView textView = (TextView) convertView.findViewById(R.id.service_fee_popwindows_list_item);
			textView.setGravity(Gravity.CENTER_HORIZONTAL);
			if (items == null)
			{
				if (bankItems != null)
					textView.setText(bankItems.get(position).bankName);
			} else
				textView.setText(items[position]);

			return convertView;
		}

	}

}
