/*
 * Callbacks for course details, where success delivers a list of VideoBean and the other three
 * take a string.
 */
package com.calbezo.yingxuetang.view.v_interface;

import com.calbezo.yingxuetang.model.bean.VideoBean;

import java.util.ArrayList;

public interface IFCourseDetailsView {
    void getFCDOnLoading(String msg);

    void getFCDOnSuccess(ArrayList<VideoBean> data);

    void getFCDOnError(String error);

    void getFCDOnFailure(String errorStr);

}
