/*
 * Fetches one video's details by id and turns the JSON reply into a VideoBean with its nested
 * resource list, reporting each outcome through the IVLDetailsMode callbacks. getVideoDetails
 * signals loading first, posts the id as a JSON body with the token header through xUtils, and
 * hands the raw reply text to dataAnalysis. dataAnalysis calls the success callback only when the
 * code field is "200". Otherwise it passes on the server message, and any exception becomes the
 * parsing-failed prompt. Network errors go to the separate error callback, while cancellation and
 * completion are ignored.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.VideoBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IVLDetailsMode;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class VLDetailsMode {
    /**
     * 请求视频详情的数据
     */
    public static void getVideoDetails(final IVLDetailsMode ivlDetailsMode, String Token, String id) {
        // The loading callback fires before the request is sent, so the view enters its loading
        // state even when the request later fails.
        ivlDetailsMode.iVLDetailsLoading("数据加载中~");
        RequestParams params = new RequestParams(Constants.VIDEO_DETAILS_URL);
        params.addBodyParameter("id", id);
        params.addHeader("token", Token);
        // With JSON content on, xUtils sends the body parameters as one JSON object, e.g. {"id":
        // "..."}, rather than as form fields.
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false means a cached reply is not used as the result, so the callbacks
                // below always work from the network response.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Logger.d("VideoDetailsResult==" + result);
                // Parsing runs inside the success callback, so every IVLDetailsMode result
                // callback for a reply fires from here.
                dataAnalysis(ivlDetailsMode, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The exception is dropped, and the view only gets a fixed prompt through the
                // error callback, not the failure callback used for bad replies.
                ivlDetailsMode.iVLDetailsOnError(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //视频详情数据解析
    private static void dataAnalysis(IVLDetailsMode ivlDetailsMode, String result) {
        // Any exception in parsing, such as an absent code field making code.equals throw, or a
        // missing data object, ends in the catch below as a parsing failure.
        try {
            JSONObject jsonObject = JSON.parseObject(result);
            String code = jsonObject.getString("code");
            String message = jsonObject.getString("message");
            // getString turns a numeric 200 into "200" as well, so the match works whether the
            // server sends the code as a number or as text.
            if (code.equals("200")) {
                JSONObject data = jsonObject.getJSONObject("data");
                // The getIntValue, getLongValue and getBooleanValue calls yield 0 or false for a
                // missing key, while getString yields null. A missing number therefore becomes 0
                // and missing text becomes null.
                int id = data.getIntValue("id");
                VideoBean videoBean = new VideoBean();
                videoBean.setId(id);
                videoBean.setCategoryId(data.getIntValue("categoryId"));
                videoBean.setCourseId(data.getString("courseId"));
                videoBean.setCreateTime(data.getLongValue("createTime"));
                videoBean.setCreator(data.getString("creator"));
                videoBean.setFavoriteNum(data.getString("favoriteNum"));
                videoBean.setFilePath(data.getString("filePath"));
                videoBean.setFileSize(data.getString("fileSize"));
                videoBean.setFileTime(data.getString("fileTime"));
                videoBean.setImage(data.getString("image"));
                videoBean.setKnowId(data.getString("knowId"));
                videoBean.setKnowName(data.getString("knowName"));
                videoBean.setKnowledgeId(data.getString("knowledgeId"));
                videoBean.setName(data.getString("name"));
                videoBean.setBuy(data.getBooleanValue("isBuy"));
                videoBean.setNotbookContent(data.getString("notbookContent"));
                videoBean.setPlaynum(data.getIntValue("playnum"));
                videoBean.setPresenter(data.getString("presenter"));
                videoBean.setPrice(data.getIntValue("price"));
                videoBean.setReserved1(data.getString("reserved1"));
                videoBean.setRsourceId(data.getString("rsourceId"));
                videoBean.setSort(data.getIntValue("sort"));

                // The reply must carry resourcelist: if it is absent, the size() call below throws
                // and the whole reply is reported as a parsing failure.
                JSONArray resourcelist = data.getJSONArray("resourcelist");
                ArrayList<VideoBean.ResourceListBean> resourceListBeans = new ArrayList<>();
                // An empty array skips the loop and leaves an empty, non-null list on the bean.
                if (resourcelist.size() != 0) {
                    for (int i = 0; i < resourcelist.size(); i++) {
                        JSONObject resourcelistJO = resourcelist.getJSONObject(i);
                        // Each resource entry is mapped field by field with the same keys as the
                        // parent video, so a field added to one mapping must be added to the other
                        // by hand.
                        VideoBean.ResourceListBean resourceListBean = new VideoBean.ResourceListBean();
                        resourceListBean.setId(resourcelistJO.getIntValue("id"));
                        resourceListBean.setCategoryId(resourcelistJO.getIntValue("categoryId"));
                        resourceListBean.setCourseId(resourcelistJO.getString("courseId"));
                        resourceListBean.setCreateTime(resourcelistJO.getLongValue("createTime"));
                        resourceListBean.setCreator(resourcelistJO.getString("creator"));
                        resourceListBean.setFavoriteNum(resourcelistJO.getString("favoriteNum"));
                        resourceListBean.setFilePath(resourcelistJO.getString("filePath"));
                        resourceListBean.setFileSize(resourcelistJO.getString("fileSize"));
                        resourceListBean.setFileTime(resourcelistJO.getString("fileTime"));
                        resourceListBean.setImage(resourcelistJO.getString("image"));
                        resourceListBean.setBuy(resourcelistJO.getBooleanValue("isBuy"));
                        resourceListBean.setKnowId(resourcelistJO.getString("knowId"));
                        resourceListBean.setKnowName(resourcelistJO.getString("knowName"));
                        resourceListBean.setKnowledgeId(resourcelistJO.getString("knowledgeId"));
                        resourceListBean.setName(resourcelistJO.getString("name"));
                        resourceListBean.setNotbookContent(resourcelistJO.getString("notbookContent"));
                        resourceListBean.setPlaynum(resourcelistJO.getIntValue("playnum"));
                        resourceListBean.setPresenter(resourcelistJO.getString("presenter"));
                        resourceListBean.setPrice(resourcelistJO.getIntValue("price"));
                        resourceListBean.setReserved1(resourcelistJO.getString("reserved1"));
                        resourceListBean.setRsourceId(resourcelistJO.getString("rsourceId"));
                        resourceListBean.setSort(resourcelistJO.getIntValue("sort"));
                        resourceListBeans.add(resourceListBean);
                    }
                }
                videoBean.setResourcelist(resourceListBeans);
                // The success callback runs inside the try, so an exception thrown by the listener
                // is also caught and reported as a parsing failure.
                ivlDetailsMode.iVLDetailsOnSuccess(videoBean);
            }else {
                // message is null when the reply has no message field.
                ivlDetailsMode.iVLDetailsOnFailure(message);
            }
        } catch (Exception e) {
            // The stack trace and the log line both record the exception before the user-facing
            // prompt is sent.
            e.printStackTrace();
            Logger.e("视频详情数据解析失败e==" + e);
            ivlDetailsMode.iVLDetailsOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
        }
    }
}
