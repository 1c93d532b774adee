/*
 * Loads the home course list and relays the model's callbacks to the view. The list can come from
 * the server through GetCourseListMode.getCourseListData, or from a cached string parsed by
 * GetCourseListMode.courseListAnalysis. Results arrive as MultiItemEntity items, the
 * BaseRecyclerViewAdapterHelper type whose entries each report an item type, so one list can mix
 * several row kinds. Both paths share one view field. The network callbacks check it for null; the
 * cache callbacks do not, so the cache path assumes destroy has not run.
 */
package com.calbezo.yingxuetang.presenter;

import android.content.Context;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.calbezo.yingxuetang.model.GetCourseListMode;
import com.calbezo.yingxuetang.model.m_interface.IHomeGetCourseListMode;
import com.calbezo.yingxuetang.view.v_interface.IHomeGetCourseListView;
import com.example.dawn.dawnsutils.NetWorkUtil;

import java.util.ArrayList;

/*******************************************
 * >>  课程类的 Presenter
 *******************************************/
public class HomeGetCourseListPresenter {
    /**
     * Assigned in the constructor and set to null by destroy. Read by every callback when the
     * model answers.
     */
    private IHomeGetCourseListView iHomeGetCourseListView;

    public HomeGetCourseListPresenter(IHomeGetCourseListView iHomeGetCourseListView) {
        this.iHomeGetCourseListView = iHomeGetCourseListView;
    }

    /**
     * Offline, the error goes to the view at once and no request starts. token is a String and
     * reaches the model unchanged with courseId and studentId.
     */
    public void getHomeCourseListData(Context context, String courseId, String studentId, String token){
        if (NetWorkUtil.getNetWorkType(context) == 0){
            // Reached when getNetWorkType returns 0. The view is called without a null check, so
            // it must still be attached.
            iHomeGetCourseListView.getCourseLisOnError("请求失败，请检查网络环境！");
        }else {
            // The arguments go to the model in the order courseId, studentId, token, which differs
            // from this method's own parameter order.
            GetCourseListMode.getCourseListData(new IHomeGetCourseListMode() {
                @Override
                public void getCourseListOnSuccess(ArrayList<MultiItemEntity> list) {
                    if (iHomeGetCourseListView != null){
                        iHomeGetCourseListView.getCourseListOnSuccess(list);
                    }
                }

                @Override
                public void getCourseLisOnFailure(String message) {
                    if (iHomeGetCourseListView != null){
                        iHomeGetCourseListView.getCourseLisOnFailure(message);
                    }
                }

                @Override
                public void getCourseLisOnError(String message) {
                    if (iHomeGetCourseListView != null){
                        iHomeGetCourseListView.getCourseLisOnError(message);
                    }
                }

                // The cache callback carries a string rather than a parsed list. It is relayed to
                // the view unchanged.
                @Override
                public void getCourseLisOnCache(String message) {
                    if (iHomeGetCourseListView != null){
                        iHomeGetCourseListView.getCourseLisOnCache(message);
                    }
                }
            },courseId,studentId,token);
        }
    }

    /**
     * - 获取本地缓存数据
     */
    public void getHomeCourseListCacheData(String result){
        // There is no network check here, because this reads the locally cached course list in
        // result instead of requesting it.
        GetCourseListMode.courseListAnalysis(new IHomeGetCourseListMode() {
            @Override
            public void getCourseListOnSuccess(ArrayList<MultiItemEntity> list) {
                // No null check on this path, unlike the network callbacks above.
                iHomeGetCourseListView.getCourseListOnSuccess(list);
            }

            @Override
            public void getCourseLisOnFailure(String message) {
                iHomeGetCourseListView.getCourseLisOnFailure(message);
            }

            @Override
            public void getCourseLisOnError(String message) {
                iHomeGetCourseListView.getCourseLisOnError(message);
            }

            @Override
            public void getCourseLisOnCache(String message) {
                iHomeGetCourseListView.getCourseLisOnCache(message);
            }
        },result);
    }

    /**
     * Late network replies are ignored once this runs. The cache path would still dereference the
     * field.
     */
    public void destroy(){
        this.iHomeGetCourseListView = null;
    }

}
