/*
 * Form page for entering a message transfer number in month or day mode, where day mode also needs
 * a start and end date. createView inflates the layout, looks up the widgets and attaches
 * DateOptionClickListener and SubmitClickListener. Those listeners read and write this page's
 * package-private fields. Once the user confirms, the base class posts the text from
 * buildRequestBody, which takes the mode from the month icon's visibility.
 */
package com.elsavel.cm.busihall.ui.service.forms;

import android.app.DatePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.sh.cm.busihall.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageTransferView extends BaseBusinessView {

	private LinearLayout monthLayout;
	private LinearLayout dayLayout;
	private LinearLayout startTimeLayout;
	private LinearLayout endTimeLayout;
	/**
	 * Holds the date rows; shown only in day mode.
	 */
	LinearLayout timeRootLayout;

	ImageView monthIcon;
	ImageView dayIcon;
	TextView startTimeText;
	TextView endTimeText;
	EditText transferNumberInput;
	private Button submitButton;

	private View rootView;

	/**
	 * Same context as the base class's; the listeners use it for pickers and toasts.
	 */
	Context pageContext;

	/**
	 * year, month and day hold the date at construction, with month zero-based as Calendar returns
	 * it, and only seed the date pickers.
	 */
	int year;
	
	int month;
	
	int day;
	
	/**
	 * 1:包月；2：包天
	 */
	private int dateType;

	/**
	 * Created during field initialization; the listener constructors only store this page, so they
	 * can be built before the widgets exist.
	 */
	private View.OnClickListener optionClickListener = new DateOptionClickListener(this);

	private View.OnClickListener submitClickListener = new SubmitClickListener(this);

	public MessageTransferView(Context context) {
		super(context);
		pageContext = context;
		initDate();
	}

	private void initDate() {
		Calendar c = Calendar.getInstance();
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
	}

	@Override
	public View createView() {
		rootView = inflater.inflate(R.layout.new_business_message_transfer_layout, null);
		findViews();
		// findViews must run first, because bindListeners uses the layouts it assigns.
		bindListeners();
		return rootView;
	}

	private void bindListeners() {
		monthLayout.setOnClickListener(optionClickListener);
		dayLayout.setOnClickListener(optionClickListener);
		startTimeLayout.setOnClickListener(optionClickListener);
		endTimeLayout.setOnClickListener(optionClickListener);
		submitButton.setOnClickListener(submitClickListener);
	}

	private void findViews() {
		monthLayout = (LinearLayout) rootView.findViewById(R.id.busi_message_transfer_month);
		dayLayout = (LinearLayout) rootView.findViewById(R.id.busi_message_transfer_day);

		startTimeLayout = (LinearLayout) rootView.findViewById(R.id.busi_message_transfer_start_time);
		endTimeLayout = (LinearLayout) rootView.findViewById(R.id.busi_message_transfer_end_time);
		timeRootLayout = (LinearLayout) rootView.findViewById(R.id.busi_msg_transfer_time_root);

		monthIcon = (ImageView) rootView.findViewById(R.id.busi_message_transfer_month_icon);
		dayIcon = (ImageView) rootView.findViewById(R.id.busi_message_transfer_day_icon);

		startTimeText = (TextView) rootView.findViewById(R.id.busi_message_transfer_start_time_textview);
		endTimeText = (TextView) rootView.findViewById(R.id.busi_message_transfer_end_time_textview);

		transferNumberInput = (EditText)rootView.findViewById(R.id.busi_message_transfer_edit);

		submitButton = (Button)rootView.findViewById(R.id.new_business_msg_btn);
	}

	
	@Override
	protected String buildRequestBody() {
		JSONObject request = new JSONObject();
		JSONObject body = new JSONObject();
		try {
			body.put("mobileNo", app.getSession().get("currentLoginNumber"));
			body.put("offerId", ServiceBusinessDetail.detailInfo.get("offerId"));
			body.put("type", getServiceInfo().getFirst());
			// A visible month icon gives 1 (month), anything else 2 (day).
			dateType = monthIcon.getVisibility()==View.VISIBLE?1:2;
			body.put("byDate", dateType);
			body.put("transferNumber", transferNumberInput.getText().toString().trim());
			
			if(dateType==2){
				// The date text is 8-digit yyyyMMdd, so appending six zeros gives a 14-digit value
				// with the time part at zero.
				body.put("startDate",startTimeText.getText().toString()+"000000");
				body.put("endDate",endTimeText.getText().toString()+"000000");
			}
			request.put("body", body);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return request.toString();
	}

	/**
	 * timeType 0 fills the start date; any other value fills the end date.
	 */
	class DateSetListener implements DatePickerDialog.OnDateSetListener {
		private int timeType;

		public DateSetListener(int timeType) {
			this.timeType = timeType;
		}

		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
			// Fixed-width yyyyMMdd integers order the same way as the dates, so plain integer
			// comparison below works.
			int today	= Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new java.util.Date()));
			int selectedDay = Integer.parseInt(formatDate(year, monthOfYear, dayOfMonth));
			int currentYear = Integer.parseInt(new SimpleDateFormat("yyyy").format(new java.util.Date()));
			int currentMonth = Integer.parseInt(new SimpleDateFormat("MM").format(new java.util.Date()));
			int currentDay = Integer.parseInt(new SimpleDateFormat("dd").format(new java.util.Date()));
			if (timeType == 0) {
				// A start date before today is replaced by today; currentMonth from "MM" is
				// one-based, hence the minus one.
				if(today>selectedDay){
					// formatDate expects a zero-based month
					startTimeText.setText(formatDate(currentYear, currentMonth - 1, currentDay));	
				}else{
					startTimeText.setText(formatDate(year, monthOfYear, dayOfMonth));
				}
			} else {
				// The end date needs a start date to compare with, so the user is asked to pick
				// one first.
				if (TextUtils.isEmpty(startTimeText.getText().toString())) {
					MessageUtil.showToast(pageContext,"请先选择开始时间",2);
				} else {
					// An end date that is not after the start date is replaced by the start date.
					if (Integer.parseInt(formatDate(year, monthOfYear, dayOfMonth)) > Integer.parseInt(startTimeText.getText().toString())){
						endTimeText.setText(formatDate(year, monthOfYear, dayOfMonth));
					} else {
						endTimeText.setText(startTimeText.getText().toString());
					}
				}
			}
		}

		/**
		 * Adds one to the zero-based month and pads month and day to two digits: month 8 and day 5
		 * give "09" and "05", month 9 gives "10".
		 */
		private String formatDate(int year, int monthOfYear, int dayOfMonth) {
			String monthMark;
			if (monthOfYear < 9) {
				monthMark = "0" + (monthOfYear + 1);
			} else {
				monthMark = "" + (monthOfYear + 1);
			}

			String dayMark;

			if (dayOfMonth < 10) {
				dayMark = "0" + dayOfMonth;
			} else {
				dayMark = "" + dayOfMonth;
			}
			return year + monthMark + dayMark;
		}
	}
}
