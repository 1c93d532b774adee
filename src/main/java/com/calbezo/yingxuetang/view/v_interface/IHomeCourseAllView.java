/*
 * Callbacks for the full home course list, where success delivers CourseAllBean items and onCache
 * a cached string, with no loading method.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.CourseAllBean;

import java.util.ArrayList;

public interface IHomeCourseAllView {
    void getCourseAllOnSuccess(ArrayList<CourseAllBean> data);

    void getCourseAllOnError(String error);

    void getCourseAllOnFailure(String errorStr);

    void getCourseAllOnCache(String cache);

}
