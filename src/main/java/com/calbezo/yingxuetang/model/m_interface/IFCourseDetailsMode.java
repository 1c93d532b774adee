/*
 * Callbacks for the F course details request: success delivers an ArrayList of VideoBean, while
 * loading, error and failure each take a message.
 */
package com.calbezo.yingxuetang.model.m_interface;

import com.calbezo.yingxuetang.model.bean.VideoBean;

import java.util.ArrayList;

public interface IFCourseDetailsMode {
    void getFCDOnLoading(String msg);

    void getFCDOnSuccess(ArrayList<VideoBean> videoBeans);

    void getFCDOnError(String msg);

    void getFCDOnFailure(String msg);
}
