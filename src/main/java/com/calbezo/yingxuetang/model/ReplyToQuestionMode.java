/*
 * Sends a reply to a question topic and reports the result through the callback interface passed
 * in. rtqOrder first signals loading, then builds a POST with a JSON body holding the topic,
 * content, user type and course fields, plus a token header, and gives it to xUtils to run
 * asynchronously. The response handler parses the body with fastjson and calls rtqOnSuccess when
 * the code field reads "200"; otherwise it calls rtqOnFailure with either the server message or a
 * fixed prompt text. No state survives between calls.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IReplyToQuestionMode;
import com.orhanobut.logger.Logger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ReplyToQuestionMode {

    /**
     * 回复提问
     * @param iReplyToQuestionMode 回调
     * @param topicId 提问编号
     * @param content 回复内容
     * @param userType 用户类型
     * @param courseId 课程编号
     * @param token 登陆令牌
     */
    public static void rtqOrder(final IReplyToQuestionMode iReplyToQuestionMode, String topicId,
                                String content, String userType, String courseId, String token){

        // Loading is signalled before the request is built, so the caller can show progress at
        // once. A cancelled request triggers neither the success nor the failure callback, because
        // onCancelled is empty.
        iReplyToQuestionMode.rtqOnLoading("回复中");

        RequestParams requestParams = new RequestParams(Constants.REPLY_TO_A_QUESTION_URL);

        requestParams.addBodyParameter("topicId", topicId);
        requestParams.addBodyParameter("content", content);
        requestParams.addBodyParameter("userType", userType);
        requestParams.addBodyParameter("courseId", courseId);

        requestParams.addHeader("token", token);
        requestParams.setAsJsonContent(true );

        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // Returning false stops xUtils from using a cached response, so only the network
                // response reaches onSuccess.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject param = JSON.parseObject(result);
                    String code = param.getString("code");
                    String message = param.getString("message");

                    // The code field is read as a string, so both a numeric 200 and the text "200"
                    // match. If code is missing, it is null and equals throws, which falls into
                    // the catch below.
                    if (code.equals("200")){
                        //回复成功
                        iReplyToQuestionMode.rtqOnSuccess();
                    }else {
                        iReplyToQuestionMode.rtqOnFailure(message);
                    }
                }catch (Exception e){
                    Logger.e(e, "回复提问解析");
                    e.printStackTrace();
                    // A parse failure, such as a body that is not JSON, reports a fixed prompt
                    // instead of the server message.
                    iReplyToQuestionMode.rtqOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.e(ex, "回复提问-ReplyToQuestionMode");
                // Transport errors and non-success HTTP responses that xUtils reports here all map
                // to the same server-failure prompt.
                iReplyToQuestionMode.rtqOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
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
