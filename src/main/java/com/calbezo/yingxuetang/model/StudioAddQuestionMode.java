/*
 * Posts a student question for a course and reports the outcome through the callback interface
 * passed in. studioAddQuestion signals loading, sends title, content, course id, question id and
 * type as a JSON body with a token header through xUtils, and passes the response text to
 * dataAnalysis. dataAnalysis reports a fixed success text when code is "200". Otherwise it passes
 * the server message, or a parsing prompt, to studioAddQuestionOnFailure. Transport errors instead
 * go to the separate studioAddQuestionOnError method.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IStudioAddQuestionMode;
import com.orhanobut.logger.Logger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class StudioAddQuestionMode {

    /**
     * 工作室提问
     * @param iStudioAddQuestionMode 回调接口
     * @param title 标题
     * @param content 内容
     * @param courseId 课程编号
     * @param questionId 问题编号
     * @param type 类型
     * @param token 令牌
     */
    public static void studioAddQuestion(final IStudioAddQuestionMode iStudioAddQuestionMode,
                                         String title, String content, String courseId,
                                         String questionId, String type, String token){

        iStudioAddQuestionMode.studioAddQuestionOnLoading("提问中...");

        RequestParams paramsURL = new RequestParams(Constants.STUDENT_QUESTION_URL);

        paramsURL.addBodyParameter("title", title);
        paramsURL.addBodyParameter("content", content);
        paramsURL.addBodyParameter("courseId", courseId);
        paramsURL.addBodyParameter("questionId", questionId);
        // The type argument is sent under the key tyep, so the receiving side sees exactly that
        // key name.
        paramsURL.addBodyParameter("tyep", type);

        paramsURL.addHeader("token", token);

        paramsURL.setAsJsonContent(true );

        x.http().post(paramsURL, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                // False means no cached response is used; only the network result is parsed.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // The result string is handed off unchanged; dataAnalysis owns all parsing.
                dataAnalysis(iStudioAddQuestionMode, result);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Transport errors use studioAddQuestionOnError, not studioAddQuestionOnFailure,
                // so a caller must handle both methods to cover every failure.
                iStudioAddQuestionMode.studioAddQuestionOnError(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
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
     * Calls studioAddQuestionOnSuccess or studioAddQuestionOnFailure exactly once per response. A
     * missing code makes equals throw, and that is caught and reported as a parsing failure.
     */
    private static void dataAnalysis(IStudioAddQuestionMode iStudioAddQuestionMode, String result){
        try {

            JSONObject param = JSON.parseObject(result);
            String code = param.getString("code");
            String message = param.getString("message");

            if (code.equals("200")){
                //添加成功
                iStudioAddQuestionMode.studioAddQuestionOnSuccess("提问成功");
            }else {
                iStudioAddQuestionMode.studioAddQuestionOnFailure(message);
            }

        }catch (Exception e){
            e.printStackTrace();
            Logger.e("提问数据解析失败e=="+e);
            // The exception is logged by string concatenation rather than passed as a Throwable,
            // so Logger records its text without a stack trace.
            iStudioAddQuestionMode.studioAddQuestionOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
        }
    }

}
