/*
 * Posts a course id and question id to the wrong-question delete endpoint, with the token in a
 * header, and reports back through IDeleteWrongMode. The caller first gets a loading call. It then
 * gets success with its own index echoed back, failure with the server message or a parse error,
 * or error on a transport failure. Cancellation reports nothing.
 */
package com.calbezo.yingxuetang.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IDeleteWrongMode;
import com.orhanobut.logger.Logger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class DeleteWrongMode {

    /**
     * index is never sent to the server; it is only handed back to deleteWrongOnSuccess, so the
     * reply can be matched to a list position.
     */
    public static void deleteWrong(final IDeleteWrongMode iDeleteWrongMode, String courseId, String questionId, String token, final int index) {
        iDeleteWrongMode.deleteWrongOnLoading("移除中");
        RequestParams requestParams = new RequestParams(Constants.WRONG_BOOK_DELETE_URL);
        requestParams.addBodyParameter("courseId", courseId);
        requestParams.addBodyParameter("questionId", questionId);
        requestParams.addHeader("token", token);
        // Makes xUtils send the body parameters as one JSON object instead of form fields.
        requestParams.setAsJsonContent(true);
        Logger.d("courseId==" + courseId);
        Logger.d("questionId==" + questionId);
        Logger.d("index==" + index);
        x.http().post(requestParams, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {

                // Returning false leaves any cached reply unused, so the result comes from the
                // network through onSuccess.
                return false;
            }

            @Override
            public void onSuccess(String result) {
                Logger.d("result==" + result);

                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String code = jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    // If the reply has no code, getString returns null and this equals call
                    // throws; the catch then reports it as a parse failure.
                    if (code.equals("200")) {
                        iDeleteWrongMode.deleteWrongOnSuccess("移除成功", index);
                    } else {
                        iDeleteWrongMode.deleteWrongOnFailure(message);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Logger.e(e, "删除错题数据解析失败");
                    iDeleteWrongMode.deleteWrongOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                Logger.e(ex, "删除错题失败");
                iDeleteWrongMode.deleteWrongOnError(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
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
