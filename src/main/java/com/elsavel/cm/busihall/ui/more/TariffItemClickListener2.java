/*
 * Opens the tariff detail screen for a tapped search row. It hides the keyboard, then copies that
 * row's price array and country name from ContactIndexAdapter's static lists into
 * MoreInternationalTariff's static fields. Finally it starts MoreInternationalTariffDetail and
 * clears the search box.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;

import java.util.List;

import org.json.JSONArray;

import com.elsavel.cm.busihall.ui.adapter.ContactIndexAdapter;
import com.elsavel.cm.busihall.util.FloorNavigator;

class TariffItemClickListener2 implements AdapterView.OnItemClickListener{
	final MoreInternationalTariff tariff;
	
	TariffItemClickListener2(MoreInternationalTariff tariff)
    {
        this.tariff = tariff;
    }
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		InputMethodManager inputManager = (InputMethodManager) tariff.getSystemService(Context.INPUT_METHOD_SERVICE);
		inputManager.hideSoftInputFromWindow(tariff.searchListView.getWindowToken(), 0);
		List<JSONArray> jsonArrays = ContactIndexAdapter.jsonArrays;
		List<String> names = ContactIndexAdapter.names;
		// position indexes ContactIndexAdapter.jsonArrays and names directly, so both must line up
		// with the rows shown; for example, row 0 takes element 0 of each.
		MoreInternationalTariff.detailArray = jsonArrays.get(position);
		MoreInternationalTariff.countryName = names.get(position);
		// The static fields are set before this call, so they are already in place when the detail
		// screen starts.
		FloorNavigator.startActivityByClassName(tariff, null,MoreInternationalTariffDetail.className);
		tariff.searchEdit.setText("");
	}
}
