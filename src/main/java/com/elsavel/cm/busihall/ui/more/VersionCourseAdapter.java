/*
 * List adapter that renders MoreVersionCourse.courseItems, reading the list from the activity on
 * every call so the count and rows follow whatever it currently holds. A row creates its
 * CourseViewHolder only when it is first inflated, stores it in the view tag, and reuses it after
 * that. Backgrounds alternate by position. Each row shows item.title on the button, item.subtitle
 * in titleText and item.url in subtitleText.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.sh.cm.busihall.R;

class VersionCourseAdapter extends BaseAdapter {

    MoreVersionCourse course;

    VersionCourseAdapter(MoreVersionCourse course) {
        super();
        this.course = course;
    }

    @Override
    public int getCount() {
        return course.courseItems.size();
    }

    @Override
    public Object getItem(int i) {
        return course.courseItems.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids do not stay with items when the list changes.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MoreVersionCourse.CourseItem item = (MoreVersionCourse.CourseItem) course.courseItems.get(i);
        if (view == null) {
            view = LayoutInflater.from(course).inflate(R.layout.more_version_course_list_item, null);
            // CourseViewHolder is an inner class, so it has to be created through the course
            // instance.
            MoreVersionCourse.CourseViewHolder holder = course.new CourseViewHolder();
            holder.button = (Button) view.findViewById(R.id.more_version_course_list_item_timebtn);
            holder.subtitleText = (TextView) view.findViewById(R.id.more_version_course_list_item_version_desc);
            holder.titleText = (TextView) view.findViewById(R.id.more_version_course_list_item_version_time);
            view.setTag(holder);
        }

        MoreVersionCourse.CourseViewHolder holder = (MoreVersionCourse.CourseViewHolder) view.getTag();
        // Even positions get icon_1 and odd positions get icon_2; for example, rows 0, 1 and 2
        // show 1, 2 and 1.
        if (i % 2 == 0) {
            holder.button.setBackgroundResource(R.drawable.more_version_course_list_icon_1);
        } else {
            holder.button.setBackgroundResource(R.drawable.more_version_course_list_icon_2);
        }

        holder.button.setText(item.title);
        holder.titleText.setText(item.subtitle);
        holder.subtitleText.setText(item.url);
        return view;
    }
}
