/*
 * Dialog that shows a single-date calendar. The constructor stores the title, the preselected
 * year, month and day, and the listener, then shows itself. onCreate inflates the layout and sets
 * up the calendar view from those stored values, relaying selections through a DateSelectRelay
 * built around this dialog.
 */
package com.elsavel.cm.busihall.ui.v4.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.elsavel.cm.busihall.ui.v5.ui.widget.calendarview.CustomSingleCalender1;
import com.sh.cm.busihall.R;

public class CalendarDialog extends Dialog {
    
    
    private String title; 
    private int year;
    private int month;
    private int day;
    private Context context;
    DateSelectListener listener;
    
    
    public CalendarDialog(Context context, String title, int year, int month, int day, DateSelectListener listener){
        super(context, R.style.dialog_theme);
        this.listener = listener;
        this.title = title;
        this.year = year;
        this.month = month;
        this.context = context;
        this.day = day;
        // show() runs inside the constructor, so every field must be assigned before this point,
        // because onCreate reads them on first show. An exception from show is printed and
        // swallowed, and the dialog then stays hidden.
        if (!isShowing()) {
            try {
                show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.calc_popup);
        
        initCalendar();
    }
    
    private void initCalendar(){
        CustomSingleCalender1 calenderView = (CustomSingleCalender1) findViewById(R.id.activity_calendar_custom);
        calenderView.setTitleViewTime(title);
        calenderView.setSelectedDate(year, month, day);
        calenderView.setOnItemClickListener(new DateSelectRelay(this));
    }
    
    

    /**
     * Implemented by callers to receive the date picked in the calendar.
     */
    public interface DateSelectListener {
        public void onDateSelected(int year, int month, int day);
    }
    

}
