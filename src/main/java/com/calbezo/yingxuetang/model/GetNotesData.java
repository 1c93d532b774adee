/*
 * Looks up the note text for one target inside a course and delivers it to an IGetNotesDataMode
 * listener. Unlike the other request helpers here, it fires no loading callback. It posts
 * courseId, targetId and type as JSON with the token header and ends in a single getNDOnSuccess or
 * getNDOnFailure call.
 */
package com.calbezo.yingxuetang.model;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.calbezo.yingxuetang.model.constant.Constants;
import com.calbezo.yingxuetang.model.constant.HTTPRequestPromptText;
import com.calbezo.yingxuetang.model.m_interface.IGetNotesDataMode;
import com.orhanobut.logger.Logger;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class GetNotesData {
    public static void getNotesData(final IGetNotesDataMode iGetNotesDataMode, String token, String courseId, String targetId , String type){
        RequestParams notesParams=new RequestParams(Constants.QUERY_NOTES_BY_ID_URL);
        notesParams.addBodyParameter("courseId",courseId);
        notesParams.addBodyParameter("targetId",targetId);
        notesParams.addBodyParameter("type",type);
        notesParams.addHeader("token",token);
        notesParams.setAsJsonContent(true);
        x.http().post(notesParams, new Callback.CacheCallback<String>() {
            @Override
            public void onSuccess(String result) {
                try {
                    JSONObject jsonObject = JSON.parseObject(result);
                    String code=jsonObject.getString("code");
                    String message = jsonObject.getString("message");
                    if (code.equals("200")){
                        JSONObject data = jsonObject.getJSONObject("data");
                        String content = data.getString("content");
                        // TextUtils.isEmpty treats both null and "" as empty, so a 200 reply whose
                        // data lacks content, or holds an empty string, is reported as NO_DATA
                        // rather than success.
                        if (!TextUtils.isEmpty(content)){
                            iGetNotesDataMode.getNDOnSuccess(content);
                        }else {
                            iGetNotesDataMode.getNDOnFailure(HTTPRequestPromptText.NO_DATA);
                        }
                    }else {
                        // A non-200 code forwards the server's own message, which is null if the
                        // reply has none.
                        iGetNotesDataMode.getNDOnFailure(message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse errors use DATA_PARSING_FAILED here, kept apart from the
                    // SERVER_REQUEST_FAILED used for transport errors below.
                    iGetNotesDataMode.getNDOnFailure(HTTPRequestPromptText.DATA_PARSING_FAILED);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The exception is concatenated into the log text, so only its toString appears,
                // not a stack trace.
                Logger.e("根据id查笔记ex=="+ex);
                iGetNotesDataMode.getNDOnFailure(HTTPRequestPromptText.SERVER_REQUEST_FAILED);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }

            @Override
            public boolean onCache(String result) {
                return false;
            }
        });
    }
}
