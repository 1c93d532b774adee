/*
 * Callbacks for the boutique course request: success delivers a mixed list of MultiItemEntity
 * items, and the loading, error and failure callbacks, plus a separate cache callback, each take a
 * message string.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public interface IBoutiqueCourseMode {
    void getBoutiqueCourseOnLoading(String msg);

    void getBoutiqueCourseOnSuccess(ArrayList<MultiItemEntity> multiItemEntities);

    void getBoutiqueCourseOnError(String msg);

    void getBoutiqueCourseOnFailure(String msg);

    void getBoutiqueCourseOnCache (String msg);
}
