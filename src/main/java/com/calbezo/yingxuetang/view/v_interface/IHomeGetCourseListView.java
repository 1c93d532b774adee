/*
 * Callbacks for the home course list, where success delivers MultiItemEntity items and onCache a
 * cached string, and no loading method is declared.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public interface IHomeGetCourseListView {
    void getCourseListOnSuccess(ArrayList<MultiItemEntity> data);

    void getCourseLisOnError(String error);

    void getCourseLisOnFailure(String errorStr);

    void getCourseLisOnCache(String cache);

}
