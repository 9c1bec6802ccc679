/*
 * Shows the app version and a list of milestone entries read from the more_version_course_array
 * string array. onInitPage splits each entry on @ into a CourseItem. onRefresh then binds the list
 * to VersionCourseAdapter, or shows a toast when no entry parsed.
 */
package com.elsavel.cm.busihall.ui.more;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elsavel.cm.busihall.ui.BaseActivity;
import com.elsavel.cm.busihall.ui.custom.MessageUtil;
import com.elsavel.cm.busihall.ui.custom.TitleBar;
import com.elsavel.cm.busihall.util.CommonUtils;
import com.sh.cm.busihall.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @describe [版本里程碑]
 */
public class MoreVersionCourse extends BaseActivity {
	public static final String className = MoreVersionCourse.class.getName();

	private ListView listView;
	private LinearLayout rootLayout;
	private TitleBar titleBar;
	List<CourseItem> courseItems;

	/**
	 * Created when the activity is constructed, before courseItems exists; it is attached to the
	 * list only in onRefresh, after parsing.
	 */
	private BaseAdapter courseAdapter = new VersionCourseAdapter(
			MoreVersionCourse.this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.more_version_course);
		this.bindViews();
		this.onInitPage();
		this.onRefresh();
	}

	/**
	 * An empty or null array leaves courseItems unset, and onRefresh reads its size.
	 */
	private void onInitPage() {
		String[] array = this.getResources().getStringArray(
				R.array.more_version_course_array);
		if (array != null && array.length != 0) {
			courseItems = new ArrayList<CourseItem>();
			for (String str : array) {
				// 每项格式为 "a@b@c"
				String[] temp = str.split("@");
				// Entries without exactly three parts are skipped. For example, "v1@note@page"
				// gives title v1, subtitle note and url page, while "v1@note" is dropped.
				if (temp.length == 3) {
					CourseItem item = new CourseItem();
					item.title = temp[0];
					item.subtitle = temp[1];
					item.url = temp[2];
					courseItems.add(item);
				}
			}
		}
	}

	/**
	 * The root layout is made visible only when at least one item was parsed.
	 */
	private void onRefresh() {
		if (courseItems.size() == 0)
			MessageUtil.showToast(this,
					getString(R.string.exception_data_is_null), 2);
		else {
			listView.setAdapter(courseAdapter);
			rootLayout.setVisibility(View.VISIBLE);
		}
	}

	private void bindViews() {
		listView = (ListView) findViewById(R.id.more_version_course_listview);
		rootLayout = (LinearLayout) findViewById(R.id.more_version_course_root);
		((TextView) findViewById(R.id.more_version_course_versionno))
				.setText("示例通信掌上营业厅V" + CommonUtils.getAppVersion((Context) this));

		titleBar = (TitleBar) findViewById(R.id.rl_title);
		titleBar.setTitle("版本里程碑");
		titleBar.setArrowBackButtonListener(new CourseBackListener(this));
	}

	/**
	 * @describe [一个item项]
	 */
	class CourseItem {
		String title;
		String subtitle;
		String url;

		private CourseItem() {}
	}

	/**
	 * @describe [列表项视图缓存]
	 */
	class CourseViewHolder {
		TextView titleText;
		TextView subtitleText;
		Button button;
	}
}
