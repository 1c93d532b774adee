/*
 * Fetches one page of a course's video list with a JSON POST and turns the reply into VideoBean
 * objects for an IBCVideoMode listener. getBCVideoData reports loading at once and picks the
 * endpoint from type. The xUtils callback then hands the raw body to dataAnalysis, while a network
 * failure goes to iBCVideoDataOnError instead. The listener sees loading first, then error,
 * success or failure; a cancelled request reports nothing.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.VideoBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IBCVideoMode;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description:视频数据model层
 */
public class BCVideoMode {

    /**
     * Paging values are passed as strings exactly as given. type 1 selects the notes course list
     * endpoint and every other value selects the boutique video list, with the same body fields
     * either way.
     */
    public static void getBCVideoData(final IBCVideoMode ibcVideoMode, String courseId, String knowId, String currPage, String pageSize, String token, int type) {
        ibcVideoMode.iBCVideoDataOnLoading("数据加载中···");
        RequestParams videoParams;
        if (type==1){
            videoParams = new RequestParams(Constants.MY_NOTES_COURSE_LIST_URL);
            videoParams.addBodyParameter("currPage", currPage);
        }else{
            videoParams = new RequestParams(Constants.BOUTIQUE_COURSE_VIDEO_LIST_URL);
            videoParams.addBodyParameter("currPage", currPage);
        }
        videoParams.addBodyParameter("pageSize", pageSize);
        videoParams.addBodyParameter("courseId", courseId);
        videoParams.addBodyParameter("knowId", knowId);
        videoParams.addHeader("token", token);
        // Sends the body parameters as one JSON object rather than as form fields; the token
        // travels as a header, not in the body.
        videoParams.setAsJsonContent(true);
        x.http().post(videoParams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // type is carried into parsing because a type 1 reply is read without createTime
                // and filePath.
                dataAnalysis(ibcVideoMode, result,type);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.e(ex, "获取视频列表");
                // Transport failures go to the OnError callback, while bad or empty replies go to
                // OnFailure, so the listener can tell the two apart.
                ibcVideoMode.iBCVideoDataOnError(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
            }

            @Override
            public boolean onCache(String result) {
                // Returning false keeps any cached body from being taken as the result, so only
                // the network reply reaches onSuccess.
                return false;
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
     * Expects {code, message, data:{list:[...]}}. Code "200" with a non-empty list builds one
     * VideoBean per element in server order, so three elements give three beans.
     */
    private static void dataAnalysis(IBCVideoMode ibcVideoMode, String result, int type) {
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            // A missing code makes this equals call throw, which lands in the catch as
            // DATA_PARSING_FAILED. Any code other than "200" passes the server's message on as the
            // failure text.
            if (code.equals("200")) {
                JSONObject data = jsonObject.getJSONObject("data");
                JSONArray list = data.getJSONArray("list");
                if (list.size() != 0) {
                    ArrayList<VideoBean> videoBeans = new ArrayList<>();
                    for (int i = 0; i < list.size(); i++) {
                        JSONObject jsonObject2 = list.getJSONObject(i);
                        VideoBean videoBean = new VideoBean();
                        // getIntValue and getLongValue give 0 for a missing key and getString
                        // gives null, so absent fields do not stop parsing.
                        videoBean.setCategoryId(jsonObject2.getIntValue("categoryId"));
                        videoBean.setCourseId(jsonObject2.getString("courseId"));
                        // For type 1 the beans keep their default createTime and filePath.
                        if (type!=1){
                            videoBean.setCreateTime(jsonObject2.getLongValue("createTime"));
                            videoBean.setFilePath(jsonObject2.getString("filePath"));
                        }
                        videoBean.setCreator(jsonObject2.getString("creator"));
                        videoBean.setFileSize(jsonObject2.getString("fileSize"));
                        videoBean.setFileTime(jsonObject2.getString("fileTime"));
                        videoBean.setId(jsonObject2.getIntValue("id"));
                        videoBean.setImage(jsonObject2.getString("image"));
                        videoBean.setKnowledgeId(jsonObject2.getString("knowledgeId"));
                        videoBean.setName(jsonObject2.getString("name"));
                        videoBean.setPlaynum(jsonObject2.getIntValue("playnum"));
                        videoBean.setPresenter(jsonObject2.getString("presenter"));
                        videoBean.setPrice(jsonObject2.getIntValue("price"));
                        videoBean.setSort(jsonObject2.getIntValue("sort"));
                        videoBeans.add(videoBean);
                    }
                    ibcVideoMode.iBCVideoDataOnSuccess(videoBeans);
                } else {
                    // An empty list is reported as a failure with NO_DATA, not as a success with
                    // an empty list.
                    ibcVideoMode.iBCVideoDataOnFailure(HTTPRequestPromptText.NO_DATA);
                }
            } else {
                ibcVideoMode.iBCVideoDataOnFailure(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.e("精品课程下视频列表解析失败e==" + e);
            ibcVideoMode.iBCVideoDataOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
        }
    }
}
