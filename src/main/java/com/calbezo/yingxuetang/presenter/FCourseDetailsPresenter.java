/*
 * Loads the video list of one open course and relays the result to a view. getFCDData checks
 * connectivity first. When the network type is 0, it reports the no-network text through the
 * view's error callback and makes no model call. Online, it hands FCourseDetailsMode an anonymous
 * listener that forwards each callback to the view method of the same name. destroy() clears the
 * view reference, after which the null-guarded callbacks do nothing.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.FCourseDetailsMode;
import com.calbezo.yingxuetang.model.bean.VideoBean;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IFCourseDetailsMode;
import com.calbezo.yingxuetang.view.v_interface.IFCourseDetailsView;
import com.example.dawn.dawnsutils.NetWorkUtil;

import java.util.ArrayList;

/**
 * Description：公开课详情
 */

public class FCourseDetailsPresenter {
    /**
     * Set by the constructor and set to null by destroy(). Each forwarding callback reads this
     * field at the moment it fires, not when the request starts.
     */
    private IFCourseDetailsView ifCourseDetailsView;

    public FCourseDetailsPresenter(IFCourseDetailsView ifCourseDetailsView) {
        this.ifCourseDetailsView = ifCourseDetailsView;
    }

    /**
     * The model receives knowId, courseId and token in the same order they are declared here,
     * after the listener.
     */
    public void getFCDData(Context context, String knowId, String courseId, String token) {
        if (NetWorkUtil.getNetWorkType(context) == 0) {
            ifCourseDetailsView.getFCDOnError(HTTPRequestPromptText.NO_NETWORK);
        } else {
            FCourseDetailsMode.getFCDData(new IFCourseDetailsMode() {
                @Override
                public void getFCDOnLoading(String message) {
                    ifCourseDetailsView.getFCDOnLoading(message);
                }

                @Override
                public void getFCDOnSuccess(ArrayList<VideoBean> beans) {
                    if (ifCourseDetailsView != null) ifCourseDetailsView.getFCDOnSuccess(beans);
                }

                @Override
                public void getFCDOnFailure(String message) {
                    if (ifCourseDetailsView != null) ifCourseDetailsView.getFCDOnFailure(message);
                }

                @Override
                public void getFCDOnError(String message) {
                    if (ifCourseDetailsView != null) ifCourseDetailsView.getFCDOnError(message);
                }
            }, knowId, courseId, token);
        }
    }

    public void destroy() {
        ifCourseDetailsView = null;
    }
}
