/*
 * Text watcher for the third phone field of ServiceDSSWTXHDActivity that swaps statusIcon3 as the
 * user types. Only onTextChanged does any work.
 */
package com.elsavel.cm.busihall.ui.service.shimingzhi;

import android.text.Editable;
import android.text.TextWatcher;

import com.sh.cm.busihall.R;

/**
 * 
 *通信号代第三个号码文本监听器
 * 
 * 
 */
class TxhdThirdPhoneWatcher implements TextWatcher {

	private final ServiceDSSWTXHDActivity activity;
	TxhdThirdPhoneWatcher(ServiceDSSWTXHDActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// This is an exact length test with no digit check. Eleven characters set the gou
		// drawable, while ten, twelve or an empty field set cha.
		if (s.length() == 11) {
			activity.statusIcon3.setImageResource(R.drawable.gou);
		} else {
			activity.statusIcon3.setImageResource(R.drawable.cha);
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}

}
