/*
 * Course list callbacks with no loading step: success delivers an ArrayList of MultiItemEntity,
 * while error, failure and cache each take a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public interface IHomeGetCourseListMode {
    void getCourseListOnSuccess(ArrayList<MultiItemEntity> list);

    void getCourseLisOnError(String msg);

    void getCourseLisOnFailure(String msg);

    void getCourseLisOnCache(String msg);
}
