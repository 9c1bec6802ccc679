/*
 * Binds sync history records to list rows, caching each row's child views in a ViewHolder kept in
 * the view's tag. Position 0 shows only a header, and the last position shows only a footer saying
 * when use began, built from the item before it. Every other position shows day, year and month,
 * time, upload count and server-added count. Small split helpers cut date parts out of the item
 * strings and return an empty string when the input is missing or has too few parts.
 */
package com.elsavel.cm.busihall.ui.v4.ui.activity.contactsync.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chinamobile.contacts.sdk.model.TimeItem;
import com.sh.cm.busihall.R;

import java.util.List;

/**
 * 历史记录列表
 */
public class HistoryAdapter extends BaseAdapter {

    private List<TimeItem> items;
    private LayoutInflater inflater;

    private Context context;

    public HistoryAdapter(Context context,List<TimeItem> items){
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HistoryAdapter.ViewHolder viewHolder = null;
        if(convertView==null){
            viewHolder = new HistoryAdapter.ViewHolder();
            convertView = inflater.inflate(R.layout.item_contact_sync_history, null);
            viewHolder.dateText = (TextView)convertView.findViewById(R.id.item_contact_sync_history_tv_date);
            viewHolder.yearMonthText = (TextView)convertView.findViewById(R.id.item_contact_sync_history_tv_yearmonth);
            viewHolder.secondText = (TextView)convertView.findViewById(R.id.item_contact_sync_history_tv_second);
            viewHolder.updateText = (TextView)convertView.findViewById(R.id.item_contact_sync_history_tv_update);
            viewHolder.addText = (TextView)convertView.findViewById(R.id.item_contact_sync_history_tv_add);
            viewHolder.firstText = (TextView)convertView.findViewById(R.id.item_contact_sync_history_tv_first);
            viewHolder.firstLayout =(LinearLayout) convertView.findViewById(R.id.item_contact_sync_history_ll_first);
            viewHolder.noMallLayout = (LinearLayout) convertView.findViewById(R.id.item_contact_sync_history_ll_nomall);
            viewHolder.lastLayout = (LinearLayout) convertView.findViewById(R.id.item_contact_sync_history_ll_last);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (HistoryAdapter.ViewHolder) convertView.getTag();
        }

        // Every branch sets all three layouts because a recycled view may still carry the
        // visibility left by another position.
        if(position==0){
            viewHolder.firstLayout.setVisibility(convertView.VISIBLE);
            viewHolder.noMallLayout.setVisibility(convertView.GONE);
            viewHolder.lastLayout.setVisibility(convertView.GONE);
        }else if(position==(items.size()-1)){
            viewHolder.firstLayout.setVisibility(convertView.GONE);
            viewHolder.noMallLayout.setVisibility(convertView.GONE);
            viewHolder.lastLayout.setVisibility(convertView.VISIBLE);
            String second =  " "+getTime(items.get(position-1).getCreate_time());
            viewHolder.firstText.setText(getYear(items.get(position-1).getDate())
                    +"年"+getMonth(items.get(position - 1).getDate())+"月"+getDay(items.get(position-1).getDate())+"日"+second +" 开始使用");
        }else{
            viewHolder.firstLayout.setVisibility(convertView.GONE);
            viewHolder.noMallLayout.setVisibility(convertView.VISIBLE);
            viewHolder.lastLayout.setVisibility(convertView.GONE);
            // Year, month and time come from the create time, but the day comes from the separate
            // date field; for a create time shaped "YYYY-MM-DD hh:mm:ss" the row shows "YYYY年MM月"
            // and "hh:mm:ss".
            String time =  items.get(position).getCreate_time();
            String date = getDay(items.get(position).getDate())+"日";
            String yearMonth = getYear(time)+"年"+getMonth(time)+"月";
            String second = getTime(time);
            String update = "上传通讯录"+items.get(position).getAfter_count()+"人";
            String add = "网络：增加"+items.get(position).getServer_add_count()+"人";
            // Any part containing the text "null", as string concatenation gives for a null value,
            // hides the whole content layout; the texts below are still set.
            if(date.contains("null")||yearMonth.contains("null")||update.contains("null")||add.contains("null")){
                viewHolder.noMallLayout.setVisibility(convertView.GONE);
            }
            viewHolder.dateText.setText(date);
            viewHolder.yearMonthText.setText(yearMonth);
            viewHolder.secondText.setText(second);
            viewHolder.updateText.setText(update);
            viewHolder.addText.setText(add);

        }

        return convertView;
    }


    /**
     * Returns everything after the second hyphen, so a value still carrying a time keeps it;
     * returns an empty string for null, no hyphen, or fewer than three parts.
     */
    private  String getDay(String time){
        String day = "";
        if(time!=null&&time.contains("-")){
            String times[] = time.split("-");
            if(times.length>2){
                if(times[2]!=null)
                    day = times[2];
            }
        }
        return day;
    }

    /**
     * Returns the part before the first hyphen, or an empty string when the value is null or has
     * no hyphen.
     */
    private String getYear(String time){
        String day = "";
        if(time!=null&&time.contains("-")){
            String times[] = time.split("-");
            if(times.length>0){
                if(times[0]!=null)
                    day = times[0];
            }
        }
        return day;
    }

    /**
     * Returns the part between the first and second hyphens, or an empty string for null input or
     * fewer than two parts.
     */
    private String getMonth(String time){
        String day = "";
        if(time!=null&&time.contains("-")){
            String times[] = time.split("-");
            if(times.length>1){
                if(times[1]!=null)
                    day = times[1];
            }
        }
        return day;
    }

    /**
     * Returns the part after the first space, up to any further space; for "YYYY-MM-DD hh:mm:ss"
     * it yields "hh:mm:ss", and input without a space yields an empty string.
     */
    private String getTime(String time){
        String second = "";
        if(time!=null&&time.contains(" ")){
            String times[] = time.split(" ");
            if(times.length>1){
                if(times[1]!=null){
                    second = times[1];
                }
            }
        }

        return second;

    }


    /**
     * Child views of one row, looked up once per inflated view; the three layouts pick which row
     * section is shown.
     */
    public static class ViewHolder{
        /**日期*/
        public TextView dateText;
        /**年-月*/
        public TextView yearMonthText;
        /**时间*/
        public TextView secondText;
        public TextView updateText;
        public TextView addText;
        public TextView firstText;

        LinearLayout firstLayout;
        LinearLayout noMallLayout;
        LinearLayout lastLayout;

    }

}
