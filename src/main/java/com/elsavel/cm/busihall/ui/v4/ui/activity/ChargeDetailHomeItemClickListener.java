/*
 * Item-click handler for the ChargeDetailHome list. When the list holds charge details, the tapped
 * item gets the dates of the checked tab and is sent to ChargeDetailActivity.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.elsavel.cm.busihall.ui.v4.bean.ChargeDetailBean;
import com.elsavel.cm.busihall.ui.v4.bean.DateBean;

class ChargeDetailHomeItemClickListener implements AdapterView.OnItemClickListener {

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// With a null or empty list a tap does nothing, so openDetail never indexes an empty list.
		if (home.chargeDetails != null && home.chargeDetails.size() > 0) {
			openDetail(position);
		}
	}
	
	private void openDetail(int position) {
		// launch chargeDetailActivity 
		
		ChargeDetailBean detailBean = (ChargeDetailBean) home.chargeDetails.get(position);
		// A tab must be checked and must carry a DateBean tag, otherwise the lookup or the cast
		// fails.
		RadioButton button = (RadioButton) home.findViewById(home.tabGroup.getCheckedRadioButtonId());
		DateBean dateBean = (DateBean) button.getTag();
		// amount and remark carry the tab's start (date1) and end (date2) dates into the detail screen.
		detailBean.setAmount(dateBean.getDate1());
        
        detailBean.setRemark(dateBean.getDate2());
        Intent intent = new Intent(home, ChargeDetailActivity.class);
        // The bean is passed under the key chargeDetailBean, and the detail screen has to read it
        // by that same name.
        intent.putExtra("chargeDetailBean", detailBean);
        home.startActivity(intent);
	}
	
	final ChargeDetailHome home;
	ChargeDetailHomeItemClickListener(ChargeDetailHome home) {
		this.home = home;
	}
}
