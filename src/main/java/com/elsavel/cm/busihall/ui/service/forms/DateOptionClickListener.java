/*
 * Handles clicks on MessageTransferView's month and day option rows and its start and end date
 * rows, switching the visible mode or opening a date picker whose chosen date is applied by that
 * page's DateSetListener.
 */
package com.elsavel.cm.busihall.ui.service.forms;

import android.app.DatePickerDialog;
import android.view.View;

import com.sh.cm.busihall.R;

class DateOptionClickListener implements View.OnClickListener{
	
	final MessageTransferView page;
	
	DateOptionClickListener(MessageTransferView page){
		this.page = page;
	}

	@Override
	public void onClick(View v) {
		// Only one mode icon is visible after any option click; buildRequestBody and
		// SubmitClickListener read the chosen mode from that icon's visibility.
		switch (v.getId()) {
		case R.id.busi_message_transfer_month:
			page.timeRootLayout.setVisibility(View.GONE);
			page.monthIcon.setVisibility(View.VISIBLE);
			page.dayIcon.setVisibility(View.GONE);
			break;
		case R.id.busi_message_transfer_day:
			page.timeRootLayout.setVisibility(View.VISIBLE);
			page.monthIcon.setVisibility(View.GONE);
			page.dayIcon.setVisibility(View.VISIBLE);
			break;
		case R.id.busi_message_transfer_start_time:
			// The picker opens on the date stored when the page was built; listener type 0 fills
			// the start date and type 1 the end date.
			new DatePickerDialog(page.pageContext,
					page. new DateSetListener(0), page.year, page.month, page.day).show();
			break;
		case R.id.busi_message_transfer_end_time:
			new DatePickerDialog(page.pageContext, page.new DateSetListener(1),
					page.year, page.month, page.day).show();
		default:
			break;
		}
	}

}
