/*
 * Loads the user's course list, either from the network or from a cached response string, and
 * hands it to a view. getCourseAllData checks connectivity and reports a fixed prompt through the
 * error callback when offline. Otherwise it asks GetCourseAllMode to fetch the list with the
 * token. getCourseAllDataForCache skips the network and passes a stored result string to
 * courseAllAnalysis instead. Both paths deliver through the same four view callbacks, one of which
 * passes a raw cache string, and destroy() clears the shared view reference.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.calbezo.yingxuetang.model.GetCourseAllMode;
import com.calbezo.yingxuetang.model.bean.CourseAllBean;
import com.calbezo.yingxuetang.model.m_interface.IHomeCourseAllMode;
import com.calbezo.yingxuetang.view.v_interface.IHomeCourseAllView;
import com.example.dawn.dawnsutils.NetWorkUtil;

import java.util.ArrayList;

/**
 * Description：我的课程
 */

public class GetCourseAllPresenter {
    /**
     * Used by both the network path and the cache path; destroy() sets it to null.
     */
    private IHomeCourseAllView iHomeCourseAllView;

    public GetCourseAllPresenter(IHomeCourseAllView iHomeCourseAllView) {
        this.iHomeCourseAllView = iHomeCourseAllView;
    }

    /**
     * When offline, no request is made and getCourseAllOnError gets a fixed prompt. Unlike the
     * other flows, this one has no loading callback and takes only the token.
     */
    public void getCourseAllData(Context context, String token) {
        if (NetWorkUtil.getNetWorkType(context) == 0) {
            iHomeCourseAllView.getCourseAllOnError("请求失败，请检查网络环境！");
        } else {
            // Each of these four callbacks forwards to the view method of the same name and is
            // skipped when destroy() has already run.
            GetCourseAllMode.getCourseAll(new IHomeCourseAllMode() {
                @Override
                public void getCourseAllOnSuccess(ArrayList<CourseAllBean> courseAllBeanArray) {
                    if (iHomeCourseAllView != null){
                        iHomeCourseAllView.getCourseAllOnSuccess(courseAllBeanArray);
                    }
                }

                @Override
                public void getCourseAllOnFailure(String message) {
                    if (iHomeCourseAllView != null){
                        iHomeCourseAllView.getCourseAllOnFailure(message);
                    }
                }

                @Override
                public void getCourseAllOnError(String error) {
                    if (iHomeCourseAllView != null){
                        iHomeCourseAllView.getCourseAllOnError(error);
                    }
                }

                @Override
                public void getCourseAllOnCache(String cacheData) {
                    // cacheData is passed to the view as a String, not as CourseAllBean objects.
                    if (iHomeCourseAllView != null){
                        iHomeCourseAllView.getCourseAllOnCache(cacheData);
                    }
                }
            }, token);
        }
    }

    /**
     * Hands result to courseAllAnalysis without a network check. These callbacks do not check for
     * null, so call this only while the view is attached.
     */
    public void getCourseAllDataForCache(String result) {
        // result goes to the parser unchanged. Any success, failure or error comes back through
        // the same view methods that the network path uses.
        GetCourseAllMode.courseAllAnalysis(new IHomeCourseAllMode() {
            @Override
            public void getCourseAllOnSuccess(ArrayList<CourseAllBean> courseAllBeanArray) {
                iHomeCourseAllView.getCourseAllOnSuccess(courseAllBeanArray);
            }

            @Override
            public void getCourseAllOnFailure(String message) {
                iHomeCourseAllView.getCourseAllOnFailure(message);
            }

            @Override
            public void getCourseAllOnError(String error) {
                iHomeCourseAllView.getCourseAllOnError(error);
            }

            @Override
            public void getCourseAllOnCache(String cacheData) {
                iHomeCourseAllView.getCourseAllOnCache(cacheData);
            }
        },result);
    }

    public void destroy() {
        iHomeCourseAllView = null;
    }
}
