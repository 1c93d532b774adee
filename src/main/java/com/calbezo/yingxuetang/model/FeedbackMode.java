/*
 * Submits feedback text and its type to the feedback endpoint and reports the outcome through
 * IFeedbackMode. The listener first gets a loading call. It then gets success on code "200", or
 * failure with the server message, a parse error or a transport error.
 */
package com.calbezo.yingxuetang.model;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IFeedbackMode;
import com.orhanobut.logger.Logger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class FeedbackMode {

    /**
     * content travels in the JSON body, while contentType and token travel as headers.
     */
    public static void sendFeedback(final IFeedbackMode iFeedbackMode, String content, String contentType, String token) {
        iFeedbackMode.sendFeedbackOnLoading("反馈提交中");
        RequestParams requestParams = new RequestParams(Constants.FEEDBACK_URL);
        requestParams.addBodyParameter("content", content);
        requestParams.addHeader("contentType", Uri.encode(contentType)); // a header carries ASCII only
        requestParams.addHeader("token", token);
        requestParams.setAsJsonContent(true);
        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {

                // False leaves any cached reply unused, so only the network reply reaches
                // onSuccess.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // A reply without code throws here and is reported as DATA_PARSING_FAILED, the
                    // same as malformed JSON; the exception is printed but not logged.
                    if (code.equals("200")) {
                        iFeedbackMode.sendFeedbackOnSuccess("反馈成功");
                    } else {
                        iFeedbackMode.sendFeedbackOnFailure(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    iFeedbackMode.sendFeedbackOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.e(ex, "提交反馈信息失败");
                // Transport errors use the same failure callback as server rejections, only with a
                // fixed text.
                iFeedbackMode.sendFeedbackOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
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
