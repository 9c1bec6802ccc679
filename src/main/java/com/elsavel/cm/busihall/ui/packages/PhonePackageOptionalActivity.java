/*
 * Shows a hard-coded multi-level menu of package options in a ListView backed by
 * OptionalPackageAdapter. onCreate clears the two static lists, fills them in onInitPage and then
 * hands the header list to the adapter, which shares the activity's handler. A message with what 0
 * makes the adapter redraw, and every message is then passed on to BaseActivity.onMessage.
 */
package com.elsavel.cm.busihall.ui.packages;

import android.os.Bundle;
import android.os.Message;
import android.widget.ListView;

import com.elsavel.cm.busihall.service.HandlerManager;
import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.adapter.OptionalPackageAdapter;
import com.elsavel.cm.busihall.ui.bean.state.ViewState;
import com.sh.cm.busihall.R;

import java.util.ArrayList;

public class PhonePackageOptionalActivity extends BaseActivity {

	public static final String TAG = PhonePackageOptionalActivity.class
			.getName();
	private OptionalPackageAdapter adapter = null;
	private ListView listView;
	private HandlerManager.CallbackHandler handler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The lists are static and outlive each instance, so without clearing them every new
		// onCreate would append the same 32 nodes again.
		selectedItems.clear();
		optionalItems.clear();
		handler = HandlerManager.getInstance().getHandler(this);
		setContentView(R.layout.activity_phone_package_optional);
		listView = (ListView) findViewById(R.id.list);
		// onInitPage runs before the adapter is built, so selectedItems already holds its three
		// entries when it is passed in.
		onInitPage();
		adapter = new OptionalPackageAdapter(this, handler, selectedItems);
		listView.setAdapter(adapter);
	}

	// 抬头
	public static ArrayList<ViewState> selectedItems = new ArrayList<ViewState>();
	// 列表
	public static ArrayList<ViewState> optionalItems = new ArrayList<ViewState>();

	private void onInitPage() {
    	// Builds 32 fixed nodes. The fifth argument repeats the id at the start of the label, and
    	// the sixth grows with the label's level: item4 "02二级目录04" has "02" and 1, and item12
    	// "11四级目录12" has "11" and 3.
    	ViewState item1 = new ViewState("01", "一级目录1", false, false, "00", 0,false,false);
    	ViewState item2 = new ViewState("02", "一级目录2", false, true, "00", 0,false,false);
    	ViewState item3 = new ViewState("03", "一级目录3", false, true, "00", 0,false,false);
    	ViewState item4 = new ViewState("04", "02二级目录04", true, true, "02", 1,false,false);
    	ViewState item5 = new ViewState("05", "02二级目录05", true, false, "02", 1,false,false);
    	ViewState item6 = new ViewState("06", "02二级目录06", true, false, "02", 1,false,false);
    	ViewState item7 = new ViewState("07", "02二级目录07", true, false, "02", 1,false,false);
    	ViewState item30 = new ViewState("30", "04三级目录30", true, false, "04", 2,false,false);
    	ViewState item31 = new ViewState("31", "04三级目录31", true, false, "04", 2,false,false);
    	ViewState item32 = new ViewState("32", "04三级目录32", true, false, "04", 2,false,false);
    	ViewState item8 = new ViewState("08", "02二级目录08", true, false, "03", 1,false,false);
    	ViewState item9 = new ViewState("09", "02二级目录09", true, true, "03", 1,false,false);
    	ViewState item10 = new ViewState("10", "09三级目录10", true, true, "09", 2,false,false);
    	ViewState item11 = new ViewState("11", "09三级目录11", true, true, "09", 2,false,false);
    	ViewState item12 = new ViewState("12", "11四级目录12", true, false, "11", 3,false,false);
    	ViewState item13 = new ViewState("13", "11四级目录13", true, false, "11", 3,false,false);
    	ViewState item14 = new ViewState("14", "1", true, false, "10", 3,false,false);
    	ViewState item15 = new ViewState("15", "2", true, false, "10", 3,false,false);
    	ViewState item16 = new ViewState("16", "3", true, false, "10", 3,false,false);
    	ViewState item17 = new ViewState("17", "4", true, false, "10", 3,false,false);
    	ViewState item18 = new ViewState("18", "5", true, false, "10", 3,false,false);
    	ViewState item19 = new ViewState("19", "6", true, false, "10", 3,false,false);
    	ViewState item20 = new ViewState("20", "7", true, false, "10", 3,false,false);
    	ViewState item21 = new ViewState("21", "8", true, false, "10", 3,false,false);
    	ViewState item22 = new ViewState("22", "9", true, false, "10", 3,false,false);
    	ViewState item23 = new ViewState("23", "10", true, false, "10", 3,false,false);
    	ViewState item24 = new ViewState("24", "11", true, false, "10", 3,false,false);
    	ViewState item25 = new ViewState("25", "12", true, false, "10", 3,false,false);
    	ViewState item26 = new ViewState("26", "13", true, false, "10", 3,false,false);
    	ViewState item27 = new ViewState("27", "14", true, false, "10", 3,false,false);
    	ViewState item28 = new ViewState("28", "15", true, false, "10", 3,false,false);
    	ViewState item29 = new ViewState("29", "16", true, false, "10", 3,false,false);
    	
    	// selectedItems gets only the three top-level nodes 01 to 03. optionalItems gets all 32:
    	// the four nodes tagged 02 follow item2, the two tagged 03 follow item3, and those tagged
    	// 04 come last.
    	selectedItems.add(item1);
    	selectedItems.add(item2);
    	selectedItems.add(item3);
    	optionalItems.add(item1);
    	optionalItems.add(item2);
    	optionalItems.add(item4);
    	optionalItems.add(item5);
    	optionalItems.add(item6);
    	optionalItems.add(item7);
    	optionalItems.add(item3);
    	optionalItems.add(item8);
    	optionalItems.add(item9);
    	optionalItems.add(item10);
    	optionalItems.add(item11);
    	optionalItems.add(item12);
    	optionalItems.add(item13);
    	optionalItems.add(item14);
    	optionalItems.add(item15);
    	optionalItems.add(item16);
    	optionalItems.add(item17);
    	optionalItems.add(item18);
    	optionalItems.add(item19);
    	optionalItems.add(item20);
    	optionalItems.add(item21);
    	optionalItems.add(item22);
    	optionalItems.add(item23);
    	optionalItems.add(item24);
    	optionalItems.add(item25);
    	optionalItems.add(item26);
    	optionalItems.add(item27);
    	optionalItems.add(item28);
    	optionalItems.add(item29);
    	optionalItems.add(item30);
    	optionalItems.add(item31);
    	optionalItems.add(item32);
	}

	@Override
	public void onMessage(Message msg) {
		switch (msg.what) {
		case 0:
			// What 0 is the only code handled here; it makes the adapter redraw from its current
			// lists.
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		super.onMessage(msg);
	}

}
