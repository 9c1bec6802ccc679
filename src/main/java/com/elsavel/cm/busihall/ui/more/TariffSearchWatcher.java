/*
 * Filters MoreInternationalTariff's price list as the search text changes. Each entry in itemArray
 * whose "area" contains the text becomes a ServiceGroup in filteredItems. A new
 * ContactIndexAdapter then shows the matches, or a toast appears when nothing matches. An empty
 * search text restores priceItems.
 */
package com.elsavel.cm.busihall.ui.more;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.elsavel.cm.busihall.ui.adapter.ContactIndexAdapter;
import com.elsavel.cm.busihall.ui.bean.ServiceGroup;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.sh.cm.busihall.R;

import java.util.ArrayList;

/**
 * 文字变化监听器
 * 根据文字动态刷新列表
 * 
 */
class TariffSearchWatcher implements TextWatcher {
	final MoreInternationalTariff tariff;

	TariffSearchWatcher(MoreInternationalTariff tariff) {
		this.tariff = tariff;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}
	
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	/**
	 * 文字变化时调用
	 * 
	 */
	public void afterTextChanged(Editable editable) {
		// A fresh list is made each time, so earlier matches do not carry over.
		tariff.filteredItems = new ArrayList<ServiceGroup>();
		for (int i = 0; i < tariff.itemArray.length(); i++) {
			String correctString = tariff.itemArray.optJSONObject(i)
					.optString("area").toString();
			// With empty text, every pass assigns priceItems. If itemArray is also empty,
			// filteredItems stays the new empty list and the toast shows.
			if (!editable.toString().equals("")) {
				// Plain case-sensitive substring match; for example, "香" matches the area "香港".
				if (correctString.contains(editable.toString())) {
					tariff.searchListView.setVisibility(View.GONE);
					tariff.priceListView.setVisibility(View.VISIBLE);
					ServiceGroup serviceGroup = new ServiceGroup();
					// Maps JSON keys onto ServiceGroup: area goes to code, icon to description,
					// initial to name, and prices to items.
					serviceGroup.code = tariff.itemArray.optJSONObject(i)
							.optString("area");
					serviceGroup.description = tariff.itemArray
							.optJSONObject(i).optString("icon");
					serviceGroup.name = tariff.itemArray.optJSONObject(i)
							.optString("initial");
					serviceGroup.items = tariff.itemArray.optJSONObject(i)
							.optJSONArray("prices");
					tariff.filteredItems.add(serviceGroup);
				}
			} else {
				tariff.filteredItems = tariff.priceItems;
			}
		}
		// The null check covers the case where empty text copied a null priceItems.
		if (tariff.filteredItems == null || tariff.filteredItems.size() == 0) {
			MessageUtil.showToast(tariff,
					tariff.getResources().getString(R.string.more_search),
					2);
		} else {
			ContactIndexAdapter adapter = new ContactIndexAdapter(tariff,
					tariff.filteredItems);
			tariff.priceListView.setAdapter(adapter);
		}
	}
}
