/*
 * Submits a finished exam paper to the server and reports the outcome through an IFinishUpJobMode
 * listener. The caller's bean is serialized to JSON and posted with the token header. The listener
 * gets a loading call first, then success or failure once the request completes or fails.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.bean.FinishUpJobBean;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IFinishUpJobMode;
import com.calbezo.yingxuetang.utils.DBHUtils;
import com.orhanobut.logger.Logger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 交卷
 */
public class FinishUpJobMode {
    public static void finishUpJob(final IFinishUpJobMode iFinishUpJobMode, String token, FinishUpJobBean finishUpJobBean) {
        // Loading is reported synchronously, before the asynchronous post is even built.
        iFinishUpJobMode.finishUpJobOnLoading("交卷中，请稍后");
        String s = DBHUtils.toJson(finishUpJobBean);
        Logger.d("finishUpJobBean==" + s);

        RequestParams params = new RequestParams(Constants.FINISH_UP_JOB_URL);
        // The whole bean travels as one JSON-typed body parameter named FinishUpJobBean, not as
        // separate fields.
        params.addBodyParameter("FinishUpJobBean",s,"application/json");
        params.addHeader("token", token);
        params.setAsJsonContent(true);

        x.http().post(params, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {

                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // Only the text "200" counts as success. A missing code throws inside the try
                    // and is reported as a parse failure instead of the server message.
                    if (code.equals("200")) {
                        iFinishUpJobMode.finishUpJobOnSuccess("交卷完成");
                    } else {
                        iFinishUpJobMode.finishUpJobOnFailure(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(e,"交卷数据解析错误");
                    iFinishUpJobMode.finishUpJobOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                Logger.e(ex,"交卷请求失败");
                iFinishUpJobMode.finishUpJobOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            // Returning false tells xUtils not to accept a cached body as the answer, so only the
            // network result drives the callbacks above.
            @Override
            public boolean onCache(String result) {
                return false;
            }
        });

    }


}
