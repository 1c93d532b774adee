/*
 * Loads the full course list using the token and hands it to an IHomeCourseAllMode listener as
 * CourseAllBean objects. The post's success body goes to courseAllAnalysis, which maps each
 * element of the top-level data array. It then reports the raw string through getCourseAllOnCache
 * and the built list through getCourseAllOnSuccess. Transport errors go to getCourseAllOnError
 * while parse errors go to getCourseAllOnFailure, so a listener must handle both. No loading
 * callback is sent.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.CourseAllBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.m_interface.IHomeCourseAllMode;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GetCourseAllMode {
    public static void getCourseAll(final IHomeCourseAllMode iHomeCourseAllMode, String token) {
        RequestParams params = new RequestParams(Constants.COURSE_ALL_URL);
        params.addHeader("token",token);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Parsing is split into a public method so the same mapping can be run on any
                // response string.
                courseAllAnalysis(iHomeCourseAllMode,result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                iHomeCourseAllMode.getCourseAllOnError("请求数据失败，请稍后再试！");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                // Returning false keeps xUtils from treating a cached body as the response.
                return false;
            }
        });
    }

    /**课程解析
     * @param iHomeCourseAllMode
     * @param result
     */
    public static void courseAllAnalysis(IHomeCourseAllMode iHomeCourseAllMode, String result) {

        // Unlike the other parsers here, no code field is checked. Success depends only on a
        // top-level data array whose elements are all objects.
        try {
            ArrayList<CourseAllBean> courseAllBeans = new ArrayList<>();

            JSONObject allObject = JSON.parseObject(result);

            JSONArray data = allObject.getJSONArray("data");
            for (int i = 0;i < data.size();i++){
                CourseAllBean courseAllBean = new CourseAllBean();
                courseAllBean.setId(data.getJSONObject(i).getString("id"));
                courseAllBean.setTitle(data.getJSONObject(i).getString("title"));
                courseAllBean.setSpecialtyId(data.getJSONObject(i).getString("specialtyId"));
                courseAllBean.setLevel(data.getJSONObject(i).getString("level"));
                courseAllBean.setPhase(data.getJSONObject(i).getString("phase"));
                courseAllBean.setCourseCode(data.getJSONObject(i).getString("courseCode"));
                courseAllBean.setCourseSystem(data.getJSONObject(i).getString("couseSystem"));
                courseAllBean.setCreateBy(data.getJSONObject(i).getString("createBy"));
                // getLongValue yields 0 when a date is missing.
                courseAllBean.setCreateDate(data.getJSONObject(i).getLongValue("createDate"));
                courseAllBean.setUpdateBy(data.getJSONObject(i).getString("updateBy"));
                courseAllBean.setUpdateDate(data.getJSONObject(i).getLongValue("updateDate"));
                courseAllBean.setSort(data.getJSONObject(i).getIntValue("sort"));
                // Every course starts unchecked, whatever the server sent.
                courseAllBean.setCheck(false);

                courseAllBeans.add(courseAllBean);
            }

            // The raw response is handed on before the list, and only when every element mapped
            // without an exception.
            iHomeCourseAllMode.getCourseAllOnCache(result);
            iHomeCourseAllMode.getCourseAllOnSuccess(courseAllBeans);
            
        } catch (Exception e) {
            e.printStackTrace();
            iHomeCourseAllMode.getCourseAllOnFailure("课程分类列表请求失败！");

        }


    }
}
