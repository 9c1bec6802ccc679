/*
 * Back-button handler that hands off to MoreVersionCourse.finishWithRedirect and uses nothing from
 * the clicked view.
 */
package com.elsavel.cm.busihall.ui.more;

import android.view.View;

class CourseBackListener implements View.OnClickListener {

    MoreVersionCourse course;

    CourseBackListener(MoreVersionCourse course) {
        this.course = course;
    }

    @Override
    public void onClick(View view) {
        course.finishWithRedirect();
    }
}
