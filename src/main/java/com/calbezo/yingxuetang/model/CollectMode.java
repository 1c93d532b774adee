/*
 * Adds or removes a collected item, depending on whether collectStatus is "add", and reports the
 * result to an ICollectMode listener. Both directions post the same student, targetId, courseId
 * and type fields with the token header. They differ only in endpoint and texts and are parsed by
 * dataAnalysis, which reads only the reply's code. Failures in both directions go through
 * addCollectOnFailure with a message naming the direction.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.m_interface.ICollectMode;
import com.orhanobut.logger.Logger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description:收藏列表请求返回层
 */
public class CollectMode {

    public static void addAndDelCollect(final ICollectMode iCollectMode, String student, String targetId, String courseId, final String collectStatus, String token, String type) {

        RequestParams collectParams;
        // Only the exact string "add" adds. Any other value, including an empty string, removes,
        // and a null collectStatus throws before any request is sent.
        if (collectStatus.equals("add")) {
            collectParams = new RequestParams(Constants.ADD_COLLECT_URL);
            iCollectMode.addAndCollectOnLoading("收藏中");
        } else {
            collectParams = new RequestParams(Constants.DEL_COLLECT_URL);
            iCollectMode.addAndCollectOnLoading("取消中");
        }

        collectParams.addBodyParameter("student", student);
        collectParams.addBodyParameter("targetId", targetId);
        collectParams.addBodyParameter("courseId", courseId);
        collectParams.addBodyParameter("type", type);
        collectParams.addHeader("token", token);
        collectParams.setAsJsonContent(true);

        x.http().post(collectParams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // collectStatus is captured final so that the callback can choose texts for the
                // direction that was requested.
                dataAnalysis(iCollectMode, collectStatus, result);
                Logger.d("result==" + result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // Network failures use the failure callback rather than a separate error callback,
                // with a text naming the direction.
                if (collectStatus.equals("add")) {
                    Logger.e(ex, "添加收藏服务器请求失败，请稍后再试！");
                    iCollectMode.addCollectOnFailure("添加收藏服务器请求失败，请稍后再试！");
                } else {
                    Logger.e(ex, "取消收藏服务器请求失败，请稍后再试！");
                    iCollectMode.addCollectOnFailure("取消收藏服务器请求失败，请稍后再试！");
                }
            }

            @Override
            public boolean onCache(String result) {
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
     * 解析数据
     *
     */
    private static void dataAnalysis(ICollectMode iCollectMode, String collectStatus, String result) {

        // The server's message is ignored; the listener gets fixed texts chosen only by direction
        // and outcome.
        try {
            JSONObject jsonObject = JSON.parseObject(result);

            String codeStatus = jsonObject.getString("code");

            if (codeStatus.equals("200")) {//服务器返回数据成功
                if (collectStatus.equals("add")) {
                    iCollectMode.addCollectOnSuccess("收藏成功！");
                } else {
                    iCollectMode.delCollectOnSuccess("取消收藏成功！");
                }
            } else {
                // A code other than "200" lands here, while a missing code throws at equals and
                // ends in the catch with the parsing-error text.
                if (collectStatus.equals("add")) {
                    iCollectMode.addCollectOnFailure("收藏失败，请稍后重试~");
                } else {
                    iCollectMode.addCollectOnFailure("取消收藏失败，请稍后重试~");
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            if (collectStatus.equals("add")) {
                iCollectMode.addCollectOnFailure("数据解析错误，收藏失败！");
            } else {
                iCollectMode.addCollectOnFailure("数据解析错误，取消收藏失败！");
            }
        }
    }
}
