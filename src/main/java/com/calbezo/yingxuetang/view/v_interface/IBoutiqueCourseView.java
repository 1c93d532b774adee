/*
 * Callbacks for the boutique course list, where success delivers MultiItemEntity items and an
 * extra onCache method delivers a cached string beside loading, error and failure.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;

public interface IBoutiqueCourseView {
    void getBoutiqueCourseOnLoading(String msg);

    void getBoutiqueCourseOnSuccess(ArrayList<MultiItemEntity> data);

    void getBoutiqueCourseOnError(String error);

    void getBoutiqueCourseOnFailure(String errorStr);

    void getBoutiqueCourseOnCache(String cache);

}
