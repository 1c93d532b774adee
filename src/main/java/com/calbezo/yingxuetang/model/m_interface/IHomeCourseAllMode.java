/*
 * Callbacks for the all-courses request with no loading callback: success delivers an ArrayList of
 * CourseAllBean, and error, failure and cache each take a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.calbezo.yingxuetang.model.bean.CourseAllBean;

import java.util.ArrayList;

public interface IHomeCourseAllMode {
    void getCourseAllOnSuccess(ArrayList<CourseAllBean> list);

    void getCourseAllOnError(String msg);

    void getCourseAllOnFailure(String msg);

    void getCourseAllOnCache(String msg);
}
