/*
 * Asks the server whether a user has already collected a daily practice question and passes the
 * returned status boolean to an IDailyTrainingCollectionMode listener. The ids go both into the
 * formatted URL and into the JSON body. No token header is sent and no loading callback is made.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.m_interface.IDailyTrainingCollectionMode;
import com.calbezo.yingxuetang.utils.StringUtils;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Description:每日一练收藏请求返回Model层
 */
public class DailyTrainingCollectionMode {

    public static void isCollection(final IDailyTrainingCollectionMode iDailyTrainingCollectionMode, String questionId, String userId) {
        // HasCollection_URL is filled with userId first and questionId second, so their order must
        // match its placeholders.
        RequestParams params = new RequestParams(String.format(Constants.HasCollection_URL, userId, questionId));
        params.addBodyParameter("userId", userId);
        params.addBodyParameter("questionId", questionId);
        params.setAsJsonContent(true);
        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // When StringUtils.isEmpty reports the body empty, no callback is made at all.
                if (!StringUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = JSON.parseObject(result);
                        // getBoolean returns a Boolean, so a missing status unboxes to a
                        // NullPointerException, which this JSONException catch does not handle.
                        boolean status = jsonObject.getBoolean("status");
                        iDailyTrainingCollectionMode.isCollectionOnSuccess(status);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        iDailyTrainingCollectionMode.isCollectionOnFailure("请求失败！");
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport failures go to collectionOnError with a network hint, separate from
                // isCollectionOnFailure for unreadable replies.
                iDailyTrainingCollectionMode.collectionOnError("请检查网络连接~");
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
}
