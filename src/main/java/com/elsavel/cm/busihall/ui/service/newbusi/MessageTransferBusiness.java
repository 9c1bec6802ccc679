/*
 * Builds a form that sets an SMS transfer number, valid either for a month or between a chosen
 * start day and end day. The month and day rows toggle which icon is visible, and that visibility
 * is the only record of the mode; the submit listener and getReqParams both read it. The date rows
 * open a DatePickerDialog whose MyDateListener writes yyyyMMdd text into the start or end view. It
 * keeps the start no earlier than today and the end no earlier than the start. Submitting checks
 * the number, and in day mode both dates, before calling the base sendRequest.
 */
package com.elsavel.cm.busihall.ui.service.newbusi;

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

import com.elsavel.cm.busihall.ui.custom.RiToast;
import com.elsavel.cm.busihall.ui.service.ServiceBusinessDetail;
import com.sh.cm.busihall.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageTransferBusiness extends NewBusinessBaseView{
	private View currentView;
	private LinearLayout monthLayout;
	private LinearLayout dayLayout;
	private LinearLayout startTime;
	private LinearLayout endTime;
	private LinearLayout timeRoot;  //开始时间和结束时间布局
	private ImageView monthIcon;  //月有效
	private ImageView dayIcon;     //日有效
	private TextView startTV;
	private TextView endTV;
	private EditText editText;
	/**
	 * Recomputed on every getReqParams call: 1 while the month icon shows, 2 otherwise.
	 */
	private int byDate;
	
	private Button btn;
	
	/**
	 * Today's date, captured once in the constructor with Calendar's zero-based month. Every
	 * picker opens on this day, not on a day chosen earlier.
	 */
	private int year;
	private int month;
	private int day;
	
	private String startTimeParam;
	private String endTimeParam;
	
    private Context context;

    
    public MessageTransferBusiness(Context context) {
        super(context);
        this.context = context;
        getDate();
    }
    
    private void getDate(){
    	final Calendar c = Calendar.getInstance();
    	year = c.get(Calendar.YEAR);
    	month = c.get(Calendar.MONTH);
    	day = c.get(Calendar.DAY_OF_MONTH);
    }


	@Override
	public View getContentView() {
		currentView = layoutInflater.inflate(R.layout.new_business_message_transfer_layout, null);
		findView();
		setListener();
		return currentView;
	}
	
	private void setListener() {
		
		monthLayout.setOnClickListener(click);
		dayLayout.setOnClickListener(click);
		
		startTime.setOnClickListener(click);
		endTime.setOnClickListener(click);
		
		btn.setOnClickListener(btnListener);
	}
	
	private void findView() {
		
		monthLayout = (LinearLayout)currentView.findViewById(R.id.busi_message_transfer_month);
		dayLayout  =  (LinearLayout)currentView.findViewById(R.id.busi_message_transfer_day);
		
		startTime = (LinearLayout)currentView.findViewById(R.id.busi_message_transfer_start_time);
		endTime = (LinearLayout)currentView.findViewById(R.id.busi_message_transfer_end_time);
		
		timeRoot = (LinearLayout)currentView.findViewById(R.id.busi_msg_transfer_time_root);
		monthIcon = (ImageView)currentView.findViewById(R.id.busi_message_transfer_month_icon);
		dayIcon   = (ImageView)currentView.findViewById(R.id.busi_message_transfer_day_icon);
		
		
		startTV = (TextView)currentView.findViewById(R.id.busi_message_transfer_start_time_textview);
		endTV   = (TextView)currentView.findViewById(R.id.busi_message_transfer_end_time_textview);
		
		editText=(EditText)currentView.findViewById(R.id.busi_message_transfer_edit);
		btn=(Button)currentView.findViewById(R.id.new_business_msg_btn);
	}
	
	private View.OnClickListener click = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.busi_message_transfer_month:{
				// Month mode only hides the date rows. Dates picked earlier stay in the text views
				// but are not sent, because byDate becomes 1.
				timeRoot.setVisibility(View.GONE);
				monthIcon.setVisibility(View.VISIBLE);
				dayIcon.setVisibility(View.GONE);
			}break;
			case R.id.busi_message_transfer_day:{
				timeRoot.setVisibility(View.VISIBLE);
				monthIcon.setVisibility(View.GONE);
				dayIcon.setVisibility(View.VISIBLE);
			}break;
			case R.id.busi_message_transfer_start_time:{
				// Flag 0 sends the picked date to the start view and flag 1 to the end view.
				new DatePickerDialog(context,
						new MyDateListener(0), year, month, day).show();
			}break;
			case R.id.busi_message_transfer_end_time:{
				new DatePickerDialog(context,
						new MyDateListener(1), year, month, day).show();
			}break;
			default:
				break;
			}

		}
	};
	
	// 注册对话框中的日期被修改的时间的监听器
    class MyDateListener implements DatePickerDialog.OnDateSetListener{
    	/**
    	 * 0 selects the start date; any other value selects the end date.
    	 */
    	private int flag;
    	public MyDateListener(int flag){
    		this.flag=flag;
    	}
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			
			SimpleDateFormat sdf=new SimpleDateFormat("yyyyMMdd");
			
			// Both dates become eight-digit yyyyMMdd integers, so a plain integer comparison
			// orders them by calendar day.
			int i=Integer.parseInt(sdf.format(new Date()));
			int j =Integer.parseInt(formatDate(year, monthOfYear, dayOfMonth));
			
			SimpleDateFormat yearSDF=new SimpleDateFormat("yyyy");
			SimpleDateFormat mmSDF=new SimpleDateFormat("MM");
			SimpleDateFormat ddSDF=new SimpleDateFormat("dd");
			// Today's parts come from separate formatter calls. monthi is one-based, as "MM"
			// prints it.
			int yeari=Integer.parseInt(yearSDF.format(new Date()));
			int monthi=Integer.parseInt(mmSDF.format(new Date()));
			int dayi =Integer.parseInt(ddSDF.format(new Date()));
			if(flag==0){
				// A picked start earlier than today is replaced by today, so the start can never
				// lie in the past.
				if(i>j){
				// formatDate expects a zero-based month
				startTV.setText(formatDate(yeari, monthi - 1, dayi));
				}else{
					startTV.setText(formatDate(year, monthOfYear, dayOfMonth));
				}
				// An end date already set before the new start is moved to the start.
				if (!TextUtils.isEmpty(endTV.getText().toString())
						&& Integer.parseInt(endTV.getText().toString())
						< Integer.parseInt(startTV.getText().toString())) {
					endTV.setText(startTV.getText().toString());
				}
			}else{
				// The picked end is kept only when no start is set or it is strictly later than
				// the start. An end on or before the start becomes equal to the start.
				if (TextUtils.isEmpty(startTV.getText().toString())
						|| Integer.parseInt(formatDate(year, monthOfYear, dayOfMonth))
						> Integer.parseInt(startTV.getText().toString())) {
					endTV.setText(formatDate(year, monthOfYear, dayOfMonth));
				} else {
					endTV.setText(startTV.getText().toString());
				}
			}
			
			
		}
		
		/**
		 * Takes a zero-based month and returns yyyyMMdd, zero-padding month and day. For example,
		 * month index 8 gives "09", index 9 gives "10", and day 5 gives "05".
		 */
		private String formatDate(int year, int month, int day) {
			String newMonth ;
			String newDay ;
			
			if (month<9) {
				newMonth = "0"+ (month+1);
			} else {
				newMonth = "" +(month+1);
			}
			
			if (day<10) {
				newDay = "0" +day;
			} else {
				newDay = ""+day;
			}
			
			return year+""+newMonth+""+newDay;
		}
    }
    
    
    private View.OnClickListener btnListener = new View.OnClickListener() {
		
		@Override
		public void onClick(View view) {
			// The number is checked first, so with both fields missing only the number toast
			// appears. The dates are required only while the day icon shows.
			if(TextUtils.isEmpty(editText.getText().toString())){
				RiToast.showToast(application, "请设置短信转移号码", 2);
			}else if(dayIcon.getVisibility()==View.VISIBLE &&(TextUtils.isEmpty(startTV.getText().toString())||TextUtils.isEmpty(endTV.getText().toString()))){
				RiToast.showToast(application, "请选择开始和结束时间", 2);
			}else{
				sendRequest();
			}
		}
	};

	@Override
	protected String getReqParams() {
		JSONObject json=new JSONObject();
		JSONObject child=new JSONObject();
		try{
			child.put("mobileNo", application.getSession().get("currentLoginNumber"));
			child.put("offerId", ServiceBusinessDetail.detailInfo.get("offerId"));
			child.put("type", getBusinessCode().getBusiCode());
			byDate = monthIcon.getVisibility()==View.VISIBLE?1:2;
			child.put("byDate", byDate);
			child.put("transferNumber",editText.getText().toString().trim());
			if(byDate==2){
				// Each date is sent as its eight digits followed by six zeros, giving a
				// fourteen-digit value with a zero time part.
				child.put("startDate", startTV.getText().toString()+"000000");
				child.put("endDate", endTV.getText().toString()+"000000");
			}
			json.put("body", child);
		}catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
