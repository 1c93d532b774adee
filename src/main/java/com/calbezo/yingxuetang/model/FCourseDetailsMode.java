/*
 * Fetches the videos under one knowledge point of a course and hands them to an
 * IFCourseDetailsMode listener. getFCDData signals loading, then posts knowId and courseId as JSON
 * with the token in a header. It passes the raw reply to getDataAnalysis, which turns each entry
 * of data.list into a VideoBean. Apart from cancellation, every outcome other than a non-empty
 * list ends in getFCDOnFailure: a server error code, an absent or empty list, malformed JSON or a
 * transport error.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.VideoBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IFCourseDetailsMode;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FCourseDetailsMode {

    public static void getFCDData(final IFCourseDetailsMode ifCourseDetailsMode, String knowId, String courseId, String token) {
        ifCourseDetailsMode.getFCDOnLoading("获取数据中");
        RequestParams requestParams = new RequestParams(Constants.FAVORITES_COURSE_DETAILS_URL);
        requestParams.addBodyParameter("knowId", knowId);
        requestParams.addBodyParameter("courseId", courseId);
        requestParams.addHeader("token", token);
        requestParams.setAsJsonContent(true);
        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false keeps any cached reply unused, so only the network response
                // reaches onSuccess.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                getDataAnalysis(ifCourseDetailsMode, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport errors use the same getFCDOnFailure callback as server rejections,
                // with the fixed SERVER_REQUEST_FAILED text, and are logged after the listener is
                // told.
                ifCourseDetailsMode.getFCDOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
                Logger.e(ex, "收藏夹课程详情");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Expects {code, message, data:{list:[...]}}. Only code "200" with a non-empty list counts as
     * success, and the listener gets the whole list in one call. A missing code throws on equals
     * and is reported as DATA_PARSING_FAILED.
     */
    private static void getDataAnalysis(IFCourseDetailsMode ifCourseDetailsMode, String result) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            if (code.equals("200")) {
                JSONObject dataObject = jsonObject.getJSONObject("data");
                if (dataObject != null) {
                    JSONArray listArray = dataObject.getJSONArray("list");
                    // An absent data.list and an empty one are treated alike, both as NO_DATA.
                    if (listArray != null && listArray.size() > 0) {
                        ArrayList<VideoBean> videoBeanList = new ArrayList<>();
                        for (int i = 0; i < listArray.size(); i++) {
                            JSONObject listJSONObject = listArray.getJSONObject(i);
                            VideoBean videoBean = new VideoBean();
                            // getIntValue and getBooleanValue give 0 and false for missing keys,
                            // and getString gives null, so absent fields never throw here. For
                            // example, an entry without price gets price 0 and one without isBuy
                            // is not bought.
                            videoBean.setCategoryId(listJSONObject.getIntValue("categoryId"));
                            videoBean.setCourseId(listJSONObject.getString("courseId"));
                            videoBean.setCreator(listJSONObject.getString("creator"));
                            videoBean.setFavoriteNum(listJSONObject.getString("favoriteNum"));
                            videoBean.setFileSize(listJSONObject.getString("fileSize"));
                            videoBean.setFileTime(listJSONObject.getString("fileTime"));
                            videoBean.setId(listJSONObject.getIntValue("id"));
                            videoBean.setImage(listJSONObject.getString("image"));
                            videoBean.setBuy(listJSONObject.getBooleanValue("isBuy"));
                            videoBean.setKnowId(listJSONObject.getString("knowId"));
                            videoBean.setKnowName(listJSONObject.getString("knowName"));
                            videoBean.setKnowledgeId(listJSONObject.getString("knowledgeId"));
                            videoBean.setName(listJSONObject.getString("name"));
                            videoBean.setNotbookContent(listJSONObject.getString("notbookContent"));
                            videoBean.setPlaynum(listJSONObject.getIntValue("playnum"));
                            videoBean.setPresenter(listJSONObject.getString("presenter"));
                            videoBean.setPrice(listJSONObject.getIntValue("price"));
                            videoBean.setRsourceId(listJSONObject.getString("rsourceId"));
                            videoBean.setSort(listJSONObject.getIntValue("sort"));
                            videoBeanList.add(videoBean);
                        }
                        ifCourseDetailsMode.getFCDOnSuccess(videoBeanList);
                    } else {
                        ifCourseDetailsMode.getFCDOnFailure(HTTPRequestPromptText.NO_DATA);
                    }
                } else {
                    ifCourseDetailsMode.getFCDOnFailure(HTTPRequestPromptText.NO_DATA);
                }

            } else {
                // A non-200 code passes the server's message through unchanged; that message is
                // null if the reply has none.
                ifCourseDetailsMode.getFCDOnFailure(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e(e, "收藏夹课程详情");
            ifCourseDetailsMode.getFCDOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
        }
    }
}
