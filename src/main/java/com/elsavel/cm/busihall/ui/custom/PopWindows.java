/*
 * Shows a drop-down list under a given view. createPopWindows inflates a ListView, fills it from
 * either a string array or a bank list, sizes the popup from the view's width and displays it. The
 * data source and item click listener must be set before createPopWindows, because that is where
 * the adapter and listener are wired. dismiss works only after the popup has been created.
 */
package com.elsavel.cm.busihall.ui.custom;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.bean.service.recharge.BankList;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 自定义弹出框
 */
public class PopWindows {
	private Context context;
	private View dependView;
	private PopupWindow popupWindow;
	/**
	 * Width mode read by createPopWindows. The two-argument constructor leaves it at 0, which
	 * means double width.
	 */
	private int flag;
	private AdapterView.OnItemClickListener onClickListener;
	private List<BankList> bankList;
	private String[] listData;
	
	

	public void setListData(String[] listData) {
		this.listData = listData;
	}

	/**
	 * 获取弹框列表显示的内容
	 */
	public String[] getListData() {
		return listData;
	}

	public List<BankList> getBankList() {
		return bankList;
	}

	public void setBankList(List<BankList> bankList) {
		this.bankList = bankList;
	}

	public void setOnClickListener(AdapterView.OnItemClickListener onClickListener) {
		this.onClickListener = onClickListener;
	}

	public PopWindows(Context context, View contentView) {
		this.context = context;
		dependView = contentView;
	}

	/**
	 * @param contentView
	 *            弹框所依赖的控件
	 * @param flag
	 *            弹框宽度（0：依赖控件的2倍；100：3倍；其他：与依赖控件相同）
	 */
	public PopWindows(Context context, View contentView, int flag) {
		this.context = context;
		dependView = contentView;
		this.flag = flag;
	}

	/**
	 * 隐藏popupWindows窗口
	 */
	public void dismiss() {
		popupWindow.dismiss();
	}

	/**
	 * 创建popupWnidow窗口
	 */
	public void createPopWindows() {
		View contentView = LayoutInflater.from(context).inflate(
				R.layout.popupwindows, null);
		ListView list = (ListView) contentView
				.findViewById(R.id.service_fee_popwindows_listView_id);
		list.setOnItemClickListener(onClickListener);
		list.setAdapter(new ListAdapter());
		popupWindow = new PopupWindow(context);
		popupWindow.setContentView(contentView);
		// Example: a view 150 px wide gives a 300 px popup for flag 0, 450 px for flag 100 and 150
		// px for any other value. The view must already be laid out, or getWidth returns 0.
		if (flag != 0) {
			if (flag == 100) {
				popupWindow.setWidth(dependView.getWidth() * 3);
			} else {
				popupWindow.setWidth(dependView.getWidth());
			}
		} else {
			popupWindow.setWidth(dependView.getWidth() * 2);//默认都是2倍
		}
		popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		// A background drawable combined with outside-touchable lets a touch outside the popup
		// close it.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.showAsDropDown(dependView);
		popupWindow.setFocusable(true);
		popupWindow.update();
	}

	/**
	 * 弹框列表适配器
	 * 
	 */
	class ListAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// listData takes priority whenever it is non-null, and bankList is read only when
			// listData is null, so at least one of them must be set.
			return listData == null ? bankList.size() : listData.length;
		}

		@Override
		public Object getItem(int position) {
			return listData == null ? bankList.get(position) : listData[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Recycled rows are reused as they are, and only their text is reset below.
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(
						R.layout.popupwindows_item, null);
			}
			TextView itemText = (TextView) convertView
					.findViewById(R.id.service_fee_popwindows_list_item);
			itemText.setGravity(Gravity.CENTER_HORIZONTAL);
			// 判断数据是否为null
			if (listData == null) {
				itemText.setText(bankList.get(position).bankName);
			} else {
				itemText.setText(listData[position]);
			}
			return convertView;
		}
	}
}
